/*
 * Handles incoming XMPP messages of the multifade type. A Smack listener on the shared
 * Fade.connection converts each matching stanza with AppUtils.processReceivedMessage and sends it
 * through an ordered if/else chain. Displayed receipts, delete requests and the two vaporize kinds
 * erase stored data. Image, video and audio messages, plain or "-encrypted", first post a
 * restartNotificationTimer event, then take the stanza's packet id as msgId, and are saved and
 * possibly notified only when MessageHandler.messageExists is false. addPacketFilter reads
 * Fade.connection when called, so the connection must already exist, and each call registers one
 * more listener.
 */
package com.dortazo.android.xmpp.packet_filters;

import android.content.Context;

import com.dortazo.android.Fade;
import com.dortazo.android.apis.apiObjects.user_info.UserInfo;
import com.dortazo.android.database.chat.ChatsHandler;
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

public class MultiFadeMessagePacketFilter {

    /**
     * Kept from the constructor, but the listener uses the context argument of addPacketFilter
     * instead of this field.
     */
    Context context;
    public MultiFadeMessagePacketFilter(Context context) {
        this.context = context;
    }

    /**
     * The MessageTypeFilter limits this listener to multifade stanzas, so normal and publicfade
     * messages go to the other packet filters' listeners.
     */
    public void addPacketFilter(final Context context) {

        PacketFilter multiFadeMsgFilter = new MessageTypeFilter
                (Message.Type.multifade);

        Fade.connection.addPacketListener(new PacketListener() {
                                              @Override
                                              public void processPacket(Packet packet) {
                                                  // The cast cannot fail because MessageTypeFilter
                                                  // only accepts Message stanzas.
                                                  final Message message = (Message) packet;

                                                  CustomMessage customMessage = AppUtils.processReceivedMessage(message);
                                                  // The raw stanza id is read once because most
                                                  // branches copy it into msgId or packetID.
                                                  String msgPacketID = message.getPacketID();


                                                  // Displayed receipts are tested first and return, so
                                                  // a receipt never reaches the delete, media or
                                                  // vaporize branches, even if it also carries a
                                                  // message type.
                                                  if (customMessage.getDisplayed() != null) {

                                                      // With both msgId and timestamp, msgId is kept and
                                                      // the stanza id goes into packetID. Otherwise the
                                                      // stanza id replaces msgId. For example, a receipt
                                                      // with msgId "m1" and a timestamp is erased with
                                                      // msgId "m1", while one without a timestamp uses its
                                                      // own stanza id.
                                                      if ((customMessage.getMsgId() != null)
                                                              && (customMessage.getTimeStamp() != null)) {
                                                          customMessage.setPacketID(msgPacketID);
                                                          MessageHandler.eraseMultiFadeMessage(customMessage);

                                                      }else{
                                                          customMessage.setMsgId(msgPacketID);
                                                          MessageHandler.eraseMultiFadeMessage(customMessage);

                                                      }

                                                      return;

                                                  }

                                                  else if (customMessage.isDeleteMsg()) {

                                                      // A delete request wipes the received multi-fade
                                                      // chat identified by the sender and the fade id, and
                                                      // then acknowledges it.
                                                      AppUtils.eraseMultiFadesChat(true, new String[]{customMessage.getFromUser()},
                                                              customMessage.getFadeId(), Constants.FADE_TYPE_MULTI_RCV);

                                                      // The acknowledgement uses the CustomMessage's own
                                                      // packet id, not msgPacketID read from the stanza.
                                                      customMessage.setMsgId(customMessage.getPacketID());
                                                      // The receipt is stamped with the local current
                                                      // time, not with a time carried by the message.
                                                      long currentDate = AppUtils.getCurrentDateTimeInLong();
                                                      AppUtils.sendReceivedNotification(customMessage, currentDate, false);

                                                      return;

                                                  }

                                                  else if (customMessage.getMessageType() != null && customMessage.getMessageType().equalsIgnoreCase("image")) {

                                                      // Type matching ignores case, so "IMAGE" lands here.
                                                      // "image-encrypted" fails equalsIgnoreCase("image")
                                                      // and drops to the next case, and a null type skips
                                                      // every media case. The timer event is posted before
                                                      // the duplicate check, so a redelivered message
                                                      // still restarts it.
                                                      EventBus.getDefault().post(new NotificationEvent("restartNotificationTimer"));

                                                      // msgId is set before messageExists, so both the
                                                      // duplicate check and saveMessage get a message that
                                                      // carries the stanza's packet id.
                                                      customMessage.setMsgId(msgPacketID);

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

                                                      customMessage.setMsgId(msgPacketID);

                                                      if (!MessageHandler.messageExists(customMessage)) {

                                                          // Decryption runs before saving here. If
                                                          // decryptPayload or saveMessage throws, the
                                                          // exception is only printed, and no notification is
                                                          // shown.
                                                          try {

                                                              // Sender and recipient addresses go in with the
                                                              // body. The result replaces the body, so saveMessage
                                                              // receives the decrypted text.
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

                                                      // Plain video is handled like plain image: no
                                                      // decryption, and save then notify.
                                                      EventBus.getDefault().post(new NotificationEvent("restartNotificationTimer"));

                                                      customMessage.setMsgId(msgPacketID);

                                                      if (!MessageHandler.messageExists(customMessage)) {

                                                          MessageHandler.saveMessage(customMessage);
                                                          showNotification(context,customMessage);

                                                      }

                                                      return;

                                                  } else if (customMessage.getMessageType() != null && customMessage.getMessageType().equalsIgnoreCase("video-encrypted")) {

                                                      EventBus.getDefault().post(new NotificationEvent("restartNotificationTimer"));

                                                      customMessage.setMsgId(msgPacketID);

                                                      if (!MessageHandler.messageExists(customMessage)) {

                                                          // Unlike the encrypted image case, the notification
                                                          // comes before decryption. It is therefore shown
                                                          // even when decryptPayload throws and the message is
                                                          // never saved.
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

                                                      // Plain audio follows the same save-then-notify path
                                                      // as plain image and video.
                                                      EventBus.getDefault().post(new NotificationEvent("restartNotificationTimer"));

                                                      customMessage.setMsgId(msgPacketID);

                                                      if (!MessageHandler.messageExists(customMessage)) {

                                                          MessageHandler.saveMessage(customMessage);
                                                          showNotification(context,customMessage);

                                                      }

                                                      return;

                                                  } else if (customMessage.getMessageType() != null && customMessage.getMessageType().equalsIgnoreCase("audio-encrypted")) {

                                                      EventBus.getDefault().post(new NotificationEvent("restartNotificationTimer"));

                                                      customMessage.setMsgId(msgPacketID);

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

                                                  } else if (customMessage.isVaporizeRecentChat()) {

                                                      // The stanza id goes into packetID before erasing,
                                                      // as in the displayed-receipt path with a timestamp.
                                                      customMessage.setPacketID(msgPacketID);

                                                      // The conversation is identified by the local phone
                                                      // number from UserInfo together with the sender.
                                                      ChatsHandler.eraseRecvFadesConversation(customMessage, UserInfo.getInstance().getPhoneNumber(), customMessage.getFromUser());

                                                      return;

                                                  }else if(customMessage.isVaporizeMessage()){

                                                      // A single-message vaporize attaches the stanza id
                                                      // as packetID and hands the message to eraseMessage.
                                                      // Any message that matches none of the cases falls
                                                      // off the end of the chain and is ignored.
                                                      customMessage.setPacketID(msgPacketID);

                                                      MessageHandler.eraseMessage(customMessage);

                                                      return;

                                                  }

                                              }

                                          }, multiFadeMsgFilter);

    }

    /**
     * A system notification for the sender is raised only while the app is not in the foreground.
     * In the foreground, the media cases only save the message and post the timer event.
     */
    private void showNotification(Context context, CustomMessage customMessage){
        if (!Foreground.get().isForeground())
            AppUtils.showMessageNotificationForFade(context, customMessage.getFromUser());

    }
}
