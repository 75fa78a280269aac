/*
 * Carries out group-chat actions on background AsyncTasks and reports most results to a
 * GroupEventSListener from onPostExecute on the UI thread. Room work goes through Smack's
 * MultiUserChat, plus CustomIQ packets that set affiliations. Membership changes are announced by
 * sending one CustomMessage per stored member through MessageSender, usually skipping the own
 * number. Local state lives in the Groups, GroupsUsers and Chats records, which erase, leave and
 * kick read and delete. Group icons go up as multipart HTTP requests and are removed through the
 * RestClient Retrofit API. The own identity is the UserInfo phone number, and the stored
 * "phone_number" preference serves as the room nickname.
 */
package com.dortazo.android.presenters.group_chat;

import android.content.Context;
import android.os.AsyncTask;

import com.dortazo.android.Fade;
import com.dortazo.android.R;
import com.dortazo.android.apis.RestClient;
import com.dortazo.android.apis.apiObjects.user_info.UserInfo;
import com.dortazo.android.database.chat.Chats;
import com.dortazo.android.database.contacts.UserContact;
import com.dortazo.android.database.group.Groups;
import com.dortazo.android.database.group.GroupsUsers;
import com.dortazo.android.utils.AppUtils;
import com.dortazo.android.xmpp.CustomIQ;
import com.dortazo.android.xmpp.CustomMessage;
import com.dortazo.android.xmpp.MessageSender;
import com.pixplicity.easyprefs.library.Prefs;

import java.io.File;
import java.nio.charset.Charset;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.util.EntityUtils;
import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smackx.Form;
import org.jivesoftware.smackx.FormField;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;

public class GroupChatInteractorImpl implements GroupChatInteractor {


    /**
     * Room handle assigned inside createGroup's background task and then reused there for invites,
     * so overlapping createGroup calls on one instance share and overwrite it.
     */
    MultiUserChat multiUserChat;


    /**
     * Uploads the image at filepath as the group icon with an HTTP POST on a background AsyncTask,
     * then reports the returned icon URL or a failure to the listener on the UI thread.
     */
    @Override
    public void profilePicUpdate(String filepath,String groupId, final GroupEventSListener listener) {
        // One-element array so the anonymous task can store the URL in doInBackground and read it
        // back in onPostExecute; it stays null unless the server reply carries an icon field.
        final String[] img_url = new String[1];
        AsyncTask<File, Void, Boolean> asyncTask =
                new AsyncTask<File, Void, Boolean>() {

                    @Override
                    protected Boolean doInBackground(File... data) {
                        // Starts true, so only the explicit failure branches below turn it false.
                        boolean success = true;

                        try{
                            // A fresh client per upload; its connection manager is shut down in
                            // the finally block below, so it is never reused.
                            DefaultHttpClient httpclient = new DefaultHttpClient();
                            httpclient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
                            HttpPost httpPost = new HttpPost(Fade.getAppContext().getString(R.string.group_icon_url));
                            // Two parts: the file under "icon", declared as multipart/jpeg, and
                            // the group id as UTF-8 text under "group_id".
                            MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
                            entity.addPart("icon", new FileBody(data[0],"multipart/jpeg"));
                            entity.addPart("group_id", new StringBody(groupId,"text/plain", Charset.forName("UTF-8")));
                            httpPost.setEntity(entity);


                            try {
                                HttpResponse response = httpclient.execute(httpPost);

                                HttpEntity ent = response.getEntity();
                                // Only 200 and 201 are parsed; 401, 404 and every other code count
                                // as failure.
                                switch (response.getStatusLine().getStatusCode()){

                                    case HttpStatus.SC_OK:
                                    case HttpStatus.SC_CREATED:
                                        String s = EntityUtils.toString(ent);
                                        // The reply must hold a JSON object under the key
                                        // "string"; a missing key or a non-JSON body throws
                                        // JSONException, which the catch below turns into failure.
                                        JSONObject resultObject = new JSONObject(s).getJSONObject("string");
                                        System.out.println(resultObject.toString());
                                        // If "result" is absent the status stays true with no URL,
                                        // so the listener gets a null URL; any result other than
                                        // "success" is a failure.
                                        if(resultObject.has("result")){
                                            if(resultObject.getString("result").equals("success")){

                                                if(resultObject.has("icon")){
                                                    String url = resultObject.getString("icon");
                                                    img_url[0] = url;
                                                }

                                                success = true;
                                            }
                                            else{
                                                success = false;
                                            }
                                        }
                                        break;
                                    case HttpStatus.SC_UNAUTHORIZED:
                                        success = false;
                                        break;
                                    case HttpStatus.SC_NOT_FOUND:
                                        success = false;
                                        break;
                                    default:
                                        // Only this branch consumes the body; the 200/201 branch
                                        // reads it fully through EntityUtils.
                                        ent.consumeContent();
                                        success = false;
                                        break;
                                }

                            } catch (Exception e) {
                                // Network, I/O and JSON errors from execute onward all end here as
                                // failure.
                                success = false;
                            } finally {
                                // Runs on every path once the request is built, releasing the
                                // client's connections.
                                httpclient.getConnectionManager().shutdown();
                            }
                        }
                        catch (Exception e){
                            // Catches anything thrown while building the client or the multipart
                            // request.
                            success = false;
                        }
                        return success;
                    }


                    @Override
                    protected void onPostExecute(Boolean success) {
                        // Runs on the UI thread; on success groupId and the possibly null URL go
                        // to groupProfilePicUpdated.
                        if (success) {
                            listener.groupProfilePicUpdated(groupId,img_url[0] );
                        }
                        else {
                            listener.groupProfilePicFailed();
                        }

                    }
                };

        //execute the async task
        asyncTask.execute(new File(filepath));
    }

    /**
     * Asks the REST API to remove the group's picture. Only the outcome decides which listener
     * method runs; the returned string does not.
     */
    @Override
    public void profilePicremove(String gpid,final GroupEventSListener listener) {
        RestClient.get().removeGroupPic(gpid, new Callback<String>() {
            @Override
            public void success(String r, retrofit.client.Response response) {
                // The response body is only printed and does not affect the result.
                System.out.print(r);
                listener.groupProfilePicRemoved();
            }

            @Override
            public void failure(RetrofitError error) {
                listener.groupProfilePicFailed();
            }
        });
    }

    /**
     * Same upload and reply handling as profilePicUpdate, but the multipart body goes out as an
     * HTTP PUT to the same resource URL. On success the listener gets the same
     * groupProfilePicUpdated call.
     */
    @Override
    public void updateGroupIcon(String filepath,String groupId, final GroupEventSListener listener) {
        final String[] img_url = new String[1];
        AsyncTask<File, Void, Boolean> asyncTask =
                new AsyncTask<File, Void, Boolean>() {

                    @Override
                    protected Boolean doInBackground(File... data) {
                        boolean success = true;

                        try{
                            HttpClient httpclient = new DefaultHttpClient();
                            httpclient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
                            // This is a PUT request despite the variable name; it targets the same
                            // group_icon_url resource as the POST.
                            HttpPut httpPost = new HttpPut(Fade.getAppContext().getString(R.string.group_icon_url));
                            MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
                            entity.addPart("icon", new FileBody(data[0],"multipart/jpeg"));
                            entity.addPart("group_id", new StringBody(groupId,"text/plain", Charset.forName("UTF-8")));
                            httpPost.setEntity(entity);


                            try {
                                HttpResponse response = httpclient.execute(httpPost);

                                HttpEntity ent = response.getEntity();
                                switch (response.getStatusLine().getStatusCode()){

                                    case HttpStatus.SC_OK:
                                    case HttpStatus.SC_CREATED:
                                        String s = EntityUtils.toString(ent);
                                        // Same reply contract: a JSON object under "string" whose
                                        // "result" must equal "success", with the new URL under
                                        // "icon".
                                        JSONObject resultObject = new JSONObject(s).getJSONObject("string");
                                        System.out.println(resultObject.toString());
                                        if(resultObject.has("result")){
                                            if(resultObject.getString("result").equals("success")){

                                                if(resultObject.has("icon")){
                                                    String url = resultObject.getString("icon");
                                                    img_url[0] = url;
                                                }

                                                success = true;
                                            }
                                            else{
                                                success = false;
                                            }
                                        }
                                        break;
                                    case HttpStatus.SC_UNAUTHORIZED:
                                        success = false;
                                        break;
                                    case HttpStatus.SC_NOT_FOUND:
                                        success = false;
                                        break;
                                    default:
                                        ent.consumeContent();
                                        success = false;
                                        break;
                                }

                            } catch (Exception e) {
                                success = false;
                            } finally {
                                httpclient.getConnectionManager().shutdown();
                            }
                        }
                        catch (Exception e){
                            success = false;
                        }
                        return success;
                    }


                    @Override
                    protected void onPostExecute(Boolean success) {
                        if (success) {
                            listener.groupProfilePicUpdated(groupId,img_url[0] );
                        }
                        else {
                            listener.groupProfilePicFailed();
                        }

                    }
                };

        //execute the async task
        asyncTask.execute(new File(filepath));
    }

    /**
     * Creates a persistent public MUC room named grpName, makes the current user admin, then
     * invites and affiliates the selected members. It reports groupCreated, or an error string
     * from resources on failure.
     */
    @Override
    public void createGroup(String grpName,final String grpImage, final String grpId, final XMPPConnection connection, final Context context, final List<UserContact> selectedGrpMembers, final GroupEventSListener listener) {
        new AsyncTask<Object, Object, Boolean>() {

            @Override
            protected void onPostExecute(Boolean success) {
                super.onPostExecute(success);

                if (success) {
                    listener.groupCreated();
                }else {
                    listener.groupCreationFailed(context.getString(R.string.error_creating_group));
                }
            }

            @Override
            protected Boolean doInBackground(Object[] params) {

                // Only the contactId of each selected contact is used, both as the invite target
                // and as the affiliated user id.
                List<String> selectedMembers = new ArrayList<>();
                for (UserContact userContact : selectedGrpMembers) {
                    selectedMembers.add(userContact.contactId);
                }

                boolean isSuccessfull = false;
                try {
                    // The room is built on Fade.connection and stored in the multiUserChat field,
                    // which the invite loop below reuses.
                    multiUserChat = new MultiUserChat(Fade.connection, grpId);
                    // Creates the room with the stored phone_number preference as nickname, or an
                    // empty one if unset; leaveGroup later addresses this same nickname.
                    multiUserChat.create(Prefs.getString("phone_number", ""));
                    Form form = multiUserChat.getConfigurationForm();
                    Form submitForm = form.createAnswerForm();

                    // Every non-hidden field that has a variable name is first answered with its
                    // server default, so the three answers below only override those fields.
                    Iterator fields = form.getFields();
                    while (fields.hasNext()) {
                        FormField field = (FormField) fields.next();
                        if (!FormField.TYPE_HIDDEN.equals(field.getType()) && field.getVariable() != null) {
                            // Sets the default value as the answer
                            submitForm.setDefaultAnswer(field.getVariable());
                        }
                    }
                    // The room is kept after the last occupant leaves, shows grpName as its name,
                    // and is listed publicly.
                    submitForm.setAnswer("muc#roomconfig_persistentroom", true);
                    submitForm.setAnswer("muc#roomconfig_roomname", grpName);
                    submitForm.setAnswer("muc#roomconfig_publicroom", true);


                    multiUserChat.sendConfigurationForm(submitForm);
                    // Reached only if create, fetching the form and submitting it all succeeded;
                    // any XMPPException leaves the flag false and skips every step below.
                    isSuccessfull = true;
                } catch (XMPPException e) {
                }
                if(isSuccessfull){
                    // The invite reason carries the name and, when an image is given, the image
                    // appended after a fixed separator, e.g. "Team" and "a.jpg" give
                    // "Team==||==||==a.jpg".
                    String _grpNameforinvite = grpName;
                    if(grpImage !=null){
                        _grpNameforinvite+="==||==||=="+grpImage;
                    }
                    // If the shared connection is down at this point, no invites or affiliations
                    // are sent and the call reports failure, even though the room already exists.
                    if (Fade.connection != null && Fade.connection.isConnected()) {


                        //set group admin
                        CustomIQ customIQ = new CustomIQ();
                        // A set IQ addressed to the room, carrying the own UserInfo number with
                        // affiliation "admin". sendPacket does not wait for a reply, so a refused
                        // affiliation does not change the result.
                        customIQ.setType(IQ.Type.SET);
                        customIQ.setTo(grpId);
                        customIQ.setUserId(UserInfo.getInstance().getPhoneNumber());
                        customIQ.setAffiliation("admin");
                        Fade.connection.sendPacket(customIQ);


                        for (String users : selectedMembers) {
                            // Each invite goes through the room handle with the combined
                            // name/image string as its reason.
                            multiUserChat.invite(users,_grpNameforinvite);
                        }


                        //set affiliation
                        for (String user : selectedMembers) {
                            // A separate set IQ per member grants affiliation "member", sent only
                            // after every invite.
                            CustomIQ customIQ1 = new CustomIQ();
                            customIQ1.setType(IQ.Type.SET);
                            customIQ1.setTo(grpId);
                            customIQ1.setUserId(user);
                            customIQ1.setAffiliation("member");
                            Fade.connection.sendPacket(customIQ1);
                        }
                    }else {
                        isSuccessfull = false;
                    }
                }

                // True only when the room was configured and the connection was up for the invite
                // and affiliation packets.
                return isSuccessfull;
            }
        }.execute();
    }

    /**
     * Notifies each stored member, destroys the room on the given connection, and deletes the
     * local group and chat records. Success goes through onPostExecute, but every failure calls
     * groupEraseFailed directly inside doInBackground, so on the worker thread.
     */
    @Override
    public void eraseGroup(String grpId, Connection connection, String phoneNumer, final GroupEventSListener listener) {
        new AsyncTask<Void, Object, Boolean>() {

            @Override
            protected Boolean doInBackground(Void... params) {
                Groups groups = new Groups().getGroupByid(grpId);
                // A missing group or a missing member list both fall through to the "Unknown error
                // occurred" failure at the end.
                List<GroupsUsers> groupsUsers = groups != null ? groups.getGroupUsersList() : null;

                if (groupsUsers != null) {
                    // Unlike the other notices, this loop does not skip the own number, so every
                    // stored member row gets a message.
                    for (GroupsUsers groupsUserss : groupsUsers) {
                        CustomMessage customMessage = new CustomMessage();
                        customMessage.setTo(groupsUserss.getPhoneNumber());
                        customMessage.setFrom(UserInfo.getInstance().getPhoneNumber());
                        Calendar calendar = Calendar.getInstance();

                        // Timestamp round trip: the current time is formatted with milliseconds
                        // and a zone offset such as +0000, parsed back, and formatted again for
                        // the message; if parsing fails, the time from new Date() is used.
                        SimpleDateFormat simpleTimeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZ");

                        Date date = new Date();
                        try {
                            date = simpleTimeFormat.parse(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZ").format(calendar.getTime()));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        // Only the group id marks this message; no other group field is set before
                        // sending.
                        customMessage.setGroup_id(grpId);
                        customMessage.setTimeStamp(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZ").format(date));
                        customMessage.setType(Message.Type.chat);
                        try {
                            // An IllegalStateException from one send aborts at once: later members
                            // are not notified, and the room and local records stay untouched.
                            MessageSender.sendMessage(customMessage);

                        } catch (IllegalStateException e) {
                            listener.groupEraseFailed(e.getLocalizedMessage());
                            return false;
                        }

                    }
                    // Destroy runs only after every notification went out, and it uses the
                    // connection parameter rather than Fade.connection.
                    MultiUserChat chat = new MultiUserChat(connection, grpId);
                    try {
                        // No reason and no alternate room are given; the local records are deleted
                        // only if the destroy succeeds.
                        chat.destroy(null, null);

                        if (groups != null) {
                            groups.delete();
                        }

                        Chats chats = Chats.getChat(grpId);
                        if (chats != null) {
                            chats.delete();
                        }

                    } catch (XMPPException e) {

                        // The XMPPException message goes to the listener; onPostExecute then does
                        // nothing, since the result is false.
                        listener.groupEraseFailed(e.getLocalizedMessage());
                        return false;
                    }

                    return true;
                }
                listener.groupEraseFailed("Unknown error occurred");
                return false;
            }

            @Override
            protected void onPostExecute(Boolean success) {
                super.onPostExecute(success);

                // Only the success case is handled here, because every failure path has already
                // called groupEraseFailed.
                if (success) {
                    listener.groupErasedSuccefully();
                }
            }
        }.execute();
    }

    /**
     * Tells every other stored member the new icon URL for grpId. The result is computed, but
     * onPostExecute ignores it, so callers get no outcome.
     */
    @Override
    public void sendNotificationToGrp(String grpId, String url) {
        new AsyncTask<Void, Object, Boolean>() {

            @Override
            protected Boolean doInBackground(Void... params) {
                boolean success = true;
                Groups groups = new Groups().getGroupByid(grpId);
                // Nothing is sent if the group or its member list is not stored.
                if (groups == null) {
                    return false;
                }
                List<GroupsUsers> groupsUsers = groups.getGroupUsersList();

                if (groupsUsers == null) {
                    return false;
                }
                for (GroupsUsers groupsUserss : groupsUsers) {
                    // The own number is skipped so the user does not message themselves.
                    if (!groupsUserss.getPhoneNumber().equals(UserInfo.getInstance().getPhoneNumber()))

                    {
                        CustomMessage customMessage = new CustomMessage();
                        customMessage.setTo(groupsUserss.getPhoneNumber());
                        customMessage.setFrom(UserInfo.getInstance().getPhoneNumber());
                        Calendar calendar = Calendar.getInstance();

                        SimpleDateFormat simpleTimeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZ");

                        Date date = new Date();
                        try {
                            // Same format, parse and re-format round trip as in eraseGroup,
                            // falling back to new Date() on a ParseException.
                            date = simpleTimeFormat.parse(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZ").format(calendar.getTime()));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        // The new icon URL and the group id mark this as an icon change.
                        customMessage.setNewIconUrl(url);
                        customMessage.setGroup_id(grpId);
                        customMessage.setTimeStamp(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZ").format(date));
                        customMessage.setType(Message.Type.chat);
                        try {
                            MessageSender.sendMessage(customMessage);
                        } catch (IllegalStateException e) {
                            // A failed send only clears the flag; the loop goes on with the
                            // remaining members.
                            success = false;
                        }
                    }

                }

                return success;

            }

            @Override
            protected void onPostExecute(Boolean success) {
                // The result is not passed on; nothing happens after the sends.
                super.onPostExecute(success);

            }
        }.execute();
    }

    /**
     * Sends the new group name to every other member of the given group. groups must be non-null,
     * since its member list and id are read directly, and as with the icon notice the result goes
     * nowhere.
     */
    @Override
    public void sendNotificationToGrpNameChange(final String name, final Groups groups) {
        new AsyncTask<Void, Object, Boolean>() {

            @Override
            protected Boolean doInBackground(Void... params) {
                boolean success = true;


                // Uses the member list of the passed object rather than reloading the group by id.
                List<GroupsUsers> groupsUsers = groups.getGroupUsersList();

                if (groupsUsers == null) {
                    return false;
                }
                for (GroupsUsers groupsUserss : groupsUsers) {
                    if (!groupsUserss.getPhoneNumber().equals(UserInfo.getInstance().getPhoneNumber()))

                    {
                        CustomMessage customMessage = new CustomMessage();
                        customMessage.setTo(groupsUserss.getPhoneNumber());
                        customMessage.setFrom(UserInfo.getInstance().getPhoneNumber());
                        Calendar calendar = Calendar.getInstance();

                        SimpleDateFormat simpleTimeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZ");

                        Date date = new Date();
                        try {
                            date = simpleTimeFormat.parse(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZ").format(calendar.getTime()));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        // The new subject and the group's own id mark this as a rename.
                        customMessage.setNew_subject(name);
                        customMessage.setGroup_id(groups.getGrpId());
                        customMessage.setTimeStamp(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZ").format(date));
                        customMessage.setType(Message.Type.chat);
                        try {
                            MessageSender.sendMessage(customMessage);
                        } catch (IllegalStateException e) {

                            // As in the icon notice, a failed send clears the flag but the loop
                            // continues.
                            success = false;
                        }
                    }

                }

                return success;

            }

            @Override
            protected void onPostExecute(Boolean success) {
                super.onPostExecute(success);

            }
        }.execute();
    }

    /**
     * Local state changes first: the group is marked with status 1 and the leave time and saved,
     * and the chat is deleted. Then the own membership row is removed, the other members are told,
     * and the room is left. The result reflects the message sends and the leave presence.
     */
    @Override
    public void leaveGroup(final String grpId, Connection connection, final GroupEventSListener listener) {

        new AsyncTask<Void, Object, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                boolean success = true;
                Groups groups = new Groups().getGroupByid(grpId);
                // Without a stored group nothing is changed, and the listener gets
                // groupLeavingFailed.
                if (groups == null) {
                    return false;
                }
                groups.setGrpStatus(1);
                // The leave time comes from Fade.getServerTimeInMillis rather than the device
                // clock.
                groups.setLeftGroupAt(Fade.getServerTimeInMillis());
                groups.save();
                List<GroupsUsers> groupsUsers;
                Chats chats = Chats.getChat(grpId);
                if (chats != null) {
                    chats.delete();
                }

                groupsUsers = groups.getGroupUsersList();
                if (groupsUsers == null) {
                    // A missing member list becomes empty, so no one is notified but the leave
                    // presence is still sent.
                    groupsUsers = new ArrayList<>();
                }

                for (GroupsUsers groupsUsers1 : groupsUsers) {
                    // Only the first row with the own number is deleted from the database. The
                    // in-memory list still holds it, and the next loop skips it by the same number
                    // check.
                    if (groupsUsers1.getPhoneNumber().equals(UserInfo.getInstance().getPhoneNumber())) {
                        groupsUsers1.delete();
                        break;
                    }
                }

                for (GroupsUsers groupsUserss : groupsUsers) {
                    if (!groupsUserss.getPhoneNumber().equals(UserInfo.getInstance().getPhoneNumber())) {
                        CustomMessage customMessage = new CustomMessage();
                        customMessage.setTo(groupsUserss.getPhoneNumber());
                        customMessage.setFrom(UserInfo.getInstance().getPhoneNumber());
                        Calendar calendar = Calendar.getInstance();

                        SimpleDateFormat simpleTimeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZ");

                        Date date = new Date();
                        try {
                            date = simpleTimeFormat.parse(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZ").format(calendar.getTime()));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // The message names the leaving user through user_id, alongside the group
                        // id.
                        customMessage.setUser_id(UserInfo.getInstance().getPhoneNumber());
                        customMessage.setGroup_id(grpId);
                        customMessage.setTimeStamp(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZ").format(date));
                        customMessage.setType(Message.Type.chat);
                        try {
                            MessageSender.sendMessage(customMessage);
                        } catch (IllegalStateException e) {

                            success = false;
                        }
                    }

                }

                // Leaves using the same stored-number nickname that createGroup used when creating
                // the room.
                // Stock Smack's leave() only works on a joined instance: send the unavailable presence to that nickname.
                Presence leave = new Presence(Presence.Type.unavailable);
                leave.setTo(grpId + "/" + Prefs.getString("phone_number", ""));
                // With no live connection the presence is not sent and the call reports failure,
                // even though local state was already changed.
                if (Fade.connection != null && Fade.connection.isConnected()) {
                    Fade.connection.sendPacket(leave);
                } else {
                    success = false;
                }
                return success;

            }

            @Override
            protected void onPostExecute(Boolean success) {
                super.onPostExecute(success);
                if (success) {
                    // grpId is handed back so the caller knows which group was left.
                    listener.groupLeftSuccesfully(grpId);
                }
                else {
                    listener.groupLeavingFailed();
                }
            }
        }.execute();


    }

    /**
     * Resolves a display name for the kicked member, notifies every other stored member, deletes
     * the member's row and kicks its nick from the room. The resolved name goes to
     * userKickedSuccessfully.
     */
    @Override
    public void kickUser(final GroupsUsers groupsUsers, final Groups group, XMPPConnection connection, final GroupEventSListener listener) {

        // The display name is resolved on the calling thread: the contact's contactName, else its
        // displayName, else the number part before '@' run through AppUtils.formatNumber.
        String payload = groupsUsers.getPhoneNumber();
        UserContact userContact = UserContact.getUserContactByNumber(payload);
        if (userContact != null){
            if (userContact.contactName != null) {
                payload = userContact.contactName;
            }
            else {
                payload = userContact.displayName;
            }
        }
        else {
            // For example, a stored number "123@host" with no matching contact becomes
            // AppUtils.formatNumber("123").
            payload = AppUtils.formatNumber(payload.split("@")[0]);
        }

        final String finalPayload = payload;
        new AsyncTask<Void, Object, Boolean>() {

            @Override
            protected Boolean doInBackground(Void... params) {
                boolean success = true;



                List<GroupsUsers> gUsers;
                // The group is reloaded by id, so the member list comes from storage, not from the
                // passed Groups object; if it is missing, the kick fails before any message is
                // sent.
                Groups groups = new Groups().getGroupByid(group.getGrpId());
                gUsers = groups != null ? groups.getGroupUsersList() : null;
                if (gUsers == null) {
                    return false;
                }

                for (GroupsUsers groupsUserss : gUsers) {
                    if (!groupsUserss.getPhoneNumber().equals(UserInfo.getInstance().getPhoneNumber())) {
                        CustomMessage customMessage = new CustomMessage();
                        customMessage.setTo(groupsUserss.getPhoneNumber());
                        customMessage.setFrom(UserInfo.getInstance().getPhoneNumber());
                        Calendar calendar = Calendar.getInstance();

                        SimpleDateFormat simpleTimeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZ");

                        Date date = new Date();
                        try {
                            date = simpleTimeFormat.parse(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZ").format(calendar.getTime()));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // The message names the kicked member's full stored number. Since that
                        // member is still in the list, they are notified too unless they are the
                        // sender.
                        customMessage.setKicked_user_id(groupsUsers.getPhoneNumber());
                        customMessage.setGroup_id(group.getGrpId());
                        customMessage.setTimeStamp(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZ").format(date));
                        customMessage.setType(Message.Type.chat);
                        try {
                            MessageSender.sendMessage(customMessage);
                        } catch (IllegalStateException e) {

                            success = false;
                        }
                    }

                }

                //deleting user from data base
                for (GroupsUsers groupsUsers1 : gUsers) {
                    // Only the first row whose number matches the kicked member is deleted.
                    if (groupsUsers1.getPhoneNumber().equals(groupsUsers.getPhoneNumber())) {
                        groupsUsers1.delete();
                        break;
                    }
                }

                MultiUserChat multiUserChat = new MultiUserChat(Fade.connection, group.getGrpId());
                try {
                    // The member is kicked by its nick (the phone number before '@') with an empty reason.
                    multiUserChat.kickParticipant(groupsUsers.getPhoneNumber().split("@")[0], "");
                    // Both this branch and the XMPPException branch set the result to true,
                    // overwriting any earlier send failure. So once the member list has loaded,
                    // the listener always hears of a successful kick.
                    success = true;
                } catch (XMPPException e) {
                    e.printStackTrace();
                    success = true;
                }
                return success;

            }

            @Override
            protected void onPostExecute(Boolean success) {
                super.onPostExecute(success);

                if (success) {
                    // Gets the name that was resolved before the task started.
                    listener.userKickedSuccessfully(finalPayload);
                }else {
                    listener.userKickingFailed();
                }
            }
        }.execute();


    }
}
