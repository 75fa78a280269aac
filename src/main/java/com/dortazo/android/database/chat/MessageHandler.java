/*
 * Turns XMPP chat packets into rows of the DBFlow Message table and keeps each row's delivery,
 * display, upload and download flags in step, posting EventBus events after each change.
 * saveMessage is the main entry point. It drops packets for inactive groups and duplicates, maps
 * the CustomMessage fields onto a new Message, updates the chat through ChatsHandler, saves the
 * row, then posts events and sends a received acknowledgement when the local user is the
 * recipient. Later acknowledgements come back through updateSentOrDisplayedFlagFromServer,
 * updateReceivedFlag and updateDisplayedFlag, which find the row by messageId (or
 * displayedReceiptId) and update both the database and the Message they post. The remaining static
 * queries select rows by messageType code, fade flags and sender or recipient compared with the
 * local phone number from the UserInfo singleton, which all of these methods share.
 */
package com.dortazo.android.database.chat;

import com.dortazo.android.Fade;
import com.dortazo.android.apis.apiObjects.user_info.UserInfo;
import com.dortazo.android.database.Fades.MultiFadesUsers;
import com.dortazo.android.database.contacts.UsersSettings;
import com.dortazo.android.database.group.Groups;
import com.dortazo.android.events.ChatEvent;
import com.dortazo.android.events.MessageEvent;
import com.dortazo.android.events.SettingEvent;
import com.dortazo.android.services.CompressVideoService;
import com.dortazo.android.utils.AppUtils;
import com.dortazo.android.utils.ImageUtils;
import com.dortazo.android.xmpp.CustomMessage;
import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Update;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.List;

import static com.raizlabs.android.dbflow.sql.builder.Condition.column;

/**
 * Contains methods which defines operation to be performed with Message Model
 */

public class MessageHandler {

    /**
     * function to save new message to database
     *
     * @param message
     */
    public static void saveMessage(CustomMessage message) {
        // A new formatter is built on each call, so no parse state is shared between callers;
        // SimpleDateFormat instances are not thread-safe. The pattern expects milliseconds and a
        // numeric zone offset such as +0530.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss.SSSZZZ");
        /*
            checking for group or not if yes then checking that group
            chat is created or deleted
        */
        if(message.getType().equals(org.jivesoftware.smack.packet.Message.Type.groupchat)){
            // For group chat the explicit group id is used when present; otherwise the packet's to
            // field names the group.
            String grpID = message.getGroup_id() != null ? message.getGroup_id():message.getTo();
            Groups groups = new Groups().getGroupByid(grpID);
            // A group message is dropped when its group row is missing or its grpStatus is
            // anything but 0, so nothing is saved, posted or acknowledged for it.
            if (groups == null || groups.getGrpStatus() != 0){
                return;
            }
        }
        // check if message already saved or not then return
        if (messageExists(message)) {
            // The duplicate check runs before any mapping, so a packet delivered again with the
            // same msgId creates no second row and triggers no second event or acknowledgement.
            return;
        }

        Message dbMessage = new Message();
        // The stored messageId prefers msgId and falls back to the packet id; every later lookup
        // in this class (getMessage, the acknowledgement updates, deletes) keys on this value.
        if (message.getMsgId() != null) {
            // messageId is received id of acknowledgement
            dbMessage.setMessageId(message.getMsgId());
        } else {
            dbMessage.setMessageId(message.getPacketID());
        }
        // countDown and vapor_time (set further down) both receive the same vapor timer value.
        dbMessage.setCountDown(message.getVaporTimer()); // self destructTimer
        // If the timestamp does not match the pattern, the stack trace is printed, dateTime stays
        // unset and the save carries on.
        try {
            dbMessage.setDateTime(simpleDateFormat.parse(
                    message.getTimeStamp()).getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // serverTimestamp must be a decimal long; a null or non-numeric value makes Long.parseLong
        // throw NumberFormatException, which aborts the method before anything is written.
        // displayDateTime is the column every list query sorts on.
        dbMessage.setDisplayDateTime(Long.parseLong(message.getServerTimestamp()));
        // The type string is trimmed and compared case-insensitively, then mapped to the integer
        // codes the rest of this class filters on: message 0, message-encrypted 1, image 2,
        // image-encrypted 3, video 4, video-encrypted 5, audio 7, audio-encrypted 8. Any other
        // string leaves messageType at the Message default.
        if (message.getMessageType() != null) {
            if (message.getMessageType().toString().trim()
                    .equalsIgnoreCase("message")) {
                dbMessage.setMessageType(0);

            } else if (message.getMessageType().toString().trim()
                    .equalsIgnoreCase("message-encrypted")) {
                dbMessage.setMessageType(1);

            } else if (message.getMessageType().toString().trim()
                    .equalsIgnoreCase("image")) {
                dbMessage.setMessageType(2);

            } else if (message.getMessageType().toString().trim()
                    .equalsIgnoreCase("image-encrypted")) {
                dbMessage.setMessageType(3);
            } else if (message.getMessageType().toString().trim()
                    .equalsIgnoreCase("video")) {
                dbMessage.setMessageType(4);
            } else if (message.getMessageType().toString().trim()
                    .equalsIgnoreCase("video-encrypted")) {
                dbMessage.setMessageType(5);
            } else if (message.getMessageType().toString().trim()
                    .equalsIgnoreCase("audio")) {
                dbMessage.setMessageType(7);
                // For audio the imageHeight field carries the clip duration as a float string,
                // rounded to the nearest int; for example "12.6" is stored as 13. A non-numeric
                // string throws NumberFormatException.
                if (message.getImageHeight() != null) {
                    // here image height will contain audio duration
                    dbMessage.setImageHeight(Math.round(Float.valueOf(message.getImageHeight())));
                }
            } else if (message.getMessageType().toString().trim()
                    .equalsIgnoreCase("audio-encrypted")) {
                dbMessage.setMessageType(8);
                if (message.getImageHeight() != null) {
                    dbMessage.setImageHeight(Math.round(Float.valueOf(message.getImageHeight())));
                }
            }
        }

        // The payload is set only when both body and type are present. Text bodies are kept as
        // they are; every media body has a fixed media-host prefix removed, so the payload holds
        // the relative file key that eraseMultiFadeMessage later passes to the S3 delete helpers.
        if (message.getMsgBody() != null && message.getMessageType() != null) {
            // textMessage
            if (message.getMessageType().toString().trim()
                    .equalsIgnoreCase("message")
                    || message
                    .getMessageType()
                    .toString()
                    .trim()
                    .equalsIgnoreCase(
                            "message-encrypted")) {
                dbMessage.setPayload(message.getMsgBody());

            } else if (message.getMessageType().toString().trim()
                    .equalsIgnoreCase("image")
                    || message.getMessageType().toString().trim()
                    .equalsIgnoreCase("image-encrypted")) {
                // For example, the prefix followed by "a1.jpg" is stored as "a1.jpg"; a body that
                // lacks the prefix is stored unchanged.
                dbMessage.setPayload(message.getMsgBody().replace("http://media-store.example/", ""));

            } else if (message.getMessageType().toString().trim()
                    .equalsIgnoreCase("video") ||
                    message
                            .getMessageType()
                            .toString()
                            .trim()
                            .equalsIgnoreCase(
                                    "video-encrypted")) {
                dbMessage.setPayload(message.getMsgBody().replace("http://media-store.example/", ""));
                // Video rows also keep the overlay file path and the video width alongside the
                // file key.
                dbMessage.setOverLayFilePath(message.getOverlayFilePath());
                dbMessage.setVideoWidth(message.getVideoWidth());
            } else if (message.getMessageType().toString().trim()
                    .equalsIgnoreCase("audio-encrypted") ||
                    message
                            .getMessageType()
                            .toString()
                            .trim()
                            .equalsIgnoreCase(
                                    "audio")) {
                dbMessage.setPayload(message.getMsgBody().replace("http://media-store.example/", ""));
                if (message.getImageHeight() != null) {
                    // here image height will contain audio duration
                    dbMessage.setImageHeight(Math.round(Float.valueOf(message.getImageHeight())));
                }
            }
        }

        // Sender and recipient are copied only when present; steps below call equals on
        // getSender() and getRecipient(), so those values must be set on the Message by then.
        if (message.getToUser() != null)
            dbMessage.setRecipient(message.getToUser());
        dbMessage.setRegular_copy_chat(message.isCopyChat());
        if (message.getFromUser() != null)
            dbMessage.setSender(message.getFromUser());
        dbMessage.setVapor_copy_chat(message.isVaporCopyChat());
        dbMessage.setVapor_mode(message.isVaporOn());
        dbMessage.setVapor_time(message.getVaporTimer());
        // Exactly one branch runs for the Smack packet type. Group chat marks the row as a group
        // message and stores the sending member's user name. fade, multifade and publicfade each
        // set their own flag and mark receivedFade true unless the sender equals the local phone
        // number. Only the final branch clears the flags explicitly.
        if (message.getType().equals(
                org.jivesoftware.smack.packet.Message.Type.groupchat)) {
            dbMessage.setGrpMessage(true);
            dbMessage.setGrpUserPhnNumber(message.getUserName());
        } else if (message.getType().equals(org.jivesoftware.smack.packet.Message.Type.fade)) {
            dbMessage.setFades(true);
            if (dbMessage.getSender().equals(UserInfo.getInstance().getPhoneNumber()))
                dbMessage.setReceivedFade(false);
            else
                dbMessage.setReceivedFade(true);
        } else if (message.getType().equals(org.jivesoftware.smack.packet.Message.Type.multifade)) {
            // Multi-fade rows are grouped by fadeId, falling back to msgId when the packet has
            // none; eraseMultiFadeMessage later deletes the chat whose phoneNumber equals this
            // fadesId.
            dbMessage.setMultiFade(true);
            if (message.getFadeId() != null)
                dbMessage.setFadesId(message.getFadeId());
            else
                dbMessage.setFadesId(message.getMsgId());
            if (dbMessage.getSender().equals(UserInfo.getInstance().getPhoneNumber()))
                dbMessage.setReceivedFade(false);
            else
                dbMessage.setReceivedFade(true);
        }else if (message.getType().equals(org.jivesoftware.smack.packet.Message.Type.publicfade)) {
             // Public fades use the same fadeId fallback and the same sender test for receivedFade
             // as multi-fades.
             dbMessage.setPublicFade(true);
            if (message.getFadeId() != null)
                dbMessage.setFadesId(message.getFadeId());
            else
                dbMessage.setFadesId(message.getMsgId());
            if (dbMessage.getSender().equals(UserInfo.getInstance().getPhoneNumber()))
                dbMessage.setReceivedFade(false);
            else
                dbMessage.setReceivedFade(true);
        }
        else{
            dbMessage.setGrpMessage(false);
            dbMessage.setFades(false);
            dbMessage.setMultiFade(false);
            dbMessage.setReceivedFade(false);
        }
        // The chat is created or updated from the mapped message before the save; the returned
        // Chats is needed below to link multi-fade recipients to their chat.
        Chats chats = ChatsHandler.createOrUpdateChat(dbMessage);
        dbMessage.setSettings(message.getSettingPayload());
        // The row is saved before any event is posted, so subscribers that query the database find
        // it.
        dbMessage.save();

        /*
        saving multi fade
         */
        if (message.isMultiFade()) {
            // One MultiFadesUsers row is written per recipient, each keyed by this messageId and
            // linked to the message and the chat; eraseMultiFadeMessage removes them one at a time
            // and deletes the message once none remain.
            String[] multiFadeUsers = message.getMultiFadeRecepientUser();
            for (String user : multiFadeUsers) {
                MultiFadesUsers multiFadesUsers = new MultiFadesUsers();
                multiFadesUsers.setId(dbMessage.getMessageId());
                multiFadesUsers.setPhoneNumber(user);
                multiFadesUsers.associateMessage(dbMessage);
                multiFadesUsers.associateChat(chats);
                multiFadesUsers.save();
            }
        }
        // checking if setting message then save to database
        UsersSettings settings = null;
        // UsersSettings is created only when the local user is the recipient; a non-null result is
        // what triggers the SettingEvent below.
        if (dbMessage.getRecipient().equals(UserInfo.getInstance().getPhoneNumber())) {
            //Setting is received set message settings
            settings = UsersSettings.createOrUpdateSettings(message);
        }
        // An event with code 9 is posted for every message saved here, whatever its type or
        // direction.
        EventBus.getDefault().post(new MessageEvent(dbMessage, 9));
        if (settings != null) {
            //means when message  is not null means its setting message so once we received it
            //lets post the settings too
            EventBus.getDefault().post(new SettingEvent(settings));
        }
        //sending acknowledgement
        if (dbMessage.getRecipient().equalsIgnoreCase(UserInfo.getInstance().getPhoneNumber())
                &&
                !(dbMessage.isPublicFade() && dbMessage.getSender().equals("news@messenger.example"))) {
            // The acknowledgement goes out when the local user is the recipient, except for public
            // fades from one fixed sender address; the recipient test here ignores case, unlike
            // the other recipient checks.
            long receivedTime = AppUtils.getCurrentDateTimeInLong();
            AppUtils.sendReceivedNotification(message, receivedTime, true);
        }
        // Code 3 is posted for every image or video (codes 2 to 5) in either direction, and for
        // audio (7, 8) only when it was received. For example, received audio posts code 3 and
        // sent audio does not.
        if (dbMessage.getMessageType() == 2
                || dbMessage.getMessageType() == 3
                || dbMessage.getMessageType() == 4
                || dbMessage.getMessageType() == 5
                || ((dbMessage.getMessageType() == 7
                || dbMessage.getMessageType() == 8)
                && dbMessage.getRecipient().equals(UserInfo.getInstance().getPhoneNumber()))) {
            EventBus.getDefault().post(new MessageEvent(dbMessage, 3));
        }
        // Code 4 is posted for images in either direction and for audio sent by the local user; a
        // video sent by the local user instead starts compression through CompressVideoService.
        // For example, a sent video gets code 3 above and compression here, while a received image
        // gets both codes 3 and 4.
        if (dbMessage.getMessageType() == 2
                || dbMessage.getMessageType() == 3
                || ((dbMessage.getMessageType() == 7
                || dbMessage.getMessageType() == 8)
                && dbMessage.getSender().equals(UserInfo.getInstance().getPhoneNumber()))) {
            EventBus.getDefault().post(new MessageEvent(dbMessage, 4));
        } else if ((dbMessage.getMessageType() == 4
                || dbMessage.getMessageType() == 5)
                && dbMessage.getSender().equals(UserInfo.getInstance().getPhoneNumber())) {
            /*
            start the video processing
             */
            CompressVideoService.startVideoProcessingForSending(Fade.getAppContext(), dbMessage, false);
        }
    }

    /**
     * function to check already existence of message to database
     *
     * @param message
     * @return
     */
    public static boolean messageExists(CustomMessage message) {

        // Counts rows whose messageId equals the packet's msgId; any count above zero means the
        // message is already stored.
        return new Select().count().from(Message.class).where(column("messageId").is(message.getMsgId())).count() > 0;
    }

    /**
     * function to check already existence of message ack id in group
     *
     * @param message
     * @return
     */
    public static boolean isMessageExistinGroup(CustomMessage message) {
        // Uses the same count-by-msgId query as messageExists.
        return new Select().count().from(Message.class).where(column("messageId").is(message.getMsgId())).count() > 0;
    }

    /**
     * Function to get the list of all messages between two users
     *
     * @param sender
     * @param reciever
     * @return -List of all messages
     */
    public static List<Message> getMessageList(String sender, String reciever) {
        // One-to-one history: rows with any fade flag or the group flag are excluded, both
        // directions between the two numbers are included, and rows are sorted ascending by
        // displayDateTime (the server timestamp).
        return new Select().from(Message.class).where("fades = ? AND multiFade = ? AND publicFade = ? AND grpMessage = ? AND ((sender = ? AND recipient = ?) OR (sender = ? AND recipient = ?))",
                false, false, false, false, sender, reciever, reciever, sender).orderBy("displayDateTime").queryList();

    }

    /**
     * Function to update acknowledgement received from xmpp server
     *
     * @param messageId
     */
    public static void updateSentOrDisplayedFlagFromServer(String messageId) {
        // The id may be a messageId or a displayedReceiptId, so one server acknowledgement can
        // refer either to a message the local user sent or to the display receipt of a message
        // they received.
        Message message = getMessageForAcknowledgement(messageId);
        if (message != null) {
            // so acknowledgement could be sender of message or receiver of message
            if(message.getSender().equals(UserInfo.getInstance().getPhoneNumber())) {
                //it means acknowledgement received from server application code
                //means so in this case it is message delivered
                if (!message.getSent()) {
                    // This branch acts only the first time: once sent is true, repeated
                    // acknowledgements cause no write and no event. Here isAcked and sent are both
                    // set and written through update().
                    message.setIsAcked(true);
                    message.setSent(true);
                    message.update();
                    EventBus.getDefault().post(new MessageEvent(message, 7));
                }

            }else if (message.getRecipient().equals(UserInfo.getInstance().getPhoneNumber())){
                //it means I am the receiver its display receipt
                long time = AppUtils.getCurrentDateTimeInLong();
                // displayedAt is set on the loaded object and carried by the posted events; this
                // method issues no database write for it.
                message.setDisplayedAt(time);
                EventBus.getDefault().post(new MessageEvent(message));
                // Code 2 is posted only for vapor messages with a positive timer; displayedAt was
                // just set to the current time, so it is non-zero here.
                if (message.getVapor_mode() && message.getVapor_time() > 0) {
                    if (0 != message.getDisplayedAt()) {
                        EventBus.getDefault().post(new MessageEvent(message, 2));
                    }
                }
            }
        }
    }

    /**
     * gets the message matching packet id
     * means could be the messageId or the displayedReceipt id
     *
     * @param messageId
     * @return
     */
    public static Message getMessageForAcknowledgement(String messageId) {
        // Matches either the messageId or the displayedReceiptId column; querySingle returns the
        // first match, or null when neither matches.
        return new Select().from(Message.class)
                .where(column("messageId").eq(messageId))
                .or(column("displayedReceiptId").eq(messageId)).querySingle();

    }

    /**
     * Function to unsent the message in case of network failures
     *
     * @param packetId
     */

    public static void unsentMessage(String packetId) {
        Message message = getMessageForAcknowledgement(packetId);
        if (message != null) {
            // to keep in check only sender can unsent the message
            if(message.getSender().equals(UserInfo.getInstance().getPhoneNumber())){
                // Only a message sent by the local user is reset. sent and isAcked are cleared in
                // the database by messageId, then on the loaded object, and code 7 is posted, the
                // same code used when sent becomes true.
                new Update<>(Message.class)
                        .set(column("sent").eq(false),column("isAcked").eq(false))
                        .where(column("messageId").is(packetId)).query();
                if (message != null) {
                    message.setIsAcked(false);
                    message.setSent(false);
                    EventBus.getDefault().post(new MessageEvent(message, 7));
                }
            }
        }
    }

    /**
     * updating displayed receipt id of message
     *
     * @param receiptId
     * @param messageId
     */

    public static void setDisplayedReceiptId(String receiptId, String messageId) {
        // Links a display-receipt packet id to its message, so a later acknowledgement that
        // carries only that receipt id is still found by getMessageForAcknowledgement.
        new Update<>(Message.class).set(column("displayedReceiptId").eq(receiptId))
                .where(column("messageId").eq(messageId)).query();
    }


    /**
     * updating received flag
     *
     * @param messageid
     * @param receivedAt
     */
    public static void updateReceivedFlag(String messageid, long receivedAt) {
        // Group rows return before any write, because one group acknowledgement cannot be taken as
        // delivery to every member. When no row is found, the update below still runs and matches
        // nothing.
        Message message = getMessage(messageid);
        //dont update receivedAt flag in case of group as there can be multiple users in group
        //we cannot assume the acknowledgement received from group ack is for delivery acknowledgement
        if(message != null && message.isGrpMessage()){
            return;
        }
        // receivedAt is written for any matching non-group row, but the event is posted only when
        // the local user is the sender.
        new Update<>(Message.class).set(column("receivedAt").eq(receivedAt))
                .where(column("messageId").is(messageid)).query();

        if (message != null) {
            // to keep in check only sender can set the received flag!
            if(message.getSender().equals(UserInfo.getInstance().getPhoneNumber())){
                message.setReceivedAt(receivedAt);
                EventBus.getDefault().post(new MessageEvent(message));
            }
        }
    }

    /**
     * get message on the basis of acknowledged id
     *
     * @param messageId
     * @return
     */
    public static Message getMessage(String messageId) {

        // querySingle returns null when no row has this messageId; callers in this class check for
        // null before use.
        Message message = new Select().from(Message.class)
                .where(column("messageId").eq(messageId))
                .querySingle();
        return message;

    }

    /**
     * Function to update the dateTime of message on the basis of acknowledged id
     *
     * @param messageId
     * @param time
     */

    public static void updateDateTime(String messageId, long time) {
        // Writes the new dateTime to the row keyed by messageId.
        new Update<>(Message.class).set(column("dateTime").eq(time))
                .where(column("messageId").is(messageId)).query();
        Message message = MessageHandler.getMessage(messageId);
        if (message != null) {
            message.setDateTime(time);
        }
    }

    /**
     * Function to update the displayed flag of Message
     *
     * @param message
     * @param displayedAt
     */

    public static void updateDisplayedFlag(CustomMessage message, long displayedAt) {
        // displayedAt is written together with the MUC receipt value, or "0" when the packet
        // carries none; the group countdown below starts only when that stored value is "1".
        if(message.getMuc_r_receipt() != null){
            new Update<>(Message.class)
                    .set(column("displayedAt").eq(displayedAt)
                            ,column("muc_reciept").eq(message.getMuc_r_receipt()) )
                    .where(column("messageId").is(message.getMsgId()))
                    .query();
        }else {
            new Update<>(Message.class).set(column("displayedAt").eq(displayedAt),column("muc_reciept").eq("0"))
                    .where(column("messageId").is(message.getMsgId())).query();
        }


        // The row is reloaded after the write, so the posted event carries the updated columns.
        Message dbMessage = getMessage(message.getMsgId());
        if (dbMessage != null) {
            if (dbMessage.getDisplayedAt() != 0) {
                dbMessage.setDisplayedAt(displayedAt);
            }
            EventBus.getDefault().post(new MessageEvent(dbMessage));
            // For one-to-one messages the countdown event (code 2) is posted for vapor messages
            // with a positive timer once displayedAt is non-zero; groups use the receipt check in
            // the else branch.
            if (!dbMessage.isGrpMessage()) {
                if (dbMessage.getVapor_mode() && dbMessage.getVapor_time() > 0) {
                    if (0 != dbMessage.getDisplayedAt()) {
                        EventBus.getDefault().post(new MessageEvent(dbMessage, 2));
                    }
                }
            } else {
                // same in case of group when we get muc receipt
                // then we need publish the countdown started here
                // 0 means not yet received and 1 means received
                if (dbMessage.getVapor_mode() && dbMessage.getVapor_time() > 0
                        && dbMessage.getMuc_reciept() != null
                        && dbMessage.getMuc_reciept().equals("1")) {
                    //yes lets publish the countdown started
                    EventBus.getDefault().post(new MessageEvent(dbMessage, 2));
                }
            }
        }
        //sending acknowledgement
        if (message.getToUser().equalsIgnoreCase(UserInfo.getInstance().getPhoneNumber())) {
            //means received a message so sending ack for it
            message.setMsgId(message.getPacketID());
            // The acknowledgement is sent with the packet id as its msgId, overwriting the msgId
            // used above, and with false as the last argument where saveMessage passes true.
            long receivedTime = AppUtils.getCurrentDateTimeInLong();
            AppUtils.sendReceivedNotification(message, receivedTime,false);
        }
    }

    /**
     * get the list of unsent Messages
     *
     * @return
     */
    public static List<Message> getPendingMessages() {
        // The list is built from three queries, in this order: unsent plain text (code 0), unsent
        // encrypted text (code 1), then unsent media of any other code whose upload has finished.
        // Media rows still waiting for upload are left out.
        List<Message> listMessages = new Select().from(Message.class)
                .where(column("sender").eq(UserInfo.getInstance().getPhoneNumber()))
                .and(column("messageType").eq(0))
                .and(column("sent").eq(false))
                .queryList();

        List<Message> listMessages1 = new Select().from(Message.class)
                .where(column("sender").eq(UserInfo.getInstance().getPhoneNumber()))
                .and(column("messageType").eq(1))
                .and(column("sent").eq(false))
                .queryList();

        List<Message> multimedia = new Select().from(Message.class)
                .where(column("sender").eq(UserInfo.getInstance().getPhoneNumber()))
                .and(column("messageType").isNot(0))
                .and(column("messageType").isNot(1))
                .and(column("uploaded").eq(true))
                .and(column("sent").eq(false))
                .queryList();

        listMessages.addAll(listMessages1);
        listMessages.addAll(multimedia);
        return listMessages;

    }

    /**
     * Function to erase received message from database
     *
     * @param customMessage chat message consisting erase message's id
     */
    public static void eraseMessage(CustomMessage customMessage) {
        // The row is loaded before the delete so its fade flags can choose the follow-up; if no
        // row matched, the delete removes nothing and no event is posted.
        Message message = new Select().from(Message.class).where(column("messageId").eq(customMessage.getMsgId())).querySingle();

        new Delete().from(Message.class)
                .where(column("messageId").eq(customMessage.getMsgId()))
                .queryClose();

        if (message != null) {
            //means not a null message lets have check what type it was
            if (message.isFades()) {
                //means user has deleted fades lets inspect further
                if (message.isReceivedFade()) {
                    //means we have erased a received fades message
                    ChatsHandler.deleteReceivedFadeChat(message.getMessageId());
                    // After a received fade is erased, its chat entry is removed. When no received
                    // fades from that sender remain, the sender's fade chats are deleted;
                    // otherwise ChatEvent code 8 is posted. The sent branch does the same with the
                    // local user as sender.
                    if (MessageHandler.getFadeMessageListCount(message.getSender(), UserInfo.getInstance().getPhoneNumber(), true) == 0) {
                        // so all fades has erased so lets delete chat
                        ChatsHandler.deleteReceivedFadeChats(customMessage, message.getSender());
                    }else{
                        EventBus.getDefault().post(new ChatEvent(null, 8));
                    }
                } else {
                    //means sent fadeMessage erased
                    if (MessageHandler.getFadeMessageListCount(UserInfo.getInstance().getPhoneNumber(), message.getRecipient(), false) == 0) {
                        // so all fades has erased so lets delete chat
                        ChatsHandler.deleteSentFadeChats(message.getRecipient());
                    }else{
                        EventBus.getDefault().post(new ChatEvent(null, 8));
                    }
                }
            }else{
                //so regular message erase
                EventBus.getDefault().post(new MessageEvent(message, 1));
            }
        }

    }

    /**
     * Counts rows of any fade kind (fades, multiFade or publicFade) from senderNumber to
     * recieverNumber whose receivedFade equals isReceieved; callers treat 0 as no fades left.
     */
    public static int getFadeMessageListCount(String senderNumber, String recieverNumber, boolean isReceieved) {
        boolean isFades = true;
        return (int) new Select().count().from(Message.class).where("receivedFade = ? AND (fades = ? OR multiFade = ? OR publicFade = ?) AND sender = ? AND recipient = ?", isReceieved, isFades, isFades, isFades, senderNumber, recieverNumber).orderBy("displayDateTime").count();
    }

    /**
     * Function to erase received fades message from database
     *
     * @param customMessage chat message consisting erase message's id
     */
    public static void eraseMultiFadeMessage(CustomMessage customMessage) {
        //so it means that someone is deleting message
        //so lets delete it from its multifade list
        Message message = new Select().from(Message.class).where(column("messageId").eq(customMessage.getFadeId())).querySingle();
        // The message is looked up by the packet's fadeId, and only the recipient named by the
        // packet's fromUser is removed from its MultiFadesUsers rows.
        if (message != null) {
            new Delete().from(MultiFadesUsers.class).where(column("id").is(customMessage.getFadeId()), column("phoneNumber").is(customMessage.getFromUser())).queryClose();
            List<MultiFadesUsers> remaining_users = MultiFadesUsers.getUsersList(message.getMessageId());
            // When no recipients remain, the stored file key is deleted from S3 (video codes 4 and
            // 5 through deleteVideoFromS3; image and audio codes 2, 3, 7 and 8 through
            // deleteImageFromS3), then the message row and its chat are removed.
            int remaining_list_holder = remaining_users.size();
            if (remaining_list_holder == 0) {
                String fileNameInS3 = message.getPayload();
                if (4 == message.getMessageType() || 5 == message.getMessageType()) {
                    //if it is a video we need to delete video and its thumbnail from s3 too
                    ImageUtils.deleteVideoFromS3(fileNameInS3);
                } else if (2 == message.getMessageType() || 3 == message.getMessageType() || 7 == message.getMessageType() || 8 == message.getMessageType()) {
                    //deleting image form S3
                    ImageUtils.deleteImageFromS3(fileNameInS3);
                }
                //let's delete the whole multifade message and chat as no one is left now in the multifade chat
                new Delete().from(Message.class).where(column("messageId").eq(customMessage.getFadeId())).queryClose();
                // Multi-fade chats are keyed by the fade id in their phoneNumber column, matching
                // the fadesId stored by saveMessage.
                new Delete().from(Chats.class).where(column("phoneNumber").eq(message.getFadesId())).queryClose();
                EventBus.getDefault().post(new ChatEvent(null, 8));
            }
            //sending acknowledgement
            if (customMessage.getToUser().equalsIgnoreCase(UserInfo.getInstance().getPhoneNumber())) {
                //means received a message so sending ack for it, msg id here is equal to packet id
                customMessage.setMsgId(customMessage.getPacketID());
                long receivedTime = AppUtils.getCurrentDateTimeInLong();
                // No received acknowledgement is sent for group-chat packets.
                if (!customMessage.getType().equals(org.jivesoftware.smack.packet.Message.Type.groupchat)) {
                    AppUtils.sendReceivedNotification(customMessage, receivedTime,false);
                }
                //also we must update the unread message count too if message has been not seen by recipient
                if (!message.isFades() && !message.isMultiFade() && message.getDisplayedAt() == 0 && message.getRecipient().equals(UserInfo.getInstance().getPhoneNumber())) {
                    //here message is received regular message lets update its count
                    //means message is not been seen yet as the displayed at time is zero
                    int count = ChatsHandler.getUnreadMessageCount();
                    // The unread count, read with no arguments, is reduced by one and stored for
                    // the sender; a count of 0 is left unchanged, so it never goes negative.
                    if (count > 0) {
                        ChatsHandler.setUnreadMessageCount(message.getSender(), count - 1);
                    }
                }
            }
            // Code 1 is posted whether or not recipients remain, as long as the message row was
            // found.
            EventBus.getDefault().post(new MessageEvent(message, 1));
        }
    }

    public static List<Message> getFadeMessageList(String senderNumber, String recieverNumber, boolean isReceieved) {
        boolean isFades = true;
        // Unlike getFadeMessageListCount, this list leaves out public fades; rows are sorted
        // ascending by displayDateTime.
        return new Select().from(Message.class).where("receivedFade = ? AND (fades = ? OR multiFade = ?) AND sender = ? AND recipient = ?", isReceieved, isFades, isFades, senderNumber, recieverNumber).orderBy("displayDateTime").queryList();
    }

    public static List<Message> getPublicFadeMessageList(String senderNumber, String recieverNumber, boolean isReceieved) {
        boolean isFades = true;
        // Only public fades between the given numbers whose receivedFade equals isReceieved,
        // sorted ascending.
        return new Select().from(Message.class).where("receivedFade = ? AND publicFade = ? AND sender = ? AND recipient = ?", isReceieved, isFades, senderNumber, recieverNumber).orderBy("displayDateTime").queryList();
    }

    public static List<Message> getAllPublicMessageList() {
        boolean isPublicFade = true;
        // Every public fade in which the local user is either sender or recipient, in no
        // particular order.
        return new Select().from(Message.class).where("publicFade = ? AND (sender = ? OR recipient = ?)",
                isPublicFade,
                UserInfo.getInstance().getPhoneNumber(),
                UserInfo.getInstance().getPhoneNumber()).queryList();
    }

    public static List<Message> getReceivedPublicMessageList() {
        boolean isPublicFade = true;
        // Public fades received by the local user that have already been displayed (displayedAt
        // non-zero).
        return new Select().from(Message.class).where("publicFade = ? AND recipient = ? AND displayedAt != 0",
                isPublicFade,
                UserInfo.getInstance().getPhoneNumber()
        ).queryList();
    }

    public static List<Message> getSentPublicMessageList() {
        boolean isPublicFade = true;
        // Public fades sent by the local user that have already been displayed.
        return new Select().from(Message.class).where("publicFade = ? AND sender = ? AND displayedAt != 0",
                isPublicFade,
                UserInfo.getInstance().getPhoneNumber()
        ).queryList();
    }

    public static Collection<? extends Message> getAllRecievedFadeMessageList() {
        boolean isReceieved = true;
        boolean isFades = true;
        // All received fades of every kind, newest first; passing false to orderBy makes the sort
        // descending.
        return new Select().from(Message.class).where("receivedFade = ? AND (fades = ? OR multiFade = ? OR publicFade = ?)", isReceieved, isFades, isFades, isFades).orderBy(false, "displayDateTime").queryList();
    }

    public static List<Message> getFadeMessageListById(String id) {
        boolean isMultiFades = true;
        // Rows with the given messageId that are flagged as multi-fades, sorted ascending.
        return new Select().from(Message.class).where(column("messageId").eq(id)).and(column("multiFade").eq(isMultiFades)).orderBy("displayDateTime").queryList();
    }

    public static int getFadeMessageListPendingDownloadCount(String senderNumber, String recieverNumber, boolean isReceieved) {
        boolean isFades = true;
        // Counts fades and multi-fades between the two numbers where at least one of
        // imageDownloaded, videoDownloaded or audioDownloaded is true, because all three are bound
        // to the same true value.
        return (int) new Select().count().from(Message.class).where("receivedFade = ? AND (fades = ? OR multiFade = ?) AND sender = ? AND recipient = ? AND (imageDownloaded = ? OR videoDownloaded = ? OR audioDownloaded = ?)", isReceieved, isFades, isFades, senderNumber, recieverNumber, isFades, isFades, isFades).orderBy("displayDateTime").count();
    }

    public static void updateFadeTimer(Message message) {
        // Only vapor_time is written; any other changes on the passed Message stay in memory.
        new Update<>(Message.class).set(column("vapor_time").eq(message.getVapor_time()))
                .where(column("messageId").eq(message.getMessageId())).query();

    }


    /**
     * The sender is read before the delete so the remaining-fades count can still use it. Code 1
     * is posted for every erase; for fades and multi-fades the sender's received-fade chat is
     * deleted, with ChatEvent code 8, once none of their received fades remain.
     */
    public static void eraseMessage(Message message) {
        if (message != null) {
            String senderNumber = message.getSender();
            new Delete().from(Message.class)
                    .where(column("messageId").eq(message.getMessageId())).query();
            EventBus.getDefault().post(new MessageEvent(message, 1));
            if (message.isFades() || message.isMultiFade()) {
                int pendingFadesCount = MessageHandler.getFadeMessageListCount(senderNumber, UserInfo.getInstance().getPhoneNumber(), true);
                if (0 == pendingFadesCount) {
                    Chats chat = ChatsHandler.getFadesReceivedChat(senderNumber);
                    if (chat != null) {
                        chat.delete();
                        EventBus.getDefault().post(new ChatEvent(null, 8));
                    }
                }
            }
        }
    }

    public static void deleteMessage(Message message) {
        // Deletes by messageId and posts code 10, without the chat bookkeeping that eraseMessage
        // does.
        new Delete().from(Message.class)
                .where(column("messageId").eq(message.getMessageId())).query();
        EventBus.getDefault().post(new MessageEvent(message, 10));
    }

    public static List<Message> getDisplayedVaporMessages() {
        // Vapor rows in either direction that have been displayed, which are the candidates for
        // countdown handling.
        return new Select()
                .from(Message.class)
                .where(column("vapor_mode").eq(true))
                .and(column("displayedAt").isNot(0))
                .queryList();
    }

    public static List<Message> getPendingImagesToDownload() {
        // With codes 0, 1 and 4 to 8 excluded, this returns image rows (codes 2 and 3, plus any
        // code not listed) received by the local user whose imageDownloaded is still false.
        return new Select().from(Message.class)
                .where(column("messageType").isNot(0))
                .and(column("messageType").isNot(1))
                .and(column("messageType").isNot(4))
                .and(column("messageType").isNot(5))
                .and(column("messageType").isNot(7))
                .and(column("messageType").isNot(8))
                .and(column("messageType").isNot(6))
                .and(column("recipient").eq(UserInfo.getInstance().getPhoneNumber()))
                .and(column("imageDownloaded").eq(false))
                .queryList();
    }

    public static List<Message> getPendingVideoThumbToDownload() {
        // With codes 0 to 3 and 6 to 8 excluded, this returns received video rows (4, 5) whose
        // imageDownloaded flag is false, which here tracks the video thumbnail.
        return new Select().from(Message.class)
                .where(column("messageType").isNot(0))
                .and(column("messageType").isNot(1))
                .and(column("messageType").isNot(2))
                .and(column("messageType").isNot(3))
                .and(column("messageType").isNot(7))
                .and(column("messageType").isNot(8))
                .and(column("messageType").isNot(6))
                .and(column("recipient").eq(UserInfo.getInstance().getPhoneNumber()))
                .and(column("imageDownloaded").eq(false))
                .queryList();
    }

    public static List<Message> getPendingAudioToDownload() {
        // With codes 0 to 6 excluded, this returns received audio rows (7, 8) whose
        // audioDownloaded is still false.
        return new Select().from(Message.class)
                .where(column("messageType").isNot(0))
                .and(column("messageType").isNot(1))
                .and(column("messageType").isNot(4))
                .and(column("messageType").isNot(5))
                .and(column("messageType").isNot(2))
                .and(column("messageType").isNot(3))
                .and(column("messageType").isNot(6))
                .and(column("recipient").eq(UserInfo.getInstance().getPhoneNumber()))
                .and(column("audioDownloaded").eq(false))
                .queryList();
    }

    public static List<Message> getPendingImagesToUpload() {
        // CombinedCondition groups the two type tests, so the query reads sender matches AND not
        // uploaded AND (type 2 OR type 3).
        return new Select().from(Message.class)
                .where(column("sender").is(UserInfo.getInstance().getPhoneNumber()))
                .and(column("uploaded").is(false))
                .and(Condition.CombinedCondition.begin(column("messageType").is(2)).or(column("messageType").is(3)))
                .queryList();
    }

    public static List<Message> getPendingAudioToUpload() {
        // Same shape as the image upload query, for audio codes 7 and 8.
        return new Select().from(Message.class)
                .where(column("sender").is(UserInfo.getInstance().getPhoneNumber()))
                .and(column("uploaded").is(false))
                .and(Condition.CombinedCondition.begin(column("messageType").is(7)).or(column("messageType").is(8)))
                .queryList();
    }

    public static List<Message> getPendingVideosToUpload() {
        // The type filter alone also admits audio codes 7 and 8; videoProcessed true and uploaded
        // false then decide which rows are returned.
        return new Select().from(Message.class)
                .where(column("messageType").isNot(0))
                .and(column("messageType").isNot(1))
                .and(column("messageType").isNot(2))
                .and(column("messageType").isNot(3))
                .and(column("messageType").isNot(6))
                .and(column("sender").eq(UserInfo.getInstance().getPhoneNumber()))
                .and(column("videoProcessed").eq(true))
                .and(column("uploaded").eq(false))
                .queryList();
    }

    public static Message updateDownloadStatus(Message receivedMessage) {
        // Audio only gets audioDownloaded set and one event. Every other type gets imageDownloaded
        // set, videoDownloadStarted set through setVideoDownloadStart, and codes 6 and default
        // posted with the reloaded row, which may be null if the row is gone.
        if (receivedMessage.getMessageType() == 7 || receivedMessage.getMessageType() == 8) {
            new Update<>(Message.class).set(column("audioDownloaded").eq(true))
                    .where(column("messageId").eq(receivedMessage.getMessageId())).query();
            receivedMessage.setAudioDownloaded(true);
            EventBus.getDefault().post(new MessageEvent(receivedMessage));
        } else {
            new Update<>(Message.class).set(column("imageDownloaded").eq(true))
                    .where(column("messageId").eq(receivedMessage.getMessageId())).query();
            receivedMessage.setImageDownloaded(true);
            receivedMessage = setVideoDownloadStart(receivedMessage);
            EventBus.getDefault().post(new MessageEvent(receivedMessage, 6));
            EventBus.getDefault().post(new MessageEvent(receivedMessage));
        }
        return receivedMessage;
    }

    public static Message setVideoDownloadStart(Message receivedMessage) {
        // After the flag write the row is reloaded, so the caller gets a fresh object rather than
        // the argument, or null if no row has this messageId.
        new Update<>(Message.class).set(column("videoDownloadStarted").eq(true))
                .where(column("messageId").eq(receivedMessage.getMessageId())).query();
        return MessageHandler.getMessage(receivedMessage.getMessageId());
    }

    public static Message updateUploadStatus(Message sentMessage) {
        // Marks the row as uploaded and returns it reloaded, which moves it from the
        // pending-upload queries into the media part of getPendingMessages.
        new Update<>(Message.class).set(column("uploaded").eq(true))
                .where(column("messageId").is(sentMessage.getMessageId())).query();
        return MessageHandler.getMessage(sentMessage.getMessageId());
    }

    public static Message setVideoDownloaded(Message receivedMessage) {
        // Setting videoDownloaded and clearing videoDownloadStarted together takes the row out of
        // getPendingVideosToDownload.
        new Update<>(Message.class).set(column("videoDownloaded").eq(true),column("videoDownloadStarted").eq(false))
                .where(column("messageId").eq(receivedMessage.getMessageId())).query();
        return MessageHandler.getMessage(receivedMessage.getMessageId());
    }

    public static List<Message> getPendingVideosToDownload() {
        // Received video or audio rows whose download has started but not finished, so an
        // interrupted download shows up here again.
        return new Select().from(Message.class)
                .where(column("messageType").isNot(0))
                .and(column("messageType").isNot(1))
                .and(column("messageType").isNot(2))
                .and(column("messageType").isNot(3))
                .and(column("messageType").isNot(6))
                .and(column("recipient").eq(UserInfo.getInstance().getPhoneNumber()))
                .and(column("videoDownloadStarted").eq(true))
                .and(column("videoDownloaded").eq(false))
                .queryList();
    }

    public static List<Message> getMessageMatchingSequence(String sequence) {
        // The sequence is wrapped in % wildcards for a substring match on payload; for example
        // "cat" matches "concatenate". Any % or _ inside the sequence also acts as a LIKE
        // wildcard.
        return new Select().from(Message.class)
                .where(column("payload").like("%"+sequence+"%")).queryList();
    }

    public static List<Message> getGroupMessageList(String sender, String reciever) {
        // Group rows only, both directions between the two values, sorted ascending by
        // displayDateTime.
        return new Select().from(Message.class).where("grpMessage = ? AND ((sender = ? AND recipient = ?) OR (sender = ? AND recipient = ?))", true, sender, reciever, reciever, sender).orderBy("displayDateTime").queryList();

    }
}
