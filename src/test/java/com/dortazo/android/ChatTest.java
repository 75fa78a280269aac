package com.dortazo.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.dortazo.android.database.chat.Chats;
import com.dortazo.android.database.chat.Message;
import com.dortazo.android.database.chat.MessageHandler;
import com.dortazo.android.database.contacts.UserContact;
import com.dortazo.android.database.contacts.UsersSettings;
import com.dortazo.android.database.group.Groups;
import com.dortazo.android.presenters.user_info.UserSettingsInteractorImpl;
import com.dortazo.android.services.FadeTimerService;
import com.dortazo.android.services.XmppService;
import com.dortazo.android.utils.AppUtils;
import com.dortazo.android.utils.Constants;
import com.dortazo.android.utils.FadeCrypto;
import com.dortazo.android.views.activities.ChatActivity;
import com.dortazo.android.xmpp.CustomMessage;
import com.dortazo.android.xmpp.MessageSender;
import com.google.gson.JsonObject;
import com.pixplicity.easyprefs.library.Prefs;
import java.io.File;
import java.io.FileOutputStream;
import java.net.Socket;
import java.time.Duration;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message.Type;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** One-to-one chat between phone A (the app) and phone B (a peer on the same servers). */
@RunWith(FadeTestRunner.class)
@Config(application = TestFade.class)
public class ChatTest {
  Phones p;

  @Before
  public void phones() throws Exception {
    p = new Phones();
  }

  @After
  public void close() {
    if (p != null) p.close();
  }

  ChatActivity openChat() {
    return p.open(ChatActivity.class, new Intent(p.app, ChatActivity.class).putExtra("phone_number", p.b.jid)
        .putExtra("full_name", "Bob"));
  }

  static void send(ChatActivity chat, String text) {
    ((TextView) chat.findViewById(R.id.et_message)).setText(text);
    chat.findViewById(R.id.tv_send).performClick();
  }

  /** The text of the chat's row for this message. */
  static String shown(ChatActivity chat, String messageId) {
    ListView list = chat.findViewById(R.id.list_active_chat);
    for (int i = 0; i < list.getAdapter().getCount(); i++) {
      if (((Message) list.getAdapter().getItem(i)).getMessageId().equals(messageId)) {
        View row = list.getAdapter().getView(i, null, list);
        return ((TextView) row.findViewById(R.id.txt_chat_message)).getText().toString();
      }
    }
    return null;
  }

  @Test
  public void xmppServiceLogsInWithStoredPasswordAndSendsPendingMessages() {
    CustomMessage offline = p.b.text("written offline", "");
    offline.setFrom(p.a);
    offline.setFromUser(p.a);
    offline.setTo(p.b.jid);
    offline.setToUser(p.b.jid);
    MessageSender.sendMessage(offline);
    assertFalse(MessageHandler.getMessage(offline.getMsgId()).getSent());

    Prefs.putString("password", "wrong");
    p.app.startService(new Intent(p.app, XmppService.class));
    p.until("connected", () -> Fade.connection != null && Fade.connection.isConnected());
    p.settle();
    assertFalse(AppUtils.isStreamAuthenticated());
    p.app.stopService(new Intent(p.app, XmppService.class));

    Prefs.putString("password", p.aPassword);
    p.login();
    assertEquals("written offline", p.b.await("the pending message", m -> offline.getMsgId().equals(m.getPacketID()))
        .getMsgBody());
    p.until("the server's receipt", () -> MessageHandler.getMessage(offline.getMsgId()).getSent());
  }

  @Test
  public void sentTextReachesPeerIsMarkedSentThenReadAndIsEncryptedForNewBuilds() throws Exception {
    p.login();
    ChatActivity chat = openChat();
    send(chat, "hello");
    CustomMessage got = p.b.await("the text", m -> "hello".equals(m.getMsgBody()));
    assertEquals("message", got.getMessageType());
    String id = got.getPacketID();
    p.until("the server's receipt", () -> MessageHandler.getMessage(id).getSent());
    assertEquals("hello", shown(chat, id));

    p.b.displayed(id);
    p.until("the peer's displayed receipt", () -> MessageHandler.getMessage(id).getDisplayedAt() != 0);

    UserContact bob = new UserContact();
    bob.contactId = p.b.jid;
    bob.displayName = "Bob";
    bob.buildVersion = "2700";
    bob.save();
    chat = p.open(ChatActivity.class, new Intent(p.app, ChatActivity.class).putExtra("UserContact", bob));
    send(chat, "secret");
    CustomMessage encrypted = p.b.await("the encrypted text", m -> "message-encrypted".equals(m.getMessageType()));
    assertNotEquals("secret", encrypted.getMsgBody());
    assertEquals("secret", FadeCrypto.decryptPayload(encrypted.getFromUser(), encrypted.getToUser(), encrypted.getMsgBody()));
    assertEquals("secret", MessageHandler.getMessage(encrypted.getPacketID()).getPayload());
  }

  @Test
  public void incomingTextIsSavedShownAndAcknowledged() throws Exception {
    p.login();
    ChatActivity chat = openChat();
    CustomMessage text = p.b.send(p.b.text("hi A", "\"copy_chat\":1"));
    p.until("the text on screen", () -> "hi A".equals(shown(chat, text.getMsgId())));
    assertTrue(MessageHandler.getMessage(text.getMsgId()).getRegular_copy_chat());
    p.b.await("A's received receipt", m -> text.getMsgId().equals(m.getMsgId()) && m.getReceived() != null);
    p.b.await("A's displayed receipt", m -> text.getMsgId().equals(m.getMsgId()) && m.getDisplayed() != null);

    CustomMessage encrypted = p.b.text("", "");
    encrypted.setMessageType("message-encrypted");
    encrypted.setMsgBody(FadeCrypto.encryptPayload(p.b.jid, p.a, "hidden"));
    p.b.send(encrypted);
    p.until("the decrypted text on screen", () -> "hidden".equals(shown(chat, encrypted.getMsgId())));
  }
  @Test
  public void typingStateIsShownToThePeerAndCleared() {
    p.login();
    ChatActivity chat = openChat();
    CustomMessage text = p.b.say("typing next");
    p.until("the text", () -> shown(chat, text.getMsgId()) != null);
    TextView field = chat.findViewById(R.id.et_message);
    field.setText("h");
    p.b.await("A idle", m -> m.isTypingInactive());
    field.append("i");
    p.b.await("A composing", m -> m.isTypingComposing());

    View typing = chat.findViewById(R.id.txt_typing_chat_window);
    CustomMessage composing = p.b.packet(Type.normal);
    composing.setTypingComposing(true);
    p.b.send(composing);
    p.until("B's typing shown", () -> typing.getVisibility() == View.VISIBLE);
    CustomMessage inactive = p.b.packet(Type.normal);
    inactive.setTypingInactive(true);
    p.b.send(inactive);
    p.until("B's typing cleared", () -> typing.getVisibility() == View.GONE);
  }

  @Test
  public void vaporTimerIsStoredAndDisplayedMessagesFadeOnBothSides() throws Exception {
    p.login();
    p.app.startService(new Intent(p.app, FadeTimerService.class));
    ChatActivity chat = openChat();
    chat.findViewById(R.id.btn_fade_timer).performClick();
    ShadowDialog.getLatestDialog().dismiss();
    shadowOf(Looper.getMainLooper()).idle();
    chat.findViewById(R.id.btn_fade_timer).performClick();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    ShadowDialog.getLatestDialog().findViewById(R.id.tv_5s).performClick();
    p.until("the timer stored", () -> UsersSettings.getOwnUserSettings().vaporMode);
    assertEquals(5, UsersSettings.getOwnUserSettings().vaporTime);
    assertEquals("5", ((TextView) chat.findViewById(R.id.btn_fade_timer)).getText().toString());
    JsonObject backend = p.backendSettings();
    assertTrue(backend.get("vapor_show_timer").getAsBoolean());
    assertEquals(5, backend.get("vapor_timer").getAsInt());

    send(chat, "vanish");
    CustomMessage got = p.b.await("the vapor text", m -> "vanish".equals(m.getMsgBody()));
    assertTrue(got.isVaporOn());
    assertEquals(5, got.getVaporTimer());
    p.b.displayed(got.getPacketID());
    fades(chat, got.getPacketID());

    CustomMessage fleeting = p.b.send(p.b.text("fleeting", "\"vapor_on\":1,\"vapor_timer\":5"));
    p.until("the vapor text shown", () -> shown(chat, fleeting.getMsgId()) != null);
    fades(chat, fleeting.getMsgId());
  }

  /** The message counts down (in the database) and is then gone from the database and the screen. */
  void fades(ChatActivity chat, String id) {
    int[] left = {5};
    p.until("the message faded", () -> {
      Message m = MessageHandler.getMessage(id);
      if (m != null) left[0] = Math.min(left[0], m.getVapor_time());
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
      return m == null && shown(chat, id) == null;
    });
    assertTrue(left[0] < 5);
  }

  @Test
  public void hiddenSenderNameIsRevealedOnTap() {
    p.login();
    ChatActivity chat = p.open(ChatActivity.class, new Intent(p.app, ChatActivity.class).putExtra("UserContact", bob()));
    p.b.send(p.b.text("guess who", "\"hide_my_name\":1"));
    TextView title = chat.findViewById(R.id.txt_username_chat_window);
    p.until("the name hidden", () -> "Contact".equals(title.getText().toString()));
    chat.findViewById(R.id.layout_chat_title).performClick();
    assertEquals(View.VISIBLE, chat.findViewById(R.id.layout_hidden_contact_info).getVisibility());
    assertEquals("Bob", ((TextView) chat.findViewById(R.id.txt_hidden_contact_info)).getText().toString());
  }

  UserContact bob() {
    UserContact bob = new UserContact();
    bob.contactId = p.b.jid;
    bob.displayName = "Bob";
    bob.save();
    return bob;
  }

  @Test
  public void longPressCopiesWhenAllowedDeletesLocallyAndVaporizesOwnMessages() {
    p.login();
    ChatActivity chat = openChat();
    CustomMessage copyable = p.b.send(p.b.text("copy me", "\"copy_chat\":1"));
    CustomMessage guarded = p.b.send(p.b.text("keep me", "\"copy_chat\":0"));
    send(chat, "oops");
    CustomMessage own = p.b.await("A's text", m -> "oops".equals(m.getMsgBody()));
    p.until("all three shown", () -> shown(chat, guarded.getMsgId()) != null && shown(chat, own.getPacketID()) != null);

    longPress(chat, copyable.getMsgId());
    ShadowDialog.getLatestDialog().findViewById(R.id.btn_copy_message).performClick();
    ClipboardManager clipboard = (ClipboardManager) p.app.getSystemService(Context.CLIPBOARD_SERVICE);
    assertEquals("copy me", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

    longPress(chat, guarded.getMsgId());
    Dialog menu = ShadowDialog.getLatestDialog();
    assertEquals(View.GONE, menu.findViewById(R.id.btn_copy_message).getVisibility());
    assertEquals(View.GONE, menu.findViewById(R.id.btn_vaporize_message).getVisibility());
    menu.findViewById(R.id.btn_delete_message).performClick();
    p.until("deleted here", () -> shown(chat, guarded.getMsgId()) == null);
    assertNull(MessageHandler.getMessage(guarded.getMsgId()));

    longPress(chat, own.getPacketID());
    ShadowDialog.getLatestDialog().findViewById(R.id.btn_vaporize_message).performClick();
    p.b.await("the vaporize notice", m -> m.isVaporizeMessage() && own.getPacketID().equals(m.getMsgId()));
    p.until("vaporized here", () -> shown(chat, own.getPacketID()) == null);
    assertNull(MessageHandler.getMessage(own.getPacketID()));
  }

  static void longPress(ChatActivity chat, String messageId) {
    ListView list = chat.findViewById(R.id.list_active_chat);
    for (int i = 0; i < list.getAdapter().getCount(); i++)
      if (((Message) list.getAdapter().getItem(i)).getMessageId().equals(messageId))
        list.getOnItemLongClickListener().onItemLongClick(list, null, i, i);
  }

  @Test
  public void erasingAChatErasesItOnBothSides() {
    p.login();
    ChatActivity chat = openChat();
    CustomMessage first = p.b.say("one");
    send(chat, "two");
    p.b.await("A's text", m -> "two".equals(m.getMsgBody()));
    p.until("both shown", () -> shown(chat, first.getMsgId()) != null && chat.<ListView>findViewById(R.id.list_active_chat)
        .getAdapter().getCount() == 2);
    shadowOf(chat).clickMenuItem(R.id.action_erase_chat);
    p.b.await("the erase notice", CustomMessage::isVaporizeRecentChat);
    p.until("erased here", () -> MessageHandler.getMessageList(p.a, p.b.jid).isEmpty() && Chats.getChat(p.b.jid) == null
        && chat.<ListView>findViewById(R.id.list_active_chat).getAdapter().getCount() == 0);

    CustomMessage third = p.b.say("three");
    p.until("shown", () -> shown(chat, third.getMsgId()) != null);
    CustomMessage erase = p.b.packet(Type.chat);
    erase.setVaporizeRecentChat(true);
    p.b.send(erase);
    p.until("erased by B", () -> MessageHandler.getMessageList(p.a, p.b.jid).isEmpty() && shown(chat, third.getMsgId()) == null);
    p.b.await("A's receipt", m -> erase.getPacketID().equals(m.getMsgId()) && m.getReceived() != null);
  }

  @Test
  public void screenshotsAreReportedToThePeer() throws Exception {
    new File(Constants.SCREENSHOT_PATH).mkdirs();
    p.login();
    ChatActivity chat = openChat();
    CustomMessage text = p.b.say("no screenshots");
    p.until("shown", () -> shown(chat, text.getMsgId()) != null);
    new FileOutputStream(new File(Constants.SCREENSHOT_PATH, "shot-" + System.nanoTime() + ".png")).close();
    p.b.await("the screenshot alert", m -> "notify_other_user_screenshot_taken".equals(m.getMessageType()));

    CustomMessage alert = p.b.packet(Type.normal);
    alert.setMessageType("notify_other_user_screenshot_taken");
    p.b.send(alert);
    p.until("B's alert shown", () -> String.valueOf(ShadowToast.getTextOfLatestToast())
        .equals(p.b.jid.split("@")[0] + chat.getString(R.string.taken_screenshot)));
  }

  @Test
  public void ownPrivacySettingsArePushedToChatPartnersAndTheirsAreStored() {
    p.login();
    ChatActivity chat = openChat();
    CustomMessage text = p.b.say("hello");
    p.until("shown", () -> shown(chat, text.getMsgId()) != null);
    UserSettingsInteractorImpl settings = new UserSettingsInteractorImpl();
    settings.updateUserOwnSettings(3, "hide_my_name", true);
    p.b.await("hide-my-name", m -> m.isHideNameNotification() && m.isHideMyName());
    settings.updateUserOwnSettings(5, "screenshot_notify", true);
    p.b.await("screenshot-notify", m -> m.isScreenshotNotifySettingNotification() && m.isScreenshotNotify());
    settings.updateUserOwnSettings(6, "wipe_chat", true);
    p.b.await("wipe-chat", m -> m.isWipeChatSettingNotification() && m.isWipeChat());

    CustomMessage wipe = p.b.packet(Type.normal);
    wipe.setWipeChatSettingNotification(true);
    wipe.setWipeChat(true);
    p.b.send(wipe);
    p.until("B's wipe-chat stored", () -> UsersSettings.getUserSettings(p.b.jid).wipeChat);
  }

  @Test
  public void anErrorStanzaMarksTheMessageUnsent() {
    p.login();
    PacketCollector errors = Fade.connection.createPacketCollector(new MessageTypeFilter(Type.error));
    ChatActivity chat = p.open(ChatActivity.class, new Intent(p.app, ChatActivity.class)
        .putExtra("phone_number", "1.5550000001@" + Fade.HOST));
    send(chat, "anyone?");
    assertNotNull(errors.nextResult(Phones.TIMEOUT));
    p.settle();
    Message sent = MessageHandler.getMessageList(p.a, "1.5550000001@" + Fade.HOST).get(0);
    assertEquals("anyone?", sent.getPayload());
    assertFalse(sent.getSent());
  }

  @Test
  public void messagesWrittenWhileTheConnectionIsDownAreSentOnReconnect() throws Exception {
    p.login();
    ChatActivity chat = openChat();
    ((Socket) ReflectionHelpers.getField(Fade.connection, "socket")).close();
    p.until("the connection lost", () -> !AppUtils.isStreamConnected());
    send(chat, "while away");
    p.settle();
    assertTrue(p.b.got.stream().noneMatch(m -> "while away".equals(m.getMsgBody())));
    p.until("the text sent after reconnecting", 40_000, () -> p.b.got.stream().anyMatch(m -> "while away".equals(m.getMsgBody())));
  }

  @Test
  public void aNetworkChangeReconnects() {
    p.login();
    ChatActivity chat = openChat();
    ConnectivityManager connectivity = (ConnectivityManager) p.app.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo network = connectivity.getActiveNetworkInfo();
    shadowOf(connectivity).setActiveNetworkInfo(null);
    p.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    p.until("the session closed", () -> !AppUtils.isStreamConnected());
    send(chat, "offline");
    shadowOf(connectivity).setActiveNetworkInfo(network);
    p.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    p.until("a new session", AppUtils::isStreamAuthenticated);
    p.b.await("the text written offline", m -> "offline".equals(m.getMsgBody()));
  }

  @Test
  public void toolbarMenuOpensProfileGroupInfoAndSettings() {
    p.login();
    ChatActivity chat = p.open(ChatActivity.class, new Intent(p.app, ChatActivity.class).putExtra("UserContact", bob()));
    Menu menu = chat.<Toolbar>findViewById(R.id.toolbar_chat_window).getMenu();
    assertTrue(menu.findItem(R.id.action_view_profile).isVisible());
    assertFalse(menu.findItem(R.id.action_view_grp).isVisible());
    shadowOf(chat).clickMenuItem(R.id.action_view_profile);
    Intent profile = shadowOf(chat).getNextStartedActivity();
    assertEquals(6, profile.getIntExtra("purpose", 0));
    assertEquals(p.b.jid, ((UserContact) profile.getSerializableExtra("UserContact")).contactId);
    shadowOf(chat).clickMenuItem(R.id.action_settings);
    assertEquals(2, shadowOf(chat).getNextStartedActivity().getIntExtra("purpose", 0));

    Groups group = new Groups();
    group.setGrpId("friends@muc.chat.example");
    group.setGrpName("Friends");
    group.setGrpStatus(1);
    group.save();
    ChatActivity room = p.open(ChatActivity.class, new Intent(p.app, ChatActivity.class)
        .putExtra("phone_number", "friends@muc.chat.example"));
    menu = room.<Toolbar>findViewById(R.id.toolbar_chat_window).getMenu();
    assertTrue(menu.findItem(R.id.action_view_grp).isVisible());
    assertFalse(menu.findItem(R.id.action_erase_chat).isVisible());
    shadowOf(room).clickMenuItem(R.id.action_view_grp);
    Intent info = shadowOf(room).getNextStartedActivity();
    assertEquals(12, info.getIntExtra("purpose", 0));
    assertEquals("friends@muc.chat.example", info.getStringExtra("grp_id"));
  }

  @Test
  public void aMessageForAnotherChatShowsAnInAppBanner() throws Exception {
    p.login();
    openChat();
    Phones.Peer carol = p.peer();
    carol.say("psst");
    NotificationManager notifications = (NotificationManager) p.app.getSystemService(Context.NOTIFICATION_SERVICE);
    p.until("the banner", () -> shadowOf(notifications).getNotification(99) != null);
    assertEquals(AppUtils.formatNumber(carol.jid.split("@")[0]),
        shadowOf(shadowOf(notifications).getNotification(99)).getContentTitle().toString());
  }
}
