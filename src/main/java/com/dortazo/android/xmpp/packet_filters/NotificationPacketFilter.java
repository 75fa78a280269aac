/*
 * Handles incoming XMPP messages of the normal type, which here carry control signals rather than
 * chat content: typing state, server acknowledgements, delivery receipts, screenshot alerts and
 * two per-contact settings. One Smack listener on Fade.connection converts each stanza with
 * AppUtils.processReceivedMessage and tries these cases in a fixed order, acting on at most one.
 * The whole body runs inside a catch-all, so a failure in any case is printed and the packet is
 * dropped.
 */
package com.dortazo.android.xmpp.packet_filters;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.dortazo.android.Fade;
import com.dortazo.android.R;
import com.dortazo.android.database.chat.ChatsHandler;
import com.dortazo.android.database.chat.MessageHandler;
import com.dortazo.android.database.contacts.UserContact;
import com.dortazo.android.database.contacts.UsersSettings;
import com.dortazo.android.utils.AppUtils;
import com.dortazo.android.xmpp.CustomMessage;

import java.text.ParseException;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;

public class NotificationPacketFilter {

    /**
     * Read by the listener for string resources, for the main looper and for the toast.
     */
    Context mContext;

    public NotificationPacketFilter(Context context) {
        mContext = context;
    }

    /**
     * Fade.connection is read when this is called, so it must already be set. Each call adds
     * another listener.
     */
    public void addPacketFilter() {

        PacketFilter notificationFilter = new MessageTypeFilter
                (Message.Type.normal);

        Fade.connection.addPacketListener(new PacketListener() {
                                              @Override
                                              public void processPacket(Packet packet) {
                                                  try {
                                                      // The cast holds because MessageTypeFilter only
                                                      // passes Message stanzas.
                                                      Message message = (Message) packet;
                                                      final CustomMessage customMessage = AppUtils.processReceivedMessage(message);

                                                      // Typing states are tested first and return before
                                                      // any receipt handling. Composing switches the
                                                      // sender's typing flag on, and inactive switches it
                                                      // off.
                                                      if (customMessage.isTypingComposing()) {
                                                          ChatsHandler.setTypingStatus(customMessage.getFromUser(), true);
                                                          return;
                                                      } else if (customMessage.isTypingInactive()) {
                                                          ChatsHandler.setTypingStatus(customMessage.getFromUser(), false);
                                                          return;
                                                      } else if (customMessage.isFromServer()) {

                                                          // A server acknowledgement updates the sent or
                                                          // displayed flag only when it has a msgId. Either
                                                          // way, processing stops here.
                                                          if (customMessage.getMsgId() != null) {
                                                              MessageHandler.updateSentOrDisplayedFlagFromServer(customMessage.getMsgId());
                                                          }
                                                          return;
                                                      }

                                                      // A non-null received marker claims the packet. The
                                                      // screenshot and settings cases are else-branches of
                                                      // this if, so a receipt that fails the inner checks
                                                      // is ignored, not tried against them.
                                                      if (customMessage.getReceived() != null) {

                                                          // Receipts without a msgId or timestamp, and group
                                                          // chat receipts, are skipped.
                                                          if ((customMessage.getMsgId() != null)
                                                                  && (customMessage.getTimeStamp() != null)

                                                                  && (!customMessage.getType().equals(Message.Type.groupchat))) {

                                                              try {
                                                                  // The timestamp string is converted to a long and
                                                                  // stored as the received time. A ParseException is
                                                                  // printed and leaves the flag unchanged, and the
                                                                  // method returns in both cases.
                                                                  long messageReceivedDateNTime =
                                                                          AppUtils.parseDateToLong(customMessage.getTimeStamp());

                                                                  MessageHandler.updateReceivedFlag(customMessage.getMsgId(), messageReceivedDateNTime);

                                                              } catch (ParseException e) {
                                                                  e.printStackTrace();
                                                              }

                                                              return;

                                                          }
                                                      }
                                                      //notify user that the other user has taken screenshot
                                                      else if ((customMessage.getMessageType() != null) && customMessage.getMessageType().equals("notify_other_user_screenshot_taken")) {

                                                          // The sender's contact entry supplies a display name
                                                          // when it has one.
                                                          UserContact userContact = UserContact.getUserContactByNumber(customMessage.getFromUser());

                                                          // notification is assigned exactly once on each
                                                          // path, so it is effectively final and the Runnable
                                                          // below can capture it.
                                                          String notification;
                                                          if (userContact != null && userContact.username != null) {
                                                              notification = userContact.username
                                                                      + mContext.getResources().getString(R.string.taken_screenshot);
                                                          } else {
                                                              // Without a contact or username, the part of the
                                                              // address before "@" is used, so "user@server"
                                                              // becomes "user". The resource text is appended with
                                                              // no separator added.
                                                              notification = customMessage.getFromUser().split("@")[0]
                                                                      + mContext.getResources().getString(R.string.taken_screenshot);
                                                          }


                                                          // Posting to the main looper lets the toast show no
                                                          // matter which thread delivered the packet.
                                                          Handler handler = new Handler(mContext.getMainLooper());
                                                          handler.post(new Runnable() {
                                                              public void run() {

                                                                  Toast.makeText(mContext, notification, Toast.LENGTH_LONG).show();

                                                              }
                                                          });

                                                          return;
                                                      } else if (customMessage.isScreenshotNotifySettingNotification()) {

                                                          // Stores, per sender, whether that contact wants
                                                          // screenshot notifications.
                                                          UsersSettings.updateScreenshotSettings
                                                                  (customMessage.getFromUser(), customMessage.isScreenshotNotify());

                                                          return;

                                                      } else if (customMessage.isWipeChatSettingNotification()) {

                                                          // Stores, per sender, whether that contact's chat
                                                          // should be wiped when a screenshot is taken.
                                                          UsersSettings.updateWipeChatOnScreenshotSettings
                                                                  (customMessage.getFromUser(), customMessage.isWipeChat());

                                                          return;

                                                      }
                                                  } catch (Exception ex) {
                                                      // Any exception from the cases above is printed, and
                                                      // the packet is dropped.
                                                      ex.printStackTrace();
                                                  }

                                              }
                                          }, notificationFilter);
    }

}
