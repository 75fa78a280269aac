/*
 * Listens on the shared connection for messages of the custom fade type and turns each one into a
 * CustomMessage that updates the local store. A message whose displayed field is set erases the
 * stored message. Otherwise the message type picks a branch: image, video and audio messages are
 * saved and notified once each, and their encrypted variants are decrypted. The two vaporize flags
 * erase a single message or a whole conversation. Notifications are shown only while the app is in
 * the background.
 */
package com.dortazo.android.xmpp.packet_filters;

import android.content.Context;

import com.dortazo.android.Fade;
import com.dortazo.android.apis.apiObjects.user_info.UserInfo;
import com.dortazo.android.database.chat.ChatsHandler;
import com.dortazo.android.database.chat.MessageHandler;
import com.dortazo.android.events.NotificationEvent;
import com.dortazo.android.utils.AppUtils;
import com.dortazo.android.utils.FadeCrypto;
import com.dortazo.android.utils.Foreground;
import com.dortazo.android.xmpp.CustomMessage;

import de.greenrobot.event.EventBus;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;

public class FadeMessagePacketFilter {

    private Context mContext;

    public FadeMessagePacketFilter(Context context) {
        mContext = context;
    }

    public void addPacketFilter(final Context context) {

        PacketFilter filter = new MessageTypeFilter(Message.Type.fade);

        Fade.connection.addPacketListener(new PacketListener() {
            @Override
            public void processPacket(Packet packet) {

                // The type filter passes only Message packets, so the cast holds.
                Message message = (Message) packet;

                final CustomMessage customMessage = AppUtils.processReceivedMessage(message);
                String packetId = message.getPacketID();

                // The displayed check runs before any type check, so a message with displayed set
                // is never saved, whatever its type.
                if (customMessage.getDisplayed() != null) {
                    // With an id and a timestamp, the erase gets the packet ID as a separate
                    // field. Without both, the packet ID itself becomes the id to erase.
                    if (customMessage.getMsgId() != null && customMessage.getTimeStamp() != null) {
                        customMessage.setPacketID(packetId);
                        MessageHandler.eraseMessage(customMessage);
                    } else {
                        customMessage.setMsgId(packetId);
                        MessageHandler.eraseMessage(customMessage);
                    }

                } else {
                    // Each media branch restarts the notification timer and then uses the packet
                    // ID as the message id. That id drives the existence check, so a repeated
                    // packet is saved and notified only once. Type names are matched ignoring
                    // case.
                    if (customMessage.getMessageType() != null && customMessage.getMessageType().equalsIgnoreCase("image")) {
                        EventBus.getDefault().post(new NotificationEvent("restartNotificationTimer"));
                        customMessage.setMsgId(packetId);
                        if (!MessageHandler.messageExists(customMessage)) {

                            MessageHandler.saveMessage(customMessage);

                            showNotification(context, customMessage);
                        }

                    } else if (customMessage.getMessageType() != null && customMessage.getMessageType().equalsIgnoreCase("image-encrypted")) {
                        EventBus.getDefault().post(new NotificationEvent("restartNotificationTimer"));

                        customMessage.setMsgId(packetId);
                        if (!MessageHandler.messageExists(customMessage)) {
                            // If decryption throws, the image is neither saved nor notified.
                            try {

                                String decryptedPayload = FadeCrypto.decryptPayload(customMessage.getFromUser(),
                                        customMessage.getToUser(), customMessage.getMsgBody());
                                customMessage.setMsgBody(decryptedPayload);
                                MessageHandler.saveMessage(customMessage);
                                showNotification(context, customMessage);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    } else if (customMessage.getMessageType() != null && customMessage.getMessageType().equalsIgnoreCase("video")) {
                        EventBus.getDefault().post(new NotificationEvent("restartNotificationTimer"));
                        customMessage.setMsgId(packetId);
                        if (!MessageHandler.messageExists(customMessage)) {
                            MessageHandler.saveMessage(customMessage);
                            showNotification(context, customMessage);
                        }

                    } else if (customMessage.getMessageType() != null && customMessage.getMessageType().equalsIgnoreCase("video-encrypted")) {
                        EventBus.getDefault().post(new NotificationEvent("restartNotificationTimer"));
                        customMessage.setMsgId(packetId);
                        if (!MessageHandler.messageExists(customMessage)) {
                            // Unlike the image branch, the notification comes before decryption,
                            // so it is shown even when decryption fails and nothing is saved.
                            showNotification(context, customMessage);
                            try {

                                String decryptedPayload = FadeCrypto.decryptPayload(customMessage.getFromUser(),
                                        customMessage.getToUser(), customMessage.getMsgBody());
                                customMessage.setMsgBody(decryptedPayload);

                                MessageHandler.saveMessage(customMessage);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    } else if (customMessage.getMessageType() != null && customMessage.getMessageType().equalsIgnoreCase("audio")) {
                        EventBus.getDefault().post(new NotificationEvent("restartNotificationTimer"));
                        customMessage.setMsgId(packetId);
                        if (!MessageHandler.messageExists(customMessage)) {
                            MessageHandler.saveMessage(customMessage);
                            showNotification(context, customMessage);
                        }

                    } else if (customMessage.getMessageType() != null && customMessage.getMessageType().equalsIgnoreCase("audio-encrypted")) {
                        EventBus.getDefault().post(new NotificationEvent("restartNotificationTimer"));
                        customMessage.setMsgId(packetId);
                        if (!MessageHandler.messageExists(customMessage)) {
                            // As with video, the notification comes first and still shows if
                            // decryption throws.
                            showNotification(context, customMessage);
                            try {

                                String decryptedPayload = FadeCrypto.decryptPayload(customMessage.getFromUser(),
                                        customMessage.getToUser(), customMessage.getMsgBody());
                                customMessage.setMsgBody(decryptedPayload);

                                MessageHandler.saveMessage(customMessage);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    } else if (customMessage.isVaporizeRecentChat()) {

                        customMessage.setPacketID(packetId);
                        // Erases the received conversation between the user's own phone number and
                        // the sender.
                        ChatsHandler.eraseRecvFadesConversation(customMessage, UserInfo.getInstance().getPhoneNumber(), customMessage.getFromUser());

                    } else if (customMessage.isVaporizeMessage()) {

                        customMessage.setPacketID(packetId);

                        MessageHandler.eraseMessage(customMessage);

                    }
                }
            }
        }, filter);
    }

    private void showNotification(Context context, CustomMessage customMessage) {
        // While the app is in the foreground, no notification is shown, although the message is
        // still saved.
        if (!Foreground.get().isForeground()) {
            AppUtils.showMessageNotificationForFade(context, customMessage.getFromUser());
        }
    }
}
