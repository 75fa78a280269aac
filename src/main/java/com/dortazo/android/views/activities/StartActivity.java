package com.dortazo.android.views.activities;

import android.os.Bundle;

import com.dortazo.android.presenters.app_start.StartPresenter;
import com.dortazo.android.presenters.app_start.StartPresenterImpl;
import com.dortazo.android.presenters.app_start.StartView;
import com.dortazo.android.utils.AppUtils;
import com.dortazo.android.views.fragments.start_fragments.ContactPermissionFragment;
import com.dortazo.android.views.fragments.start_fragments.GetStartedWizardFragment;
import com.pixplicity.easyprefs.library.Prefs;

/**
 * Launcher. A verified user goes straight to HomeActivity; a new one starts at the tour, then
 * sign-up, code confirmation, profile and contact permission. The String "purpose" extra "99"
 * (add from contacts, started from home) shows only the contact permission step.
 */
public class StartActivity extends FadeActivity implements StartView {

    StartPresenter startPresenter;
    boolean fromHome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startPresenter = new StartPresenterImpl(this);
        fromHome = "99".equals(getIntent().getStringExtra("purpose"));
        if (!fromHome && Prefs.getBoolean("is_user_verfied", false)) {
            startPresenter.startHomeActivity();
        } else if (savedInstanceState == null) {
            if (fromHome) {
                fadePresenter.navigateToInitialFragment(ContactPermissionFragment.newInstance(true));
            } else {
                // Contacts left by an earlier account on this device must not reach the new one.
                startPresenter.deleteUserNContactsTable();
                fadePresenter.navigateToInitialFragment(GetStartedWizardFragment.newInstance(false));
            }
        }
    }

    /**
     * The contact sync has started: home shows the friends as they arrive. Started from home, this
     * screen only closes, so home is not opened twice.
     */
    @Override
    public void onSuccess() {
        if (fromHome) {
            finish();
        } else {
            startPresenter.startHomeActivity();
        }
    }

    @Override
    public void onFailure(String message) {
        AppUtils.showToast(this, message);
    }
}
