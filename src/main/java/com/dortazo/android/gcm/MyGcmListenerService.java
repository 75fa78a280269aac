/*
 * Handles incoming GCM pushes by reading keys from the data bundle into string flags held as
 * instance fields, then running at most one action, chosen in a fixed priority order. Fade,
 * multi-fade or chat pushes that carry phone_number start NotificationCountDownTimer with the
 * sender. Reload, friend-request received, profile-picture and friend-request accepted pushes each
 * start GetFadeContacts with different extras. A friend_request_status push deletes the matching
 * local contact before starting GetFadeContacts, and a follow push shows a notification.
 * bundle2string only formats the bundle for the debug log.
 */
package com.dortazo.android.gcm;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.dortazo.android.database.contacts.UserContact;
import com.dortazo.android.services.GetFadeContacts;
import com.dortazo.android.services.NotificationCountDownTimer;
import com.dortazo.android.utils.AppUtils;
import com.google.android.gms.gcm.GcmListenerService;

import org.json.JSONException;
import org.json.JSONObject;

public class MyGcmListenerService extends GcmListenerService {

    private static final String TAG = "MyGcmListenerService";

    /**
     * Each flag holds the string "true" or "false" and is tested with equals against TRUE.
     */
    String RELOAD_CONTACT="false";
    String MATCHING_COMPLETED="false";
    String FRIEND_REQUEST_RECEIVED="false";
    String FRIEND_REQUEST_ACCEPTED="false";
    String TRUE="true";
    /**
     * Its initial text is never tested, because every push overwrites it before the branches read
     * it.
     */
    String FRIEND_REQUEST_STATUS = "friend_request_status";

    String PROFILE_PIC_UPDATED = "false";

    String FADES = "false";
    String MULTIFADES = "false";
    String FOLLOWS = "false";
    String CHAT = "false";

    /*
    * Called when a GCM message is received; dispatches it by its payload keys.
    */
    @Override
    public void onMessageReceived(String from, Bundle data) {
        // Logs every push before any parsing, with all of its payload values.
        Log.d(TAG , bundle2string(data));

        // One instance serves several pushes: the flags of the last push are cleared first.
        PROFILE_PIC_UPDATED = FRIEND_REQUEST_RECEIVED = FRIEND_REQUEST_ACCEPTED = "false";
        FADES = MULTIFADES = FOLLOWS = CHAT = "false";

        // These two take the pushed value itself, so only the exact string "true" counts. A value
        // of "True" or "1" would not select the reload branch.
        RELOAD_CONTACT = data.getString("reload_contacts", "false");
        MATCHING_COMPLETED = data.getString("matching_completed", "false");
        // getString returns null when the key is absent, and that null keeps the
        // friend_request_status branch from running.
        FRIEND_REQUEST_STATUS = data.getString("friend_request_status");

        // The mere presence of a key sets these flags; any value, even an empty string, turns the
        // flag to "true".
        if(data.getString("profile_pic_updated")!= null){
            PROFILE_PIC_UPDATED = "true";
        }

        if(data.getString("friend_request_received")!= null){
            FRIEND_REQUEST_RECEIVED = "true";
        }

        if(data.getString("friend_request_accepted")!= null){
            FRIEND_REQUEST_ACCEPTED = "true";
        }

        // Only the four listed types set a flag, and the comparison is case-sensitive. Any other
        // type value leaves all four flags false.
        if(data.getString("type")!= null){

            if(data.getString("type").equals("multi-fade")){
                MULTIFADES = "true";
            }else if(data.getString("type").equals("fade")){
                FADES = "true";
            }else if(data.getString("type").equals("follow")){
                FOLLOWS = "true";
            }
            else if(data.getString("type").equals("chat")){
                CHAT = "true";
            }

        }


        // The branches form one else-if chain, so at most one action runs per push. For example, a
        // chat push with phone_number that also has reload_contacts "true" only starts the timer.
        // A fade push without phone_number falls through to the later checks.
        if(data.containsKey("phone_number")&&
                (FADES.equals(TRUE)||MULTIFADES.equals(TRUE)||CHAT.equals(TRUE))){

            String sender = data.getString("phone_number");

            // containsKey is true even when the stored value is null, so the sender is checked
            // again here.
            if(sender!=null){
                try {
                    // The timer is started only when it is not already running. While it runs, the
                    // sender of a later push is not passed on.
                    if(!AppUtils.isServiceRunning(getApplicationContext(), NotificationCountDownTimer.class)){
                        Intent service = new Intent(this, NotificationCountDownTimer.class).putExtra("sender",sender);
                        startService(service);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }else if(RELOAD_CONTACT.equals(TRUE)){

            // Every GetFadeContacts start in this chain is skipped when that service is already
            // running, and the extras of that push are then not delivered.
            if(!AppUtils.isMyServiceRunning(GetFadeContacts.class,this)){
                Intent i = new Intent(this,GetFadeContacts.class);
                startService(i);
            }

        }else if(FRIEND_REQUEST_RECEIVED.equals(TRUE)){
            if(!AppUtils.isMyServiceRunning(GetFadeContacts.class,this)){
                Intent i = new Intent(this,GetFadeContacts.class).
                        putExtra("msg", data.getString("alert")).
                        putExtra("purpose", "FRIEND_REQUEST_RECEIVED");
                startService(i);
            }

        }else if(PROFILE_PIC_UPDATED.equals(TRUE)){
            // Only the alert text is passed, as msg; no purpose extra is set.
            if(!AppUtils.isMyServiceRunning(GetFadeContacts.class,this)){
                Intent i = new Intent(this,GetFadeContacts.class).
                        putExtra("msg", data.getString("alert"));
                startService(i);
            }

        }
        else if(FRIEND_REQUEST_ACCEPTED.equals(TRUE)){
            String friendUUID = null;
            try {
                // The pushed value is parsed as a JSON object, and a missing uuid or invalid JSON
                // throws a JSONException that skips the service start. For example, {"uuid":"abc"}
                // gives friendUUID "abc".
                JSONObject jsonMessage = new JSONObject(data.getString("friend_request_accepted"));
                friendUUID = jsonMessage.getString("uuid");

                if(!AppUtils.isMyServiceRunning(GetFadeContacts.class,this)){
                    Intent i = new Intent(this,GetFadeContacts.class).
                            putExtra("msg",data.getString("alert")).
                            putExtra("purpose","friend_request_accepted")
                            .putExtra("uuid", friendUUID);
                    startService(i);
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }catch (Exception e){

            }

        }else if(FRIEND_REQUEST_STATUS != null){

            try {
                UserContact contact = null;
                // Parsed the same way as the accepted payload, this needs a uuid field. Otherwise
                // the JSONException skips both the delete and the refresh.
                JSONObject jsonMessage = new JSONObject(data.getString("friend_request_status"));
                String uuid = jsonMessage.getString("uuid");
                contact = new UserContact().getUserContactByUuid(uuid);


                // When no local contact has that uuid, nothing is deleted, but the refresh below
                // still starts. The delete happens even if that refresh is then skipped.
                if(contact != null){
                    contact.delete();
                }
                if(!AppUtils.isMyServiceRunning(GetFadeContacts.class,this)){
                    Intent i = new Intent(this,GetFadeContacts.class);
                    startService(i);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }else if(FOLLOWS.equalsIgnoreCase(TRUE)){
            AppUtils.showMessageNotificationForFollowing(this,data.getString("alert"),data.getString("phone_number"));
        }

    }

    /**
     * Builds a one-line dump in the bundle's key-set order, such as Bundle{ type => chat; }Bundle.
     * Values are joined by string concatenation, so a null value prints as null. A null bundle
     * returns null.
     */
    public static String bundle2string(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        String string = "Bundle{";
        for (String key : bundle.keySet()) {
            string += " " + key + " => " + bundle.get(key) + ";";
        }
        string += " }Bundle";
        return string;
    }

}
