package com.dortazo.android.services;

import android.app.IntentService;
import android.content.Intent;
import android.widget.Toast;

import com.dortazo.android.Fade;
import com.dortazo.android.apis.RestClient;
import com.dortazo.android.apis.apiObjects.gcm.CommonResponse;
import com.dortazo.android.apis.apiObjects.upload_contacts.UploadContactParam;
import com.dortazo.android.apis.apiObjects.upload_contacts.User;
import com.dortazo.android.events.EventMessage;
import com.dortazo.android.events.Events;

import de.greenrobot.event.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class ContactsUploader extends IntentService {

    public ContactsUploader() {
        super("ContactsUploader");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // With no contacts loaded, nothing is sent.
        if (Fade.contactsList != null && Fade.contactsList.size() > 0) {
            User user = new User();
            UploadContactParam uploadContactParam = new UploadContactParam();
            user.setContactsImport(Fade.contactsList);
            uploadContactParam.setUser(user);
            if (uploadContactParam != null) {
                uploadContact(uploadContactParam);
            }
        }
    }

    void uploadContact(final UploadContactParam uploadContactParam) {
        RestClient.get().uploadContacts(uploadContactParam, new Callback<CommonResponse>() {
            @Override
            public void success(CommonResponse s, Response response) {
                // The success event is posted only when the server's result text matches this
                // phrase, ignoring case.
                if (s.getString().getResult().equalsIgnoreCase("User contacts imported")) {
                    EventBus.getDefault().post(new EventMessage(Events.ALL_CONTACTS_UPLOADED));
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Toast.makeText(ContactsUploader.this, error.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                // Failure still posts event 4. It then retries at once with the same parameters,
                // and does so again on every further failure.
                EventBus.getDefault().post(new EventMessage(Events.ALL_CONTACTS_UPLOADED));
                if (uploadContactParam != null)
                    uploadContact(uploadContactParam);
            }
        });
    }
}
