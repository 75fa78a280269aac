package com.dortazo.android.services;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.IBinder;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Contacts;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.telephony.PhoneNumberUtils;
import android.widget.Toast;

import com.dortazo.android.Fade;
import com.dortazo.android.apis.apiObjects.upload_contacts.ContactsImport;
import com.dortazo.android.apis.apiObjects.upload_contacts.UploadContactParam;
import com.dortazo.android.apis.apiObjects.upload_contacts.User;
import com.dortazo.android.events.EventMessage;
import com.dortazo.android.events.Events;
import com.dortazo.android.utils.AppUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads phone rows through a CursorLoader and rebuilds the shared Fade.contactsList. It then
 * either starts the uploader or runs ProcessContacts.
 */
public class ContactsLoader extends Service implements Loader.OnLoadCompleteListener<Cursor> {
    int LOADER_ID_NETWORK = 99;
    UploadContactParam uploadContactParam;
    User user;
    private boolean dontUpload = false;
    private CursorLoader contactsCursorLoader;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A true "dontupload" extra skips the upload and runs ProcessContacts instead.
        if (intent.hasExtra("dontupload"))
            dontUpload = intent.getExtras().getBoolean("dontupload", false);
        String[] requiredKeys = new String[]{Contacts.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.NUMBER};
        // Keeps rows with a non-null, non-empty display name and a phone number. Rows are sorted
        // by name using locale collation.
        String selections = "((" + Contacts.DISPLAY_NAME + " NOTNULL) AND (" + Contacts.HAS_PHONE_NUMBER + "=1) AND (" + Contacts.DISPLAY_NAME + " != '' ))";
        CursorLoader cursorLoader = new CursorLoader(this, ContactsContract.CommonDataKinds.Phone.CONTENT_URI, requiredKeys,
                selections, null, Contacts.DISPLAY_NAME + " COLLATE LOCALIZED ASC");
        if (contactsCursorLoader != null) {
            contactsCursorLoader.unregisterListener(this);
            contactsCursorLoader.stopLoading();
        }
        contactsCursorLoader = cursorLoader;
        cursorLoader.registerListener(LOADER_ID_NETWORK, this);
        cursorLoader.startLoading();
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (contactsCursorLoader != null) {
            contactsCursorLoader.unregisterListener(this);
            contactsCursorLoader.reset();
            contactsCursorLoader = null;
        }
        super.onDestroy();
    }

    /**
     * The shared list is cleared first, so a rerun replaces the contacts instead of appending. The
     * cursor is closed in every case.
     */
    public void cursorToUserContactObject(Cursor cur) {
        try {
            Fade.contactsList.clear();
            ContactsImport contactsImport;
            String prevPhoneNumber = "";
            int idIndex = cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID);
            int nameIndex = cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
            int numberIndex = cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);

            if (cur != null) {
                // looping through all rows and adding to list
                while (cur.moveToNext()) {
                    String id = cur.getString(idIndex);
                    String name = cur.getString(nameIndex);
                    String phoneNumber = cur.getString(numberIndex);
                    // Any whitespace character, such as a tab or newline, becomes a plain space.
                    name = name.replaceAll("\\s", " ");
                    // Strips + # * - ( ) and whitespace. For example, "+1 (555) 123-4567" becomes
                    // "15551234567".
                    phoneNumber = phoneNumber.replaceAll("[+#*\\-()\\s]", "");

                    // skip consecutive rows carrying the same number
                    if (!PhoneNumberUtils.compare(prevPhoneNumber, phoneNumber)) {
                        List<String> phone;
                        contactsImport = new ContactsImport();
                        contactsImport.setName(name);
                        phone = new ArrayList<>();
                        phone.add(phoneNumber);
                        contactsImport.setPhones(phone);
                        contactsImport.setId(id);
                        Fade.contactsList.add(contactsImport);
                        prevPhoneNumber = phoneNumber;
                    }
                }
            }
        } finally {
            cur.close();
        }
    }

    @Override
    public void onLoadComplete(Loader<Cursor> cursorLoader, Cursor cursor) {
        try {
            // The cursor is parsed on the thread pool so the load callback's thread is not held
            // up.
            new addAllContactToDatabase().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class addAllContactToDatabase extends AsyncTask<Cursor, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Cursor... data) {
            try {
                cursorToUserContactObject(data[0]);
                // Event 2 is posted from the background thread, after the list is built.
                EventBus.getDefault().post(new EventMessage(Events.ALL_CONTACTS_REFRESH));
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // The service stops only on success; on failure it stays running. The uploader is
            // started only if it is not already running.
            if (result) {
                if (!dontUpload) {
                    if (!AppUtils.isMyServiceRunning(ContactsUploader.class, ContactsLoader.this)) {
                        Intent intent = new Intent(ContactsLoader.this, ContactsUploader.class);
                        startService(intent);
                    }
                }else {
                    ProcessContacts processContacts = new ProcessContacts();
                    processContacts.start();
                }
                stopSelf();
            } else
                Toast.makeText(ContactsLoader.this, "Contacts loading failed !", Toast.LENGTH_LONG).show();
        }
    }
}
