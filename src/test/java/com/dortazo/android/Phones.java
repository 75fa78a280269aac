package com.dortazo.android;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import com.dortazo.android.apis.RestClient;
import com.dortazo.android.apis.apiObjects.user_info.UserInfo;
import com.dortazo.android.database.contacts.UsersSettings;
import com.dortazo.android.services.FadeTimerService;
import com.dortazo.android.services.XmppService;
import com.dortazo.android.utils.AppUtils;
import com.dortazo.android.utils.Foreground;
import com.dortazo.android.xmpp.ConfigureProviderManager;
import com.dortazo.android.xmpp.CustomMessage;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pixplicity.easyprefs.library.Prefs;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Message.Type;
import org.jivesoftware.smack.provider.ProviderManager;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

/**
 * Two phones on the shared servers. Phone A is this Robolectric run: the app under test, signed up through the
 * backend, its Prefs stored as the app stores them after confirmation. Phone B is a peer driven from the test through
 * the app's XMPP classes. As Android would, {@link #android()} runs the services the app starts and stops.
 */
final class Phones implements AutoCloseable {
  static final long TIMEOUT = 20_000;
  final Application app = RuntimeEnvironment.getApplication();
  final String a, aPassword;
  final Peer b;
  private final Map<String, ServiceController<? extends Service>> services = new LinkedHashMap<>();
  private final List<ActivityController<?>> activities = new ArrayList<>();
  private final List<Peer> peers = new ArrayList<>();
  private int startId;

  Phones() throws Exception {
    Servers.backend();
    // Robolectric keeps one sandbox for many tests: the lifecycle tracker must watch this test's Application
    ReflectionHelpers.setStaticField(Foreground.class, "instance", null);
    Foreground.init(app);
    String[] mine = signUp();
    a = mine[0] + "@" + Fade.HOST;
    aPassword = mine[1];
    Prefs.putBoolean("is_user_verfied", true);
    Prefs.putString("phone_number", mine[0]);
    Prefs.putString("password", aPassword);
    RestClient.resetAuthenticationParam();
    UserInfo.resetUser();
    AppUtils.checkForSettings();
    until("own settings fetched", () -> UserInfo.getInstance().getSettings() != null);
    b = peer();
  }

  /** One more phone on the servers. */
  Peer peer() throws Exception {
    Peer peer = new Peer(signUp());
    peers.add(peer);
    return peer;
  }

  /** A new user confirmed through the backend: {cc.number, password, uuid}. */
  static String[] signUp() throws Exception {
    String phone = "1.555" + (1000000 + new Random().nextInt(9000000));
    String uuid = rest("POST", "/v1/device.json", "{\"phonenumber\":\"" + phone + "\",\"device_type\":\"0\"}", null, null)
        .getAsJsonObject().getAsJsonObject("user").get("uuid").getAsString();
    String code = new JsonParser().parse(Servers.testWindow("/test/codes?phone=" + phone)).getAsJsonObject()
        .get("code").getAsString();
    JsonElement confirmed = rest("PUT", "/v1/device.json", "{\"phone_number\":\"" + phone + "\",\"code\":\"" + code + "\"}", null, null);
    return new String[] {phone, confirmed.getAsJsonObject().getAsJsonObject("string").get("password").getAsString(), uuid};
  }

  /** A backend call, with basic auth when a phone is given: the parsed body of a 2xx answer; any other fails the test. */
  static JsonElement rest(String method, String path, String body, String phone, String password) throws IOException {
    HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + Servers.BACKEND_PORT + path).openConnection();
    c.setRequestMethod(method);
    if (phone != null) c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString(
        (phone + ":" + password).getBytes(StandardCharsets.UTF_8)));
    if (body != null) {
      c.setDoOutput(true);
      c.setRequestProperty("Content-Type", "application/json");
      try (OutputStream out = c.getOutputStream()) {
        out.write(body.getBytes(StandardCharsets.UTF_8));
      }
    }
    int status = c.getResponseCode();
    try (InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream()) {
      String text = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
      assertTrue(method + " " + path + ": " + status + " " + text, status < 300);
      return new JsonParser().parse(text);
    }
  }

  /** Starts an activity as the launcher would and runs the services it starts. */
  <T extends android.app.Activity> T open(Class<T> activity, Intent intent) {
    ActivityController<T> c = Robolectric.buildActivity(activity, intent).setup();
    activities.add(c);
    android();
    return c.get();
  }

  /** Starts XmppService and waits for its session. */
  void login() {
    app.startService(new Intent(app, XmppService.class));
    android();
    until("XMPP session", AppUtils::isStreamAuthenticated);
  }

  /** What Android does with the services the app stopped and started since the last call (the chat's two). */
  @SuppressWarnings("unchecked")
  void android() {
    Intent i;
    while ((i = shadowOf(app).getNextStoppedService()) != null) {
      ServiceController<?> c = services.remove(i.getComponent().getClassName());
      if (c != null) c.destroy();
    }
    while ((i = shadowOf(app).getNextStartedService()) != null) {
      String name = i.getComponent().getClassName();
      if (!name.equals(XmppService.class.getName()) && !name.equals(FadeTimerService.class.getName())) continue;
      ServiceController<? extends Service> c = services.get(name);
      if (c == null) {
        try {
          services.put(name, c = Robolectric.buildService((Class<? extends Service>) Class.forName(name), i).create());
        } catch (ClassNotFoundException e) {
          throw new AssertionError(e);
        }
      }
      c.withIntent(i).startCommand(0, ++startId);
    }
    List<ActivityManager.RunningServiceInfo> running = new ArrayList<>();
    for (String name : services.keySet()) {
      ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
      info.service = new ComponentName(app, name);
      running.add(info);
    }
    shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(running);
  }

  /** Runs the main looper (and the services started meanwhile) until the condition holds. */
  void until(String what, BooleanSupplier condition) {
    until(what, TIMEOUT, condition);
  }

  void until(String what, long timeout, BooleanSupplier condition) {
    long end = System.currentTimeMillis() + timeout;
    while (true) {
      shadowOf(Looper.getMainLooper()).idle();
      android();
      if (condition.getAsBoolean()) return;
      if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
      try {
        Thread.sleep(50);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
  }

  /** Lets packets in flight arrive and be handled. */
  void settle() {
    long end = System.currentTimeMillis() + 1500;
    until("a moment", () -> System.currentTimeMillis() > end);
  }

  @Override
  public void close() {
    for (ActivityController<?> c : activities) {
      try {
        c.pause().stop().destroy();
      } catch (RuntimeException ignored) {
      }
    }
    for (ServiceController<?> c : services.values()) c.destroy();
    services.clear();
    android();
    // a session still being opened has nothing to close yet (Smack 3.2.1 throws then)
    if (AppUtils.isStreamConnected()) Fade.connection.disconnect();
    for (Peer peer : peers) peer.conn.disconnect();
  }

  /** A's own settings as the backend keeps them. */
  JsonObject backendSettings() throws Exception {
    return rest("GET", "/v1/settings.json", null, a.split("@")[0], aPassword).getAsJsonObject().getAsJsonObject("setting");
  }

  /** Phone B: a session built as XmppService builds one, reading what arrives as the app's filters do. */
  final class Peer {
    final String jid, password;
    final XMPPConnection conn;
    final List<CustomMessage> got = new CopyOnWriteArrayList<>();

    Peer(String[] account) throws Exception {
      jid = account[0] + "@" + Fade.HOST;
      password = account[1];
      ConnectionConfiguration config = new ConnectionConfiguration(Fade.HOST, Fade.PORT);
      config.setRosterLoadedAtLogin(false);
      config.setSASLAuthenticationEnabled(false);
      config.setSecurityMode(ConnectionConfiguration.SecurityMode.enabled);
      conn = new XMPPConnection(config);
      conn.connect();
      ConfigureProviderManager.configureConnection(ProviderManager.getInstance());
      conn.addPacketListener(p -> got.add(AppUtils.processReceivedMessage((Message) p)), new PacketTypeFilter(Message.class));
      conn.login(account[0], password);
    }

    /** A packet from B to A, as AppUtils builds its control packets. */
    CustomMessage packet(Type type) {
      CustomMessage m = new CustomMessage();
      m.setType(type);
      m.setFrom(jid);
      m.setFromUser(jid);
      m.setTo(a);
      m.setToUser(a);
      return m;
    }

    /** A text as ChatActivity.sendMessage builds it, with B's settings as JSON members, e.g. "copy_chat":1. */
    CustomMessage text(String body, String settings) {
      CustomMessage m = packet(Type.chat);
      m.setMsgId(m.getPacketID());
      m.setMsgBody(body);
      m.setMessageType("message");
      m.setTimeStamp(AppUtils.parseDateToString(System.currentTimeMillis()));
      m.setServerTimestamp(String.valueOf(System.currentTimeMillis()));
      m.setSettingPayload("<settings xmlns=\"jabber:client\">{" + settings + "}</settings>");
      return m;
    }

    CustomMessage send(CustomMessage m) {
      conn.sendPacket(m);
      return m;
    }

    CustomMessage say(String body) {
      return send(text(body, ""));
    }

    /** B's displayed marker for a message of A, as AppUtils.sendDisplayedNotification builds it. */
    void displayed(String messageId) {
      CustomMessage m = packet(Type.chat);
      m.setMsgId(messageId);
      m.setTimeStamp(AppUtils.parseDateToString(System.currentTimeMillis()));
      m.setDisplayed("Displayed");
      send(m);
    }

    /** The first packet B got that matches. */
    CustomMessage await(String what, Predicate<CustomMessage> match) {
      CustomMessage[] found = new CustomMessage[1];
      until(what, () -> {
        for (CustomMessage m : got) if (match.test(m)) return (found[0] = m) != null;
        return false;
      });
      return found[0];
    }
  }
}
