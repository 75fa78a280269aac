package com.dortazo.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import awe.com.imageshandling.Utils;
import com.dortazo.android.adapters.SendToAdapter;
import com.dortazo.android.database.FollowersObject;
import com.dortazo.android.database.Fades.MultiFadesUsers;
import com.dortazo.android.database.chat.Chats;
import com.dortazo.android.database.chat.ChatsHandler;
import com.dortazo.android.database.chat.Message;
import com.dortazo.android.database.chat.MessageHandler;
import com.dortazo.android.database.contacts.UserContact;
import com.dortazo.android.database.recentuser_groups.FadesGroup;
import com.dortazo.android.database.recentuser_groups.RecentUsers;
import com.dortazo.android.presenters.chat_window.FadeChatPresenterImpl;
import com.dortazo.android.services.FadeTimerService;
import com.dortazo.android.services.GetFadeContacts;
import com.dortazo.android.services.ImageDownloader;
import com.dortazo.android.services.ImageUploaderService;
import com.dortazo.android.utils.AppUtils;
import com.dortazo.android.utils.Constants;
import com.dortazo.android.utils.ImageTransferUtils;
import com.dortazo.android.utils.S3Constants;
import com.dortazo.android.views.activities.FadesGroupListActivity;
import com.dortazo.android.views.activities.FragmentHolderActivity;
import com.dortazo.android.views.activities.HomeActivity;
import com.dortazo.android.views.activities.PreviewActivity;
import com.dortazo.android.views.fragments.fades.ReceivedFadesFragment;
import com.dortazo.android.views.fragments.fades.SentFadesFragment;
import com.dortazo.android.xmpp.CustomMessage;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pixplicity.easyprefs.library.Prefs;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import org.jivesoftware.smack.packet.Message.Type;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Fades among three phones: A (the app), and B and C, A's friends and followers (A follows B), driven from the test.
 */
@RunWith(FadeTestRunner.class)
@Config(application = TestFade.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FadesTest {
  static final String S3 = "http://127.0.0.1:" + Servers.S3_PORT + "/" + S3Constants.IMAGES_BUCKET_NAME + "/";
  Phones p;
  Phones.Peer b, c;
  final List<ServiceController<?>> services = new ArrayList<>();

  @Before
  public void phones() throws Exception {
    Servers.s3();
    p = new Phones();
    b = p.b;
    c = p.peer();
    String[] a = {p.a.split("@")[0], p.aPassword};
    rest(a, "POST", "/v1/user.json", "{\"user\":{\"contacts_import\":[{\"phones\":[\"" + digits(b) + "\",\"" + digits(c) + "\"]}]}}");
    String aUuid = null;
    for (Phones.Peer f : new Phones.Peer[] {b, c}) {
      String[] me = {f.jid.split("@")[0], f.password};
      String name = f == b ? "Bob" : "Cat";
      rest(me, "POST", "/v1/username.json", "{\"username\":\"" + name + digits(f) + "\",\"fullname\":\"" + name + "\"}");
      rest(a, "POST", "/v1/friend_request.json", "{\"uuid\":\"" + uuid(a, f.jid) + "\"}");
      aUuid = uuid(me, p.a);
      rest(me, "PUT", "/v1/friend_request_action.json", "{\"uuid\":\"" + aUuid + "\",\"action\":\"3\"}");
      rest(me, "POST", "/v1/follow.json", "{\"follow\":\"" + aUuid + "\"}");
    }
    rest(a, "POST", "/v1/follow.json", "{\"follow\":\"" + uuid(a, b.jid) + "\"}");
    Prefs.putString("uuid", aUuid);
    GetFadeContacts sync = Robolectric.buildService(GetFadeContacts.class).create().get();
    ReflectionHelpers.callInstanceMethod(sync, "onHandleIntent", ReflectionHelpers.ClassParameter.from(Intent.class, new Intent()));
    p.until("friends synced", () -> UserContact.getUserContactByNumber(b.jid) != null && UserContact.getUserContactByNumber(c.jid) != null);
    p.login();
    service(ImageUploaderService.class);
    service(ImageDownloader.class);
  }

  @After
  public void close() {
    for (ServiceController<?> s : services) s.destroy();
    p.close();
  }

  @Test
  public void capturedFadeGoesToOneManyOrFollowersAndRecentsAreKept() throws Exception {
    p.open(FragmentHolderActivity.class, new Intent(p.app, FragmentHolderActivity.class).putExtra("purpose", 2));
    p.until("followers known", () -> Prefs.getBoolean("HAVE_FOLLOWERS", false));
    HomeActivity home = p.open(HomeActivity.class, new Intent(p.app, HomeActivity.class));

    String one = capture(home, o -> o instanceof UserContact && b.jid.equals(((UserContact) o).contactId));
    assertEquals(Type.fade, b.await("the fade", m -> one.equals(m.getMsgBody())).getType());
    assertEquals(200, ((HttpURLConnection) new URL(S3 + one).openConnection()).getResponseCode());
    List<RecentUsers> recents = RecentUsers.getRecentList();
    assertEquals(1, recents.size());
    assertEquals(b.jid, recents.get(0).getPhoneNumber());

    String many = capture(home, o -> o instanceof FollowersObject, // unchecked by the next pick
        o -> o instanceof RecentUsers && b.jid.equals(((RecentUsers) o).getPhoneNumber()),
        o -> o instanceof UserContact && c.jid.equals(((UserContact) o).contactId));
    for (Phones.Peer f : new Phones.Peer[] {b, c}) assertEquals(Type.multifade, f.await("the multifade", m -> many.equals(m.getMsgBody())).getType());
    recents = RecentUsers.getRecentList();
    assertEquals(2, recents.size());
    assertEquals(1, recents.get(0).getType());
    assertTrue(recents.get(0).getPhoneNumber().matches(b.jid + "," + c.jid + "|" + c.jid + "," + b.jid));

    String all = capture(home, o -> o instanceof FollowersObject);
    for (Phones.Peer f : new Phones.Peer[] {b, c}) assertEquals(Type.publicfade, f.await("the public fade", m -> all.equals(m.getMsgBody())).getType());
    assertEquals(2, RecentUsers.getRecentList().size());
    for (CustomMessage m : c.got) assertFalse(one.equals(m.getMsgBody()));
  }

  @Test
  public void receivedFadeOpensOnceDownloadedIsSeenOnceAndDeletes() throws Exception {
    HomeActivity home = p.open(HomeActivity.class, new Intent(p.app, HomeActivity.class));
    RecyclerView received = list(home, ReceivedFadesFragment.class);
    CustomMessage first = b.send(fade(b, Type.fade, upload())), second = b.send(fade(b, Type.fade, upload()));
    p.until("both downloaded and listed as ready", () -> downloaded(first) && downloaded(second) && received.getAdapter().getItemCount() == 2
        && row(received, 0).findViewById(R.id.progressBar).getVisibility() == View.GONE && row(received, 1).findViewById(R.id.progressBar).getVisibility() == View.GONE);

    row(received, 0).findViewById(R.id.layout_recent_chat).performClick();
    FragmentHolderActivity screen = p.open(FragmentHolderActivity.class, started(home, FragmentHolderActivity.class));
    String seen = ((Message) screen.getIntent().getSerializableExtra("msg")).getMessageId();
    b.await("A's displayed marker", m -> seen.equals(m.getMsgId()) && m.getDisplayed() != null);
    screen.findViewById(R.id.img_fade).performClick();
    assertTrue(screen.isFinishing());
    assertNull(MessageHandler.getMessage(seen));
    p.until("gone from the list", () -> received.getAdapter().getItemCount() == 1);

    String other = seen.equals(first.getMsgId()) ? second.getMsgId() : first.getMsgId();
    row(received, 0).findViewById(R.id.layout_recent_chat).performLongClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete_chat).performClick();
    b.await("A's displayed marker on delete", m -> other.equals(m.getMsgId()) && m.getDisplayed() != null);
    assertNull(MessageHandler.getMessage(other));
    p.until("list empty", () -> received.getAdapter().getItemCount() == 0);

    String mine = send(Type.fade, b.jid);
    CustomMessage got = b.await("A's fade", m -> mine.equals(m.getMsgBody()));
    CustomMessage displayed = b.packet(Type.fade);
    displayed.setMsgId(got.getPacketID());
    displayed.setTimeStamp(AppUtils.parseDateToString(System.currentTimeMillis()));
    displayed.setDisplayed("Displayed");
    b.send(displayed);
    p.until("erased at the sender", () -> MessageHandler.getMessage(got.getPacketID()) == null && ChatsHandler.getsentFadeChatList().isEmpty());
  }

  @Test
  public void sentFadesListOpenAndEraseOnEverySide() throws Exception {
    String single = send(Type.fade, b.jid), multi = send(Type.multifade, b.jid, c.jid), pub = send(Type.publicfade, "MY FOLLOWERS");
    String singleId = b.await("A's fade", m -> single.equals(m.getMsgBody())).getPacketID();
    for (String name : new String[] {multi, pub}) b.await("A's fade", m -> name.equals(m.getMsgBody()));
    HomeActivity home = p.open(HomeActivity.class, new Intent(p.app, HomeActivity.class));
    RecyclerView sent = list(home, SentFadesFragment.class);
    home.<ViewPager>findViewById(R.id.fades_pager).setCurrentItem(1);
    ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
    p.until("three sent rows", () -> sent.getAdapter().getItemCount() == 3 && sentRow(home, Constants.FADE_TYPE_SENT)
        .findViewById(R.id.img_message_state).getVisibility() == View.VISIBLE);
    assertEquals("Bob", name(sentRow(home, Constants.FADE_TYPE_SENT)));
    assertTrue(name(sentRow(home, Constants.FADE_TYPE_MULTI_SENT)).matches("(Bob|Cat), \\+ 1"));
    assertEquals("MY FOLLOWERS", name(sentRow(home, Constants.FADE_TYPE_PUBLIC_SENT)));

    sentRow(home, Constants.FADE_TYPE_MULTI_SENT).findViewById(R.id.img_multi_user_fade).performClick();
    FragmentHolderActivity recipients = p.open(FragmentHolderActivity.class, started(home, FragmentHolderActivity.class));
    RecyclerView perRecipient = recipients.findViewById(R.id.rv_sent_fade);
    assertEquals(2, perRecipient.getAdapter().getItemCount());
    row(perRecipient, c.jid.equals(((List<MultiFadesUsers>) recipients.getIntent().getSerializableExtra("multiFadeList")).get(0)
        .getPhoneNumber()) ? 0 : 1).findViewById(R.id.layout_recent_chat).performLongClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.btn_vaporize_chat).performClick();
    CustomMessage dropC = c.await("the multifade delete", CustomMessage::isDeleteMsg);
    p.until("one recipient left", () -> perRecipient.getAdapter().getItemCount() == 1);
    String multiId = dropC.getPacketID();
    assertEquals(1, MultiFadesUsers.getUsersList(multiId).size());

    sentRow(home, Constants.FADE_TYPE_SENT).findViewById(R.id.layout_recent_chat).performClick();
    FragmentHolderActivity screen = p.open(FragmentHolderActivity.class, started(home, FragmentHolderActivity.class));
    assertEquals(View.VISIBLE, screen.findViewById(R.id.img_fade).getVisibility());
    screen.findViewById(R.id.img_fade).performClick();
    assertTrue(screen.isFinishing());

    erase(home, Constants.FADE_TYPE_SENT);
    ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
    erase(home, Constants.FADE_TYPE_SENT);
    b.await("the erase of the fade", m -> m.isVaporizeMessage() && singleId.equals(m.getMsgId()));
    b.await("the erase of the fades chat", CustomMessage::isVaporizeRecentChat);
    erase(home, Constants.FADE_TYPE_MULTI_SENT);
    b.await("the erase of the multifade", m -> m.isDeleteMsg() && multiId.equals(m.getPacketID()));
    erase(home, Constants.FADE_TYPE_PUBLIC_SENT);
    for (Phones.Peer f : new Phones.Peer[] {b, c}) f.await("the erase of the public fade", CustomMessage::isDeletePublicFade);
    p.until("nothing sent left", () -> sent.getAdapter().getItemCount() == 0 && ChatsHandler.getsentFadeChatList().isEmpty());
    assertEquals(0, MessageHandler.getFadeMessageListCount(p.a, b.jid, false));
    assertNull(MessageHandler.getMessage(multiId));
    assertTrue(MessageHandler.getAllPublicMessageList().isEmpty());

    CustomMessage[] in = {b.send(fade(b, Type.fade, upload())), b.send(fade(b, Type.multifade, upload())), b.send(fade(b, Type.publicfade, upload()))};
    p.until("three received", () -> MessageHandler.getAllRecievedFadeMessageList().size() == 3);
    CustomMessage vaporize = b.packet(Type.fade);
    vaporize.setVaporizeMessage(true);
    vaporize.setMsgId(in[0].getMsgId());
    CustomMessage delete = fade(b, Type.multifade, null);
    delete.setPacketID(in[1].getPacketID());
    delete.setDeleteMsg(true);
    CustomMessage deletePublic = fade(b, Type.publicfade, null);
    deletePublic.setMsgId(in[2].getMsgId());
    deletePublic.setDeletePublicFade(true);
    CustomMessage[] erase = {vaporize, delete, deletePublic};
    for (int i = 0; i < 3; i++) {
      String id = in[i].getMsgId();
      b.send(erase[i]);
      p.until("erased here: " + in[i].getType(), () -> MessageHandler.getMessage(id) == null);
    }
  }

  @Test
  public void fadeGroupsAreMadeListedOpenedAndSentTo() throws Exception {
    String photo = photo().getPath();
    Intent sendTo = new Intent(p.app, FragmentHolderActivity.class).putExtra("purpose", 13).putExtra("filename", photo);
    FragmentHolderActivity picker = p.open(FragmentHolderActivity.class, sendTo);
    picker.findViewById(R.id.btn_showGrps).performClick();
    FadesGroupListActivity groups = p.open(FadesGroupListActivity.class, started(picker, FadesGroupListActivity.class));
    groups.findViewById(R.id.btn_new_grp).performClick();
    FragmentHolderActivity create = p.open(FragmentHolderActivity.class, started(groups, FragmentHolderActivity.class));
    create.<TextView>findViewById(R.id.et_grp_name).setText("Pals");
    RecyclerView friends = create.findViewById(R.id.list_fade_contact);
    List<UserContact> contacts = new UserContact().getSearchableFadeContactList();
    for (int i = 0; i < 2; i++) row(friends, i).findViewById(R.id.layout_fade_user).performClick();
    create.findViewById(R.id.btn_create).performClick();
    assertTrue(create.isFinishing());

    groups = p.open(FadesGroupListActivity.class, new Intent(p.app, FadesGroupListActivity.class));
    RecyclerView list = groups.findViewById(R.id.rv_fades_groups);
    View pals = row(list, 0);
    assertEquals("Pals", pals.<TextView>findViewById(R.id.tv_grp_name).getText().toString());
    assertEquals("2 Friends", pals.<TextView>findViewById(R.id.tv_grpUser_count).getText().toString());
    pals.findViewById(R.id.img_detail).performClick();
    FragmentHolderActivity members = p.open(FragmentHolderActivity.class, started(groups, FragmentHolderActivity.class));
    ListView names = members.findViewById(R.id.list_members);
    assertEquals(List.of(contacts.get(0).contactName, contacts.get(1).contactName), List.of(names.getAdapter().getItem(0), names.getAdapter().getItem(1)));

    picker = p.open(FragmentHolderActivity.class, sendTo);
    pick(picker, o -> o instanceof FadesGroup && "Pals".equals(((FadesGroup) o).getGrpName()));
    picker.findViewById(R.id.btn_send).performClick();
    String name = new File(photo).getName();
    for (Phones.Peer f : new Phones.Peer[] {b, c}) assertEquals(Type.multifade, f.await("the group's fade", m -> name.equals(m.getMsgBody())).getType());
    assertTrue(RecentUsers.getRecentList().isEmpty());
  }

  @Test
  public void displayedFadeCountsDownAndFadesAndOwnExpiredFadesGoAtStart() throws Exception {
    p.app.startService(new Intent(p.app, FadeTimerService.class));
    CustomMessage vapor = fade(b, Type.fade, upload());
    vapor.setSettingPayload("<settings xmlns=\"jabber:client\">{\"vapor_on\":1,\"vapor_timer\":3}</settings>");
    b.send(vapor);
    p.until("downloaded", () -> downloaded(vapor));
    FragmentHolderActivity screen = p.open(FragmentHolderActivity.class, new Intent(p.app, FragmentHolderActivity.class)
        .putExtra("purpose", 14).putExtra("msg", MessageHandler.getMessage(vapor.getMsgId())));
    p.until("the countdown", () -> {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
      return MessageHandler.getMessage(vapor.getMsgId()).getVapor_time() == 1;
    });
    p.until("faded at zero", () -> {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
      return MessageHandler.getMessage(vapor.getMsgId()) == null;
    });
    assertFalse(screen.isFinishing());

    Message own = new Message();
    own.setMessageId("own" + System.nanoTime());
    own.setSender(p.a);
    own.setRecipient(b.jid);
    own.setFades(true);
    own.setMessageType(2);
    own.setVapor_mode(true);
    own.setVapor_time(5);
    own.setDisplayedAt(System.currentTimeMillis() - 60_000);
    own.save();
    p.app.stopService(new Intent(p.app, FadeTimerService.class));
    p.app.startService(new Intent(p.app, FadeTimerService.class));
    p.until("own expired fade removed", () -> MessageHandler.getMessage(own.getMessageId()) == null);
  }

  // ---- helpers

  /** Home's camera: a photo as the camera leaves it, its preview, then SendToFragment with the picked rows. */
  String capture(HomeActivity home, Predicate<Object>... picks) throws Exception {
    shadowOf(p.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    home.findViewById(R.id.tab_camera).performClick();
    int camera = shadowOf(home).getNextStartedActivityForResult().requestCode;
    File photo = photo();
    shadowOf(home).callOnActivityResult(camera, Activity.RESULT_OK, new Intent().putExtra("filename", photo.getPath()).putExtra("media_type", 0));
    ShadowActivity.IntentForResult previewIntent = shadowOf(home).getNextStartedActivityForResult();
    PreviewActivity preview = p.open(PreviewActivity.class, previewIntent.intent);
    preview.findViewById(R.id.btn_send).performClick();
    shadowOf(home).callOnActivityResult(previewIntent.requestCode, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
    FragmentHolderActivity sendTo = p.open(FragmentHolderActivity.class, started(home, FragmentHolderActivity.class));
    for (Predicate<Object> pick : picks) pick(sendTo, pick);
    sendTo.findViewById(R.id.btn_send).performClick();
    assertTrue(sendTo.isFinishing());
    return photo.getName();
  }

  void pick(Activity sendTo, Predicate<Object> pick) {
    RecyclerView list = sendTo.findViewById(R.id.list_fade_contact);
    List<Object> rows = ((SendToAdapter) list.getAdapter()).getList();
    for (int i = 0; i < rows.size(); i++) {
      if (pick.test(rows.get(i))) {
        refresh(list);
        list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.layout_fade_user).performClick();
        return;
      }
    }
    throw new AssertionError("no such row");
  }

  /** A fade sent as SendToFragment sends it (FadeChatPresenter.saveImage); the photo's name. */
  String send(Type type, String... to) throws Exception {
    File photo = photo();
    new FadeChatPresenterImpl(p.app, null).saveImage(p.app, to, photo.getPath(), type);
    return photo.getName();
  }

  File photo() throws Exception {
    Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
    bitmap.eraseColor(Color.RED);
    File f = Utils.getOutputMediaFile(p.app, 0);
    try (FileOutputStream out = new FileOutputStream(f)) {
      bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
    }
    return f;
  }

  /** A photo of B's in S3, as B's app leaves it before sending; its key. */
  String upload() throws Exception {
    File f = photo();
    ImageTransferUtils.getS3Client().putObject(S3Constants.IMAGES_BUCKET_NAME, f.getName(), f);
    return f.getName();
  }

  /** B's fade to A; a multifade names A among its addresses, a public fade goes to B's followers. */
  CustomMessage fade(Phones.Peer from, Type type, String name) {
    CustomMessage m = from.packet(type);
    if (type == Type.multifade) {
      m.setTo(Fade.HOST);
      m.setMultiFade(true);
      m.setMultiFadeRecepientUser(new String[] {p.a});
    } else if (type == Type.publicfade) {
      m.setTo("public.sender@messaging.example");
      m.setPublicFade(true);
    }
    m.setMsgId(m.getPacketID());
    if (name != null) {
      m.setMessageType("image");
      m.setMsgBody(name);
    }
    m.setTimeStamp(AppUtils.parseDateToString(System.currentTimeMillis()));
    return m;
  }

  static boolean downloaded(CustomMessage m) {
    Message stored = MessageHandler.getMessage(m.getMsgId());
    return stored != null && stored.getImageDownloaded();
  }

  void erase(HomeActivity home, int fadeType) {
    sentRow(home, fadeType).findViewById(R.id.layout_recent_chat).performLongClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.btn_vaporize_chat).performClick();
  }

  /** The list of a Fades tab page. */
  RecyclerView list(HomeActivity home, Class<? extends Fragment> page) {
    for (Fragment f : home.getSupportFragmentManager().getFragments()) if (page.isInstance(f)) return f.getView().findViewById(R.id.rv_sent_fade);
    throw new AssertionError("no " + page.getSimpleName());
  }

  static void refresh(RecyclerView list) {
    shadowOf(Looper.getMainLooper()).idle();
    list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 480, 1600);
  }

  static View row(RecyclerView list, int position) {
    refresh(list);
    return list.findViewHolderForAdapterPosition(position).itemView;
  }

  /** The sent tab's row of the chat of that fade type. */
  View sentRow(HomeActivity home, int fadeType) {
    SentFadesFragment page = null;
    for (Fragment f : home.getSupportFragmentManager().getFragments()) if (f instanceof SentFadesFragment) page = (SentFadesFragment) f;
    List<Chats> chats = ReflectionHelpers.getField(page, "chatsList");
    for (int i = 0; i < chats.size(); i++) if (chats.get(i).getFadeType() == fadeType) return row(page.getView().findViewById(R.id.rv_sent_fade), i);
    throw new AssertionError("no sent chat of type " + fadeType);
  }

  static String name(View sentRow) {
    return sentRow.<TextView>findViewById(R.id.txt_recent_user_chat_name).getText().toString();
  }

  /** The next activity of that class that the activity started. */
  static Intent started(Activity from, Class<?> activity) {
    for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; )
      if (i.getComponent().getClassName().equals(activity.getName())) return i;
    throw new AssertionError("not started: " + activity.getSimpleName());
  }

  <T extends Service> void service(Class<T> type) {
    services.add(Robolectric.buildService(type).create().startCommand(0, 1));
  }

  static String digits(Phones.Peer f) {
    return f.jid.split("@")[0].replace(".", "");
  }

  /** The uuid of a user the caller knows from its contacts. */
  static String uuid(String[] me, String jid) throws Exception {
    String phone = jid.split("@")[0];
    for (JsonElement e : rest(me, "GET", "/v1/contacts.json", null).getAsJsonArray()) {
      JsonObject u = e.getAsJsonObject().getAsJsonObject("user");
      if ((u.get("country_code").getAsString() + "." + u.get("phone_number").getAsString()).equals(phone)) return u.get("uuid").getAsString();
    }
    throw new AssertionError("no contact " + phone);
  }

  static JsonElement rest(String[] me, String method, String path, String body) throws Exception {
    return Phones.rest(method, path, body, me[0], me[1]);
  }
}
