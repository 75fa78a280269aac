/*
 * Fetches the user's contacts from the REST API and merges them into the local contact tables on
 * one background thread, then may raise a notification. onHandleIntent reads the optional "msg",
 * "purpose" and "uuid" extras into fields. getFadeContact copies those fields into final locals
 * before the asynchronous request. On success it hands the list and those copies to a
 * ProcessContacts runnable. ProcessContacts first marks stored contacts, then rewrites each
 * matched or friend-request contact, sweeps the marked ones, replaces the shared Fade.contactsList
 * and posts EventBus events. Notification state lives in the service's fields, so the notification
 * step locks on the service instance, just as onHandleIntent does.
 */
package com.dortazo.android.services;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.content.ContextCompat;
import android.telephony.PhoneNumberUtils;
import android.util.Log;

import com.dortazo.android.Fade;
import com.dortazo.android.R;
import com.dortazo.android.apis.RestClient;
import com.dortazo.android.apis.apiObjects.fade_contacts.FadeContacts;
import com.dortazo.android.apis.apiObjects.fade_contacts.User;
import com.dortazo.android.apis.apiObjects.upload_contacts.ContactsImport;
import com.dortazo.android.database.contacts.UserContact;
import com.dortazo.android.database.contacts.UserContactNumber;
import com.dortazo.android.database.contacts.UsersSettings;
import com.dortazo.android.events.EventMessage;
import com.dortazo.android.events.Events;
import com.dortazo.android.utils.AppUtils;
import com.dortazo.android.utils.Constants;
import com.dortazo.android.views.activities.ChatActivity;
import com.dortazo.android.views.activities.HomeActivity;
import com.pixplicity.easyprefs.library.Prefs;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class GetFadeContacts extends IntentService{

    /**
     * A single thread, so merges started by successive intents run one after another instead of
     * interleaving their database writes and their rewrite of Fade.contactsList. It is static, so
     * it is shared by every instance of this service.
     */
    private static final ExecutorService MERGE_EXECUTOR = Executors.newSingleThreadExecutor();

    /**
     * Read by showNotification to find the contact for a "friend_request_accepted" notification.
     * It is written under the service's lock.
     */
    String uuid;
    PendingIntent pendingIntent;
    String msg;
    boolean showNotification = false;
    String purpose = "Notification";
    /**
     * userContact, userContactNumber and usersSettings are working records that ProcessContacts
     * reassigns for every server user it merges.
     */
    UserContact userContact;
    UserContactNumber userContactNumber;
    UsersSettings usersSettings;



    public GetFadeContacts() {
        super("GetFadeContacts");
    }

    @Override
    protected synchronized void onHandleIntent(Intent intent) {
        // Defaults are reset for each intent, so a notification flag or purpose from an earlier
        // intent does not carry over. msg is not reset, but it is only used when showNotification
        // is set again.
        showNotification = false;
        purpose = "Notification";
        uuid = null;
        if(intent.getStringExtra("msg") != null){
            msg = intent.getStringExtra("msg");
            showNotification = true;
        }
        if(intent.getStringExtra("purpose") != null){
            purpose = intent.getStringExtra("purpose");
            // uuid is read only when a purpose is given. A purpose without a uuid leaves it null.
            uuid = intent.getStringExtra("uuid");
        }
        getFadeContact();
    }


    /**
     * The fields are copied into final locals because the callback runs after this method returns.
     * By then a later intent may already have reset the fields.
     */
    void getFadeContact(){
        final String notifyMsg = msg;
        final boolean showNotify = showNotification;
        final String notifyPurpose = purpose;
        final String notifyUuid = uuid;
        RestClient.get().getFadeContacts(new Callback<List<FadeContacts>>() {
            @Override
            public void success(List<FadeContacts> fadeContactsList, Response response) {
                ProcessContacts processContacts = new ProcessContacts(fadeContactsList);
                processContacts.notifyMsg = notifyMsg;
                processContacts.showNotify = showNotify;
                processContacts.notifyPurpose = notifyPurpose;
                processContacts.notifyUuid = notifyUuid;
                // ProcessContacts extends Thread, but it is only used here as a Runnable. Its
                // run() executes on MERGE_EXECUTOR's thread, not on a thread of its own.
                MERGE_EXECUTOR.execute(processContacts);
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure nothing is merged, no notification is shown and FADE_CONTACTS_LOADED
                // is not posted.
                Log.e(GetFadeContacts.class.getSimpleName(), error.getLocalizedMessage());
            }
        });
    }


    /**
     * The purpose picks where the notification leads, by exact, case-sensitive match.
     * "friend_request_accepted" opens ChatActivity with the stored contact for uuid, under id 2.
     * "FRIEND_REQUEST_RECEIVED" opens the request tab. Anything else, including the default
     * "Notification", opens the friends tab under id 1.
     */
    void showNotification(String alert, String purpose){
        int notification_id = 1;

        if(purpose.equals("friend_request_accepted")){
            UserContact userContact = new UserContact().getUserContactByUuid(uuid);

            Intent resultIntent = new Intent(this, ChatActivity.class)
                    .putExtra("UserContact", userContact)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // The TaskStackBuilder adds the parent activities of ChatActivity, so Back from the
            // chat goes up the app's hierarchy. FLAG_UPDATE_CURRENT keeps the existing
            // PendingIntent and replaces its extras with this contact.
            pendingIntent = TaskStackBuilder.create(this)
                    .addNextIntentWithParentStack(resultIntent)
                    .getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
            notification_id = 2;
        }else if(purpose.equals("FRIEND_REQUEST_RECEIVED")) {
            // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent with request code 0 before
            // this one is created.
            pendingIntent = PendingIntent.getActivity(
                    this, 0,
                    new Intent(this, HomeActivity.class)
                            .putExtra("showRequestTab", true)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK),
                    PendingIntent.FLAG_CANCEL_CURRENT
            );
        }else {
            pendingIntent = PendingIntent.getActivity(
                    this, 0,
                    new Intent(this, HomeActivity.class)
                            .putExtra("showFriendsTab", true)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK),
                    PendingIntent.FLAG_CANCEL_CURRENT
            );
        }


        NotificationManager mNotificationManager =
                (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder mBuilder;
        // DEFAULT_ALL turns on the default sound, vibration and lights. setOnlyAlertOnce(false)
        // makes a repost under the same id alert again.
        mBuilder = new NotificationCompat.Builder(getApplicationContext())
                .setSmallIcon(AppUtils.getNotificationIcon())
                .setAutoCancel(true)
                .setWhen(java.lang.System.currentTimeMillis())
                .setColor(ContextCompat.getColor(this, R.color.noti_color))
                .setDefaults(Notification.DEFAULT_ALL)
                .setPriority(Notification.PRIORITY_HIGH)
                .setContentTitle("Fade")
                .setContentText(alert)
                .setTicker("Fade")
                .setContentIntent(pendingIntent)
                .setOnlyAlertOnce(false);

        // Posting under an id that is already shown replaces that notification. So only one
        // accepted-request notification (id 2) and one of the others (id 1) are visible at a time.
        mNotificationManager.notify(notification_id, mBuilder.build());
    }


    /**
     * Holds the server list plus the notification values captured when the request was made, so it
     * does not depend on the service's fields changing meanwhile.
     */
    class ProcessContacts extends Thread{
        List<FadeContacts> fadeContactsList;
        String notifyMsg;
        boolean showNotify;
        String notifyPurpose;
        String notifyUuid;

        public ProcessContacts(List<FadeContacts> fadeContactsList) {
            this.fadeContactsList = fadeContactsList;
        }

        @Override
        public void run() {
            // Posted before any database work starts.
            EventBus.getDefault().post(new EventMessage(Events.INTERRUPT_HANG_TIGHT));
            // A shallow copy: the loop iterates a private list, but it changes the same
            // ContactsImport objects held by Fade.contactsList.
            List<ContactsImport> copyUserContactList = new ArrayList<>(Fade.contactsList);
            // This pairs with deleteFadeContactFalse after the loop. Every contact the loop saves
            // sets isUpdated to true first.
            new UserContact().setFadeContactUpdateFalse();
            for (FadeContacts fadeContacts : fadeContactsList){
                User user = fadeContacts.user;

                // Server users are matched to stored contacts by uuid. An unknown uuid gets a new
                // contact with deviceId set to it, plus fresh settings and number records.
                userContact = new UserContact().getUserContactByUuid(user.uuid);

                if(userContact == null){
                    userContact = new UserContact();
                    userContact.deviceId = user.uuid;
                    usersSettings = new UsersSettings();
                    userContactNumber = new UserContactNumber();
                }else {
                    usersSettings = userContact.getUserSettings();

                    if(usersSettings == null){
                        usersSettings = new UsersSettings();
                    }

                    // The first stored number is reused, so a merge updates that record instead of
                    // adding another.
                    if((userContact.getUserContactNumberList()) != null && !userContact.getUserContactNumberList().isEmpty() && userContact.getUserContactNumberList().size() > 0)  {
                        try{
                            userContactNumber = userContact.getUserContactNumberList().get(0);
                        }catch (IndexOutOfBoundsException e){
                            userContactNumber = new UserContactNumber();
                        }
                    }else {
                        userContactNumber = new UserContactNumber();
                    }
                }

                // ALREADY_MATCHED users are merged only if an address-book entry's first phone
                // matches theirs. Entries with no phones or a null first phone are skipped. If the
                // user's phone equals the device's own "phone_number" pref, the search stops at
                // the first usable entry and nothing is saved.
                if(user.requestStatus == Constants.FriendRequestStatus.ALREADY_MATCHED.ordinal()){
                    if (!copyUserContactList.isEmpty()) {
                        for (ContactsImport contactsImport : copyUserContactList) {
                            if(contactsImport.getPhones() != null && contactsImport.getPhones().size() > 0){
                                String phn = contactsImport.getPhones().get(0);
                                if (phn == null) {
                                    continue;
                                }

                                if(PhoneNumberUtils.compare(user.phoneNumber, Prefs.getString("phone_number", ""))){
                                    break;
                                }

                                if (PhoneNumberUtils.compare(user.phoneNumber, phn)) {
                                    // The contact id is countryCode + "." + phoneNumber + "@" +
                                    // the eJabbered_url string. For example, country code "1" and
                                    // phone "5550100" give "1.5550100@" followed by that string.
                                    usersSettings.contactId = user.countryCode + "." + user.phoneNumber + "@" + getString(R.string.eJabbered_url);
                                    usersSettings.acceptingFriendRequests = user.setting.appearInUsernameSearch;
                                    usersSettings.screenshotNotify = true;
                                    usersSettings.wipeChat = user.setting.wipeChat;
                                    usersSettings.hideMyName_RegularMode = user.setting.hideMyName;
                                    usersSettings.hideMyName_VaporMode = user.setting.vaporHideMyName;
                                    usersSettings.appearInUsernameSearch = user.setting.appearInUsernameSearch;
                                    usersSettings.save();

                                    userContact.isVaporContact = true;
                                    userContact.userImage = user.avatar;

                                    userContact.deviceId = user.uuid;
                                    userContact.displayName = user.displayName;
                                    userContact.username = user.username;
                                    // A color of 0 counts as unset, so a contact keeps the random
                                    // color it got on its first merge.
                                    if (userContact.color == 0) {
                                        userContact.color = AppUtils.getRandomColor();
                                    }
                                    userContact.contactId = user.countryCode + "." + user.phoneNumber + "@" + getString(R.string.eJabbered_url);
                                    userContact.appVersion = user.appVersion;
                                    userContact.buildVersion = user.buildVersion;
                                    userContact.contactName = user.name;
                                    // The deviceType field on the server user can be null. In that
                                    // case the stored type stays 0.
                                    userContact.deviceType = 0;
                                    if(user.deviceType != null){
                                        userContact.deviceType = user.deviceType;
                                    }
                                    // A locally received friend request keeps its status and the
                                    // server's name. Otherwise the server status is adopted and
                                    // the address-book name replaces user.name.
                                    if(userContact.requestStatus != Constants.FriendRequestStatus.FRIEND_REQUEST_RECEIVED.ordinal()){
                                        userContact.requestStatus = user.requestStatus;
                                        userContact.contactName = contactsImport.getName();
                                    }
                                    // Settings are saved before the contact that refers to them.
                                    // The number is then linked to the contact that was just
                                    // saved.
                                    userContact.usersSettings = usersSettings;
                                    userContact.isUpdated = true;
                                    userContact.save();

                                    userContactNumber.contactId = user.countryCode + "." + user.phoneNumber + "@" + getString(R.string.eJabbered_url);
                                    userContactNumber.contactNumber = contactsImport.getPhones().get(0);
                                    userContactNumber.contactNumberType = "Mobile";
                                    userContactNumber.countryCode = user.countryCode;
                                    userContactNumber.associateUser(userContact);
                                    userContactNumber.save();

                                    // The address-book entry takes the chat contact id.
                                    contactsImport.setId(userContact.contactId);
                                    // The entry is already in the list and is updated in place.
                                    contactsImport.setIsFadeContact(true);
                                    // Sticky, so a subscriber that registers later still receives
                                    // the latest refresh.
                                    EventBus.getDefault().postSticky(new EventMessage(Events.FADE_CONTACTS_REFRESH));
                                    // Only the first matching address-book entry is merged for
                                    // each server user.
                                    break;
                                }
                            }
                        }
                    } else {
                        // With an empty address-book copy, the contact is only marked updated. For
                        // an unknown uuid, that saves a bare record holding just its deviceId.
                        userContact.isUpdated = true;
                        userContact.save();
                    }
                }else if((user.requestStatus == Constants.FriendRequestStatus.FRIEND_REQUEST_ACCEPTED_BY_ME.ordinal())
                        || (user.requestStatus == Constants.FriendRequestStatus.FRIEND_REQUEST_ACCEPTED_BY_OTHER_USER.ordinal())
                        || (user.requestStatus == Constants.FriendRequestStatus.FRIEND_REQUEST_RECEIVED.ordinal())
                        || (user.requestStatus == Constants.FriendRequestStatus.FRIEND_REQUEST_SENT.ordinal())) {

                    // Friend-request users are merged whether or not they are in the address book.
                    // The display name becomes the contact name, and the server phone number
                    // becomes the stored number. Users whose status is in neither branch are left
                    // unmarked.
                    usersSettings.contactId = user.countryCode + "." + user.phoneNumber + "@" + getString(R.string.eJabbered_url);
                    usersSettings.wipeChat = user.setting.wipeChat;
                    usersSettings.screenshotNotify = true;
                    usersSettings.hideMyName_RegularMode = user.setting.hideMyName;
                    usersSettings.hideMyName_VaporMode = user.setting.vaporHideMyName;
                    usersSettings.appearInUsernameSearch = user.setting.appearInUsernameSearch;
                    usersSettings.acceptingFriendRequests = user.setting.appearInUsernameSearch;
                    usersSettings.save();

                    userContact.requestStatus = user.requestStatus;
                    userContact.contactId = user.countryCode + "." + user.phoneNumber + "@" + getString(R.string.eJabbered_url);
                    userContact.displayName = user.displayName;
                    userContact.contactName = user.displayName;
                    userContact.userImage = user.avatar;
                    userContact.username = user.username;
                    userContact.isVaporContact = true;
                    if (userContact.color == 0) {
                        userContact.color = AppUtils.getRandomColor();
                    }
                    // Only a request this user sent leaves isVaporContact false. Accepted and
                    // received requests set it to true.
                    if(user.requestStatus == Constants.FriendRequestStatus.FRIEND_REQUEST_SENT.ordinal()){
                        userContact.isVaporContact = false;
                    }
                    userContact.usersSettings = usersSettings;
                    userContact.isUpdated = true;
                    userContact.save();

                    userContactNumber.contactNumber = user.phoneNumber;
                    userContactNumber.contactNumberType = "Mobile";
                    userContactNumber.contactId = user.countryCode + "." + user.phoneNumber + "@" + getString(R.string.eJabbered_url);
                    userContactNumber.associateUser(userContact);
                    userContactNumber.save();

                    EventBus.getDefault().postSticky(new EventMessage(Events.FADE_CONTACTS_REFRESH));
                }
            }
            // Sweeps the stored contacts that the loop did not save.
            new UserContact().deleteFadeContactFalse();
            // clear plus addAll keeps the same list object, so anything else holding
            // Fade.contactsList sees the updated entries.
            Fade.contactsList.clear();
            Fade.contactsList.addAll(copyUserContactList);
            if(showNotify){
                // This locks the same monitor as onHandleIntent. A new intent therefore cannot
                // reset uuid between its assignment here and its read in showNotification.
                synchronized (GetFadeContacts.this) {
                    uuid = notifyUuid;
                    showNotification(notifyMsg, notifyPurpose);
                }
            }
            // Posted after every successful fetch, whether or not any contact changed, and after
            // any notification.
            EventBus.getDefault().postSticky(new EventMessage(Events.FADE_CONTACTS_LOADED));
            Log.e(GetFadeContacts.class.getSimpleName(), "Done");
        }
    }

}
