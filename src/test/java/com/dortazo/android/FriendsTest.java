package com.dortazo.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.support.v7.app.AlertDialog;
import com.dortazo.android.gcm.GcmInstanceIdService;
import com.dortazo.android.services.NotificationCountDownTimer;
import com.dortazo.android.services.XmppService;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;
import java.time.Duration;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.support.v4.view.ViewPager;
import android.view.inputmethod.EditorInfo;
import com.dortazo.android.apis.apiObjects.upload_contacts.ContactsImport;
import com.dortazo.android.database.contacts.UserContact;
import com.dortazo.android.views.activities.ChatActivity;
import com.dortazo.android.views.activities.FragmentHolderActivity;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.IntentService;
import android.app.Service;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.dortazo.android.apis.RestClient;
import com.dortazo.android.apis.apiObjects.user_info.UserInfo;
import com.dortazo.android.events.EventMessage;
import com.dortazo.android.events.Events;
import com.dortazo.android.events.NotificationEvent;
import com.dortazo.android.gcm.MyGcmListenerService;
import com.dortazo.android.utils.AppUtils;
import com.dortazo.android.utils.Constants;
import com.dortazo.android.utils.Foreground;
import com.dortazo.android.gcm.RegisterGcmIdToServer;
import com.dortazo.android.services.ContactsLoader;
import com.dortazo.android.services.ContactsUploader;
import com.dortazo.android.services.GetFadeContacts;
import com.dortazo.android.views.activities.HomeActivity;
import com.dortazo.android.views.activities.StartActivity;
import com.dortazo.android.views.fragments.home_fragments.FadeContactsFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pixplicity.easyprefs.library.Prefs;
import de.greenrobot.event.EventBus;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Friends, contact sync, follow and block, and pushes. This run is user A's phone (its phone book is {@link PhoneBook});
 * users B and C act through the backend's REST API, and A's pushes reach the app as the device delivers them.
 */
@RunWith(FadeTestRunner.class)
@Config(application = TestFade.class)
public class FriendsTest {
  /** Phone book rows: contact id, name, number, e-mail. */
  static final List<String[]> BOOK = new ArrayList<>();
  /** The app's services that this phone runs when the app starts them: the friend sync and the token upload. */
  static final Set<Class<?>> RUN = Set.of(ContactsLoader.class, ContactsUploader.class, GetFadeContacts.class, RegisterGcmIdToServer.class);
  static final int NAME = R.id.txt_vapor_contact_name;
  private final Application app = RuntimeEnvironment.getApplication();
  private final List<ActivityController<?>> activities = new ArrayList<>();
  private final List<String> started = new ArrayList<>();
  private final Syncs syncs = new Syncs();
  /** Android keeps one instance of the push service for several pushes. */
  private MyGcmListenerService gcm;

  /** Counts the friend syncs that ended (Events.FADE_CONTACTS_LOADED), so that a wait ends only once every started sync has. */
  public static class Syncs {
    int started, done;

    public void onEvent(EventMessage event) {
      if (event.eventType == Events.FADE_CONTACTS_LOADED) done++;
    }
  }

  /** ContactsContract's phone and e-mail rows of this phone's book. */
  public static class PhoneBook extends ContentProvider {
    @Override
    public boolean onCreate() {
      return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
      boolean emails = uri.equals(Email.CONTENT_URI);
      MatrixCursor cursor = new MatrixCursor(projection);
      for (String[] r : BOOK) {
        if (emails && r[3] == null) continue;
        Object[] row = new Object[projection.length];
        for (int i = 0; i < row.length; i++)
          row[i] = projection[i].equals("contact_id") ? r[0] : projection[i].equals("display_name") ? r[1]
              : projection[i].equals("data1") ? r[emails ? 3 : 2] : null;
        cursor.addRow(row);
      }
      return cursor;
    }

    @Override
    public String getType(Uri uri) {
      return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
      throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
      throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
      throw new UnsupportedOperationException();
    }
  }

  /** A new phone: what a new process of the app starts without (kept in statics of this JVM) is reset. */
  @Before
  public void phone() throws Exception {
    Servers.backend();
    BOOK.clear();
    Fade.contactsList.clear();
    EventBus.getDefault().removeAllStickyEvents();
    Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
    // the device's push service holds SEND, which the app's GcmReceiver asks of whoever sends it a push
    shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.INTERNET, "com.google.android.c2dm.permission.SEND");
    gcm = Robolectric.buildService(MyGcmListenerService.class).create().get();
    EventBus.getDefault().register(syncs);
    Field foreground = Foreground.class.getDeclaredField("instance");
    foreground.setAccessible(true);
    foreground.set(null, null);
    Foreground.init(app);
  }

  @After
  public void close() {
    EventBus.getDefault().unregister(syncs);
    for (ActivityController<?> c : activities) {
      try {
        c.pause().stop().destroy();
      } catch (RuntimeException ignored) {
      }
    }
  }

  @Test
  public void contactSyncFromAddFromContactsAndPullToRefresh() throws Exception {
    Peer a = register("Ann"), b = register("Bob"), c = register("Cat"), s = register("Sam");
    upload(b, a, c);
    upload(c, a, b);
    signIn(a);
    book(b, "Bob Book", c, "Cat Book", s, "Sam Book");
    book("Dan Nofade", "+44 20 7946 0999", null);
    ActivityController<HomeActivity> home = home();
    RecyclerView list = home.get().findViewById(R.id.list_fade_contact);
    assertFalse(list.isShown());
    click(home.get(), R.id.add_from_contact);
    Intent intent = next();
    assertEquals("99", intent.getStringExtra("purpose"));
    home.pause();
    StartActivity start = open(intent);
    click(start, R.id.action_done);
    deliverPushesWhen(a, () -> started.contains("ContactsUploader"));
    assertEquals(4, Fade.contactsList.size());
    waitFor("the matched friends", start::isFinishing);
    home.resume();
    idle();
    assertEquals(List.of("Bob Book", "Cat Book", "Sam Book"), names(list, NAME));

    BOOK.removeIf(r -> r[1].startsWith("Sam"));
    fragment(home.get(), FadeContactsFragment.class).onRefresh();
    deliverPushesWhen(a, () -> started.stream().filter("ContactsUploader"::equals).count() == 2);
    waitFor("Sam removed", () -> names(list, NAME).equals(List.of("Bob Book", "Cat Book")));
    assertEquals("each phone-book entry once", 3, Fade.contactsList.size());
  }

  @Test
  public void friendsListSearchChatProfileHideAndUnhide() throws Exception {
    Peer a = register("Ann"), b = register("Bob"), c = register("Cat");
    signIn(a);
    book(b, "Bob Book", c, "Cat Book");
    sync(a, 2);
    ActivityController<HomeActivity> home = home();
    RecyclerView list = home.get().findViewById(R.id.list_fade_contact);
    EditText search = home.get().findViewById(R.id.et_Search);
    search.setText("cAT");
    waitFor("the search", () -> names(list, NAME).equals(List.of("Cat Book")));
    search.setText("");
    waitFor("the whole list", () -> names(list, NAME).equals(List.of("Bob Book", "Cat Book")));
    list.getChildAt(0).findViewById(R.id.layout_fade_user).performClick();
    Intent chat = next();
    assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
    assertEquals(b.uuid, ((UserContact) chat.getSerializableExtra("UserContact")).deviceId);
    list.getChildAt(0).findViewById(R.id.layout_vapor_user_identity).performClick();
    Intent profile = next();
    assertEquals(6, profile.getIntExtra("purpose", 0));
    assertEquals(b.uuid, ((UserContact) profile.getSerializableExtra("UserContact")).deviceId);

    list.getChildAt(1).findViewById(R.id.layout_fade_user).performLongClick();
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertFalse(dialog.findViewById(R.id.btn_delete_chat).isShown());
    assertTrue(dialog.findViewById(R.id.btn_vaporize_chat).performClick());
    assertEquals(List.of("Bob Book"), names(list, NAME));
    home.pause();
    FragmentHolderActivity privacy = open(purpose(31));
    click(privacy, R.id.layout_hiddenFrnds);
    RecyclerView hidden = privacy.findViewById(R.id.list_fade_contact);
    assertEquals(List.of("Cat Book"), names(hidden, R.id.tv_name));
    hidden.getChildAt(0).performClick();
    assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick());
    assertEquals(List.of(), names(hidden, R.id.tv_name));
    home.resume();
    assertEquals(List.of("Bob Book", "Cat Book"), names(list, NAME));
  }

  @Test
  public void friendRequestsSentAndAnsweredBothWaysThroughPushes() throws Exception {
    Peer a = register("Ann"), b = register("Bob"), c = register("Cat");
    signIn(a);
    HomeActivity home = home().get();
    RecyclerView friends = home.findViewById(R.id.list_fade_contact), found = home.findViewById(R.id.list_users),
        requests = home.findViewById(R.id.list_requests);
    click(home, R.id.layout_add_user);
    assertEquals(1, ((ViewPager) home.findViewById(R.id.friends_pager)).getCurrentItem());
    EditText search = home.findViewById(R.id.et_search);
    search.setText(b.username);
    search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    waitFor("Bob found", () -> names(found, R.id.tv_username).equals(List.of(b.username)));
    found.getChildAt(0).findViewById(R.id.img_status).performClick();
    waitFor("the request sent", () -> names(found, R.id.tv_username).equals(List.of(app.getString(R.string.friend_request_pending))));
    assertEquals(a.uuid, uuid(pushes(b), "friend_request_received"));
    assertEquals(List.of("You sent Bob a request."), names(requests, R.id.tv_name));

    rest(b, "PUT", "/v1/friend_request_action.json", json("uuid", a.uuid, "action", "3"));
    deliverPushes(a);
    waitFor("Bob's answer", () -> names(friends, NAME).equals(List.of("Bob")) && names(requests, R.id.tv_name).isEmpty());
    waitFor("the notification", () -> notification(2) != null);
    assertEquals("Bob accepted your friend request", shadowOf(notification(2)).getContentText());

    rest(c, "POST", "/v1/friend_request.json", json("uuid", a.uuid));
    deliverPushes(a);
    waitFor("Cat's request", () -> names(requests, R.id.tv_name).equals(List.of("Cat")));
    waitFor("its notification", () -> notification(1) != null);
    Intent tap = shadowOf(notification(1).contentIntent).getSavedIntent();
    assertEquals(2, ((ViewPager) open(tap).findViewById(R.id.friends_pager)).getCurrentItem());
    requests.getChildAt(1).findViewById(R.id.img_accept).performClick();
    waitFor("Cat a friend", () -> names(friends, NAME).equals(List.of("Bob", "Cat")));
    assertEquals(a.uuid, uuid(pushes(c), "friend_request_accepted"));
    friends.getChildAt(1).findViewById(R.id.layout_fade_user).performLongClick();
    assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete_chat).performClick());
    waitFor("Cat removed", () -> names(friends, NAME).equals(List.of("Bob")));
    assertEquals(a.uuid, uuid(pushes(c), "friend_request_status"));

    rest(c, "POST", "/v1/friend_request.json", json("uuid", a.uuid));
    deliverPushes(a);
    waitFor("Cat's new request", () -> names(requests, R.id.tv_name).equals(List.of("Cat")));
    requests.getChildAt(1).findViewById(R.id.img_cancel).performClick();
    waitFor("Cat rejected", () -> names(requests, R.id.tv_name).isEmpty());
    assertEquals(a.uuid, uuid(pushes(c), "friend_request_status"));

    UserContact cat = new UserContact();
    cat.deviceId = c.uuid;
    cat.contactName = c.name;
    cat.username = c.username;
    FragmentHolderActivity profile = open(purpose(6).putExtra("users", cat));
    click(profile, R.id.btn_request);
    waitFor("the request from the profile", () -> !profile.findViewById(R.id.btn_request).isEnabled());
    assertEquals(a.uuid, uuid(pushes(c), "friend_request_received"));
    waitFor("the sent request listed", () -> names(requests, R.id.tv_name).equals(List.of("You sent Cat a request.")));
    requests.getChildAt(1).findViewById(R.id.img_cancel).performClick();
    waitFor("the request cancelled", () -> names(requests, R.id.tv_name).isEmpty());
    assertEquals(a.uuid, uuid(pushes(c), "friend_request_status"));

    rest(b, "PUT", "/v1/friend_request_action.json", json("uuid", a.uuid, "action", "7"));
    deliverPushes(a);
    waitFor("Bob gone", () -> names(friends, NAME).isEmpty());

    // the answer to an accept arrives after the user has left the page
    rest(c, "POST", "/v1/friend_request.json", json("uuid", a.uuid));
    deliverPushes(a);
    waitFor("Cat's third request", () -> names(requests, R.id.tv_name).equals(List.of("Cat")));
    requests.getChildAt(1).findViewById(R.id.img_accept).performClick();
    for (ActivityController<?> controller : activities) controller.pause().stop().destroy();
    activities.clear();
    waitFor("Cat accepted", () -> new UserContact().getUserContactByUuid(c.uuid).requestStatus
        == Constants.FriendRequestStatus.FRIEND_REQUEST_ACCEPTED_BY_ME.ordinal());
  }

  @Test
  public void contactInfoInvitesBySmsAndTellAFriendShares() throws Exception {
    Peer a = register("Ann"), b = register("Bob");
    signIn(a);
    book(b, "Bob Book");
    book("Dan Nofade", "+44 20 7946 0999", "dan@mail.example");
    sync(a, 1);
    FragmentHolderActivity info = open(purpose(1).putExtra("obj", contact("Bob Book")));
    assertEquals(app.getString(R.string.send_message), ((TextView) info.findViewById(R.id.btn_invite_to_vapor_chat)).getText().toString());
    click(info, R.id.btn_invite_to_vapor_chat);
    assertEquals(b.uuid, ((UserContact) next().getSerializableExtra("UserContact")).deviceId);
    FragmentHolderActivity danInfo = open(purpose(1).putExtra("obj", contact("Dan Nofade")));
    assertEquals("Dan Nofade", ((TextView) danInfo.findViewById(R.id.tv_contactName)).getText().toString());
    click(danInfo, R.id.btn_invite_to_vapor_chat);
    Intent sms = next();
    assertEquals(Intent.ACTION_VIEW, sms.getAction());
    assertEquals("442079460999", sms.getStringExtra("address"));
    assertEquals(app.getString(R.string.vapor_invite_message), sms.getStringExtra("sms_body"));
    assertTrue(danInfo.isFinishing());

    FragmentHolderActivity tell = open(purpose(10));
    click(tell, R.id.btn_text_message);
    assertEquals(List.of("Dan Nofade"), names(tell.findViewById(R.id.list_contacts), R.id.tv_name));
    ((RecyclerView) tell.findViewById(R.id.list_contacts)).getChildAt(0).performClick();
    assertTrue(shadowOf(tell).clickMenuItem(R.id.action_done));
    sms = next();
    assertEquals(Intent.ACTION_SENDTO, sms.getAction());
    assertEquals("smsto:442079460999", sms.getDataString());
    tell.onBackPressed();
    idle();
    click(tell, R.id.btn_email);
    assertEquals(List.of("Dan Nofade"), names(tell.findViewById(R.id.list_contacts), R.id.tv_name));
    ((RecyclerView) tell.findViewById(R.id.list_contacts)).getChildAt(0).performClick();
    assertTrue(shadowOf(tell).clickMenuItem(R.id.action_done));
    Intent mail = next();
    assertEquals("mailto:", mail.getDataString());
    assertArrayEquals(new String[]{"dan@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    tell.onBackPressed();
    idle();
    click(tell, R.id.btn_copy_link);
    assertEquals("https://play.google.com/store/apps/details?id=com.dortazo.android",
        app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
    assertTrue(ShadowDialog.getLatestDialog().isShowing());
    click(tell, R.id.btn_twitter);
    Intent tweet = next();
    assertEquals("https://twitter.com/intent/tweet?&url=" + URLEncoder.encode(app.getString(R.string.vapor_twitter_invite_msg), "UTF-8"), tweet.getDataString());
    click(tell, R.id.btn_facebook);
    assertEquals("com.facebook.FacebookActivity", next().getComponent().getClassName());
  }

  @Test
  public void profileFollowUnfollowReportBlockMessageUnblockAndFollowListsPageBy20() throws Exception {
    Peer a = register("Ann"), b = register("Bob");
    signIn(a);
    book(b, "Bob Book");
    sync(a, 1);
    FragmentHolderActivity profile = open(purpose(6)
        .putExtra("UserContact", new UserContact().getUserContactByUuid(b.uuid)));
    assertEquals("Bob Book", ((TextView) profile.findViewById(R.id.et_fullName)).getText().toString());
    TextView follow = profile.findViewById(R.id.btn_follow);
    waitFor("the follow state", () -> profile.findViewById(R.id.progressWheel).getVisibility() == View.GONE);
    assertEquals("Follow", follow.getText().toString());
    follow.performClick();
    waitFor("following", () -> follow.getText().toString().equals("Following"));
    assertEquals("follow", pushes(b).get(0).getAsJsonObject().get("type").getAsString());
    follow.performClick();
    confirm();
    waitFor("unfollowed", () -> follow.getText().toString().equals("Follow"));
    assertEquals(0, users(b, "/v1/followers.json?limit=20&offset=0").size());

    assertTrue(shadowOf(profile).clickMenuItem(R.id.action_report));
    Intent report = next();
    assertEquals("mailto:", report.getDataString());
    assertArrayEquals(new String[]{app.getString(R.string.report_mail_id)}, report.getStringArrayExtra(Intent.EXTRA_EMAIL));
    assertTrue(report.getStringExtra(Intent.EXTRA_SUBJECT).endsWith("[" + b.username + "]"));
    assertTrue(shadowOf(profile).clickMenuItem(R.id.action_block));
    assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick());
    waitFor("blocked", () -> follow.getText().toString().equals(app.getString(R.string.blocked)));
    assertTrue(rest(b, "GET", "/v1/user_profile?username=" + a.uuid, null).getAsJsonObject().getAsJsonObject("user").get("is_iam_blocked").getAsBoolean());
    click(profile, R.id.btn_send_msg);
    Intent chat = next();
    assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
    assertEquals(b.uuid, ((UserContact) chat.getSerializableExtra("UserContact")).deviceId);

    FragmentHolderActivity privacy = open(purpose(31));
    click(privacy, R.id.layout_blockedFrnds);
    RecyclerView blocked = privacy.findViewById(R.id.list_fade_contact);
    waitFor("the blocked list", () -> names(blocked, R.id.tv_name).equals(List.of("Bob")));
    blocked.getChildAt(0).findViewById(R.id.img_status).performClick();
    confirm();
    waitFor("unblocked", () -> names(blocked, R.id.tv_name).isEmpty());
    assertEquals(0, users(a, "/v1/blocked.json").size());

    List<Peer> fans = new ArrayList<>();
    for (int i = 0; i < 21; i++) fans.add(register("Fan" + i));
    for (Peer f : fans) {
      rest(f, "POST", "/v1/follow.json", json("follow", a.uuid));
      rest(a, "POST", "/v1/follow.json", json("follow", f.uuid));
    }
    RecyclerView following = null;
    for (int purpose : new int[]{33, 37}) {
      RecyclerView list = open(purpose(purpose)).findViewById(R.id.user_list);
      waitFor("the first page", () -> list.getAdapter().getItemCount() == 20);
      int[] pages = {0};
      list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
          pages[0]++;
        }
      });
      assertEquals("Fan0", names(list, R.id.tv_name).get(0));
      waitFor("the next page at the list's end", () -> pages[0] == 1);
      assertEquals(21, list.getAdapter().getItemCount());
      names(list, R.id.tv_name);
      waitFor("the empty page after it", () -> pages[0] == 2);
      assertEquals(21, list.getAdapter().getItemCount());
      following = list;
    }
    following.getChildAt(0).findViewById(R.id.img_status).performClick();
    confirm();
    RecyclerView unfollowed = following;
    waitFor("Fan0 unfollowed", () -> unfollowed.getAdapter().getItemCount() == 20);
    assertEquals(20, users(a, "/v1/following.json?limit=40&offset=0").size());
  }

  @Test
  public void pushesWakeXmppBrieflyNotifyAndTheTokenReachesTheBackend() throws Exception {
    Peer a = register("Ann"), b = register("Bob");
    signIn(a);
    Robolectric.buildService(GcmInstanceIdService.class).create().startCommand(0, 1);
    waitFor("the token registered", () -> started.contains("RegisterGcmIdToServer") && gcm(a).has("gcm_id"));
    assertEquals(InstanceID.getInstance(app).getToken(app.getString(R.string.gcm_defaultSenderId), GoogleCloudMessaging.INSTANCE_ID_SCOPE, null),
        gcm(a).get("gcm_id").getAsString());
    assertEquals(0, gcm(a).get("device_type").getAsInt());

    NotificationCountDownTimer timer = wake(b, "chat");
    assertEquals(XmppService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    shadowOf(app.getSystemService(ActivityManager.class)).setServices(List.of(running(XmppService.class)));
    clock(8);
    EventBus.getDefault().post(new NotificationEvent("restartNotificationTimer"));
    clock(9);
    assertNull("a message over the woken connection gives it 10 s more", shadowOf(app).getNextStoppedService());
    clock(2);
    assertEquals(XmppService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    assertNull(shadowOf(app).getNextStoppedService());
    assertTrue(shadowOf(timer).isStoppedBySelf());
    timer = wake(b, "fade");
    home();
    assertTrue(shadowOf(timer).isStoppedBySelf());
    clock(11);
    assertNull(shadowOf(app).getNextStoppedService());

    book(b, "Bob Book");
    sync(a, 1);
    rest(b, "POST", "/v1/follow.json", json("follow", a.uuid));
    rest(b, "DELETE", "/v1/user.json", null);
    deliverPushes(a);
    assertEquals("Bob started following you", shadowOf(notification(102)).getContentText());
    waitFor("the friends' sync", () -> notification(1) != null);
    assertEquals("Bob updated the profile picture", shadowOf(notification(1)).getContentText());
  }

  // ---- this phone: the app, as its user drives it, and Android's part ----

  /** The app syncs its friends as pull-to-refresh does; done when n friends are stored. */
  private void sync(Peer a, int n) throws Exception {
    app.startService(new Intent(app, ContactsLoader.class));
    deliverPushesWhen(a, () -> started.contains("ContactsUploader"));
    waitFor("the synced friends", () -> new UserContact().getFadeContactList().size() == n);
  }

  private static ContactsImport contact(String name) {
    for (ContactsImport c : Fade.contactsList) if (name.equals(c.getName())) return c;
    throw new AssertionError(name + " is not in the phone book");
  }

  /** A chat or fade push from the peer, as the device delivers it; the push timer it starts runs, as Android runs it. */
  private NotificationCountDownTimer wake(Peer from, String type) {
    Bundle data = new Bundle();
    data.putString("type", type);
    data.putString("phone_number", from.phone);
    gcm.onMessageReceived("gcm", data);
    Intent timer = shadowOf(app).getNextStartedService();
    assertEquals(NotificationCountDownTimer.class.getName(), timer.getComponent().getClassName());
    assertEquals(from.phone, timer.getStringExtra("sender"));
    NotificationCountDownTimer service = Robolectric.buildService(NotificationCountDownTimer.class, timer).create().startCommand(0, 1).get();
    idle();
    return service;
  }

  private Notification notification(int id) {
    return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(id);
  }

  private static ActivityManager.RunningServiceInfo running(Class<?> service) {
    ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
    info.service = new ComponentName(RuntimeEnvironment.getApplication(), service);
    return info;
  }

  private ActivityController<HomeActivity> home() {
    ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class).putExtra("showFriendsTab", true)).setup();
    activities.add(c);
    idle();
    return c;
  }

  @SuppressWarnings("unchecked")
  private <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
    ActivityController<T> c = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
    activities.add(c);
    idle();
    return c.get();
  }

  private Intent purpose(int purpose) {
    return new Intent(app, FragmentHolderActivity.class).putExtra("purpose", purpose);
  }

  private Intent next() {
    return shadowOf(app).getNextStartedActivity();
  }

  private static void confirm() {
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
  }

  private static void clock(int seconds) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
  }

  private static <T> T fragment(Activity activity, Class<T> type) {
    for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
      if (type.isInstance(f)) return type.cast(f);
      for (android.support.v4.app.Fragment child : f.getChildFragmentManager().getFragments())
        if (type.isInstance(child)) return type.cast(child);
    }
    throw new AssertionError("no " + type.getSimpleName());
  }

  private static void click(Activity activity, int id) {
    View v = activity.findViewById(id);
    assertNotNull(activity.getResources().getResourceEntryName(id), v);
    assertTrue(v.performClick());
    idle();
  }

  /** The texts of the rows' view textId (rows without it left out), laid out as on a phone screen. */
  private static List<String> names(View view, int textId) {
    RecyclerView list = (RecyclerView) view;
    idle();
    list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 480, 1600);
    List<String> names = new ArrayList<>();
    for (int i = 0; i < list.getChildCount(); i++) {
      TextView name = list.getChildAt(i).findViewById(textId);
      if (name != null) names.add(name.getText().toString());
    }
    return names;
  }

  /** The app as it starts on a phone whose user A has signed up. */
  private void signIn(Peer a) throws InterruptedException {
    Prefs.putBoolean("is_user_verfied", true);
    Prefs.putString("phone_number", a.phone);
    Prefs.putString("password", a.password);
    Prefs.putString("uuid", a.uuid);
    Prefs.putString("username", a.username);
    Prefs.putString("full_name", a.name);
    RestClient.resetAuthenticationParam();
    UserInfo.resetUser();
    UserInfo.getInstance();
    AppUtils.checkForSettings();
    waitFor("the own settings", () -> UserInfo.getInstance().getSettings() != null);
  }

  /** Pairs of a user and the name this phone's book gives them. */
  private static void book(Object... peersAndNames) {
    for (int i = 0; i < peersAndNames.length; i += 2) {
      String[] n = ((Peer) peersAndNames[i]).phone.split("\\.");
      book((String) peersAndNames[i + 1], "+" + n[0] + " (" + n[1].substring(0, 3) + ") " + n[1].substring(3, 6) + "-" + n[1].substring(6), null);
    }
  }

  private static void book(String name, String number, String email) {
    BOOK.add(new String[]{String.valueOf(BOOK.size() + 1), name, number, email});
  }

  /** Android's part: the services the app started; the sync's run as Android runs them. */
  private void runServices() {
    for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
      Class<?> type;
      try {
        type = Class.forName(i.getComponent().getClassName());
      } catch (ClassNotFoundException e) {
        throw new AssertionError(e);
      }
      started.add(type.getSimpleName());
      if (type == MyGcmListenerService.class) gcm.onStartCommand(i, 0, 1);
      if (!RUN.contains(type)) continue;
      if (type == GetFadeContacts.class) syncs.started++;
      if (IntentService.class.isAssignableFrom(type)) {
        Robolectric.buildIntentService(type.asSubclass(IntentService.class), i).create().handleIntent().destroy();
      } else {
        Robolectric.buildService(type.asSubclass(Service.class), i).create().startCommand(0, 1);
      }
    }
  }

  /** The pushes the backend sent to this phone's user, each delivered as the device does: a broadcast to the app. */
  private List<JsonObject> deliverPushes(Peer a) throws IOException {
    List<JsonObject> delivered = new ArrayList<>();
    for (JsonElement e : pushes(a)) {
      Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName()).putExtra("from", "gcm");
      for (String key : e.getAsJsonObject().keySet()) push.putExtra(key, e.getAsJsonObject().get(key).getAsString());
      app.sendBroadcast(push);
      delivered.add(e.getAsJsonObject());
    }
    idle();
    runServices();
    return delivered;
  }

  private void deliverPushesWhen(Peer a, BooleanSupplier ready) throws Exception {
    waitFor("a push", ready);
    waitFor("a push", () -> {
      try {
        return !deliverPushes(a).isEmpty();
      } catch (IOException e) {
        throw new AssertionError(e);
      }
    });
  }

  /** The main thread runs what is due, frames included, over a moment of the clock. */
  private static void idle() {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
  }

  private void waitFor(String what, BooleanSupplier done) throws InterruptedException {
    for (long end = System.currentTimeMillis() + 20000; ; Thread.sleep(20)) {
      idle();
      runServices();
      idle();
      if (syncs.done >= syncs.started && done.getAsBoolean()) return;
      if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
    }
  }

  // ---- the other phones, through the backend's REST API ----

  /** A user of the backend, with the device password its phone signs in with. */
  static class Peer {
    String phone, password, uuid, name, username;
  }

  private static Peer register(String name) throws Exception {
    String[] account = Phones.signUp();
    Peer p = new Peer();
    p.phone = account[0];
    p.password = account[1];
    p.uuid = account[2];
    p.name = name;
    p.username = name.toLowerCase() + p.phone.substring(p.phone.length() - 6);
    rest(p, "POST", "/v1/username.json", json("username", p.username, "fullname", name));
    return p;
  }

  /** The peer's phone uploads its book, which holds the given users. */
  private static void upload(Peer p, Peer... friends) throws IOException {
    JsonArray contacts = new JsonArray();
    for (Peer f : friends) {
      JsonObject c = json("name", f.name);
      JsonArray phones = new JsonArray();
      phones.add(f.phone.replace(".", ""));
      c.add("phones", phones);
      contacts.add(c);
    }
    JsonObject user = new JsonObject();
    user.add("contacts_import", contacts);
    JsonObject body = new JsonObject();
    body.add("user", user);
    rest(p, "POST", "/v1/user.json", body);
  }

  /** The uuid that the push of this kind names. */
  private static String uuid(JsonArray pushes, String kind) {
    for (JsonElement p : pushes)
      if (p.getAsJsonObject().has(kind)) return new JsonParser().parse(p.getAsJsonObject().get(kind).getAsString()).getAsJsonObject().get("uuid").getAsString();
    throw new AssertionError("no " + kind + " in " + pushes);
  }

  private static JsonArray pushes(Peer p) throws IOException {
    return rest(null, "GET", "/test/pushes?phone=" + p.phone, null).getAsJsonArray();
  }

  private static JsonObject gcm(Peer p) {
    try {
      return rest(null, "GET", "/test/gcm?phone=" + p.phone, null).getAsJsonObject();
    } catch (IOException e) {
      throw new AssertionError(e);
    }
  }

  private static JsonArray users(Peer p, String path) throws IOException {
    return rest(p, "GET", path, null).getAsJsonObject().getAsJsonObject("userlist").getAsJsonArray("users");
  }

  private static JsonObject json(String... kv) {
    JsonObject o = new JsonObject();
    for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
    return o;
  }

  /** The parsed body of a 2xx answer; with auth as the peer when given. */
  private static JsonElement rest(Peer as, String method, String path, JsonObject body) throws IOException {
    return Phones.rest(method, path, body == null ? null : body.toString(), as == null ? null : as.phone, as == null ? null : as.password);
  }
}
