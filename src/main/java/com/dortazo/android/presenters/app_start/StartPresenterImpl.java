/*
 * Clears the stored contact tables through DBFlow and swaps the current screen for HomeActivity,
 * using the Context given to the constructor.
 */
package com.dortazo.android.presenters.app_start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dortazo.android.database.contacts.UserContact;
import com.dortazo.android.database.contacts.UserContactEmail;
import com.dortazo.android.database.contacts.UserContactNumber;
import com.dortazo.android.views.activities.HomeActivity;
import com.raizlabs.android.dbflow.sql.language.Delete;

public class StartPresenterImpl implements StartPresenter {
    StartInteractor startInteractor;
    Context context;

    public StartPresenterImpl(Context context) {
        startInteractor = new StartInteractorImpl();
        this.context = context;
    }

    @Override
    public void deleteUserNContactsTable() {
        // Deletes all rows of the three contact tables.
        Delete.tables(UserContact.class, UserContactEmail.class, UserContactNumber.class);
    }

    @Override
    public void startHomeActivity() {
        ((Activity) context).finish();
        context.startActivity(new Intent(context, HomeActivity.class));
    }
}
