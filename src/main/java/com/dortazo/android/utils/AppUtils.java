package com.dortazo.android.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.dortazo.android.Fade;
import com.dortazo.android.R;
import com.dortazo.android.apis.apiObjects.user_info.UserInfo;
import com.dortazo.android.database.Fades.MultiFadesUsers;
import com.dortazo.android.database.chat.Chats;
import com.dortazo.android.database.chat.ChatsHandler;
import com.dortazo.android.database.chat.Message;
import com.dortazo.android.database.chat.MessageHandler;
import com.dortazo.android.database.contacts.UserContact;
import com.dortazo.android.database.contacts.UsersSettings;
import com.dortazo.android.database.group.Groups;
import com.dortazo.android.events.ChatEvent;
import com.dortazo.android.events.EventMessage;
import com.dortazo.android.presenters.user_info.UserSettingsInteractorImpl;
import com.dortazo.android.views.activities.ChatActivity;
import com.dortazo.android.views.activities.FragmentHolderActivity;
import com.dortazo.android.views.activities.HomeActivity;
import com.dortazo.android.xmpp.CustomMessage;
import com.dortazo.android.xmpp.JoinGroup;
import com.dortazo.android.xmpp.MessageSender;
import com.dortazo.android.xmpp.vapor_extensions.DisplayNotificationMultiFadeExtensions;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.pixplicity.easyprefs.library.Prefs;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.Update;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.jivesoftware.smack.packet.Message.Type;
import org.jivesoftware.smack.util.StringUtils;

import static com.raizlabs.android.dbflow.sql.builder.Condition.column;

/**
 * Static helpers: XMPP control packets and message conversion, notifications, dates and small UI utilities.
 */
public class AppUtils {

    /** Timestamp format carried in the timestamp element and stored by MessageHandler. */
    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZZZ";
    /** Recipient of a sent public fade; the server hands it to the sender's followers. */
    private static final String PUBLIC_FADE_JID = "public.sender@messaging.example";
    private static final String[] MESSAGE_TYPES = {"message", "message-encrypted", "image", "image-encrypted", "video",
            "video-encrypted", "", "audio", "audio-encrypted"};
    private static final String CHANNEL = "messages";

    // ---- stream

    public static boolean isStreamConnected() {
        return Fade.connection != null && Fade.connection.isConnected();
    }

    public static boolean isStreamAuthenticated() {
        return isStreamConnected() && Fade.connection.isAuthenticated();
    }

    public static void disconnectStream() {
        Fade.connection.disconnect();
    }

    /** Control packets are not stored, so one that finds no authenticated stream is dropped. */
    private static void send(CustomMessage message) {
        try {
            if (isStreamAuthenticated()) Fade.connection.sendPacket(message);
        } catch (IllegalStateException ignored) { }
    }

    private static String me() {
        return UserInfo.getInstance().getPhoneNumber();
    }

    private static CustomMessage control(Type type, String from, String to) {
        CustomMessage message = new CustomMessage();
        message.setType(type);
        message.setFrom(from);
        message.setFromUser(from);
        message.setTo(to);
        message.setToUser(to);
        return message;
    }

    /** Group rooms take groupchat packets only. */
    private static Type typeFor(String jid, Type type) {
        return jid.contains("@muc") ? Type.groupchat : type;
    }

    public static void sendPendingMessages() {
        if (Fade.isPendingMessageDelivering || !isStreamAuthenticated()) return;
        Fade.isPendingMessageDelivering = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    for (Message message : MessageHandler.getPendingMessages()) MessageSender.sendMessage(createXMPPMessage(message));
                } finally {
                    Fade.isPendingMessageDelivering = false;
                }
            }
        }).start();
    }

    public static void joinAllGrps(Context context) {
        Groups.makeAllGroupsInactive();
        for (Groups groups : new Groups().allGroups()) new JoinGroup(context, Fade.connection, groups.getGrpId()).execute();
    }

    /** Fetches the user's own settings once, when none are stored yet. */
    public static void checkForSettings() {
        if (!UsersSettings.isUserSettingExist()) new UserSettingsInteractorImpl().getUserOwnSettings();
    }

    // ---- messages

    /**
     * A received packet as the packet filters use it: the parsed children plus bare sender/recipient, the group of a
     * groupchat packet (room) with its sender's nick as userName, the muc receipt flag and the arrival time.
     */
    public static CustomMessage processReceivedMessage(org.jivesoftware.smack.packet.Message message) {
        CustomMessage customMessage = new CustomMessage(message.toXML().toString());
        customMessage.setPacketID(message.getPacketID());
        customMessage.setType(message.getType());
        customMessage.setFrom(message.getFrom());
        customMessage.setTo(message.getTo());
        customMessage.setFromUser(StringUtils.parseBareAddress(message.getFrom()));
        customMessage.setToUser(StringUtils.parseBareAddress(message.getTo()));
        customMessage.setGroup_id(message.getGroup_id());
        if (message.getType() == Type.groupchat) {
            customMessage.setUserName(StringUtils.parseResource(message.getFrom()));
            if (message.getGroup_id() == null) customMessage.setGroup_id(customMessage.getFromUser());
        }
        customMessage.setMuc_r_receipt(message.getMuc_r_receipt());
        // A multifade delete names the fade by its packet id (see sendMultiFadeDelete).
        if (customMessage.isDeleteMsg()) customMessage.setFadeId(message.getPacketID());
        customMessage.setServerTimestamp(String.valueOf(getCurrentDateTimeInLong()));
        return customMessage;
    }

    /** A media message (type 0 image, 1 video, 2 audio) from the user, to be saved and sent once uploaded. */
    public static CustomMessage createCustomMessage(String[] recipients, File file, int type, Type chatType) {
        String to = chatType == Type.multifade ? Fade.HOST : chatType == Type.publicfade ? PUBLIC_FADE_JID : recipients[0];
        CustomMessage message = control(chatType, me(), to);
        message.setMsgId(message.getPacketID());
        message.setMultiFade(chatType == Type.multifade);
        if (message.isMultiFade()) message.setMultiFadeRecepientUser(recipients);
        message.setPublicFade(chatType == Type.publicfade);
        message.setMsgBody(file.getName());
        UserContact contact = UserContact.getUserContactByNumber(to);
        boolean encrypted = contact != null && contact.buildVersion != null && Integer.parseInt(contact.buildVersion) >= 2700;
        message.setMessageType(new String[]{"image", "video", "audio"}[type] + (encrypted ? "-encrypted" : ""));
        if (type == 2) {
            // the audio length in seconds travels as imageHeight
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(file.getPath());
                message.setImageHeight(String.valueOf(
                        Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000f));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    retriever.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        message.setTimeStamp(parseDateToString(System.currentTimeMillis()));
        message.setServerTimestamp(String.valueOf(Fade.getServerTimeInMillis()));
        UsersSettings settings = UserInfo.getInstance().getSettings();
        message.setVaporOn(settings != null && settings.vaporMode);
        if (message.isVaporOn()) message.setVaporTimer(settings.vaporTime);
        message.setSettingPayload(UserInfo.getInstance().getSettingForMessage());
        return message;
    }

    /** The packet for a stored message of the user, keeping its id so receipts and duplicates match. */
    public static CustomMessage createXMPPMessage(Message message) {
        CustomMessage customMessage = control(message.isGrpMessage() ? Type.groupchat : message.isMultiFade() ? Type.multifade
                : message.isPublicFade() ? Type.publicfade : message.isFades() ? Type.fade : Type.chat,
                message.getSender(), message.getRecipient());
        customMessage.setPacketID(message.getMessageId());
        customMessage.setMsgId(message.getMessageId());
        if (message.isMultiFade()) {
            List<MultiFadesUsers> users = message.getMessageRecipetsList();
            String[] jids = new String[users.size()];
            for (int i = 0; i < jids.length; i++) jids[i] = users.get(i).getPhoneNumber();
            customMessage.setMultiFade(true);
            customMessage.setMultiFadeRecepientUser(jids);
        }
        customMessage.setPublicFade(message.isPublicFade());
        customMessage.setMessageType(MESSAGE_TYPES[message.getMessageType()]);
        customMessage.setMsgBody(message.getPayload());
        if (message.getImageHeight() > 0) customMessage.setImageHeight(String.valueOf(message.getImageHeight()));
        customMessage.setTimeStamp(parseDateToString(message.getDateTime()));
        customMessage.setServerTimestamp(String.valueOf(message.getDisplayDateTime()));
        customMessage.setSettingPayload(message.getSettings());
        return customMessage;
    }

    /**
     * Delivery receipt to the sender of a packet (for a groupchat packet, the member behind its nick); with
     * saveReceivedAt the receipt time is also kept on the local copy.
     */
    public static void sendReceivedNotification(CustomMessage message, long time, boolean saveReceivedAt) {
        String to = message.getType() == Type.groupchat ? message.getUserName() + "@" + Fade.HOST : message.getFromUser();
        CustomMessage receipt = control(Type.normal, me(), to);
        receipt.setMsgId(message.getMsgId());
        receipt.setReceived("Received");
        receipt.setTimeStamp(parseDateToString(time));
        send(receipt);
        if (saveReceivedAt) MessageHandler.updateReceivedFlag(message.getMsgId(), time);
    }

    /**
     * Displayed marker for a received message, sent the way its kind is handled by the sender: a group marker goes to
     * the room and starts the countdown there, a multifade one names the fade. Once sent, displayedAt is set, and the
     * server's ack of the marker (its displayedReceiptId) starts the local countdown.
     */
    public static void sendDisplayedNotification(Message message) {
        if (!isStreamAuthenticated()) return;
        long time = getCurrentDateTimeInLong();
        CustomMessage displayed = control(message.isGrpMessage() ? Type.groupchat : message.isMultiFade() ? Type.multifade
                : message.isFades() ? Type.fade : Type.chat, me(), message.getSender());
        displayed.setMsgId(message.getMessageId());
        displayed.setTimeStamp(parseDateToString(time));
        if (message.isMultiFade()) {
            displayed.addExtension(new DisplayNotificationMultiFadeExtensions(message.getMessageId(), message.getFadesId()));
        } else {
            displayed.setDisplayed("Displayed");
        }
        if (message.isGrpMessage()) displayed.setMuc_r_receipt("1");
        message.setDisplayedAt(time);
        new Update<>(Message.class).set(column("displayedAt").eq(time), column("displayedReceiptId").eq(displayed.getPacketID()))
                .where(column("messageId").eq(message.getMessageId())).query();
        send(displayed);
    }

    public static void sendComposingNotification(String jid) {
        CustomMessage message = control(Type.normal, me(), jid);
        message.setTypingComposing(true);
        send(message);
    }

    public static void sendTypingInactiveNotification(String jid) {
        CustomMessage message = control(Type.normal, me(), jid);
        message.setTypingInactive(true);
        send(message);
    }

    public static void sendScreenShotNotification(String jid) {
        CustomMessage message = control(Type.normal, me(), jid);
        message.setMessageType("notify_other_user_screenshot_taken");
        send(message);
    }

    /** Tells the group members (user_id is the user) and keeps the notice in the group's chat. */
    public static void sendScreenShotNotificationForGroup(String grpJid) {
        CustomMessage message = control(Type.groupchat, me(), grpJid);
        message.setUser_id(me());
        message.setMessageType("user-took-screenshot-notification");
        send(message);
        long time = System.currentTimeMillis();
        Message notice = new Message();
        notice.setMessageId("" + time);
        notice.setDateTime(time);
        notice.setDisplayDateTime(time);
        notice.setSent(true);
        notice.setMessageType(6);
        notice.setGrpMessage(true);
        notice.setPayload("You took Screenshot");
        notice.setRecipient(grpJid);
        notice.setSender(me());
        notice.save();
    }

    public static void sendHideMyNameNotification(boolean vaporMode, boolean hideMyName, String jid) {
        send(hideMyName(Type.chat, vaporMode, hideMyName, jid));
    }

    public static void sendHideMyNameNotificationToGroup(boolean vaporMode, boolean hideMyName, String grpJid) {
        send(hideMyName(Type.groupchat, vaporMode, hideMyName, grpJid));
    }

    private static CustomMessage hideMyName(Type type, boolean vaporMode, boolean hideMyName, String jid) {
        CustomMessage message = control(type, me(), jid);
        message.setVaporOn(vaporMode);
        if (vaporMode) {
            message.setVaporHideNameNotification(true);
            message.setVaporHideMyName(hideMyName);
        } else {
            message.setHideNameNotification(true);
            message.setHideMyName(hideMyName);
        }
        return message;
    }

    public static void sendScreenshotNotifySettingNotification(boolean screenshotNotify, String jid) {
        CustomMessage message = control(typeFor(jid, Type.normal), me(), jid);
        message.setScreenshotNotifySettingNotification(true);
        message.setScreenshotNotify(screenshotNotify);
        send(message);
    }

    public static void sendWipeChatSettingNotification(boolean wipeChat, String jid) {
        CustomMessage message = control(typeFor(jid, Type.normal), me(), jid);
        message.setWipeChatSettingNotification(true);
        message.setWipeChat(wipeChat);
        send(message);
    }

    // ---- erasing

    /** Vaporizes one sent message on both sides. */
    public static void eraseMessage(String recipient, String myJid, String messageId) {
        eraseById(Type.chat, myJid, recipient, messageId);
    }

    public static void eraseGroupMessage(String myJid, String messageId, String grpJid) {
        eraseById(Type.groupchat, myJid, grpJid, messageId);
    }

    private static void eraseById(Type type, String from, String to, String messageId) {
        CustomMessage message = control(type, from, to);
        message.setVaporizeMessage(true);
        message.setMsgId(messageId);
        send(message);
        MessageHandler.eraseMessage(message);
    }

    /** Deletes the conversation here; unless deleteOnly, the partner is told to erase it too. */
    public static void eraseChat(boolean deleteOnly, CustomMessage toUserMsg, String myJid, String partnerJid) {
        if (!deleteOnly) {
            CustomMessage message = control(Type.chat, myJid, partnerJid);
            message.setVaporizeRecentChat(true);
            send(message);
        }
        ChatsHandler.eraseConversation(toUserMsg, myJid, partnerJid);
    }

    /** Erases a sent fade or public fade here and at its recipients. */
    public static void eraseFadeMessage(Message fade) {
        CustomMessage message = control(fade.isPublicFade() ? Type.publicfade : Type.fade, me(), fade.getRecipient());
        message.setMsgId(fade.getMessageId());
        if (fade.isPublicFade()) {
            message.setPublicFade(true);
            message.setDeletePublicFade(true);
        } else {
            message.setVaporizeMessage(true);
        }
        send(message);
        MessageHandler.eraseMessage(message);
    }

    /** Erases all fades sent to the partner, here and there. */
    public static void eraseSentFadesMessage(String myJid, String partnerJid) {
        CustomMessage message = control(Type.fade, myJid, partnerJid);
        message.setVaporizeRecentChat(true);
        send(message);
        new Delete().from(Message.class).where("fades = ? AND receivedFade = ? AND sender = ? AND recipient = ?",
                true, false, myJid, partnerJid).query();
        ChatsHandler.deleteSentFadeChats(partnerJid);
    }

    /** Removes a multifade with its recipients and chat; the sender also tells the recipients to drop it. */
    public static void eraseMultiFadesChat(boolean received, String[] users, String fadeId, int fadeType) {
        if (!received) sendMultiFadeDelete(users, fadeId);
        new Delete().from(Message.class).where(column("fadesId").eq(fadeId)).query();
        new Delete().from(MultiFadesUsers.class).where(column("id").eq(fadeId)).query();
        new Delete().from(Chats.class).where(column("phoneNumber").eq(fadeId)).and(column("fadeType").eq(fadeType)).query();
        EventBus.getDefault().post(new ChatEvent(null, 8));
    }

    /** Takes a sent multifade away from the given recipients only. */
    public static void eraseMultiFadesMessage(boolean received, String[] users, Message fade, int fadeType) {
        if (!received) sendMultiFadeDelete(users, fade.getMessageId());
        for (String user : users) {
            CustomMessage message = new CustomMessage();
            message.setFadeId(fade.getMessageId());
            message.setFromUser(user);
            message.setToUser(user);
            MessageHandler.eraseMultiFadeMessage(message);
        }
    }

    private static void sendMultiFadeDelete(String[] users, String fadeId) {
        CustomMessage message = control(Type.multifade, me(), Fade.HOST);
        message.setPacketID(fadeId);
        message.setMultiFade(true);
        message.setMultiFadeRecepientUser(users);
        message.setDeleteMsg(true);
        send(message);
    }

    /** Removes the public fades exchanged with fromJid and their chats. */
    public static void erasePublicFadesChat(boolean received, String fromJid, int fadeType) {
        List<Message> fades = received ? MessageHandler.getPublicFadeMessageList(fromJid, me(), true)
                : MessageHandler.getPublicFadeMessageList(me(), fromJid, false);
        for (Message fade : fades) {
            new Delete().from(Chats.class).where(column("phoneNumber").eq(received ? fade.getMessageId() : fromJid))
                    .and(column("fadeType").eq(fadeType)).query();
            fade.delete();
        }
        EventBus.getDefault().post(new ChatEvent(null, 8));
    }

    // ---- notifications

    public static int getNotificationIcon() {
        return R.mipmap.ic_launcher;
    }

    public static Uri getNotificationSoundUri() {
        return Uri.parse(Prefs.getString("NotificationSound",
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION).toString()));
    }

    /** Outside the app (insideApp false) alertIndicator allows it; inside, alertPreview, with sound per soundIndicator. */
    private static void showNotification(Context context, int id, String title, String text, Intent intent, boolean insideApp) {
        UsersSettings settings = UserInfo.getInstance().getSettings();
        if (settings != null && !(insideApp ? settings.alertPreview : settings.alertIndicator)) return;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) manager.createNotificationChannel(
                new NotificationChannel(CHANNEL, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(getNotificationIcon())
                .setColor(ContextCompat.getColor(context, R.color.noti_color))
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(PendingIntent.getActivity(context, id, intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        if (!insideApp || settings == null || settings.soundIndicator) builder.setSound(getNotificationSoundUri());
        manager.notify(id, builder.build());
    }

    /** Display name of a user, or the generic label when that user hides the name. */
    private static String nameOf(Context context, String jid) {
        UsersSettings settings = UsersSettings.getUserSettings(jid);
        if (settings != null && settings.hideMyName_RegularMode) return context.getString(R.string.contact);
        UserContact contact = UserContact.getUserContactByNumber(jid);
        if (contact != null && !TextUtils.isEmpty(contact.contactName)) return contact.contactName;
        if (contact != null && !TextUtils.isEmpty(contact.displayName)) return contact.displayName;
        if (contact != null && !TextUtils.isEmpty(contact.username)) return contact.username;
        return formatNumber(jid.split("@")[0]);
    }

    private static Intent chatIntent(Context context, String jid, String name) {
        return new Intent(context, ChatActivity.class).putExtra("phone_number", jid).putExtra("full_name", name);
    }

    private static void chatNotification(Context context, String fromJid, boolean insideApp) {
        String name = nameOf(context, fromJid);
        showNotification(context, 99, name, "New message", chatIntent(context, fromJid, name), insideApp);
    }

    private static void fadeNotification(Context context, String fromJid, boolean insideApp) {
        showNotification(context, 100, nameOf(context, fromJid), "New Fade", new Intent(context, HomeActivity.class), insideApp);
    }

    public static void showMessageNotification(Context context, String fromJid) {
        chatNotification(context, fromJid, false);
    }

    public static void showMessageNotificationInsideApp(Context context, String fromJid) {
        chatNotification(context, fromJid, true);
    }

    public static void showMessageNotificationForFade(Context context, String fromJid) {
        fadeNotification(context, fromJid, false);
    }

    public static void showMessageNotificationInsideAppForFades(Context context, String fromJid) {
        fadeNotification(context, fromJid, true);
    }

    /** senderNick is the member's nick in the room, i.e. the number without host. Muted groups stay silent. */
    public static void showMessageNotificationForGroup(Context context, String grpJid, String senderNick) {
        Groups groups = new Groups().getGroupByid(grpJid);
        if (groups == null || groups.isNotificationMute()) return;
        showNotification(context, 101, groups.getGrpName(), nameOf(context, senderNick + "@" + Fade.HOST) + ": New message",
                chatIntent(context, grpJid, groups.getGrpName()), Foreground.get().isForeground());
    }

    public static void showGroupInvitationNotification(Context context, String inviter, String grpName, String grpId) {
        showNotification(context, 101, grpName, inviter + " " + context.getString(R.string.you_were_added),
                chatIntent(context, grpId, grpName), false);
    }

    /** A new follower: the follow counts are refreshed and the notification opens the followers list. */
    public static void showMessageNotificationForFollowing(Context context, String alert, String phone) {
        EventBus.getDefault().postSticky(new EventMessage(33));
        showNotification(context, 102, context.getString(R.string.app_name), alert,
                new Intent(context, FragmentHolderActivity.class).putExtra("purpose", 33), false);
    }

    // ---- dates

    /** Now on the server's clock (see Fade.getServerTimeInMillis). */
    public static long getCurrentDateTimeInLong() {
        return Fade.getServerTimeInMillis();
    }

    public static long parseDateToLong(String date) throws ParseException {
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(date).getTime();
    }

    public static String parseDateToString(long time) {
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(new Date(time));
    }

    /** Time of day in a chat and for today; otherwise "Yesterday" or the date. */
    public static String parseDate(Date date, boolean inChat) {
        if (inChat || DateUtils.isToday(date.getTime())) return new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(date);
        if (DateUtils.isToday(date.getTime() + DateUtils.DAY_IN_MILLIS)) return "Yesterday";
        return new SimpleDateFormat("dd/MM/yy", Locale.getDefault()).format(date);
    }

    // ---- text and UI

    /** "44.7700900123" (country code, dot, number) reads "+44 7700900123"; anything after it is kept. */
    public static String formatNumber(String number) {
        return number.replaceFirst("^(\\d+)\\.(\\d+)", "+$1 $2");
    }

    /** Up to two capitals from the first letters of the words, e.g. "john smith" gives "JS". */
    public static String getInitials(String name) {
        StringBuilder initials = new StringBuilder();
        if (name != null) {
            for (String word : name.trim().split("\\s+")) {
                if (!word.isEmpty() && initials.length() < 2) initials.append(Character.toUpperCase(word.charAt(0)));
            }
        }
        return initials.toString();
    }

    /** An opaque, saturated colour for avatars and sender names. */
    public static int getRandomColor() {
        return Color.HSVToColor(new float[]{new Random().nextInt(360), 0.7f, 0.8f});
    }

    /** Send intent for a downloaded media file, or null when the file is missing. */
    public static Intent getShareIntent(boolean isImage, String path, Message message) {
        File file = new File(path);
        if (!file.exists()) return null;
        String type = isImage ? "image/*" : message.getMessageType() >= 7 ? "audio/*" : "video/*";
        return new Intent(Intent.ACTION_SEND).setType(type).putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
    }

    /** A chooser offering only the apps whose package or label contains one of the given name parts. */
    public static Intent generateCustomChooserIntent(Activity activity, Intent prototype, String[] appNameFragments) {
        PackageManager packageManager = activity.getPackageManager();
        List<Intent> targets = new ArrayList<>();
        for (ResolveInfo info : packageManager.queryIntentActivities(prototype, 0)) {
            String app = (info.activityInfo.packageName + " " + info.loadLabel(packageManager)).toLowerCase(Locale.US);
            for (String fragment : appNameFragments) {
                if (app.contains(fragment)) {
                    targets.add(new Intent(prototype).setClassName(info.activityInfo.packageName, info.activityInfo.name));
                    break;
                }
            }
        }
        if (targets.isEmpty()) return Intent.createChooser(prototype, "Share");
        return Intent.createChooser(targets.remove(0), "Share")
                .putExtra(Intent.EXTRA_INITIAL_INTENTS, targets.toArray(new Parcelable[0]));
    }

    public static void hideKeyboard(Context context, View view) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(Context context, View view) {
        view.requestFocus();
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static boolean isEmailValid(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isPhoneNumber(String number) {
        return number.trim().matches("\\d+");
    }

    /** Whether Fresco's disk cache already holds the image. */
    public static boolean ifImageCached(String url) {
        ImageRequest request = ImageRequest.fromUri(url);
        return request != null && ImagePipelineFactory.getInstance().getMainDiskStorageCache()
                .hasKey(DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(request));
    }

    @SuppressWarnings("deprecation")
    public static boolean isMyServiceRunning(Class<?> serviceClass, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) return true;
        }
        return false;
    }

    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        return isMyServiceRunning(serviceClass, context);
    }

    public static boolean isConnectingToInternet(Context context) {
        return NetworkUtils.getConnectivityStatus(context);
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String urlEncode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }
}
