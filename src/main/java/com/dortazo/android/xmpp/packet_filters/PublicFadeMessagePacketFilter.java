/*
 * Handles incoming XMPP messages of the publicfade type through one Smack listener on
 * Fade.connection. Each stanza is converted with AppUtils.processReceivedMessage and tested in
 * order. A public-fade delete request wipes the sender's received public chat. Image, video and
 * audio messages, plain or "-encrypted", post a restartNotificationTimer event, take the stanza's
 * packet id as msgId, and are saved only when MessageHandler.messageExists is false, with
 * encrypted bodies replaced by their decryptPayload result. Other message kinds are ignored, and
 * each addPacketFilter call registers another listener.
 */
package com.dortazo.android.xmpp.packet_filters;

import android.content.Context;

import com.dortazo.android.Fade;
import com.dortazo.android.database.chat.MessageHandler;
import com.dortazo.android.events.NotificationEvent;
import com.dortazo.android.utils.AppUtils;
import com.dortazo.android.utils.Constants;
import com.dortazo.android.utils.FadeCrypto;
import com.dortazo.android.utils.Foreground;
import com.dortazo.android.xmpp.CustomMessage;

import de.greenrobot.event.EventBus;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;

public class PublicFadeMessagePacketFilter {

    /**
     * Kept from the constructor, but the listener uses the context argument of addPacketFilter
     * instead of this field.
     */
    Context context;
    public PublicFadeMessagePacketFilter(Context context) {
        this.context = context;
    }

    /**
     * Fade.connection is read at call time, so it must already be set. Only publicfade stanzas
     * reach this listener.
     */
    public void addPacketFilter(final Context context) {

        PacketFilter publicFadeMsgFilter = new MessageTypeFilter
                (Message.Type.publicfade);

        Fade.connection.addPacketListener(new PacketListener() {
                                              @Override
                                              public void processPacket(Packet packet) {
                                                  // The cast holds because MessageTypeFilter only
                                                  // accepts Message stanzas.
                                                  final Message message = (Message) packet;

                                                  CustomMessage customMessage = AppUtils.processReceivedMessage(message);
                                                  // The raw stanza id is read once, and each media
                                                  // case copies it into msgId.
                                                  String msgID = message.getPacketID();

                                                  // Delete requests are tested before the type checks,
                                                  // so a delete that also names a media type is not
                                                  // stored.
                                                  if (customMessage.isDeletePublicFade()) {

                                                      // Only the sender identifies the chat. Unlike the
                                                      // multi-fade delete, there is no fade id and no
                                                      // received notification is sent back.
                                                      AppUtils.erasePublicFadesChat(true, customMessage.getFromUser(), Constants.FADE_TYPE_PUBLIC_RCV);

                                                      // msgId comes from the CustomMessage's own packet
                                                      // id. This case has no return, but as the first case
                                                      // of the chain it still ends processing.
                                                      customMessage.setMsgId(customMessage.getPacketID());
                                                  } else if (customMessage.getMessageType() != null && customMessage.getMessageType().equalsIgnoreCase("image")) {

                                                      // Type matching ignores case, so "Image" lands here,
                                                      // while "image-encrypted" fails
                                                      // equalsIgnoreCase("image") and drops to the next
                                                      // case. A null type skips every media case. The
                                                      // timer event is posted before the duplicate check,
                                                      // so redeliveries restart it too.
                                                      EventBus.getDefault().post(new NotificationEvent("restartNotificationTimer"));

                                                      // msgId is set before messageExists, so both the
                                                      // check and saveMessage get a message that carries
                                                      // the stanza's packet id.
                                                      customMessage.setMsgId(msgID);

                                                      // Saving and notifying only when messageExists is
                                                      // false stops a redelivered stanza from producing a
                                                      // second save and notification.
                                                      if (!MessageHandler.messageExists(customMessage)) {

                                                          MessageHandler.saveMessage(customMessage);
                                                          showNotification(context,customMessage);

                                                      }

                                                      return;

                                                  } else if (customMessage.getMessageType() != null && customMessage.getMessageType().equalsIgnoreCase("image-encrypted")) {

                                                      EventBus.getDefault().post(new NotificationEvent("restartNotificationTimer"));

                                                      customMessage.setMsgId(msgID);

                                                      if (!MessageHandler.messageExists(customMessage)) {

                                                          // Decryption comes first here. If decryptPayload or
                                                          // saveMessage throws, the exception is only printed,
                                                          // and no notification is shown.
                                                          try {

                                                              // Sender and recipient addresses go in with the
                                                              // body, and the result replaces the body, so
                                                              // saveMessage receives the decrypted text.
                                                              String plainTextMessage = FadeCrypto.decryptPayload(customMessage.getFromUser(),
                                                                      customMessage.getToUser(), customMessage.getMsgBody());

                                                              customMessage.setMsgBody(plainTextMessage);

                                                              MessageHandler.saveMessage(customMessage);
                                                              showNotification(context,customMessage);

                                                          } catch (Exception e) {
                                                              e.printStackTrace();
                                                          }

                                                      }

                                                      return;

                                                  }else if (customMessage.getMessageType() != null && customMessage.getMessageType().equalsIgnoreCase("video")) {

                                                      // Plain video follows the same path as plain image:
                                                      // no decryption, and save then notify.
                                                      EventBus.getDefault().post(new NotificationEvent("restartNotificationTimer"));

                                                      customMessage.setMsgId(msgID);

                                                      if (!MessageHandler.messageExists(customMessage)) {

                                                          MessageHandler.saveMessage(customMessage);
                                                          showNotification(context,customMessage);

                                                      }

                                                      return;

                                                  } else if (customMessage.getMessageType() != null && customMessage.getMessageType().equalsIgnoreCase("video-encrypted")) {

                                                      EventBus.getDefault().post(new NotificationEvent("restartNotificationTimer"));

                                                      customMessage.setMsgId(msgID);

                                                      if (!MessageHandler.messageExists(customMessage)) {

                                                          // Unlike the encrypted image case, the notification
                                                          // comes before decryption. It is therefore shown
                                                          // even when decryptPayload throws and nothing is
                                                          // saved.
                                                          showNotification(context,customMessage);

                                                          try {

                                                              String plainTextMessage = FadeCrypto.decryptPayload(customMessage.getFromUser(),
                                                                      customMessage.getToUser(), customMessage.getMsgBody());

                                                              customMessage.setMsgBody(plainTextMessage);

                                                              MessageHandler.saveMessage(customMessage);

                                                          } catch (Exception e) {
                                                              e.printStackTrace();
                                                          }

                                                      }

                                                      return;

                                                  } else if (customMessage.getMessageType() != null && customMessage.getMessageType().equalsIgnoreCase("audio")) {

                                                      // Plain audio is saved and then notified, like plain
                                                      // image and video.
                                                      EventBus.getDefault().post(new NotificationEvent("restartNotificationTimer"));

                                                      customMessage.setMsgId(msgID);

                                                      if (!MessageHandler.messageExists(customMessage)) {

                                                          MessageHandler.saveMessage(customMessage);
                                                          showNotification(context,customMessage);

                                                      }

                                                      return;

                                                  } else if (customMessage.getMessageType() != null && customMessage.getMessageType().equalsIgnoreCase("audio-encrypted")) {

                                                      EventBus.getDefault().post(new NotificationEvent("restartNotificationTimer"));

                                                      customMessage.setMsgId(msgID);

                                                      if (!MessageHandler.messageExists(customMessage)) {
                                                          // As in the encrypted video case, the notification
                                                          // comes before decryption and is shown even if
                                                          // saving never happens.
                                                          showNotification(context,customMessage);

                                                          try {

                                                              String plainTextMessage = FadeCrypto.decryptPayload(customMessage.getFromUser(),
                                                                      customMessage.getToUser(), customMessage.getMsgBody());

                                                              customMessage.setMsgBody(plainTextMessage);

                                                              MessageHandler.saveMessage(customMessage);

                                                          } catch (Exception e) {
                                                              e.printStackTrace();
                                                          }

                                                      }


                                                      return;

                                                  }

                                              }

                                          }, publicFadeMsgFilter);

    }

    /**
     * A system notification for the sender is raised only while the app is not in the foreground.
     * In the foreground, the media cases only save the message and post the timer event.
     */
    private void showNotification(Context context, CustomMessage customMessage){
        if (!Foreground.get().isForeground()) {
            AppUtils.showMessageNotificationForFade(context, customMessage.getFromUser());
        }
    }
}
