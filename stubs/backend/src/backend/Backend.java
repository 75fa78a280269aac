// Stands in for the app's REST server (WebApi at R.string.base_url) and the upload hosts of ProfileInteractorImpl and
// GroupChatInteractorImpl: JDK HttpServer + Gson on 127.0.0.1, data in memory, optionally kept in a JSON file.
// Tester's window (no auth): GET /test/codes?phone=cc.number (the "texted" code), GET /test/pushes?phone=cc.number
// (the pushes queued for that user; reading empties the queue), GET /test/followers?phone=cc.number (the phone numbers
// of that user's followers, for the XMPP server's publicfade fan-out), GET /test/gcm?phone=cc.number (the push token
// and device type the app registered). GET /help_faq and /hints_tips are the help pages the app shows in its web view.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class Backend {
  /** Runs when a phone number is confirmed, to create or re-key the user's XMPP account. */
  public interface AccountHook {
    void created(String localpart, String password) throws Exception;
  }

  // Constants.FriendRequestStatus ordinals
  static final int MATCHED = 0, SENT = 1, RECEIVED = 2, ACCEPTED_BY_ME = 3, ACCEPTED_BY_OTHER = 4, REJECTED_BY_ME = 5,
      CANCELLED_BY_ME = 6, DELETED_BY_ME = 7;
  static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

  static class User {
    long id;
    String uuid, phone, code, password, username, fullname, email, avatar, gcmId;
    int deviceType;
    JsonObject settings = defaultSettings();
    List<String> book = new ArrayList<>();
    List<JsonObject> pushes = new ArrayList<>();
  }

  static class Edge {
    String from, to;
    boolean accepted;

    Edge(String from, String to) {
      this.from = from;
      this.to = to;
    }
  }

  static class State {
    long nextId = 1;
    List<User> users = new ArrayList<>();
    List<Edge> requests = new ArrayList<>(), follows = new ArrayList<>(), blocks = new ArrayList<>();
    Map<String, String> icons = new HashMap<>();
  }

  static class Fail extends RuntimeException {
    final int status;

    Fail(int status, String msg) {
      super(msg);
      this.status = status;
    }
  }

  private final HttpServer server;
  private final ExecutorService pool = Executors.newCachedThreadPool();
  private final File data, files;
  private final SecureRandom rnd = new SecureRandom();
  private State st = new State();
  private AccountHook hook = (localpart, password) -> { };

  public static Backend start(int port) throws IOException {
    return start(port, null);
  }

  /** dataFile may be null (memory only); uploaded files then go to a temporary folder. */
  public static Backend start(int port, String dataFile) throws IOException {
    return new Backend(port, dataFile == null ? null : new File(dataFile));
  }

  private Backend(int port, File data) throws IOException {
    this.data = data;
    files = data == null ? Files.createTempDirectory("backend-files").toFile() : new File(data.getPath() + ".files");
    files.mkdirs();
    if (data != null && data.exists()) st = GSON.fromJson(new String(Files.readAllBytes(data.toPath()), UTF_8), State.class);
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    server.createContext("/", this::handle);
    server.setExecutor(pool);
    server.start();
  }

  public Backend onAccount(AccountHook hook) {
    this.hook = hook;
    return this;
  }

  public int port() {
    return server.getAddress().getPort();
  }

  public void stop() {
    server.stop(0);
    pool.shutdownNow();
  }

  /** Args: [port] [--data FILE] [--prosody-domain DOMAIN] [--prosody-config FILE]. */
  public static void main(String[] args) throws IOException {
    int port = 8085;
    String dataFile = null, domain = null, config = null;
    for (int i = 0; i < args.length; i++) {
      switch (args[i]) {
        case "--data": dataFile = args[++i]; break;
        case "--prosody-domain": domain = args[++i]; break;
        case "--prosody-config": config = args[++i]; break;
        default: port = Integer.parseInt(args[i]);
      }
    }
    Backend b = start(port, dataFile);
    if (domain != null) b.onAccount(prosody(domain, config));
    System.out.println("backend on http://127.0.0.1:" + b.port());
  }

  /** Hook running `prosodyctl [--config FILE] register <localpart> <domain> <password>`. */
  public static AccountHook prosody(String domain, String config) {
    return (localpart, password) -> {
      List<String> cmd = new ArrayList<>(List.of("prosodyctl"));
      if (config != null) cmd.addAll(List.of("--config", config));
      cmd.addAll(List.of("register", localpart, domain, password));
      Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
      String out = new String(p.getInputStream().readAllBytes(), UTF_8);
      if (p.waitFor() != 0) throw new IOException("prosodyctl register " + localpart + " failed: " + out.trim());
    };
  }

  private void handle(HttpExchange x) throws IOException {
    int status = 200;
    Object out;
    try {
      synchronized (this) {
        out = route(x);
        if (data != null) save();
      }
    } catch (Fail f) {
      status = f.status;
      out = obj("error", f.getMessage());
    } catch (JsonParseException | IllegalStateException | IllegalArgumentException | ClassCastException e) {
      status = 400;
      out = obj("error", "bad request: " + e.getMessage());
    } catch (Exception e) {
      status = 500;
      out = obj("error", e.toString());
    }
    byte[] body = out instanceof byte[] ? (byte[]) out : out instanceof String ? ((String) out).getBytes(UTF_8)
        : GSON.toJson((JsonElement) out).getBytes(UTF_8);
    x.getResponseHeaders().set("Content-Type", out instanceof byte[] ? "image/jpeg" : out instanceof String ? "text/html; charset=utf-8"
        : "application/json; charset=utf-8");
    x.sendResponseHeaders(status, body.length);
    try (OutputStream os = x.getResponseBody()) {
      os.write(body);
    }
  }

  private Object route(HttpExchange x) throws Exception {
    String m = x.getRequestMethod(), p = x.getRequestURI().getPath().replaceFirst("^/api(?=/v1/)", "");
    Map<String, String> q = query(x.getRequestURI().getRawQuery());
    if (m.equals("GET") && p.equals("/")) return obj("time", System.currentTimeMillis());
    if (m.equals("GET") && p.startsWith("/files/")) {
      File f = new File(files, p.substring(7));
      if (!p.substring(7).matches("[\\w.-]+") || !f.isFile()) throw new Fail(404, "no such file");
      return Files.readAllBytes(f.toPath());
    }
    switch (m + " " + p) {
      case "GET /test/codes": {
        User u = found(byPhone(q.get("phone")), "user");
        if (u.code == null) throw new Fail(404, "no pending code");
        return obj("phone", u.phone, "code", u.code);
      }
      case "GET /test/pushes": {
        User u = found(byPhone(q.get("phone")), "user");
        JsonArray a = GSON.toJsonTree(u.pushes).getAsJsonArray();
        u.pushes.clear();
        return a;
      }
      case "GET /test/gcm": {
        User u = found(byPhone(q.get("phone")), "user");
        return obj("gcm_id", u.gcmId, "device_type", u.deviceType);
      }
      case "GET /test/followers": {
        JsonArray a = new JsonArray();
        for (User f : ends(st.follows, found(byPhone(q.get("phone")), "user"), false)) a.add(f.phone);
        return a;
      }
      case "GET /help_faq": return page("Help &amp; FAQ", "Fade sends messages that can vanish. Ask us through Contact us.");
      case "GET /hints_tips": return page("Hints &amp; Tips", "Hold a message for its actions; pick a chat wallpaper in Settings.");
      case "POST /v1/device.json": return signup(json(x));
      case "PUT /v1/device.json": return confirm(json(x));
      case "POST /v1/profile_pic.json": {
        Map<String, byte[]> parts = multipart(x);
        User u = found(byPhone(text(parts, "username")), "user");
        String url = parts.containsKey("pic") ? store(x, parts.get("pic")) : text(parts, "remote_pic_url");
        setAvatar(u, url);
        return obj("string", obj("result", "success", "avatar", url));
      }
      case "POST /v1/group_icon.json":
      case "PUT /v1/group_icon.json": {
        Map<String, byte[]> parts = multipart(x);
        String group = text(parts, "group_id");
        if (!parts.containsKey("icon")) throw new Fail(400, "missing part icon");
        deleteFile(st.icons.get(group));
        st.icons.put(group, store(x, parts.get("icon")));
        return obj("string", obj("result", "success", "icon", st.icons.get(group)));
      }
    }
    User me = auth(x);
    if (m.equals("POST") && p.matches("/v1/profile_pic_android/[^/]+/test\\.json")) {
      setAvatar(me, store(x, need(multipart(x).get("file"), "part file")));
      return new JsonPrimitive(me.avatar);
    }
    switch (m + " " + p) {
      case "DELETE /v1/device.json":
        me.password = null;
        me.gcmId = null;
        return ok("success");
      case "DELETE /v1/user.json":
        setAvatar(me, null);
        return ok("success");
      case "POST /v1/user.json": return updateUser(me, json(x).getAsJsonObject("user"));
      case "POST /v1/username.json": return updateUsername(me, json(x));
      case "PUT /v1/notifications.json": {
        JsonObject b = json(x);
        me.gcmId = str(b, "gcm_id");
        me.deviceType = Integer.parseInt(str(b, "device_type"));
        return ok("success");
      }
      case "GET /v1/settings.json": return obj("setting", me.settings);
      case "POST /v1/settings.json": {
        JsonObject s = need(json(x).getAsJsonObject("settings"), "settings");
        for (String k : s.keySet()) {
          JsonPrimitive old = me.settings.getAsJsonPrimitive(k), v = s.getAsJsonPrimitive(k);
          if (old == null || old.isBoolean() != v.isBoolean() || old.isNumber() != v.isNumber()) throw new Fail(400, "bad setting " + k);
        }
        for (String k : s.keySet()) me.settings.add(k, s.get(k));
        return obj("string", obj("result", "Settings updated"));
      }
      case "GET /v1/contacts.json": {
        JsonArray a = new JsonArray();
        for (User u : st.users) {
          Integer status = u == me || u.password == null ? null : status(me, u);
          if (status != null) a.add(obj("user", contact(u, status)));
        }
        return a;
      }
      case "GET /v1/search.json": {
        String name = need(q.get("username"), "username").toLowerCase();
        JsonArray a = new JsonArray();
        for (User u : st.users)
          if (u != me && u.password != null && u.username != null && u.username.toLowerCase().contains(name)
              && u.settings.get("appear_in_username_search").getAsBoolean() && !blocked(me, u) && !blocked(u, me))
            a.add(obj("avatar", u.avatar, "name", u.fullname, "username", u.username, "uuid", u.uuid));
        return a;
      }
      case "POST /v1/friend_request.json": return friendRequest(me, other(str(json(x), "uuid")));
      case "PUT /v1/friend_request_action.json": {
        JsonObject b = json(x);
        return friendAction(me, other(str(b, "uuid")), Integer.parseInt(str(b, "action")));
      }
      case "POST /v1/follow.json": {
        User u = other(str(json(x), "follow"));
        if (u == me || blocked(me, u) || blocked(u, me) || !u.settings.get("followed").getAsBoolean()) return ok("fail");
        if (find(st.follows, me, u) == null) {
          st.follows.add(new Edge(me.uuid, u.uuid));
          push(u, "type", "follow", "alert", name(me) + " started following you", "phone_number", me.phone);
        }
        return ok("success");
      }
      case "POST /v1/unfollow.json":
        st.follows.remove(find(st.follows, me, other(str(json(x), "unfollow"))));
        return ok("success");
      case "POST /v1/block.json": {
        User u = other(str(json(x), "follow"));
        if (u == me) return ok("fail");
        if (!blocked(me, u)) st.blocks.add(new Edge(me.uuid, u.uuid));
        st.follows.remove(find(st.follows, me, u));
        st.follows.remove(find(st.follows, u, me));
        return ok("success");
      }
      case "POST /v1/unblock.json":
        st.blocks.remove(find(st.blocks, me, other(str(json(x), "follow"))));
        return ok("success");
      case "GET /v1/blocked.json": return userlist(ends(st.blocks, me, true), 0, Integer.MAX_VALUE);
      case "GET /v1/following.json":
        return userlist(ends(st.follows, me, true), Integer.parseInt(q.get("offset")), Integer.parseInt(q.get("limit")));
      case "GET /v1/followers.json":
        return userlist(ends(st.follows, me, false), Integer.parseInt(q.get("offset")), Integer.parseInt(q.get("limit")));
      case "GET /v1/user_profile": {
        String key = need(q.get("username"), "username");
        User u = byUuid(key);
        for (User v : st.users) if (u == null && key.equalsIgnoreCase(v.username)) u = v;
        found(u, "user");
        return obj("user", obj("id", u.id, "name", u.fullname, "username", u.username, "followed", u.settings.get("followed"),
            "email", u == me ? u.email : null, "followers_count", ends(st.follows, u, false).size(),
            "following_count", ends(st.follows, u, true).size(), "is_i_am_follow", find(st.follows, me, u) != null,
            "profile_pic", pic(u), "is_iam_blocked", blocked(u, me), "blocked", blocked(me, u),
            "is_he_follow_me", find(st.follows, u, me) != null));
      }
      case "DELETE /v1/group_icon.json": {
        String group = need(q.get("group_id"), "group_id");
        deleteFile(found(st.icons.remove(group), "group " + group));
        return new JsonPrimitive("success");
      }
    }
    throw new Fail(404, "no such endpoint: " + m + " " + p);
  }

  private JsonObject signup(JsonObject b) {
    String phone = str(b, "phonenumber");
    if (!phone.matches("\\d+\\.\\d+")) throw new Fail(400, "phonenumber must be countrycode.number");
    User u = byPhone(phone);
    if (u == null) {
      u = new User();
      u.id = st.nextId++;
      u.uuid = UUID.randomUUID().toString();
      u.phone = phone;
      st.users.add(u);
    }
    u.deviceType = Integer.parseInt(str(b, "device_type"));
    u.code = String.format("%05d", rnd.nextInt(100000));
    System.out.println("CODE " + phone + " " + u.code);
    return obj("user", obj("result", "success", "username", u.username, "avatar", u.avatar, "fullname", u.fullname,
        "email", u.email, "uuid", u.uuid));
  }

  /** A wrong code answers 200 without "string", the reply PhoneInteractorImpl reports as an invalid code. */
  private JsonObject confirm(JsonObject b) throws Exception {
    User u = found(byPhone(str(b, "phone_number")), "user");
    if (u.code == null || !u.code.equals(str(b, "code"))) return obj("error", "invalid code");
    byte[] raw = new byte[15];
    rnd.nextBytes(raw);
    String password = Base64.getUrlEncoder().withoutPadding().encodeToString(raw);
    hook.created(u.phone, password);
    boolean joined = u.password == null;
    u.password = password;
    u.code = null;
    if (joined) for (User v : st.users) if (v != u && v.password != null && matches(v, u)) push(v, "reload_contacts", "true");
    return obj("string", obj("result", "success", "password", password));
  }

  private JsonObject updateUser(User me, JsonObject user) {
    need(user, "user");
    if (user.has("email")) me.email = str(user, "email");
    if (!user.has("contacts_import")) return ok("success");
    me.book.clear();
    for (JsonElement c : user.getAsJsonArray("contacts_import")) {
      JsonArray phones = c.getAsJsonObject().getAsJsonArray("phones");
      if (phones != null) for (JsonElement ph : phones) if (!ph.isJsonNull()) me.book.add(ph.getAsString().replaceAll("\\D", ""));
    }
    push(me, "matching_completed", "true", "reload_contacts", "true");
    return ok("User contacts imported");
  }

  private JsonObject updateUsername(User me, JsonObject b) {
    if (b.has("remote_user") && !me.phone.equals(str(b, "remote_user"))) throw new Fail(403, "remote_user is not the signed-in user");
    String username = str(b, "username").trim();
    for (User u : st.users) if (u != me && username.equalsIgnoreCase(u.username)) return ok("fail");
    if (username.isEmpty()) return ok("fail");
    me.username = username;
    me.fullname = str(b, "fullname");
    if (b.has("email")) me.email = str(b, "email");
    return ok("success");
  }

  private JsonObject friendRequest(User me, User u) {
    Edge r = request(me, u);
    if (u == me || blocked(me, u) || blocked(u, me)) return ok("fail");
    if (r != null) return ok(r.accepted ? "Already friends" : r.from.equals(me.uuid) ? "success" : "Friend request already received");
    if (!u.settings.get("accepting_friend_requests").getAsBoolean()) return ok("User is not accepting friend requests");
    st.requests.add(new Edge(me.uuid, u.uuid));
    push(u, "friend_request_received", uuidJson(me), "alert", name(me) + " sent you a friend request");
    return ok("success");
  }

  private JsonObject friendAction(User me, User u, int action) {
    Edge r = request(me, u);
    boolean pendingToMe = r != null && !r.accepted && r.to.equals(me.uuid);
    if (action == ACCEPTED_BY_ME && pendingToMe) {
      r.accepted = true;
      push(u, "friend_request_accepted", uuidJson(me), "alert", name(me) + " accepted your friend request");
    } else if (action == REJECTED_BY_ME && pendingToMe || action == CANCELLED_BY_ME && r != null && !r.accepted && r.from.equals(me.uuid)
        || action == DELETED_BY_ME && r != null && r.accepted) {
      st.requests.remove(r);
      push(u, "friend_request_status", uuidJson(me));
    } else {
      throw new Fail(409, "action " + action + " does not fit the request state");
    }
    return ok("success");
  }

  private Integer status(User me, User u) {
    Edge r = request(me, u);
    if (r != null) return r.accepted ? (r.from.equals(me.uuid) ? ACCEPTED_BY_OTHER : ACCEPTED_BY_ME) : (r.from.equals(me.uuid) ? SENT : RECEIVED);
    return matches(me, u) ? MATCHED : null;
  }

  /** Whether u's number is in me's uploaded phone book. */
  private static boolean matches(User me, User u) {
    String cc = u.phone.substring(0, u.phone.indexOf('.')), n = u.phone.substring(u.phone.indexOf('.') + 1);
    for (String d : me.book) if (d.equals(n) || d.equals(cc + n) || n.length() >= 7 && d.endsWith(n)) return true;
    return false;
  }

  private JsonObject contact(User u, int status) {
    JsonObject s = u.settings;
    return obj("id", u.id, "country_code", u.phone.substring(0, u.phone.indexOf('.')), "phone_number", u.phone.substring(u.phone.indexOf('.') + 1),
        "username", u.username, "name", u.fullname, "uuid", u.uuid, "display_name", name(u), "avatar", u.avatar,
        "device_type", u.deviceType, "request_status", status, "setting", obj("wipe_chat", s.get("wipe_chat"),
            "screenshot_notify", s.get("screenshot_notify"), "accepting_friend_requests", s.get("accepting_friend_requests"),
            "appear_in_username_search", s.get("appear_in_username_search"), "vapor_hide_my_name", s.get("vapor_hide_my_name"),
            "hide_my_name", s.get("hide_my_name")));
  }

  private JsonObject userlist(List<User> users, int offset, int limit) {
    JsonArray a = new JsonArray();
    for (User u : users.subList(Math.min(offset, users.size()), (int) Math.min((long) offset + limit, users.size())))
      a.add(obj("user", obj("name", u.fullname, "username", u.username, "uuid", u.uuid, "profile_pic", pic(u))));
    return obj("userlist", obj("users", a));
  }

  private void setAvatar(User u, String url) {
    deleteFile(u.avatar);
    u.avatar = url;
    for (User v : st.users)
      if (v != u && v.password != null && status(v, u) != null)
        push(v, "profile_pic_updated", uuidJson(u), "alert", name(u) + " updated the profile picture");
  }

  private String store(HttpExchange x, byte[] content) throws IOException {
    String name = UUID.randomUUID() + ".jpg";
    Files.write(new File(files, name).toPath(), content);
    return "http://" + x.getRequestHeaders().getFirst("Host") + "/files/" + name;
  }

  private void deleteFile(String url) {
    if (url != null && url.contains("/files/")) new File(files, url.substring(url.lastIndexOf('/') + 1)).delete();
  }

  private void save() throws IOException {
    File tmp = new File(data.getPath() + ".tmp");
    Files.write(tmp.toPath(), GSON.toJson(st).getBytes(UTF_8));
    Files.move(tmp.toPath(), data.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
  }

  private User auth(HttpExchange x) {
    String h = x.getRequestHeaders().getFirst("Authorization");
    if (h != null && h.startsWith("Basic ")) {
      String[] cred = new String(Base64.getDecoder().decode(h.substring(6).trim()), UTF_8).split(":", 2);
      User u = byPhone(cred[0]);
      if (u != null && u.password != null && cred.length == 2 && u.password.equals(cred[1])) return u;
    }
    throw new Fail(401, "unauthorized");
  }

  private User byPhone(String phone) {
    for (User u : st.users) if (u.phone.equals(phone)) return u;
    return null;
  }

  private User byUuid(String uuid) {
    for (User u : st.users) if (u.uuid.equals(uuid)) return u;
    return null;
  }

  private User other(String uuid) {
    return found(byUuid(uuid), "user " + uuid);
  }

  private Edge request(User a, User b) {
    Edge r = find(st.requests, a, b);
    return r != null ? r : find(st.requests, b, a);
  }

  private static Edge find(List<Edge> edges, User from, User to) {
    for (Edge e : edges) if (e.from.equals(from.uuid) && e.to.equals(to.uuid)) return e;
    return null;
  }

  private boolean blocked(User by, User u) {
    return find(st.blocks, by, u) != null;
  }

  /** The users at the other end of u's edges, outgoing or incoming, oldest first. */
  private List<User> ends(List<Edge> edges, User u, boolean outgoing) {
    List<User> l = new ArrayList<>();
    for (Edge e : edges) if ((outgoing ? e.from : e.to).equals(u.uuid)) l.add(byUuid(outgoing ? e.to : e.from));
    return l;
  }

  private static String name(User u) {
    return u.fullname != null ? u.fullname : u.username != null ? u.username : u.phone;
  }

  private static JsonObject pic(User u) {
    return u.avatar == null ? null : obj("thumb", u.avatar, "device", u.avatar);
  }

  private static String uuidJson(User u) {
    return obj("uuid", u.uuid).toString();
  }

  private static void push(User to, String... kv) {
    JsonObject p = obj((Object[]) kv);
    to.pushes.add(p);
    System.out.println("PUSH " + to.phone + " " + p);
  }

  static JsonObject defaultSettings() {
    JsonObject s = new JsonObject();
    for (String k : "vapor_show_timer wipe_chat vapor_copy_chat hide_my_name vapor_hide_my_name wipeChatOnScreenshot".split(" "))
      s.addProperty(k, false);
    for (String k : ("copy_chat screenshot_notify sound_indicator alert_preview alert_vapor_preview alert_app_icon alert_indicator"
        + " followed appear_in_username_search accepting_friend_requests").split(" ")) s.addProperty(k, true);
    for (String k : "vapor_timer wallpaper alert_sound".split(" ")) s.addProperty(k, 0);
    return s;
  }

  static String page(String title, String text) {
    return "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1><p>" + text + "</p></body></html>";
  }

  static JsonObject ok(String result) {
    return obj("string", obj("result", result));
  }

  static JsonObject obj(Object... kv) {
    JsonObject o = new JsonObject();
    for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
    return o;
  }

  static <T> T need(T value, String what) {
    if (value == null) throw new Fail(400, "missing " + what);
    return value;
  }

  static <T> T found(T value, String what) {
    if (value == null) throw new Fail(404, "unknown " + what);
    return value;
  }

  static String str(JsonObject o, String key) {
    JsonElement e = o.get(key);
    return need(e == null || e.isJsonNull() ? null : e.getAsString(), key);
  }

  static JsonObject json(HttpExchange x) throws IOException {
    return need(new JsonParser().parse(new String(x.getRequestBody().readAllBytes(), UTF_8)), "body").getAsJsonObject();
  }

  static Map<String, String> query(String raw) {
    Map<String, String> q = new HashMap<>();
    if (raw != null) for (String kv : raw.split("&")) {
      int i = kv.indexOf('=');
      if (i > 0) q.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), UTF_8));
    }
    return q;
  }

  /** multipart/form-data body as part name → content. */
  static Map<String, byte[]> multipart(HttpExchange x) throws IOException {
    Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(String.valueOf(x.getRequestHeaders().getFirst("Content-Type")));
    if (!b.find()) throw new Fail(400, "multipart/form-data expected");
    Map<String, byte[]> parts = new HashMap<>();
    for (String part : new String(x.getRequestBody().readAllBytes(), ISO_8859_1).split(Pattern.quote("--" + b.group(1)))) {
      int h = part.indexOf("\r\n\r\n");
      Matcher n = Pattern.compile("name=\"([^\"]*)\"").matcher(h < 0 ? "" : part.substring(0, h));
      if (n.find()) parts.put(n.group(1), part.substring(h + 4, part.length() - 2).getBytes(ISO_8859_1));
    }
    return parts;
  }

  static String text(Map<String, byte[]> parts, String name) {
    return new String(need(parts.get(name), "part " + name), UTF_8);
  }
}
