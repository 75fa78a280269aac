/*
 * Listens on the shared XMPP connection for chat-type messages and routes each one by the fields
 * that processReceivedMessage extracts. Display receipts update stored messages. Text, image,
 * video and audio messages, plain or encrypted, are skipped if already stored, decrypted where
 * needed, saved, and announced when the app is in the background. Control messages erase messages
 * or conversations, update per-contact settings, toast a screenshot alert, or change local group
 * rows through the helper methods below, which share mContext from the constructor. Construct the
 * object, then call addPacketFilter once the connection exists; each call registers one more
 * listener.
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

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.util.List;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;

import static com.dortazo.android.utils.AppUtils.getCurrentDateTimeInLong;
import static com.dortazo.android.utils.AppUtils.parseDateToLong;
import static com.dortazo.android.utils.AppUtils.processReceivedMessage;
import static com.dortazo.android.utils.AppUtils.sendReceivedNotification;
import static com.dortazo.android.utils.AppUtils.showMessageNotification;

/**
 * Keeps the context used for the toast and for the string resources in the group helpers;
 * listening starts only when addPacketFilter is called.
 */
public class MessagePacketFilter {

    /**
     * Set once by the constructor and read by the toast and the group helpers; the context passed
     * to addPacketFilter reaches only showNotification.
     */
    private Context mContext;

    public MessagePacketFilter(Context context){
        mContext = context;
    }

    /**
     * Registers an anonymous listener whose if/else chain stops at the first match, so branch
     * order decides how a packet is handled. A packet with a displayed value is treated only as a
     * receipt, even if it also carries a message type. The boolean checks for vaporize and setting
     * notifications run only when no earlier type string matched.
     */
    public void addPacketFilter(final Context context){

        // MessageTypeFilter lets only messages of type chat through; groupchat, normal, headline
        // and error messages never reach processPacket.
        PacketFilter filter = new MessageTypeFilter(Message.Type.chat);
        Fade.connection.addPacketListener(new PacketListener() {
            public void processPacket(Packet packet) {

                // The filter passes only Message packets, so this cast cannot fail for packets
                // delivered here.
                final Message receivedMessage = (Message) packet;

                // Parses the raw stanza into a CustomMessage; every branch below reads its fields
                // rather than the raw message, except where a group value comes from
                // receivedMessage.
                CustomMessage customMessage = processReceivedMessage(receivedMessage);
                // The packet ID becomes the message ID for stored content and is the key for the
                // duplicate checks below.
                String packetId = receivedMessage.getPacketID();

                if (customMessage.getDisplayed() != null) {

                    // A receipt that lacks either the message ID or the timestamp is dropped
                    // without any change.
                    if (customMessage.getMsgId() != null && customMessage.getTimeStamp() != null) {
                        try {

                            customMessage.setPacketID(packetId);
                            // If the timestamp cannot be parsed, the ParseException is caught and
                            // the displayed flag stays unchanged.
                            long receivedTime = parseDateToLong(customMessage.getTimeStamp());
                            MessageHandler.updateDisplayedFlag(customMessage, receivedTime);

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }

                } else if (customMessage.getMessageType() != null && customMessage.getMessageType().equalsIgnoreCase("message-encrypted")) {

                    // Content type names are matched with equalsIgnoreCase, so "Message-Encrypted"
                    // also lands here. The timer event is posted before the duplicate check, so a
                    // repeated packet still restarts it.
                    EventBus.getDefault().post(new NotificationEvent("restartNotificationTimer"));

                    // The ID must be set before messageExists runs, so a packet redelivered with
                    // the same ID is not saved twice.
                    customMessage.setMsgId(packetId);

                    if (!MessageHandler.messageExists(customMessage)) {

                        try {
                            // Decryption uses the sender and recipient stored on the message. If
                            // it throws, the exception is caught and the message is neither saved
                            // nor announced.
                            String decryptedPayload = FadeCrypto.decryptPayload(customMessage.getFromUser(), customMessage.getToUser(), customMessage.getMsgBody());
                            customMessage.setMsgBody(decryptedPayload);

                            MessageHandler.saveMessage(customMessage);
                            // The notification is shown only after a successful save.
                            showNotification(context, customMessage);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } else if (customMessage.getMessageType() != null && customMessage.getMessageType().equalsIgnoreCase("message")) {

                    // Plain text path: it follows the same timer, ID and duplicate steps as the
                    // encrypted branch, but the body is saved exactly as received.
                    EventBus.getDefault().post(new NotificationEvent("restartNotificationTimer"));

                    customMessage.setMsgId(packetId);

                    if (!MessageHandler.messageExists(customMessage)) {

                        MessageHandler.saveMessage(customMessage);
                        showNotification(context, customMessage);
                    }

                } else if (customMessage.getMessageType() != null && customMessage.getMessageType().equalsIgnoreCase("image")) {

                    // Image path: the body is stored exactly as received, with no decryption step.
                    EventBus.getDefault().post(new NotificationEvent("restartNotificationTimer"));

                    customMessage.setMsgId(packetId);

                    if (!MessageHandler.messageExists(customMessage)) {

                        MessageHandler.saveMessage(customMessage);
                        showNotification(context, customMessage);
                    }

                } else if (customMessage.getMessageType() != null && customMessage.getMessageType().equalsIgnoreCase("image-encrypted")) {

                    // Same steps as the encrypted text branch: decrypt, save, then notify, all
                    // inside one try.
                    EventBus.getDefault().post(new NotificationEvent("restartNotificationTimer"));

                    customMessage.setMsgId(packetId);

                    if (!MessageHandler.messageExists(customMessage)) {

                        try {

                            String decryptedPayload = FadeCrypto.decryptPayload(customMessage.getFromUser(), customMessage.getToUser(), customMessage.getMsgBody());
                            customMessage.setMsgBody(decryptedPayload);

                            MessageHandler.saveMessage(customMessage);
                            showNotification(context, customMessage);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } else if (customMessage.getMessageType() != null && customMessage.getMessageType().equalsIgnoreCase("video")) {

                    // Video path: it is handled exactly like the plain text and image branches.
                    EventBus.getDefault().post(new NotificationEvent("restartNotificationTimer"));

                    customMessage.setMsgId(packetId);

                    if (!MessageHandler.messageExists(customMessage)) {

                        MessageHandler.saveMessage(customMessage);
                        showNotification(context, customMessage);
                    }

                } else if (customMessage.getMessageType() != null && customMessage.getMessageType().equalsIgnoreCase("video-encrypted")) {

                    // The decrypt, save and notify steps run in a different order here than in the
                    // encrypted text and image branches.
                    EventBus.getDefault().post(new NotificationEvent("restartNotificationTimer"));

                    customMessage.setMsgId(packetId);

                    if (!MessageHandler.messageExists(customMessage)) {

                        // The notification is shown before decryption, so it appears even when
                        // decryption then fails and nothing is saved.
                        showNotification(context, customMessage);

                        try {

                            String decryptedPayload = FadeCrypto.decryptPayload(customMessage.getFromUser(), customMessage.getToUser(), customMessage.getMsgBody());
                            customMessage.setMsgBody(decryptedPayload);

                            MessageHandler.saveMessage(customMessage);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } else if (customMessage.getMessageType() != null && customMessage.getMessageType().equalsIgnoreCase("audio")) {

                    // Audio path: the body is saved unchanged, with no decryption step.
                    EventBus.getDefault().post(new NotificationEvent("restartNotificationTimer"));

                    customMessage.setMsgId(packetId);

                    if (!MessageHandler.messageExists(customMessage)) {

                        MessageHandler.saveMessage(customMessage);
                        showNotification(context, customMessage);
                    }

                } else if (customMessage.getMessageType() != null && customMessage.getMessageType().equalsIgnoreCase("audio-encrypted")) {

                    // Like the video-encrypted branch, the notification comes first and then
                    // decryption and saving run inside the try.
                    EventBus.getDefault().post(new NotificationEvent("restartNotificationTimer"));

                    customMessage.setMsgId(packetId);

                    if (!MessageHandler.messageExists(customMessage)) {

                        // The notification is shown before decryption, so it appears even when
                        // decryption then fails and nothing is saved.
                        showNotification(context, customMessage);

                        try {

                            String decryptedPayload = FadeCrypto.decryptPayload(customMessage.getFromUser(), customMessage.getToUser(), customMessage.getMsgBody());
                            customMessage.setMsgBody(decryptedPayload);

                            MessageHandler.saveMessage(customMessage);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } else if (customMessage.getMessageType() != null && customMessage.getMessageType().equals("notify_other_user_screenshot_taken")) {

                    // From here on, type strings are compared with case-sensitive equals, unlike
                    // the content types above.
                    UserContact userContact = UserContact.getUserContactByNumber(customMessage.getFromUser());

                    String username;

                    if (userContact != null && userContact.username != null) {
                        username = userContact.username;

                    } else {
                        // The fallback takes the part before the first "@", so "x@y" becomes "x".
                        username = customMessage.getFromUser().split("@")[0];
                    }

                    // The resource text is appended directly after the name, with no separator
                    // added here.
                    final String notification = username + mContext.getResources().getString(R.string.taken_screenshot);

                    // Toast must be created on a thread that has a Looper, so it is posted to the
                    // main looper of mContext.
                    new Handler(mContext.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(mContext, notification, Toast.LENGTH_LONG).show();
                        }
                    });

                    // The receipt is stamped with the current device time, not with a time taken
                    // from the packet.
                    long dateTime = getCurrentDateTimeInLong();
                    customMessage.setMsgId(packetId);

                    sendReceivedNotification(customMessage, dateTime, false);

                } else if (customMessage.isVaporizeMessage()) {

                    // The packet ID is stored as packetID here, not as msgId, before the erase
                    // runs.
                    customMessage.setPacketID(packetId);
                    MessageHandler.eraseMessage(customMessage);

                } else if (customMessage.isVaporizeRecentChat()) {

                    customMessage.setPacketID(packetId);
                    // The conversation to erase is named by the user's own phone number and the
                    // sender.
                    ChatsHandler.eraseConversation(customMessage, UserInfo.getInstance().getPhoneNumber(), customMessage.getFromUser());

                } else if (customMessage.isScreenshotNotifySettingNotification()) {

                    // The screenshot setting for the sender is always set to true; the packet
                    // carries no value for it.
                    UsersSettings.updateScreenshotSettings(customMessage.getFromUser(), true);

                    long dateTime = getCurrentDateTimeInLong();
                    customMessage.setMsgId(packetId);
                    sendReceivedNotification(customMessage, dateTime, false);

                } else if (customMessage.isHideNameNotification()) {

                    // Stores whatever hide-name value the packet carries for the sender, then
                    // sends a receipt.
                    UsersSettings.updateHideNameRegularSetting(customMessage.getFromUser(), customMessage.isHideMyName());

                    long dateTime = getCurrentDateTimeInLong();
                    customMessage.setMsgId(packetId);
                    sendReceivedNotification(customMessage, dateTime, false);

                } else if (customMessage.isVaporHideNameNotification()) {

                    // The setting is stored for every sender, including the user's own number.
                    UsersSettings.updateHideNameFadeSetting(customMessage.getFromUser(), customMessage.isVaporHideMyName());

                    // A receipt is sent only when the sender is not the user's own number.
                    if (!UserInfo.getInstance().getPhoneNumber().equalsIgnoreCase(customMessage.getFromUser())) {
                        long dateTime = getCurrentDateTimeInLong();
                        customMessage.setMsgId(packetId);
                        sendReceivedNotification(customMessage, dateTime, false);
                    }

                } else if (customMessage.getMessageType() != null && (customMessage.getMessageType().equals("erase-group-notification") || customMessage.getMessageType().equals("erase-group-notification xmlns=\"jabber:client"))) {

                    // The type matches either the plain string or the same string with the
                    // namespace text appended. The receipt goes out before the group is erased.
                    long dateTime = getCurrentDateTimeInLong();
                    customMessage.setMsgId(packetId);
                    sendReceivedNotification(customMessage, dateTime, false);
                     // The group ID is read from the raw Message here, while the helpers below
                     // take it from customMessage.
                     eraseGroup(receivedMessage.getGroup_id(),customMessage.getFromUser());


                } else if (customMessage.getMessageType() != null && customMessage.getMessageType().equals("group-icon-updated-notification")) {

                    long dateTime = getCurrentDateTimeInLong();
                    customMessage.setMsgId(packetId);
                    sendReceivedNotification(customMessage, dateTime, false);
                    // The new icon URL comes from the raw Message and the group ID from
                    // customMessage. The receipt is sent before the update.
                    updateGrpICon(customMessage,receivedMessage.getNewIconUrl(),customMessage.getGroup_id(),customMessage.getFromUser());
                    
                } else if (customMessage.getMessageType() != null && customMessage.getMessageType().equals("group-subject-updated-notification")) {

                    long dateTime = getCurrentDateTimeInLong();
                    customMessage.setMsgId(packetId);
                    sendReceivedNotification(customMessage, dateTime, false);
                    // The new subject is read from the raw Message. The receipt is sent before the
                    // change is applied.
                    updateGrpSubject(customMessage,receivedMessage.getNew_subject(),customMessage.getGroup_id(),customMessage.getFromUser());

                } else if (customMessage.getMessageType() != null && customMessage.getMessageType().equals("kick-user-from-group-notification")) {

                    long dateTime = getCurrentDateTimeInLong();
                    customMessage.setMsgId(packetId);
                    sendReceivedNotification(customMessage, dateTime, false);
                    // The ID of the removed user comes from the raw Message, and fromUser is the
                    // member who removed them.
                    kickuser(customMessage,receivedMessage.getKicked_user_id(),customMessage.getGroup_id(),customMessage.getFromUser());


                } else if (customMessage.getMessageType() != null && customMessage.getMessageType().equals("user-left-from-group-notification"))
                {

                    long dateTime = getCurrentDateTimeInLong();
                    customMessage.setMsgId(packetId);
                    sendReceivedNotification(customMessage, dateTime, false);
                    // The user who left is identified by getUser_id on the raw Message.
                    leaveUser(customMessage,receivedMessage.getUser_id(),customMessage.getGroup_id(),customMessage.getFromUser());

                }
            }

        }, filter);
    }

    /**
     * Shows a system notification for the sender only while the app is not in the foreground; in
     * the foreground nothing is shown here.
     */
    private void showNotification(Context mContext, CustomMessage customMessage){

        boolean isForeGround = Foreground.get().isForeground();

        if (!isForeGround) {

            showMessageNotification(mContext, customMessage.getFromUser());
        }
    }
    /**
     * Skips erase notices sent from the user's own number. Otherwise it deletes the group row and
     * its chat row if they exist, then posts a ChatEvent carrying whatever Chats.getChat returned,
     * followed by GRP_ERASED. If no group matches grpId, nothing happens.
     */
    private void eraseGroup(String grpId,String fromUser)
    {
        if(!fromUser.equals(UserInfo.getInstance().getPhoneNumber())) {


            Groups groups = new Groups().getGroupByid(grpId);
            if (groups != null) {
                groups.delete();
                Chats chats = Chats.getChat(grpId);
                if (chats != null) {
                    chats.delete();
                }

                EventBus.getDefault().post(new ChatEvent(chats, 6));
                EventBus.getDefault().post(new EventMessage(Events.GRP_ERASED));

            }

        }

    }
    /**
     * Runs only when the sender is not the user and isMessageExistinGroup returns false. It needs
     * both an existing group and a non-empty URL. It then stores the new image, moves the chat's
     * last update to now, raises its unread count by one, and saves a type 6 group message that
     * announces the change.
     */
    void updateGrpICon(CustomMessage customMessage,String newIconUrl,String grpId,String fromUser)
    {

        if(!fromUser.equals(UserInfo.getInstance().getPhoneNumber()) && !MessageHandler.isMessageExistinGroup(customMessage)){

            // The default name is the formatted part before "@" of the sender's ID.
            String senderName = fromUser.split("@")[0];
            senderName = AppUtils.formatNumber(senderName);

            UserContact userContact = UserContact.getUserContactByNumber(fromUser);

            if (userContact != null) {

                // Name order: contactName if non-empty, else displayName if non-empty, else
                // username with no further check.
                if (userContact.contactName != null && !TextUtils.isEmpty(userContact.contactName))
                    senderName = userContact.contactName;

                else if (userContact.displayName != null && !TextUtils.isEmpty(userContact.displayName))
                    senderName = userContact.displayName;

                else
                    senderName = userContact.username;

            }

            long currentTime = System.currentTimeMillis();

            Groups groups = new  Groups().getGroupByid(grpId);
            // TextUtils.isEmpty already returns true for null, so the separate null check does not
            // change the result.
            if(groups!=null && newIconUrl!=null && !TextUtils.isEmpty(newIconUrl)) {
            groups.setGrpImage(newIconUrl);
            groups.update();

                Chats newChat = Chats.getChat(grpId);
                newChat.setLastUpdated(currentTime);
                newChat.setUnreadMessageCount(newChat.getUnreadMessageCount() + 1);
                newChat.save();


                com.dortazo.android.database.chat.Message message = new com.dortazo.android.database.chat.Message();
                // The stored message reuses the msgId that the listener set to the packet ID
                // before this call.
                message.setMessageId(customMessage.getMsgId());
                message.setDateTime(currentTime);
                message.setDisplayDateTime(currentTime);
                message.setSent(true);
                message.setMessageType(6);
                message.setGrpMessage(true);
                // The text shown in the chat is the resolved name, a space, and the resource text.
                message.setPayload(senderName+" "+mContext.getString(R.string.changed_grp_icon));
                message.setRecipient(grpId);
                // The sender is set to the user's own number, while the group is the recipient.
                message.setSender(UserInfo.getInstance().getPhoneNumber());
                message.save();

                EventBus.getDefault().post(new EventMessage(Events.GRP_ICON_CHANGED));
            }
        }

    }
    /**
     * Follows the same steps as updateGrpICon, but with no check on the new subject. The group is
     * saved rather than updated, and the payload quotes the new name.
     */
    void updateGrpSubject(CustomMessage customMessage,String newSubject,String grpId,String fromUser)
    {

        if(!fromUser.equals(UserInfo.getInstance().getPhoneNumber()) && !MessageHandler.isMessageExistinGroup(customMessage)){

            String senderName = fromUser.split("@")[0];
            senderName = AppUtils.formatNumber(senderName);

            UserContact userContact = UserContact.getUserContactByNumber(fromUser);

            if (userContact != null) {

                if (userContact.contactName != null && !TextUtils.isEmpty(userContact.contactName))
                    senderName = userContact.contactName;

                else if (userContact.displayName != null && !TextUtils.isEmpty(userContact.displayName))
                    senderName = userContact.displayName;

                else
                    senderName = userContact.username;

            }

            long currentTime = System.currentTimeMillis();

            Groups groups = new  Groups().getGroupByid(grpId);
            if(groups!=null)
            {
                // A null subject from the packet is stored as is.
                groups.setGrpName(newSubject);
                groups.save();

                Chats newChat = Chats.getChat(grpId);
                newChat.setLastUpdated(currentTime);
                newChat.setUnreadMessageCount(newChat.getUnreadMessageCount() + 1);
                newChat.save();


                com.dortazo.android.database.chat.Message message = new com.dortazo.android.database.chat.Message();
                message.setMessageId(customMessage.getMsgId());
                message.setDateTime(currentTime);
                message.setDisplayDateTime(currentTime);
                message.setSent(true);
                message.setMessageType(6);
                message.setGrpMessage(true);
                // Example: with sender "Ann" and subject "Team", the payload is "Ann", a space,
                // the resource text, then a space and "Team" in double quotes.
                message.setPayload(senderName+" "+mContext.getString(R.string.changed_grp_name)+" \""+newSubject+"\"");
                message.setRecipient(grpId);
                message.setSender(UserInfo.getInstance().getPhoneNumber());
                message.save();

                EventBus.getDefault().post(new EventMessage(Events.GRP_NAME_CHANGED));
            }
        }


    }
    /**
     * Skips packets from the user's own number and packets for which isMessageExistinGroup returns
     * true. For a known group it removes the matching member, bumps the chat, resolves both the
     * removed user's and the remover's names, and saves a type 6 message. If the user is the one
     * removed, it also marks the group as left.
     */
    public void kickuser(CustomMessage customMessage, String userId, String grpId, String fromUser)
    {

        if(!fromUser.equals(UserInfo.getInstance().getPhoneNumber()) && !MessageHandler.isMessageExistinGroup(customMessage)){


            long currentTime = System.currentTimeMillis();

            Groups groups = new Groups().getGroupByid(grpId);

            if(groups!=null)
            {
                // The list is iterated but not changed structurally; the loop breaks right after
                // delete, so only the first matching member row is removed.
                List<GroupsUsers> groupsUsers = groups.getGroupUsersList();
                for (GroupsUsers gsUser : groupsUsers)
                {

                    if(gsUser.getPhoneNumber().equals(userId)) {
                        gsUser.delete();
                        break;
                    }


                }
                    // The chat is bumped whether or not a matching member was found, unlike in
                    // leaveUser.
                    Chats newChat = Chats.getChat(grpId);
                    newChat.setLastUpdated(currentTime);
                    newChat.setUnreadMessageCount(newChat.getUnreadMessageCount() + 1);
                    newChat.save();


                // The removed user's name falls back to the formatted part before "@" when no
                // contact exists.
                String userName = userId.split("@")[0];
                userName = AppUtils.formatNumber(userName);

                UserContact userContact = UserContact.getUserContactByNumber(userId);
                // The second lookup resolves the name of the member who did the removing, using
                // the same order as for the removed user.
                UserContact userContact1 = UserContact.getUserContactByNumber(fromUser);
                String senderName= fromUser.split("@")[0];
                senderName = AppUtils.formatNumber(senderName);

                if (userContact != null) {

                    if (userContact.contactName != null && !TextUtils.isEmpty(userContact.contactName))
                        userName = userContact.contactName;

                    else if (userContact.displayName != null && !TextUtils.isEmpty(userContact.displayName))
                        userName = userContact.displayName;

                    else
                        userName = userContact.username;
                }

                if (userContact1 != null) {

                    if (userContact1.contactName != null && !TextUtils.isEmpty(userContact1.contactName))
                        senderName = userContact1.contactName;

                    else if (userContact1.displayName != null && !TextUtils.isEmpty(userContact1.displayName))
                        senderName = userContact1.displayName;

                    else
                        senderName = userContact1.username;

                }

                com.dortazo.android.database.chat.Message message = new com.dortazo.android.database.chat.Message();
                message.setMessageId(customMessage.getMsgId());
                message.setDateTime(currentTime);
                message.setDisplayDateTime(currentTime);
                message.setSent(true);
                message.setMessageType(6);
                message.setGrpMessage(true);

                boolean ifYouAreRemoved=false;

                // The user counts as removed only when the ID exactly equals their own phone
                // number.
                if(userId.equals(UserInfo.getInstance().getPhoneNumber())){
                 message.setPayload(senderName+" "+mContext.getString(R.string.removed_you));
                    ifYouAreRemoved=true;

                    // Sets the group status value to 2 and records the time the user left; the
                    // group row itself is kept.
                    groups.setGrpStatus(2);
                    groups.setLeftGroupAt(currentTime);
                    groups.save();

                }
                else
                    message.setPayload(senderName+" "+mContext.getString(R.string.removed)+" "+userName);

                message.setRecipient(grpId);
                message.setSender(UserInfo.getInstance().getPhoneNumber());
                message.save();

                // YOU_ARE_REMOVED is posted when the user was removed, and USER_LEFT in every
                // other case, so listeners can tell the two apart.
                if(ifYouAreRemoved)
                {
                    EventBus.getDefault().post(new EventMessage(Events.YOU_ARE_REMOVED));
                }
                else{
            EventBus.getDefault().post(new EventMessage(Events.USER_LEFT));
                }
            }
        }

    }
    /**
     * Skips packets from the user's own number and packets for which isMessageExistinGroup returns
     * true. Unlike kickuser, it bumps the chat and saves a message only when a member row with the
     * leaving user's ID is found.
     */
    void leaveUser(CustomMessage customMessage,String userId,String grpId,String fromUser) {

        if(!fromUser.equals(UserInfo.getInstance().getPhoneNumber()) && !MessageHandler.isMessageExistinGroup(customMessage)){

        // Records whether a member row was deleted, so that the chat and message steps can be
        // skipped when none was.
        boolean flag = false;

        // The name defaults to the formatted part before "@" of the leaving user's ID, not of
        // fromUser.
        String senderName = userId.split("@")[0];
        senderName = AppUtils.formatNumber(senderName);
        long currentTime = System.currentTimeMillis();

         Groups groups = new  Groups().getGroupByid(grpId);
         if(groups!=null)
         {
             List<GroupsUsers> groupsUsers = groups.getGroupUsersList();
             for (GroupsUsers gsUser : groupsUsers)
             {

                 if(gsUser.getPhoneNumber().equals(userId)){
                      gsUser.delete();
                      flag = true;
                      break;
                 }

             }
             if(flag) {

                 Chats newChat = Chats.getChat(grpId);
                 newChat.setLastUpdated(currentTime);
                 newChat.setUnreadMessageCount(newChat.getUnreadMessageCount() + 1);
                 newChat.save();

                 UserContact userContact = UserContact.getUserContactByNumber(userId);


                 com.dortazo.android.database.chat.Message message = new com.dortazo.android.database.chat.Message();
                 message.setMessageId(customMessage.getMsgId());
                 message.setDateTime(currentTime);
                 message.setDisplayDateTime(currentTime);
                 message.setSent(true);
                 message.setMessageType(6);
                 message.setGrpMessage(true);
                 if (userContact != null) {

                     // Only null is checked here, so an empty contactName or displayName is used
                     // as it is, unlike in the other helpers.
                     if (userContact.contactName != null)
                         senderName = userContact.contactName;

                     else if (userContact.displayName != null)
                         senderName = userContact.displayName;

                     else
                         senderName = userContact.username;

                 }



                 // Appending "" adds nothing, so the resource text follows the name directly with
                 // no space.
                 message.setPayload(senderName+""+mContext.getString(R.string.has_left));
                 message.setRecipient(grpId);
                 message.setSender(UserInfo.getInstance().getPhoneNumber());
                 message.save();

                 // The same USER_LEFT event is posted as for a removal that did not involve the
                 // user.
                 EventBus.getDefault().post(new EventMessage(Events.USER_LEFT));
             }
         }
        }

    }

}
