/*
 * Keeps the local Chats table in step with chat and fade messages, using DBFlow queries for
 * lookup, update, count and delete. createOrUpdateChat handles each message: the fade flags and
 * the message direction pick a lookup, it updates the matching row or builds and saves a new one,
 * and then it posts a ChatEvent on the EventBus. Normal chats are keyed by the other party's
 * number, while every received fade and every sent multi-fade is keyed by its message id, so one
 * person can have several fade chats. The erase methods, deleteSentFadeChats and
 * deleteReceivedFadeChats delete asynchronously and send receipts or post events from their
 * completion callbacks. eraseConversation and eraseRecvFadesConversation start a second step only
 * after their first delete has finished.
 */
package com.dortazo.android.database.chat;

import android.database.Cursor;
import android.text.TextUtils;

import com.dortazo.android.R;
import com.dortazo.android.apis.apiObjects.user_info.UserInfo;
import com.dortazo.android.database.contacts.UserContact;
import com.dortazo.android.database.group.Groups;
import com.dortazo.android.events.ChatEvent;
import com.dortazo.android.utils.AppUtils;
import com.dortazo.android.utils.Constants;
import com.dortazo.android.xmpp.CustomMessage;
import com.raizlabs.android.dbflow.runtime.transaction.BaseTransaction;
import com.raizlabs.android.dbflow.runtime.transaction.TransactionListener;
import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Update;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Holds only static helpers and keeps no state of its own; all shared state is in the Chats and
 * Message tables.
 */
public class ChatsHandler {

    /**
     * Returns the chat row for the message's conversation and creates one when no row matches.
     * When none of the three fade flags is set, the lookup is getChat on the other party's number;
     * otherwise it is one of the fade chat lookups. If a group message names a group that is not
     * found locally, a blank Chats is returned unsaved and no event is posted.
     */
    public static Chats createOrUpdateChat( Message message){

        // isFadeMessage becomes true when any of the three fade flags is set. isGroupMessage is
        // set only when a group with status 0 is found.
        boolean isFadeMessage = false, isGroupMessage = false;
        boolean areYouSender = false, isFadeMsg, isMultiFadeMsg, isPublicFade;

        String phoneNumber;

        isFadeMsg = message.isFades();
        isMultiFadeMsg = message.isMultiFade();
        isPublicFade = message.isPublicFade();

        // The conversation key is the other party: the sender, or the recipient when the local
        // user sent the message. For example, a message from the local number to 555@host gives
        // phoneNumber 555@host and areYouSender true.
        phoneNumber  = message.getSender();
        if( message.getSender().equals(UserInfo.getInstance().getPhoneNumber()) ){
            areYouSender = true;
            phoneNumber = message.getRecipient();
        } ;

        //Check if Chat Object Already Exists ?
        Chats chat;
        if(!isFadeMsg && !isMultiFadeMsg && !isPublicFade){
            chat = getChat(phoneNumber);

        } else {
            isFadeMessage = true;
            // For sent fades, single fades keep the recipient as the key and multi-fades switch to
            // the message id. Public fades have their own lookup, so they never match a single or
            // multi sent row.
            if(areYouSender){

                if(isMultiFadeMsg)          //when you send message to group fade you'll have same chat as sentFades for every receiver
                    phoneNumber = message.getMessageId();

                if (isPublicFade)
                    chat = getPublicFadesSentChat(phoneNumber);
                else
                    chat = getFadesSentChat(phoneNumber);

            } else { // will have a different chat for every received fade
                // Every received fade, whether single, multi or public, gets its own chat keyed by
                // its message id. The lookup therefore finds a row only when the same message id
                // is processed again.
                phoneNumber = message.getMessageId();
                chat = getFadesReceivedChat(phoneNumber);
            }

        }

        //if Chat  already Exists then just update it.
        if(chat != null){

            // On an existing row, fadeType is rewritten only for sent fades and normal messages; a
            // received fade keeps the type it was saved with. The order of checks matters: a
            // message flagged as both multi-fade and fade is marked MULTI_SENT here.
            if( isMultiFadeMsg && areYouSender)
                chat.setFadeType(Constants.FADE_TYPE_MULTI_SENT);
            else if( isFadeMsg && areYouSender)
                chat.setFadeType(Constants.FADE_TYPE_SENT);
            else if( isPublicFade && areYouSender)
                chat.setFadeType(Constants.FADE_TYPE_PUBLIC_SENT);
            else if (!isFadeMessage) {
                chat.setFadeType(Constants.CHAT_TYPE_NORMAL);
                // For an incoming normal message, the count is raised both in the table and on the
                // object, so the later update() writes the same value. For example, 2 unread
                // becomes 3 in both places.
                if(!areYouSender) {
                    setUnreadMessageCount(message.getSender(),
                            chat.getUnreadMessageCount() + 1);
                    chat.setUnreadMessageCount(chat.getUnreadMessageCount() + 1);
                }
            }
            chat.setFadesChat(isFadeMessage);
            chat.setLastUpdated(message.getDisplayDateTime());

            // update() must persist fadesChat, lastUpdated and fadeType before listeners are told,
            // because they may read the row again.
            chat.update();

            // Normal chats post code 5 and fade chats post code 7; the create path ends with the
            // same choice.
            if (!isFadeMessage && !isPublicFade)
                EventBus.getDefault().post(new ChatEvent(chat, 5));
            else
                EventBus.getDefault().post(new ChatEvent(chat, 7));

            return chat;
        }

        //create new
        chat = new Chats();
        // The name comes from the contact, tried in the order contactName, displayName, username,
        // then the part of the number before '@'.
        UserContact  userContact = UserContact.getUserContactByNumber(phoneNumber);

        //update contact information in chat object
        if(userContact != null) {

            //update full name of the user in chat object
            if (!TextUtils.isEmpty(userContact.contactName))
                chat.setFullName(userContact.contactName);
            else if (!TextUtils.isEmpty(userContact.displayName))
                chat.setFullName(userContact.displayName);
            else if (!TextUtils.isEmpty(userContact.username))
                chat.setFullName(userContact.username);
            else
                chat.setFullName(phoneNumber.split("@")[0]);

            //update image url of chat object
            if(!TextUtils.isEmpty(userContact.userImage))
                chat.setPhotoUrl(userContact.userImage);

            chat.associateUser(userContact);

        } else {// no known contact: name the chat after the group or the sender

            if (message.isGrpMessage()) {

                Groups g = new Groups().getGroupByid(phoneNumber);
                // With no local group record, nothing is named or saved, and the caller receives
                // the blank object.
                if (g == null)
                    return chat;

                // Only a group with status 0 sets the name, the photo and the group flag; any
                // other status leaves this chat without a name here.
                if (g.getGrpStatus() == 0) {
                    isGroupMessage = true;
                    chat.setFullName(g.getGrpName());
                    if (g.getGrpImage() != null)
                        chat.setPhotoUrl(g.getGrpImage());
                }
            } else if (message.isMultiFade()) {

                // A multi-fade from an unknown contact is named after the local part of the
                // sender, so 12345@host gives 12345.
                chat.setFullName(message.getSender().split("@")[0]);

            } else if (message.isPublicFade()) {

                if (areYouSender) {
                    chat.setFullName("MY FOLLOWERS");
                    chat.setPhotoUrl("Res:///" + R.drawable.my_followers);
                } else {
                    chat.setFullName(message.getSender().split("@")[0]);
                    chat.setPhotoUrl("Res:///" + R.drawable.default_avatar);
                }

            } else {
                chat.setFullName(message.getSender().split("@")[0]);

            }
        }

        //Update FadeType Of Chat
        if( areYouSender ){
            // A new row takes its type from the direction and the flags. Here the check order
            // differs from the update path: a single-fade flag is tested before the multi-fade
            // flag.
            if( isFadeMsg )
                chat.setFadeType(Constants.FADE_TYPE_SENT);
            else if( isMultiFadeMsg )
                chat.setFadeType(Constants.FADE_TYPE_MULTI_SENT);
            else if(isPublicFade)
                chat.setFadeType(Constants.FADE_TYPE_PUBLIC_SENT);
            else
                chat.setFadeType(Constants.CHAT_TYPE_NORMAL);
        } else {
            if (isFadeMsg)
                chat.setFadeType(Constants.FADE_TYPE_RECV);
            else if (isMultiFadeMsg)
                chat.setFadeType(Constants.FADE_TYPE_MULTI_RCV);
            else if(isPublicFade)
                chat.setFadeType(Constants.FADE_TYPE_PUBLIC_RCV);
            else
                chat.setFadeType(Constants.CHAT_TYPE_NORMAL);
        }

        //Update Chat Object with other fields

        chat.setPhoneNumber(phoneNumber);

        chat.setLastUpdated(message.getDisplayDateTime());

        chat.setFadesChat(isFadeMessage);

        chat.setGrpChat(isGroupMessage);

        // The chat with this fixed service account is renamed, overriding any contact name, except
        // when the message is a public fade.
        if(phoneNumber.equals("fade.team@chat.vaporchat.com") && !isPublicFade)
            chat.setFullName("The Fade Team");

        // A new incoming chat starts at 1 unread; a sent one leaves the count unset.
        if( !areYouSender)
            chat.setUnreadMessageCount(1);

        //Save Updated ChatObject

        chat.save();

        if (!isFadeMessage && !isPublicFade)
            EventBus.getDefault().post(new ChatEvent(chat, 5));
        else
            EventBus.getDefault().post(new ChatEvent(chat, 7));
        return chat;
    }

    /**
     * Matches either the single or the multi sent type under the given key. querySingle gives the
     * first match, or null when no row matches.
     */
    private static Chats getFadesSentChat(String phoneNumber) {
        return new Select()
                .from(Chats.class)
                .where("phoneNumber = ? AND " +
                        "fadesChat = ? AND " +
                        "( fadeType = ? OR fadeType = ?)",
                        phoneNumber, true,
                        Constants.FADE_TYPE_SENT, Constants.FADE_TYPE_MULTI_SENT)
                .querySingle();
    }
    /**
     * Matches only public sent rows, which keeps them apart from single and multi sent chats under
     * the same key.
     */
    private static Chats getPublicFadesSentChat(String phoneNumber) {
        return new Select()
                .from(Chats.class)
                .where("phoneNumber = ? AND " +
                                "fadesChat = ? AND " +
                                "fadeType = ?",
                        phoneNumber, true,
                        Constants.FADE_TYPE_PUBLIC_SENT)
                .querySingle();
    }
    /**
     * Accepts all three received types, so the same lookup serves single, multi and public
     * received fades.
     */
    public static Chats getFadesReceivedChat(String phoneNumber) {
        return new Select()
                .from(Chats.class)
                .where("phoneNumber = ? AND " +
                                "fadesChat = ? AND " +
                                "( fadeType = ? OR fadeType = ? OR fadeType = ?)",
                        phoneNumber, true,
                        Constants.FADE_TYPE_RECV, Constants.FADE_TYPE_MULTI_RCV, Constants.FADE_TYPE_PUBLIC_RCV)
                .querySingle();
    }
    /**
     * This is the normal-chat lookup shared by createOrUpdateChat, eraseChat and setTypingStatus.
     * It filters on the number together with alternatives for fadesChat and fadeType.
     */
    public static Chats getChat(String phoneNumber) {

        return new Select()
                .from(Chats.class)
                .where("phoneNumber = ? AND " +
                                "(fadesChat = ? OR fadesChat = ?)" +
                                " AND " +"(fadeType = ? OR fadeType = ?)",
                        phoneNumber, false, null, Constants.CHAT_TYPE_NORMAL, null)
                .querySingle();

    }

    /**
     * Writes an absolute count rather than adding to it, and only on the user's non-fade rows, so
     * the caller must compute the new value first.
     */
    public static void setUnreadMessageCount(String user, int messageCount) {
        new Update<>(Chats.class)
                .set(Condition.column("unreadMessageCount").eq(messageCount))
                .where(Condition.column("phoneNumber").eq(user))
                .and(Condition.column("fadesChat").eq(false))
                .query();
    }

    /**
     * Lists normal chats only, newest first; orderBy with false sorts lastUpdated in descending
     * order.
     */
    public static List<Chats> getChatList() {

        List<Chats> contacts = new Select()
                .from(Chats.class)
                .where(Condition.column("fadesChat").eq(false), Condition.column("fadeType")
                                .is(Constants.CHAT_TYPE_NORMAL))
                .orderBy(false, "lastUpdated")
                .queryList();

        return contacts;
    }

    /**
     * Counts chats that have at least one unread message, not the messages themselves.
     */
    public static int getUnreadChats(){
        return (int) new Select()
                .count()
                .from(Chats.class)
                .where(Condition.column("unreadMessageCount").greaterThan(0),
                        Condition.column("fadesChat").eq(false), Condition.column("fadeType")
                                .is(Constants.CHAT_TYPE_NORMAL))
                .count();
    }
    /**
     * Counts Message rows rather than chats: received fades of any kind whose displayedAt column
     * is 0.
     */
    public static int getUnreadFadesCount(){
        return (int) new Select()
                .count()
                .from(Message.class)
                .where("receivedFade = ? AND " +
                        "(fades = ? OR multiFade = ? OR publicFade = ?)",
                        true, true, true, true)
                .and(Condition.column("displayedAt").eq(0))
                .count();
    }

    /**
     * Sums unreadMessageCount over normal chats; for example, two chats with 2 and 3 unread give
     * 5.
     */
    public static int getUnreadMessageCount(){
        return (int) new Select()
                .sum("unreadMessageCount")
                .from(Chats.class)
                .where(Condition.column("fadeType").is(Constants.CHAT_TYPE_NORMAL),  Condition.column("fadesChat").eq(false))
                .count();
    }


    /**
     * Deletes the stored messages between the two numbers in the background. From the completion
     * callback it then calls eraseChat, so the chat row is removed only after its messages are
     * gone.
     */
    public static void eraseConversation(final CustomMessage customMessage, final String currentUserNumber, final String otherUserNumber) {

        new Delete().from(Message.class)
                .where("(fades = ? AND sender = ? AND recipient = ?) OR (sender = ? AND recipient = ?) AND fades = ?",
                false, currentUserNumber, otherUserNumber,otherUserNumber,currentUserNumber ,false)
                .async()
                .query(new TransactionListener<Cursor>() {
                    @Override
                    public void onResultReceived(Cursor cursor) {

                    }

                    @Override
                    public boolean onReady(BaseTransaction<Cursor> baseTransaction) {
                        return false;
                    }

                    @Override
                    public boolean hasResult(BaseTransaction<Cursor> baseTransaction, Cursor cursor) {
                        // The chained work runs in hasResult; the other two callbacks do nothing.
                        ChatsHandler.eraseChat(customMessage, otherUserNumber);
                        return false;
                    }
                });
    }

    /**
     * Removes the normal chat for a number, then sends a delivery receipt if one is due and posts
     * code 1.
     */
    public static void eraseChat(final CustomMessage customMessage, String phoneNumber) {

        // The chat is read before the delete so that the event posted afterwards can still carry
        // it; reading it in the callback would find no row.
        final Chats chat = getChat(phoneNumber);

        new Delete().from(Chats.class)
                .where(Condition.column("phoneNumber").eq(phoneNumber))
                .and(Condition.column("fadesChat").eq(false))
                .and(Condition.column("fadeType").is(Constants.CHAT_TYPE_NORMAL))
                .async()
                .query(new TransactionListener<Cursor>() {
                    @Override
                    public void onResultReceived(Cursor cursor) {

                    }

                    @Override
                    public boolean onReady(BaseTransaction<Cursor> baseTransaction) {
                        return false;
                    }

                    @Override
                    public boolean hasResult(BaseTransaction<Cursor> baseTransaction, Cursor cursor) {

                    //send receive receipt
                    if (customMessage.getToUser().equalsIgnoreCase(UserInfo.getInstance().getPhoneNumber())) {
                        customMessage.setMsgId(customMessage.getPacketID());
                        long mCurrentTime = AppUtils.getCurrentDateTimeInLong();
                        if (!customMessage.getType().equals(org.jivesoftware.smack.packet.Message.Type.groupchat))
                            AppUtils.sendReceivedNotification(customMessage, mCurrentTime, false);

                    }
                        // Code 1 is posted once the delete finishes, whether or not a receipt was
                        // sent.
                        EventBus.getDefault().post(new ChatEvent(chat, 1));
                        return false;
                    }
                });
    }

    /**
     * Removes single and public sent fade chats for a key. MULTI_SENT rows, which are keyed by
     * message id, do not match. When done, it posts code 8 with a null chat.
     */
    public static void deleteSentFadeChats(final String phoneNumber) {
        new Delete().from(Chats.class)
                .where(Condition.column("phoneNumber").eq(phoneNumber))
                .and(Condition.column("fadesChat").eq(true))
                .and(Condition.CombinedCondition.begin(Condition.column("fadeType")
                        .eq(Constants.FADE_TYPE_SENT))
                        .or(Condition.column("fadeType").eq(Constants.FADE_TYPE_PUBLIC_SENT))
                )
                .async()
                .query(new TransactionListener<Cursor>() {
                    @Override
                    public void onResultReceived(Cursor cursor) {

                    }

                    @Override
                    public boolean onReady(BaseTransaction<Cursor> baseTransaction) {
                        return false;
                    }

                    @Override
                    public boolean hasResult(BaseTransaction<Cursor> baseTransaction, Cursor cursor) {
                        EventBus.getDefault().post(new ChatEvent(null, 8));
                        return false;
                    }
                });
    }

    /**
     * Clears isTyping on every chat row, fade chats included, and posts no event.
     */
    public static void resetTypingStatusForAllChats() {
        new Update<>(Chats.class)
                .set(Condition.column("isTyping").eq(false))
                .query();
    }


    /**
     * Updates every row with that number, fade chats included, then posts code 2 for typing or 3
     * for stopped. The event carries the normal chat from getChat, which may be null.
     */
    public static void setTypingStatus(String phoneNumber, boolean status) {
        new Update<>(Chats.class)
                .set(Condition.column("isTyping").eq(status))
                .where(Condition.column("phoneNumber").eq(phoneNumber))
                .query();

        Chats chat = getChat(phoneNumber);

        if (status)  {
            EventBus.getDefault().post(new ChatEvent(chat, 2));
        } else {
            EventBus.getDefault().post(new ChatEvent(chat, 3));
        }
    }


    public static int getUnreadMessageCount(String phoneNumber) {
        return (int) new Select("unreadMessageCount")
                .from(Chats.class)
                .where(Condition.column("phoneNumber").eq(phoneNumber))
                .and(Condition.column("fadesChat").eq(false))
                .and(Condition.column("fadeType").is(Constants.CHAT_TYPE_NORMAL))
                .count();
    }

    /**
     * Lists all three sent fade types, newest first.
     */
    public static List<Chats> getsentFadeChatList() {
        List<Chats> chats = new Select()
                .from(Chats.class)
                .where("fadesChat = ? AND" +
                        " ( fadeType = ? OR fadeType = ? OR fadeType = ?)",
                        true, Constants.FADE_TYPE_SENT, Constants.FADE_TYPE_MULTI_SENT,
                        Constants.FADE_TYPE_PUBLIC_SENT)
                .orderBy(false, "lastUpdated")
                .queryList();

        return chats;
    }
    /**
     * Lists received fade chats newest first, but only the RECV and MULTI_RCV types.
     */
    public static List<Chats> getreceivedFadeChatList() {
        List<Chats> chats = new Select()
                .from(Chats.class)
                .where("fadesChat = ? AND" +
                                " ( fadeType = ? OR fadeType = ?)",
                        true, Constants.FADE_TYPE_RECV, Constants.FADE_TYPE_MULTI_RCV)
                .orderBy(false, "lastUpdated")
                .queryList();

        return chats;
    }
    /**
     * Deletes the received fade messages from fadeStartedBy to phoneNumber. Once that finishes,
     * the received fade chats keyed by those messages' ids are removed.
     */
    public static void eraseRecvFadesConversation(final CustomMessage customMessage, final String phoneNumber, final String fadeStartedBy) {

        // The matching messages are read before the async delete so their ids are still known when
        // the callback removes the chats keyed by them.
        final List<Message> recvFades = new Select().from(Message.class)
                .where(Condition.column("fades").eq(true))
                .and(Condition.column("sender").eq(fadeStartedBy))
                .and(Condition.column("recipient").eq(phoneNumber))
                .and(Condition.column("receivedFade").eq(true))
                .queryList();

        new Delete().from(Message.class)
                .where(Condition.column("fades").eq(true))
                .and(Condition.column("sender").eq(fadeStartedBy))
                .and(Condition.column("recipient").eq(phoneNumber))
                .and(Condition.column("receivedFade").eq(true))
                .async()
                .query(new TransactionListener<Cursor>() {
                    @Override
                    public void onResultReceived(Cursor cursor) {

                    }

                    @Override
                    public boolean onReady(BaseTransaction<Cursor> baseTransaction) {
                        return false;
                    }

                    @Override
                    public boolean hasResult(BaseTransaction<Cursor> baseTransaction, Cursor cursor) {
                        // These deletes run synchronously inside the callback, one per collected
                        // message, before deleteReceivedFadeChats starts.
                        for (Message recvFade : recvFades)
                            deleteReceivedFadeChat(recvFade.getMessageId());
                        // Sends the receipt and posts event 8. No chat is keyed by the fade starter.
                        deleteReceivedFadeChats(customMessage, fadeStartedBy);
                        return false;
                    }
                });
    }

    /**
     * Deletes the chat of one received fade, which is keyed by the fade's own message id.
     */
    public static void deleteReceivedFadeChat(String messageId) {
        // queryClose runs this delete right away on the calling thread and closes its cursor,
        // unlike the async deletes elsewhere in this class.
        new Delete().from(Chats.class)
                .where(Condition.column("phoneNumber").eq(messageId))
                .and(Condition.column("fadesChat").eq(true))
                .and(Condition.column("fadeType").eq(Constants.FADE_TYPE_RECV))
                .queryClose();
    }

    /**
     * Asynchronously removes the received single-fade chats stored under the given key. It then
     * sends a receipt if the message was addressed to the local user and posts code 8 with a null
     * chat.
     */
    public static void deleteReceivedFadeChats(final CustomMessage customMessage, String phoneNumber) {

        new Delete().from(Chats.class)
                .where(Condition.column("phoneNumber").eq(phoneNumber))
                .and(Condition.column("fadesChat").eq(true))
                .and(Condition.column("fadeType").eq(Constants.FADE_TYPE_RECV))
                .async()
                .query(new TransactionListener<Cursor>() {
                    @Override
                    public void onResultReceived(Cursor cursor) {

                    }

                    @Override
                    public boolean onReady(BaseTransaction<Cursor> baseTransaction) {
                        return false;
                    }

                    @Override
                    public boolean hasResult(BaseTransaction<Cursor> baseTransaction, Cursor cursor) {
                        //send receive receipt
                        if (customMessage.getToUser().equalsIgnoreCase(UserInfo.getInstance().getPhoneNumber())) {
                            customMessage.setMsgId(customMessage.getPacketID());
                            long mCurrentTime = AppUtils.getCurrentDateTimeInLong();
                            AppUtils.sendReceivedNotification(customMessage, mCurrentTime, false);
                        }
                        EventBus.getDefault().post(new ChatEvent(null, 8));
                        return false;
                    }
                });

    }
}
