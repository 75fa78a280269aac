/*
 * Listens on the shared XMPP connection for group-chat packets and turns each one into local
 * database changes, notifications and EventBus events. Every packet is converted to a
 * CustomMessage and dispatched by its displayed flag, its message type or its notification flags,
 * in that order. Text, image, video and audio messages, plain or encrypted, are deduplicated,
 * decrypted where needed, saved and announced. Control packets update read state, erase messages
 * or conversations, change per-user settings, or call the helper methods. The helpers record
 * membership changes and screenshots as system messages in the group chat, bump its unread count
 * and post an event. Fade.connection must already exist when addPacketFilter is called, because
 * the listener is registered on it directly.
 */
package com.dortazo.android.xmpp.packet_filters;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.dortazo.android.Fade;
import com.dortazo.android.R;
import com.dortazo.android.apis.apiObjects.user_info.UserInfo;
import com.dortazo.android.database.chat.Chats;
import com.dortazo.android.database.chat.ChatsHandler;
import com.dortazo.android.database.chat.MessageHandler;
import com.dortazo.android.database.contacts.UserContact;
import com.dortazo.android.database.contacts.UsersSettings;
import com.dortazo.android.database.group.Groups;
import com.dortazo.android.database.group.GroupsUsers;
import com.dortazo.android.events.ChatEvent;
import com.dortazo.android.events.EventMessage;
import com.dortazo.android.events.Events;
import com.dortazo.android.events.NotificationEvent;
import com.dortazo.android.utils.AppUtils;
import com.dortazo.android.utils.FadeCrypto;
import com.dortazo.android.utils.Foreground;
import com.dortazo.android.xmpp.CustomMessage;
import com.pixplicity.easyprefs.library.Prefs;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.util.List;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;

/**
 * Packet filter for group message
 */

public class GroupMessagePacketFilter {

    /**
     * Used by the helpers for string resources, the main looper and the screenshot toast;
     * showNotification instead uses the context passed to addPacketFilter.
     */
    private Context mContext;
    public GroupMessagePacketFilter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Registers one anonymous listener that handles every incoming group-chat packet; the context
     * argument is only used to raise message notifications.
     */
    public void addPacketFilter(final Context context) {

        // Restricts the listener to packets of type groupchat, so one-to-one and other message
        // types never reach processPacket.
        PacketFilter filter = new MessageTypeFilter(Message.Type.groupchat);

        Fade.connection.addPacketListener(new PacketListener() {
            @Override
            public void processPacket(Packet packet) {

                //GROUP MESSAGE IS RECEIVED
                final org.jivesoftware.smack.packet.Message messages = (Message) packet;
                // The raw packet is kept as messages because some fields, such as new_user_id,
                // group_id and user_id, are read from it rather than from the converted
                // CustomMessage.
                final CustomMessage message = AppUtils.processReceivedMessage(messages);
                // The packet ID becomes the message ID for stored messages and the packet ID for
                // displayed-flag and erase lookups.
                final String packet_id = messages.getPacketID();

                // Displayed receipts are checked first, so a packet carrying the displayed flag is
                // never treated as content, whatever its type.
                if(message.getDisplayed() != null){
                    // Both the target message ID and the timestamp are required; if the timestamp
                    // fails to parse, the exception is only logged and the flag is left unchanged.
                    if(message.getMsgId() != null  && message.getTimeStamp() != null){
                        try {
                            message.setPacketID(packet_id);
                            long displayDate = AppUtils.parseDateToLong(message.getTimeStamp());
                            MessageHandler.updateDisplayedFlag(message, displayDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }else if (message.getMessageType() != null && message.getMessageType().equalsIgnoreCase("message-encrypted")) {

                    // Posted before the duplicate check, so even a repeated packet restarts the
                    // notification timer.
                    EventBus.getDefault().post(new NotificationEvent("restartNotificationTimer"));
                    // Set before the duplicate check and the save, so both work with the packet ID
                    // as the message ID.
                    message.setMsgId(packet_id);

                    // Only the first copy of a message is saved and notified; repeats are dropped
                    // silently.
                    if (!MessageHandler.isMessageExistinGroup(message)) {
                        try {
                            String decryptedMsg = FadeCrypto.decryptPayload(message.getFromUser(), message.getToUser(), message.getMsgBody());
                            message.setMsgBody(decryptedMsg);
                            MessageHandler.saveMessage(message);
                            showNotification(context, message);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                else if (message.getMessageType() != null && message.getMessageType().equalsIgnoreCase("message")) {

                    EventBus.getDefault().post(new NotificationEvent("restartNotificationTimer"));
                    message.setMsgId(packet_id);

                    if (!MessageHandler.isMessageExistinGroup(message)) {
                        MessageHandler.saveMessage(message);
                        showNotification(context, message);
                    }
                } else if (message.getMessageType() != null && message.getMessageType().equalsIgnoreCase("image")) {

                    EventBus.getDefault().post(new NotificationEvent("restartNotificationTimer"));
                    message.setMsgId(packet_id);

                    if (!MessageHandler.isMessageExistinGroup(message)) {
                        MessageHandler.saveMessage(message);
                        showNotification(context, message);
                    }
                } else if (message.getMessageType() != null && message.getMessageType().equalsIgnoreCase("image-encrypted")) {

                    EventBus.getDefault().post(new NotificationEvent("restartNotificationTimer"));
                    message.setMsgId(packet_id);

                    if (!MessageHandler.isMessageExistinGroup(message)) {
                        try {
                            String decryptedMsg = FadeCrypto.decryptPayload(message.getFromUser(), message.getToUser(), message.getMsgBody());
                            message.setMsgBody(decryptedMsg);
                            MessageHandler.saveMessage(message);
                            showNotification(context, message);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (message.getMessageType() != null && message.getMessageType().equalsIgnoreCase("video")) {

                    EventBus.getDefault().post(new NotificationEvent("restartNotificationTimer"));
                    message.setMsgId(packet_id);

                    if (!MessageHandler.isMessageExistinGroup(message)) {
                        MessageHandler.saveMessage(message);
                        showNotification(context, message);
                    }

                } else if (message.getMessageType() != null && message.getMessageType().equalsIgnoreCase("video-encrypted")) {

                    EventBus.getDefault().post(new NotificationEvent("restartNotificationTimer"));
                    message.setMsgId(packet_id);

                    if (!MessageHandler.isMessageExistinGroup(message)) {
                        showNotification(context, message);
                        try {
                            String decryptedMsg = FadeCrypto.decryptPayload(message.getFromUser(), message.getToUser(), message.getMsgBody());
                            message.setMsgBody(decryptedMsg);
                            MessageHandler.saveMessage(message);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (message.getMessageType() != null && message.getMessageType().equalsIgnoreCase("audio")) {

                    EventBus.getDefault().post(new NotificationEvent("restartNotificationTimer"));
                    message.setMsgId(packet_id);

                    if (!MessageHandler.isMessageExistinGroup(message)) {
                        MessageHandler.saveMessage(message);
                        showNotification(context, message);
                    }
                } else if (message.getMessageType() != null && message.getMessageType().equalsIgnoreCase("audio-encrypted")) {

                    EventBus.getDefault().post(new NotificationEvent("restartNotificationTimer"));
                    message.setMsgId(packet_id);

                    if (!MessageHandler.isMessageExistinGroup(message)) {
                        showNotification(context, message);
                        try {
                            String decryptedMsg = FadeCrypto.decryptPayload(message.getFromUser(), message.getToUser(), message.getMsgBody());
                            message.setMsgBody(decryptedMsg);
                            MessageHandler.saveMessage(message);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (message.getMessageType() != null && message.getMessageType().equals("notify_other_user_screenshot_taken")) {

                    if (UserInfo.getInstance().getSettings().screenshotNotify) {

                        // The sender's JID is built as userName plus "@" plus Fade.HOST, and the
                        // same form is used for the self-check in the runnable below.
                        final UserContact userContact = UserContact.getUserContactByNumber(message.getUserName() + "@" + Fade.HOST);
                        final String notification;
                        // Prefers the contact's username and falls back to the raw userName; the
                        // resource text is appended with no separator.
                        if (userContact != null && userContact.username != null) {
                            notification = userContact.username + mContext.getResources().getString(R.string.taken_screenshot);
                        } else {
                            notification = message.getUserName() + mContext.getResources().getString(R.string.taken_screenshot);
                        }

                        // A Toast has to be shown from a looper thread, so the work is posted to
                        // the main looper instead of being run in this callback.
                        Handler handler = new Handler(mContext.getMainLooper());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The text is built even for the user's own echoed packet, but no
                                // toast is shown when the sender is the local user.
                                if (!UserInfo.getInstance().getPhoneNumber().equals(message.getUserName() + "@" + Fade.HOST)) {
                                    Toast.makeText(mContext, notification, Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                    }
                } else if (message.isVaporizeMessage()) {

                    // The packet ID is attached so that eraseMessage receives it together with the
                    // rest of the message.
                    message.setPacketID(packet_id);
                    MessageHandler.eraseMessage(message);

                } else if (message.isVaporizeRecentChat()) {

                    message.setPacketID(packet_id);
                    // Erases the conversation between the local user and the packet's sender.
                    ChatsHandler.eraseConversation(message, UserInfo.getInstance().getPhoneNumber(), message.getFromUser());

                } else if (message.isScreenshotNotifySettingNotification()) {

                    // Only other users' screenshot settings are stored, but the received
                    // acknowledgment below is sent either way, including for the local user's own
                    // echo.
                    if (!UserInfo.getInstance().getPhoneNumber().equals(message.getUserName() + "@" + Fade.HOST)) {
                        UsersSettings.updateScreenshotSettings(message.getFromUser(), message.isScreenshotNotify());
                    }

                    long dateTime = AppUtils.getCurrentDateTimeInLong();
                    message.setMsgId(packet_id);

                    // The acknowledgment carries the packet ID as message ID and the current local
                    // time.
                    AppUtils.sendReceivedNotification(message, dateTime, false);

                } else if (message.getMessageType() != null && message.getMessageType().equals("user-added-to-group-notification")) {
                    // The packet's fromUser is passed as the group ID and userName as the adder;
                    // the added user's JID comes from the raw packet.
                    addUserTogrp(message, messages.getNew_user_id(), message.getFromUser(), message.getUserName());

                } else if (message.getMessageType() != null && (message.getMessageType().equals("erase-group-notification") || message.getMessageType().equals("erase-group-notification xmlns=\"jabber:client"))) {
                    long dateTime = AppUtils.getCurrentDateTimeInLong();
                    message.setMsgId(packet_id);

                    // The acknowledgment is sent before the group is removed locally.
                    AppUtils.sendReceivedNotification(message, dateTime, false);

                    // The initiator's JID is rebuilt from userName, so eraseGroup can ignore
                    // erasures started by the local user.
                    eraseGroup(messages.getGroup_id(), message.getUserName() + "@" + Fade.HOST);

                } else if (message.getMessageType() != null && message.getMessageType().equals("user-took-screenshot-notification")) {
                    long dateTime = AppUtils.getCurrentDateTimeInLong();
                    message.setMsgId(packet_id);

                    AppUtils.sendReceivedNotification(message, dateTime, false);

                    // fromUser is the group ID here, and the raw packet's user_id identifies who
                    // took the screenshot.
                    notifyScreenshot(message.getFromUser(), messages.getUser_id());
                }else if (message.isHideNameNotification()) {

                    if (!UserInfo.getInstance().getPhoneNumber().equals(message.getUserName() + "@" + Fade.HOST)) {
                        // Stores the sender's regular hide-name preference, skipping the local
                        // user's own echo.
                        UsersSettings.updateHideNameRegularSetting(message.getUserName() + "@" + Fade.HOST, message.isHideMyName());
                    }

                }else if (message.isVaporHideNameNotification()) {

                    if (!UserInfo.getInstance().getPhoneNumber().equals(message.getUserName() + "@" + Fade.HOST)) {
                        // Same as the regular hide-name branch, but stores the separate Fade
                        // hide-name setting.
                        UsersSettings.updateHideNameFadeSetting(message.getUserName() + "@" + Fade.HOST, message.isVaporHideMyName());
                    }

                }
            }
        }, filter);
    }

    /**
     * Raises a group notification only while the app is in the background; in the foreground no
     * notification is shown.
     */
    private void showNotification(Context context, CustomMessage message) {
        if (!Foreground.get().isForeground()) {
            AppUtils.showMessageNotificationForGroup(context, message.getGroup_id(), message.getUserName());
        }
    }


    /**
     * Records that userId (a bare number) added add_user_id (a full JID) to group grpId. It is
     * skipped when the adder is the phone number saved in Prefs or the message already exists. The
     * rest of the work only happens when the group exists locally.
     */
    private void addUserTogrp(CustomMessage customMessage, String add_user_id, String grpId, String userId) {
        if (!userId.equals(Prefs.getString("phone_number", "")) && !MessageHandler.isMessageExistinGroup(customMessage)) {
            String userName = userId;
            userName = AppUtils.formatNumber(userName);

            // Default display name for the added user is the part before the first "@", formatted;
            // for example "12345@host" becomes formatNumber("12345"). A contact entry found below
            // overrides it.
            String add_user_name = add_user_id.split("@")[0];
            add_user_name = AppUtils.formatNumber(add_user_name);

            // userId is bare, so the configured server name is appended for the lookup, while
            // add_user_id is already a full JID.
            UserContact user = UserContact.getUserContactByNumber(userId + "@" + mContext.getString(R.string.eJabbered_url));
            UserContact added_user = UserContact.getUserContactByNumber(add_user_id);
            if (user != null) {
                // Name precedence for both users is a non-empty contact name, then a non-empty
                // display name, then the username.
                if (user.contactName != null && !TextUtils.isEmpty(user.contactName)) {
                    userName = user.contactName;
                } else if (user.displayName != null && !TextUtils.isEmpty(user.displayName)) {
                    userName = user.displayName;
                } else {
                    userName = user.username;
                }
            }

            if (added_user != null) {
                if (added_user.contactName != null && !TextUtils.isEmpty(added_user.contactName)) {
                    add_user_name = added_user.contactName;
                } else if (added_user.displayName != null && !TextUtils.isEmpty(added_user.displayName)) {
                    add_user_name = added_user.displayName;
                } else {
                    add_user_name = added_user.username;
                }
            }

            long currentTime = System.currentTimeMillis();
            // A group that is unknown locally is ignored entirely.
            Groups groups = new Groups().getGroupByid(grpId);
            if (groups != null) {

                // When the local user is the one added, only YOU_ARE_ADDED is posted; no
                // membership row, chat update or system message is written here.
                if (add_user_id.equals(UserInfo.getInstance().getPhoneNumber())) {

                    EventBus.getDefault().post(new EventMessage(Events.YOU_ARE_ADDED));

                } else {
                    // Another user joins as a non-admin member linked to the group.
                    GroupsUsers groupsUsers = new GroupsUsers();
                    groupsUsers.setPhoneNumber(add_user_id);
                    groupsUsers.setIsAdmin(false);
                    groupsUsers.associateGroup(groups);
                    groupsUsers.save();

                    // The group chat is moved up by its update time and gets one more unread
                    // message for the system line below.
                    Chats _newChat = Chats.getChat(grpId);
                    _newChat.setLastUpdated(currentTime);
                    _newChat.setUnreadMessageCount(_newChat.getUnreadMessageCount() + 1);
                    _newChat.save();
                    // The system message reuses the packet's message ID, so the earlier duplicate
                    // check can recognise a repeated add packet; its payload reads "<adder> added
                    // <added>".
                    com.dortazo.android.database.chat.Message message = new com.dortazo.android.database.chat.Message();
                    message.setMessageId(customMessage.getMsgId());
                    message.setDateTime(currentTime);
                    message.setDisplayDateTime(currentTime);
                    message.setSent(true);
                    message.setMessageType(6);
                    message.setGrpMessage(true);
                    message.setPayload(userName + " added " + add_user_name);
                    message.setRecipient(grpId);

                    message.setSender(UserInfo.getInstance().getPhoneNumber());
                    message.save();

                    EventBus.getDefault().post(new EventMessage(Events.GRP_USER_ADDED));
                }
            }
        }
    }


    /**
     * Deletes a group erased by another member, along with its chat row if one exists, then posts
     * a ChatEvent with code 6 and GRP_ERASED. Erasures started by the local user, and groups that
     * are unknown locally, are ignored.
     */
    private void eraseGroup(String group_id, String userId) {

        if (!userId.equals(UserInfo.getInstance().getPhoneNumber())) {
            Groups groups = new Groups().getGroupByid(group_id);
            if (groups != null) {
                groups.delete();
                Chats chats = Chats.getChat(group_id);
                if (chats != null) {
                    chats.delete();
                }
                // The ChatEvent is built with the chats reference even after it was deleted, and
                // is posted even when no chat was found.
                EventBus.getDefault().post(new ChatEvent(chats, 6));
                EventBus.getDefault().post(new EventMessage(Events.GRP_ERASED));
            }
        }
    }


    /**
     * Adds a "<name> took Screenshot" system message to group grpId when someone other than the
     * local user took one, bumping the chat's unread count and posting SCREENSHOT_TAKEN. userId is
     * a full JID here; the name falls back to its formatted number when no contact entry exists.
     */
    public void notifyScreenshot(final String grpId, String userId) {

        if (!userId.equals(UserInfo.getInstance().getPhoneNumber())) {
            long currentTime = System.currentTimeMillis();
            Groups groups = new Groups().getGroupByid(grpId);
            if (groups != null) {

                Chats _new_chat = Chats.getChat(grpId);
                _new_chat.setLastUpdated(currentTime);
                _new_chat.setUnreadMessageCount(_new_chat.getUnreadMessageCount() + 1);
                _new_chat.save();

                String payload = null;
                String takenBy = userId.split("@")[0];
                takenBy = AppUtils.formatNumber(takenBy);

                UserContact user_contact = UserContact.getUserContactByNumber(userId);
                if (user_contact != null) {
                    if (user_contact.contactName != null && !TextUtils.isEmpty(user_contact.contactName)) {
                        takenBy = user_contact.contactName;
                    } else if (user_contact.displayName != null && !TextUtils.isEmpty(user_contact.displayName)) {
                        takenBy = user_contact.displayName;
                    } else {
                        takenBy = user_contact.username;
                    }
                }
                payload = takenBy + " took Screenshot";

                com.dortazo.android.database.chat.Message message = new com.dortazo.android.database.chat.Message();
                // The ID comes from the current time rather than the packet, so a repeated
                // notification creates another line.
                message.setMessageId("" + currentTime);
                message.setDateTime(currentTime);
                message.setDisplayDateTime(currentTime);
                message.setSent(true);
                message.setMessageType(6);
                message.setGrpMessage(true);
                message.setPayload(payload);
                message.setRecipient(grpId);
                message.setSender(UserInfo.getInstance().getPhoneNumber());
                message.save();
                EventBus.getDefault().post(new EventMessage(Events.SCREENSHOT_TAKEN));
            }
        }
    }

    /**
     * Removes user (a full JID) from the group's member list. Only if a matching row was deleted
     * does it bump the chat, write a "<name> has left" style system message and post USER_LEFT.
     * Leaves announced by the phone number saved in Prefs are ignored.
     */
    void leaveUser(String user, String grpId, String userId) {
        if (!userId.equals(Prefs.getString("phone_number", ""))) {
            boolean proceed = false;
            String userName = user.split("@")[0];
            userName = AppUtils.formatNumber(userName);
            long currentTime = System.currentTimeMillis();
            Groups groups = new Groups().getGroupByid(grpId);
            if (groups != null) {
                List<GroupsUsers> groupsUsers = groups.getGroupUsersList();
                // Stops at the first matching member row.
                for (GroupsUsers u : groupsUsers) {
                    if (u.getPhoneNumber().equals(user)) {
                        u.delete();
                        proceed = true;
                        break;
                    }
                }
                if (proceed) {
                    Chats _newChat = Chats.getChat(grpId);
                    _newChat.setLastUpdated(currentTime);
                    _newChat.setUnreadMessageCount(_newChat.getUnreadMessageCount() + 1);
                    _newChat.save();

                    UserContact contact = UserContact.getUserContactByNumber(user);
                    com.dortazo.android.database.chat.Message message = new com.dortazo.android.database.chat.Message();
                    message.setMessageId("" + currentTime);
                    message.setDateTime(currentTime);
                    message.setDisplayDateTime(currentTime);
                    message.setSent(true);
                    message.setMessageType(6);
                    message.setGrpMessage(true);
                    if (contact != null) {
                        if (contact.contactName != null && !TextUtils.isEmpty(contact.contactName)) {
                            userName = contact.contactName;
                        } else if (contact.displayName != null && !TextUtils.isEmpty(contact.displayName)) {
                            userName = contact.displayName;
                        } else {
                            userName = contact.username;
                        }
                    }
                    // The has_left resource text is appended directly after the name, with no
                    // separator added here.
                    message.setPayload(userName + mContext.getString(R.string.has_left));
                    message.setRecipient(grpId);
                    message.setSender(UserInfo.getInstance().getPhoneNumber());
                    message.save();
                    EventBus.getDefault().post(new EventMessage(Events.USER_LEFT));
                }
            }
        }
    }

    /**
     * Handles a member removal by userId (a bare number). The kicked user's row is deleted if
     * present, but the chat bump and system message are written even when no row matched. Removals
     * announced by the phone number saved in Prefs, and unknown groups, are ignored.
     */
    public void kickuser(String kicked_user_id, String grpId, String userId) {


        if (!userId.equals(Prefs.getString("phone_number", ""))) {

            long currentTime = System.currentTimeMillis();
            Groups groups = new Groups().getGroupByid(grpId);
            if (groups != null)
            {

                List<GroupsUsers> groupsUsers = groups.getGroupUsersList();

                for (GroupsUsers u : groupsUsers)
                {
                    if (u.getPhoneNumber().equals(kicked_user_id))
                    {
                        u.delete();
                        break;
                    }
                }

                Chats _newChat = Chats.getChat(grpId);
                _newChat.setLastUpdated(currentTime);
                _newChat.setUnreadMessageCount(_newChat.getUnreadMessageCount() + 1);
                _newChat.save();

                String kicked_name = kicked_user_id.split("@")[0];
                kicked_name = AppUtils.formatNumber(kicked_name);

                // userId is already a bare number, so it is formatted without splitting on "@".
                String kicked_by_name = userId;
                kicked_by_name = AppUtils.formatNumber(kicked_by_name);

                UserContact user_contact = UserContact.getUserContactByNumber(kicked_user_id);
                // The remover's JID is completed with the configured server name before the
                // lookup.
                UserContact user_contact2 = UserContact.getUserContactByNumber(userId + "@" + mContext.getString(R.string.eJabbered_url));

                if (user_contact != null) {
                    if (user_contact.contactName != null && !TextUtils.isEmpty(user_contact.contactName)) {
                        kicked_name = user_contact.contactName;
                    } else if (user_contact.displayName != null && !TextUtils.isEmpty(user_contact.displayName)) {
                        kicked_name = user_contact.displayName;
                    } else {
                        kicked_name = user_contact.username;
                    }
                }

                if (user_contact2 != null) {
                    if (user_contact2.contactName != null && !TextUtils.isEmpty(user_contact2.contactName)) {
                        kicked_by_name = user_contact2.contactName;
                    } else if (user_contact2.displayName != null && !TextUtils.isEmpty(user_contact2.displayName)) {
                        kicked_by_name = user_contact2.displayName;
                    } else {
                        kicked_by_name = user_contact2.username;
                    }
                }

                boolean ifYouAreRemoved = false;
                String payload;
                // When the local user is the one removed, the group row gets status 1 and a leave
                // time from the server clock, and YOU_ARE_REMOVED is posted instead of USER_LEFT.
                if (kicked_user_id.equals(UserInfo.getInstance().getPhoneNumber())) {
                    groups.setGrpStatus(1);
                    groups.setLeftGroupAt(Fade.getServerTimeInMillis());
                    groups.save();
                    payload = kicked_by_name + " " + mContext.getString(R.string.removed_you);
                    ifYouAreRemoved = true;
                } else {
                    // For another member the payload reads "<remover> <removed text> <kicked>",
                    // with single spaces inserted between the parts.
                    payload = kicked_by_name + " " + mContext.getString(R.string.removed) + " " + kicked_name;
                }


                com.dortazo.android.database.chat.Message message = new com.dortazo.android.database.chat.Message();
                // The message ID is the current time in milliseconds, matching the other locally
                // generated system messages.
                message.setMessageId("" + currentTime);
                message.setDateTime(currentTime);
                message.setDisplayDateTime(currentTime);
                message.setSent(true);
                message.setMessageType(6);
                message.setGrpMessage(true);
                message.setPayload(payload);
                message.setRecipient(grpId);
                message.setSender(UserInfo.getInstance().getPhoneNumber());
                message.save();
                if (ifYouAreRemoved) {
                    EventBus.getDefault().post(new EventMessage(Events.YOU_ARE_REMOVED));
                } else {
                    EventBus.getDefault().post(new EventMessage(Events.USER_LEFT));
                }
            }
        }
    }
}
