/*
 * Connects a group chat screen (GroupChatView) to GroupChatInteractorImpl. User actions arrive
 * through the GroupChatPresenter methods, which mostly check that the XMPP stream is connected,
 * show progress and hand the work to the interactor with this object as the GroupEventSListener.
 * The listener callbacks hide progress and pass results or error text on to the view. Other
 * operations work directly on a MultiUserChat built on the shared Fade.connection and write rows
 * to the local Groups, GroupsUsers, Chats and Message tables. The constructor's context supplies
 * strings and is cast to FragmentHolderActivity in updateRecentChat, so it must be one there.
 */
package com.dortazo.android.presenters.group_chat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.dravero.android.typeface.TypefaceHelper;
import com.dortazo.android.Fade;
import com.dortazo.android.R;
import com.dortazo.android.analytics.FlurryPost;
import com.dortazo.android.apis.apiObjects.user_info.UserInfo;
import com.dortazo.android.custom_widgets.CustomTextView;
import com.dortazo.android.database.chat.Chats;
import com.dortazo.android.database.chat.Message;
import com.dortazo.android.database.contacts.UserContact;
import com.dortazo.android.database.group.Groups;
import com.dortazo.android.database.group.GroupsUsers;
import com.dortazo.android.events.ChatEvent;
import com.dortazo.android.utils.AppUtils;
import com.dortazo.android.utils.Constants;
import com.dortazo.android.utils.ViewUtils;
import com.dortazo.android.views.activities.FragmentHolderActivity;
import com.dortazo.android.xmpp.CustomIQ;
import com.dortazo.android.xmpp.CustomMessage;
import com.dortazo.android.xmpp.MessageSender;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smackx.muc.Affiliate;
import org.jivesoftware.smackx.muc.MultiUserChat;

public class GroupChatPresenterImpl implements GroupChatPresenter, GroupEventSListener {
    GroupChatView groupChatView;
    Context context;
    /**
     * Created in the constructor; each interactor call passes this presenter back as its listener.
     */
    GroupChatInteractor groupChatInteractor;

    public GroupChatPresenterImpl(GroupChatView groupChatView, Context context) {
        this.groupChatView = groupChatView;
        this.context = context;
        groupChatInteractor = new GroupChatInteractorImpl();
    }

    /**
     * Unlike groupCreationFailed, this leaves the progress indicator showing.
     */
    @Override
    public void groupCreated() {
        groupChatView.onGrpCreated();
    }

    @Override
    public void groupCreationFailed(String message) {
        groupChatView.hideProgress();
        groupChatView.showError(message);
    }

    /**
     * The group is notified of the new icon URL only here, after the view has received it, so no
     * notification goes out for a failed upload.
     */
    @Override
    public void groupProfilePicUpdated(String grpId, String url) {
        groupChatView.hideProgress();
        groupChatView.profilePicUpdated(url);
        groupChatInteractor.sendNotificationToGrp(grpId, url);

    }

    @Override
    public void groupProfilePicRemoved() {
        groupChatView.hideProgress();
        groupChatView.profilePicRemoved();
    }

    @Override
    public void groupProfilePicFailed() {
        groupChatView.hideProgress();
        groupChatView.showError(context.getString(R.string.error_updating_group_icon));
    }

    /**
     * These four member callbacks are empty, so those outcomes produce no view update from this
     * class.
     */
    @Override
    public void addingMembersSuccess() {
    }

    @Override
    public void removingMembersFailed() {

    }

    @Override
    public void addingMembersFailed() {

    }

    @Override
    public void removingMemberSuccess() {

    }

    @Override
    public void groupErasedSuccefully() {
        groupChatView.hideProgress();
        groupChatView.onGroupErased();
    }

    @Override
    public void groupEraseFailed(String msg) {
        groupChatView.hideProgress();
        groupChatView.showError(msg);
    }

    /**
     * Records a local "you left" action message in the group's history before telling the view.
     * The message id is the current millis as a string, so 123456789 gives the id "123456789".
     */
    @Override
    public void groupLeftSuccesfully(String grpId) {
        groupChatView.hideProgress();
        long currentTime = System.currentTimeMillis();
        Message message = new Message();
        message.setMessageId("" + currentTime);
        message.setDateTime(currentTime);
        message.setDisplayDateTime(currentTime);
        message.setSent(true);
        // Type 6 is the type given to every group action message this class saves locally.
        message.setMessageType(6);
        message.setGrpMessage(true);
        message.setPayload(context.getString(R.string.you_left));
        message.setRecipient(grpId);
        message.setSender(UserInfo.getInstance().getPhoneNumber());
        message.save();
        groupChatView.onGroupLeft();
    }

    @Override
    public void groupLeavingFailed() {
        groupChatView.hideProgress();
        groupChatView.showError(context.getString(R.string.operation_failed));
    }

    @Override
    public void userKickedSuccessfully(String kickedUsername) {
        groupChatView.hideProgress();
        groupChatView.userKicked(kickedUsername);

    }

    @Override
    public void userKickingFailed() {
        groupChatView.hideProgress();
        groupChatView.showError(context.getString(R.string.operation_failed));
    }

    @Override
    public void createGroup(String grpName, String grpImage, String grpId, List<UserContact> selectedGrpMembers) {
        // When the stream is down, the failure callback is reused so the view hides progress and
        // shows the connecting text, then a no-internet dialog appears; the interactor is not
        // called.
        if (AppUtils.isStreamConnected()) {
            groupChatView.showProgress();
            // Uses the shared Fade.connection rather than a connection supplied by the caller.
            groupChatInteractor.createGroup(grpName, grpImage, grpId, Fade.connection, context, selectedGrpMembers, this);
        } else {
            groupCreationFailed(context.getString(R.string.connecting_to_fade_server));
            ViewUtils.showNoInternetDialog(context);
        }

    }

    /**
     * No connection check is made here, unlike create, leave, erase and kick.
     */
    @Override
    public void uploadProfilePic(String filePath, String grpid) {
        groupChatView.showProgress();
        groupChatInteractor.profilePicUpdate(filePath, grpid, this);
    }

    @Override
    public void updateRecentChat(final String grpName, final String grpIcon, final String grpId, final List<UserContact> selectedGrpMembersList) {
        // Runs the database writes on a background AsyncTask. The Groups row is saved first
        // because the admin, member and Chats rows are associated with it. Then come the action
        // message and a ChatEvent on the EventBus. onPostExecute, on the main thread, hides
        // progress and finishes the hosting activity.
        new AsyncTask<Object, Object, Object>() {

            @Override
            protected Object doInBackground(Object[] params) {

                // One timestamp serves as the group's creation time, the chat's last-updated time,
                // and the action message's id and times, so they match exactly.
                long currentTime = System.currentTimeMillis();

                //save group detail in db
                Groups groups = new Groups();
                groups.setGrpName(grpName);
                groups.setGrpId(grpId);
                groups.setGrpImage(grpIcon);
                groups.setCreatedOnInMillis(currentTime);
                groups.setNotificationMute(false);
                // The creator is marked admin both on the group row and in its own GroupsUsers row
                // below.
                groups.setYouAdmin(true);
                groups.setGrpStatus(0);
                groups.save();


                //save admin in db
                GroupsUsers _groupsUsers = new GroupsUsers();
                _groupsUsers.setPhoneNumber(UserInfo.getInstance().getPhoneNumber());
                _groupsUsers.setIsAdmin(true);
                _groupsUsers.associateGroup(groups);
                _groupsUsers.save();


                //save selected members in db
                for (UserContact userContact : selectedGrpMembersList
                        ) {

                    GroupsUsers groupsUsers = new GroupsUsers();
                    // Members are keyed by contactId, the same value addUserToGroup uses for the
                    // invite and the stored row.
                    groupsUsers.setPhoneNumber(userContact.contactId);
                    groupsUsers.setIsAdmin(false);
                    groupsUsers.associateGroup(groups);
                    groupsUsers.save();
                }


                //update chat
                Chats newChat = new Chats();
                newChat.setFullName(grpName);
                newChat.setPhotoUrl(grpIcon);
                newChat.setPhoneNumber(grpId);
                newChat.setLastUpdated(currentTime);
                newChat.setGrpChat(true);
                newChat.associateGrp(groups);
                // The unread count starts at 1, matching the single action message saved below.
                newChat.setUnreadMessageCount(1);
                newChat.save();


                //save grp action msg
                Message message = new Message();
                message.setMessageId("" + currentTime);
                message.setDateTime(currentTime);
                message.setDisplayDateTime(currentTime);
                message.setSent(true);
                message.setMessageType(6);
                message.setGrpMessage(true);
                // For a group named Team, the payload is the you_created_group text, a space, then
                // "Team" in double quotes.
                message.setPayload(context.getString(R.string.you_created_group) + " \"" + grpName + "\"");
                message.setRecipient(grpId);
                message.setSender(UserInfo.getInstance().getPhoneNumber());
                message.save();

                // Posted last, once every row above is saved, from the background thread.
                EventBus.getDefault().post(new ChatEvent(newChat, 5));
                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                // The cast in the next line throws ClassCastException if the presenter's context
                // is not a FragmentHolderActivity.
                groupChatView.hideProgress();
                ((FragmentHolderActivity) context).finish();
            }
        }.execute();

    }

    @Override
    public void updateGroupPic(String filename, String grpId) {
        groupChatView.showProgress();
        groupChatInteractor.updateGroupIcon(filename, grpId, this);
    }

    @Override
    public void removeGroupPic(String grpId) {
        groupChatView.showProgress();
        groupChatInteractor.profilePicremove(grpId, this);
    }

    /**
     * Prefers the member rows already stored for the group. Only when the list is null or empty
     * does it ask the server through getGroupOccupantsFromMuc, which saves the rows so that a
     * later call is served locally.
     */
    public void getGroupOccupants(Groups group) {
        List<GroupsUsers> groupUsers = group.getGroupUsersList();

        if ((groupUsers != null) && groupUsers.size() > 0) {
            groupChatView.groupOccupants(groupUsers);
        } else {
            getGroupOccupantsFromMuc(group);
        }
    }

    /**
     * Builds a MultiUserChat for the group id on the shared connection and waits on the calling
     * thread for the member affiliations. Each affiliate becomes a GroupsUsers row, marked admin
     * only when its affiliation equals "owner", ignoring case. The view then receives the list
     * re-read from the group.
     */
    public void getGroupOccupantsFromMuc(Groups group) {
        groupChatView.showProgress();
        MultiUserChat multiUserChat = new MultiUserChat(Fade.connection, group.getGrpId());

        try {
            Collection<Affiliate> gpMemberList = multiUserChat.getMembers();
            // When the collection is null, nothing is saved, but the view is still handed the
            // stored list.
            if (gpMemberList != null) {
                List<Affiliate> list = new ArrayList<>(gpMemberList);

                for (Affiliate affiliate : list) {
                    GroupsUsers groupsUsers = new GroupsUsers();
                    groupsUsers.setPhoneNumber(affiliate.getJid());
                    groupsUsers.setIsAdmin(false);
                    if (affiliate.getAffiliation().equalsIgnoreCase("owner")) {
                        groupsUsers.setIsAdmin(true);
                    }
                    groupsUsers.associateGroup(group);
                    groupsUsers.save();
                }
            }
            groupChatView.hideProgress();
            groupChatView.groupOccupants(group.getGroupUsersList());


        } catch (XMPPException e) {
            e.printStackTrace();
            groupChatView.hideProgress();
            groupChatView.showError(e.getMessage());
        } catch (NullPointerException npe) {
            groupChatView.hideProgress();
            groupChatView.showError(npe.getMessage());

        }


    }

    @Override
    public void leaveGroup(Context context, String grpId, XMPPConnection connection) {
        if (AppUtils.isStreamConnected()) {
            groupChatView.showProgress();
            // Passes the caller's connection, not the shared Fade.connection, to the interactor.
            groupChatInteractor.leaveGroup(grpId, connection, this);
        } else {
            groupChatView.hideProgress();
            groupChatView.showError(context.getString(R.string.connecting_to_fade_server));
            ViewUtils.showNoInternetDialog(context);

        }
    }

    @Override
    public void eraseGroup(Context context, String grpId, XMPPConnection connection) {
        if (AppUtils.isStreamConnected()) {
            groupChatView.showProgress();
            // Also passes the local user's phone number alongside the group id.
            groupChatInteractor.eraseGroup(grpId, connection, UserInfo.getInstance().getPhoneNumber(), this);
        } else {
            groupChatView.showError(context.getString(R.string.connecting_to_fade_server));
            ViewUtils.showNoInternetDialog(context);
        }
    }

    @Override
    public void addUserToGroup(UserContact userContact, Groups group) {

        // Everything runs on the calling thread. The contact is invited, a CustomIQ sets its
        // affiliation to member, a local row is saved, and a CustomMessage announces the new user.
        // The chat's unread count is raised and a "you added" action message is recorded. Progress
        // is shown first and hidden once at the end on both branches.
        groupChatView.showProgress();
        if (AppUtils.isStreamConnected()) {
            MultiUserChat multiUserChat = new MultiUserChat(Fade.connection, group.getGrpId());

            // A null or empty icon takes the plain invite below, whose reason is only the group
            // name.
            if ((group.getGrpImage() != null) && !TextUtils.isEmpty(group.getGrpImage())) {

                org.jivesoftware.smack.packet.Message message = new org.jivesoftware.smack.packet.Message();
                message.setTimestamp("" + Fade.getServerTimeInMillis());

                // invite reason carries group name and icon joined by a separator
                multiUserChat.invite(message, userContact.contactId, group.getGrpName() + "==||==||==" + group.getGrpImage());
            } else {

                multiUserChat.invite(userContact.contactId, group.getGrpName());
            }

            // sendPacket does not wait for a reply, so the local row below is saved whether or not
            // the server accepts the affiliation.
            CustomIQ customIQ = new CustomIQ();
            customIQ.setType(IQ.Type.SET);
            customIQ.setTo(group.getGrpId());
            customIQ.setUserId(userContact.contactId);
            customIQ.setAffiliation("member");
            Fade.connection.sendPacket(customIQ);


            GroupsUsers groupsUsers = new GroupsUsers();
            groupsUsers.setPhoneNumber(userContact.contactId);
            groupsUsers.setIsAdmin(false);
            groupsUsers.associateGroup(group);
            groupsUsers.save();

            // The view gets the updated list right after the save; getGroupOccupants at the end
            // sends the stored list to it again.
            groupChatView.groupOccupants(group.getGroupUsersList());

            CustomMessage customMessage = new CustomMessage();
            customMessage.setTo(group.getGrpId());
            customMessage.setFrom(UserInfo.getInstance().getPhoneNumber());
            Calendar calendar = Calendar.getInstance();

            // The pattern gives local time with milliseconds and an RFC 822 offset such as +0530.
            // If parsing fails, date keeps its new Date() value, so the timestamp is still the
            // current time.
            SimpleDateFormat simpleTimeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZ");
            Date date = new Date();


            try {
                date = simpleTimeFormat.parse(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZ").format(calendar.getTime()));

            } catch (ParseException e) {
                e.printStackTrace();
            }
            customMessage.setNew_user_id(userContact.contactId);
            customMessage.setTimeStamp(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZ").format(date));
            customMessage.setType(org.jivesoftware.smack.packet.Message.Type.groupchat);

            MessageSender.sendMessage(customMessage);

            //update recent chat
            long currentTime = System.currentTimeMillis();
            // Expects a chat row to exist for the group id, since the result is used without a
            // null check.
            Chats newChat = Chats.getChat(group.getGrpId());
            newChat.setLastUpdated(currentTime);
            newChat.setUnreadMessageCount(newChat.getUnreadMessageCount() + 1);
            newChat.save();

            //save grp action msg
            Message message = new Message();
            message.setMessageId("" + currentTime);
            message.setDateTime(currentTime);
            message.setDisplayDateTime(currentTime);
            message.setSent(true);
            message.setMessageType(6);
            message.setGrpMessage(true);
            // The label falls back in order: contactName, then displayName, then the formatted
            // part of contactId before "@". For example, "12345@host" with no names gives
            // AppUtils.formatNumber("12345").
            String payload = userContact.contactId.split("@")[0];
            payload = AppUtils.formatNumber(payload);
            if (userContact != null) {
                if (userContact.contactName != null) {
                    payload = userContact.contactName;
                } else if (userContact.displayName != null) {
                    payload = userContact.displayName;
                }
            }

            message.setPayload(context.getString(R.string.you_added) + " " + payload);

            message.setRecipient(group.getGrpId());
            message.setSender(UserInfo.getInstance().getPhoneNumber());
            message.save();
            getGroupOccupants(group);
        } else {
            // While offline nothing is sent or saved; the view shows the failure text and a
            // no-internet dialog appears.
            groupChatView.showError(context.getString(R.string.failed_adding_member));
            ViewUtils.showNoInternetDialog(context);
        }
        groupChatView.hideProgress();

    }

    @Override
    public void changeSubject(String subject, Groups group) {
        // The subject is changed on the server first, and only on success are the view and the
        // name-change notification updated. XMPPException and IllegalStateException show their
        // message. No progress indicator is used here.
        if (AppUtils.isStreamConnected()) {
            MultiUserChat multiUserChat = new MultiUserChat(Fade.connection, group.getGrpId());
            try {
                multiUserChat.changeSubject(subject);
                groupChatView.grpNameChanged(subject);
                groupChatInteractor.sendNotificationToGrpNameChange(subject, group);
            } catch (XMPPException e) {
                groupChatView.showError(e.getMessage());
                e.printStackTrace();
            } catch (IllegalStateException e) {
                groupChatView.showError(e.getMessage());
                e.printStackTrace();
            }
        } else ViewUtils.showNoInternetDialog(context);

    }

    @Override
    public void kickUser(GroupsUsers groupsUsers, Groups group, XMPPConnection connection) {
        if (AppUtils.isStreamConnected()) {
            groupChatView.showProgress();
            groupChatInteractor.kickUser(groupsUsers, group, connection, this);
        } else {
            // Offline, this shows error_unknown rather than the connecting text that leave and
            // erase use.
            groupChatView.hideProgress();
            groupChatView.showError(context.getString(R.string.error_unknown));
            ViewUtils.showNoInternetDialog(context);
        }

    }

    @Override
    public void toggleGroupNotification(Groups groups) {

        // Flips the mute flag and writes it with update(); no server call is made, so muting stays
        // on this device.
        if (groups.isNotificationMute() == false) {
            groups.setNotificationMute(true);
            groups.update();
        } else {
            groups.setNotificationMute(false);
            groups.update();
        }
    }

    @Override
    public void showLeaveGrpDialog(final Context context, final String grpId, final XMPPConnection connection) {

        // Builds a title-less dialog from dialog_grp_info and fills its heading, title, subtitle
        // and OK button with the leave strings. It is shown only if the activity is not finishing.
        // The casts require the passed context to be an Activity.
        final Dialog longPressDialog = new Dialog(context);
        longPressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        longPressDialog.setContentView(R.layout.dialog_grp_info);
        longPressDialog.setCanceledOnTouchOutside(true);

        CustomTextView tvInfo_title = (CustomTextView) longPressDialog.findViewById(R.id.tv_info_title);
        CustomTextView tvInfo_subtitle = (CustomTextView) longPressDialog.findViewById(R.id.tv_info_subtitle);
        CustomTextView tvInfo_heading = (CustomTextView) longPressDialog.findViewById(R.id.tv_info_heading);


        tvInfo_title.setText(context.getString(R.string.leave_grp_title));
        tvInfo_subtitle.setText(context.getString(R.string.leave_grp_subtitle));
        tvInfo_heading.setText(context.getString(R.string.leave_grp_chat));

        Button btnCancel = (Button) longPressDialog.findViewById(R.id.btn_cancel);
        Button btnOk = (Button) longPressDialog.findViewById(R.id.btn_ok);
        btnOk.setText(context.getString(R.string.leave_grp_chat));
        TypefaceHelper.getInstance().setTypeface(btnCancel, "robotoregular.ttf");
        TypefaceHelper.getInstance().setTypeface(btnOk, "robotobold.ttf");

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context != null && !((Activity) context).isFinishing()) {
                    longPressDialog.dismiss();
                }
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context != null && !((Activity) context).isFinishing()) {
                    longPressDialog.dismiss();
                }
                // leaveGroup runs whatever the dismiss check decided, and does its own connection
                // check. The analytics event is logged after it returns, so it is logged on the
                // offline path too.
                leaveGroup(context, grpId, connection);
                FlurryPost.event(Constants.Left_Group);
            }
        });

        if (context != null && !((Activity) context).isFinishing()) {
            longPressDialog.show();
        }
    }

    @Override
    public void showEraseGrpDialog(final Context context, final String grpId, final XMPPConnection connection) {

        // Builds the same dialog as showLeaveGrpDialog but with the erase strings; OK calls
        // eraseGroup and then logs the Erase_Group event.
        final Dialog longPressDialog = new Dialog(context);
        longPressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        longPressDialog.setContentView(R.layout.dialog_grp_info);
        longPressDialog.setCanceledOnTouchOutside(true);

        CustomTextView tvInfo_title = (CustomTextView) longPressDialog.findViewById(R.id.tv_info_title);
        CustomTextView tvInfo_subtitle = (CustomTextView) longPressDialog.findViewById(R.id.tv_info_subtitle);
        CustomTextView tvInfo_heading = (CustomTextView) longPressDialog.findViewById(R.id.tv_info_heading);


        tvInfo_title.setText(context.getString(R.string.erase_grp_title));
        tvInfo_subtitle.setText(context.getString(R.string.erase_grp_subtitle));
        tvInfo_heading.setText(context.getString(R.string.erase_grp_chat));

        Button btnCancel = (Button) longPressDialog.findViewById(R.id.btn_cancel);
        Button btnOk = (Button) longPressDialog.findViewById(R.id.btn_ok);
        btnOk.setText(context.getString(R.string.erase_grp_chat));
        TypefaceHelper.getInstance().setTypeface(btnCancel, "robotoregular.ttf");
        TypefaceHelper.getInstance().setTypeface(btnOk, "robotobold.ttf");

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context != null && !((Activity) context).isFinishing()) {
                    longPressDialog.dismiss();
                }
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context != null && !((Activity) context).isFinishing()) {
                    longPressDialog.dismiss();
                }


                eraseGroup(context, grpId, connection);
                FlurryPost.event(Constants.Erase_Group);
            }
        });

        if (context != null && !((Activity) context).isFinishing()) {
            longPressDialog.show();
        }
    }
}
