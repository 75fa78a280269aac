package com.dortazo.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import awe.com.imageshandling.ImageHandlerActivity;
import butterknife.internal.DebouncingOnClickListener;
import com.dortazo.android.apis.apiObjects.user_info.UserInfo;
import com.dortazo.android.database.chat.ChatsHandler;
import com.dortazo.android.database.contacts.UsersSettings;
import com.dortazo.android.database.recentuser_groups.FadesGroup;
import com.dortazo.android.database.recentuser_groups.RecentUsers;
import com.dortazo.android.presenters.copy_settings.CopyPresenter;
import com.dortazo.android.utils.AppUtils;
import com.dortazo.android.views.activities.ChatActivity;
import com.dortazo.android.views.activities.FragmentHolderActivity;
import com.dortazo.android.views.activities.HomeActivity;
import com.dortazo.android.views.activities.StartActivity;
import com.dortazo.android.views.fragments.home_fragments.RecentChatsFragment;
import com.dortazo.android.views.fragments.settings_fragment.*;
import com.dortazo.android.views.fragments.start_fragments.GetStartedWizardFragment;
import com.dortazo.android.xmpp.CustomMessage;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.google.gson.JsonObject;
import com.pixplicity.easyprefs.library.Prefs;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** Settings and account: user A's own settings screens, driven through FragmentHolderActivity's purposes. */
@RunWith(FadeTestRunner.class)
@Config(application = TestFade.class)
public class SettingsTest {
  Phones p;
  String uuid;

  @Before
  public void phones() throws Exception {
    p = new Phones();
    // a repeated sign-up answers with the account's uuid and leaves its password as it is
    uuid = Phones.rest("POST", "/v1/device.json", "{\"phonenumber\":\"" + phone(p.a) + "\",\"device_type\":\"0\"}", null, null)
        .getAsJsonObject().getAsJsonObject("user").get("uuid").getAsString();
    Prefs.putString("uuid", uuid);
    // a new app process: ButterKnife's one-click-per-frame guard starts open (a view detached before its frame keeps it shut)
    ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
  }

  @After
  public void close() {
    p.close();
  }

  static String phone(String jid) {
    return jid.split("@")[0];
  }

  FragmentHolderActivity open(int purpose) {
    FragmentHolderActivity a = p.open(FragmentHolderActivity.class,
        new Intent(p.app, FragmentHolderActivity.class).putExtra("purpose", purpose));
    p.until("the screen", () -> shown(a) != null);
    return a;
  }

  static Fragment shown(FragmentHolderActivity a) {
    return a.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
  }

  static String text(Activity a, int id) {
    return ((TextView) a.findViewById(id)).getText().toString();
  }

  /** Turns each switch off; the backend then holds false under its key. */
  void switchOff(Activity a, int[] ids, String... keys) {
    for (int i = 0; i < ids.length; i++) {
      SwitchCompat sw = a.findViewById(ids[i]);
      assertTrue(sw.isChecked());
      sw.performClick();
      String key = keys[i];
      p.until(key + " stored", () -> !setting(key).getAsBoolean());
    }
  }

  com.google.gson.JsonElement setting(String key) {
    try {
      return p.backendSettings().get(key);
    } catch (Exception e) {
      throw new AssertionError(e);
    }
  }

  /** The address of the picture a SimpleDraweeView was given. */
  static String image(Activity a, int id) {
    Object supplier = ReflectionHelpers.getField(((SimpleDraweeView) a.findViewById(id)).getController(), "mDataSourceSupplier");
    for (Field f : supplier.getClass().getDeclaredFields()) {
      Object value = ReflectionHelpers.getField(supplier, f.getName());
      if (value instanceof ImageRequest) return ((ImageRequest) value).getSourceUri().toString();
    }
    return null;
  }

  /** A tap, after the last one's frame (ButterKnife drops a second click in the same frame). */
  static void click(Activity a, int id) {
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(a.findViewById(id).performClick());
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Clicks a view and returns the purpose of the screen it opened. */
  int opens(FragmentHolderActivity a, int id) {
    click(a, id);
    Intent next = shadowOf(a).getNextStartedActivity();
    assertEquals(FragmentHolderActivity.class.getName(), next.getComponent().getClassName());
    return next.getIntExtra("purpose", 0);
  }

  @Test
  public void homeShowsProfileConnectionAndCountsAndOpensEachEntry() throws Exception {
    Prefs.putString("full_name", "Ann Able ");
    Prefs.putString("avatar", "http://127.0.0.1:8085/files/ann.jpg");
    Phones.rest("POST", "/v1/follow.json", "{\"follow\":\"" + uuid + "\"}", phone(p.b.jid), p.b.password);
    FragmentHolderActivity s = open(2);
    assertTrue(shown(s) instanceof SettingsFragment);
    assertEquals("Ann Able", text(s, R.id.tv_name));
    assertEquals("http://127.0.0.1:8085/files/ann.jpg", image(s, R.id.img_profilePic));
    assertEquals("Disconnected", text(s, R.id.txt_connection_status));
    p.until("the follow counts", () -> text(s, R.id.tv_followerCount).equals("1"));
    assertEquals("0", text(s, R.id.tv_followingCount));
    assertTrue(Prefs.getBoolean("HAVE_FOLLOWERS", false));
    p.login();
    p.until("connected", () -> text(s, R.id.txt_connection_status).equals("Connected"));

    assertEquals(22, opens(s, R.id.layout_notifications));
    assertEquals(32, opens(s, R.id.layout_preference));
    assertEquals(31, opens(s, R.id.layout_privacy));
    assertEquals(28, opens(s, R.id.layout_wallpaper));
    assertEquals(29, opens(s, R.id.layout_account));
    assertEquals(27, opens(s, R.id.layout_tell_friend));
    assertEquals(25, opens(s, R.id.layout_faq));
    assertEquals(26, opens(s, R.id.layout_contact_us));
    assertEquals(24, opens(s, R.id.profile_layout));
    assertEquals(24, opens(s, R.id.img_edit));
    assertEquals(33, opens(s, R.id.layout_follower));
    click(s, R.id.layout_following);
    assertNull(shadowOf(s).getNextStartedActivity());

    // the chats tab's menu leads here
    HomeActivity home = p.open(HomeActivity.class, new Intent(p.app, HomeActivity.class));
    click(home, R.id.tab_chats);
    assertTrue(home.getSupportFragmentManager().findFragmentByTag("tab1") instanceof RecentChatsFragment);
    assertTrue(shadowOf(home).clickMenuItem(R.id.action_settings));
    Intent fromHome = shadowOf(home).getNextStartedActivity();
    assertEquals(FragmentHolderActivity.class.getName(), fromHome.getComponent().getClassName());
    assertEquals(2, fromHome.getIntExtra("purpose", 0));
  }

  @Test
  public void notificationSwitchesAreStoredOnBackendAndLocally() throws Exception {
    FragmentHolderActivity n = open(22);
    switchOff(n, new int[] {R.id.switch_indicator_outside, R.id.switch_icon_alert_outside, R.id.switch_indicator_inside,
        R.id.switch_sound_inside}, "alert_indicator", "alert_app_icon", "alert_preview", "sound_indicator");
    p.until("local settings", () -> {
      UsersSettings own = UsersSettings.getOwnUserSettings();
      return !own.alertIndicator && !own.alertAppIcon && !own.alertPreview && !own.soundIndicator;
    });
    UsersSettings mine = UserInfo.getInstance().getSettings();
    assertFalse(mine.alertIndicator || mine.alertAppIcon || mine.alertPreview || mine.soundIndicator);

    n.findViewById(R.id.layout_message_sound).performClick();
    Intent picker = shadowOf(n).getNextStartedActivity();
    assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());
    Uri chime = Uri.parse("content://media/internal/audio/media/7");
    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(p.app, chime), new ShadowMediaPlayer.MediaInfo());
    shadowOf(n).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, chime));
    assertEquals(chime, AppUtils.getNotificationSoundUri());
    assertEquals(Prefs.getString("NotificationSoundName", null), text(n, R.id.txt_message_sound));
  }

  @Test
  public void preferencesCopyAndHideNameAreStoredAndTheNameSettingReachesChatPartners() throws Exception {
    p.login();
    p.b.send(p.b.text("hi", "\"copy_chat\":1"));
    p.until("B's chat", () -> !ChatsHandler.getChatList().isEmpty());
    FragmentHolderActivity pref = open(32);
    p.until("both parts", () -> pref.findViewById(R.id.switch_copy_regular) != null && pref.findViewById(R.id.switch_hide_regular) != null);
    SwitchCompat copy = pref.findViewById(R.id.switch_copy_regular), hide = pref.findViewById(R.id.switch_hide_regular);
    assertTrue(copy.isChecked());
    assertFalse(hide.isChecked());
    copy.performClick();
    p.until("copy_chat stored", () -> !setting("copy_chat").getAsBoolean() && !UsersSettings.getOwnUserSettings().regular_copy_chat);
    assertTrue(UserInfo.getInstance().getSettingForMessage().contains("\"copy_chat\" : 0")); // sent with each text
    SwitchCompat fadeCopy = pref.findViewById(R.id.switch_copy_fade);
    assertTrue(fadeCopy.isChecked());
    fadeCopy.performClick();
    p.until("vapor_copy_chat stored", () -> !setting("vapor_copy_chat").getAsBoolean() && !UsersSettings.getOwnUserSettings().vapor_copy_chat);
    hide.performClick();
    p.until("hide_my_name stored", () -> setting("hide_my_name").getAsBoolean() && UsersSettings.getOwnUserSettings().hideMyName_RegularMode);
    CustomMessage told = p.b.await("the hide-my-name notice", CustomMessage::isHideNameNotification);
    assertTrue(told.isHideMyName());
    assertEquals(p.a, told.getFromUser());

    // the info dialogs (the fragments bind no view to them)
    Fragment shot = pref.getSupportFragmentManager().findFragmentById(R.id.fragment_holder1);
    String[][] infos = {{"openHideNameInfo", "hide_my_name"}, {"openFadeInfo", "fade_mode"}, {"openEraseInfo", "erase_entire_chat"}};
    for (String[] info : infos) {
      ReflectionHelpers.callInstanceMethod(shot, info[0]);
      Dialog d = ShadowDialog.getLatestDialog();
      assertEquals(p.app.getString(p.app.getResources().getIdentifier(info[1], "string", p.app.getPackageName())),
          ((TextView) d.findViewById(R.id.tv_info_heading)).getText().toString());
      d.findViewById(R.id.tv_close_info).performClick();
      assertFalse(d.isShowing());
    }
    Fragment copies = pref.getSupportFragmentManager().findFragmentById(R.id.fragment_holder2);
    ((CopyPresenter) ReflectionHelpers.getField(copies, "mPresenter")).showCopyInfo(pref);
    assertEquals(p.app.getString(R.string.copy_info_heading),
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_info_heading)).getText().toString());
  }

  @Test
  public void privacySwitchesAreStoredAndLeadToHiddenAndBlockedFriends() throws Exception {
    FragmentHolderActivity priv = open(31);
    switchOff(priv, new int[] {R.id.switch_appear_in_search, R.id.switch_block_request, R.id.switch_allow_followers},
        "appear_in_username_search", "accepting_friend_requests", "followed");
    p.until("local settings", () -> {
      UsersSettings own = UsersSettings.getOwnUserSettings();
      return !own.appearInUsernameSearch && !own.acceptingFriendRequests && !own.allowFollow;
    });
    assertEquals("fail", Phones.rest("POST", "/v1/follow.json", "{\"follow\":\"" + uuid + "\"}", phone(p.b.jid), p.b.password)
        .getAsJsonObject().getAsJsonObject("string").get("result").getAsString());
    click(priv, R.id.layout_hiddenFrnds);
    assertTrue(shown(priv) instanceof HiddenFriendsFragment);
    priv.onBackPressed();
    p.until("privacy again", () -> shown(priv) instanceof PrivacyFragment);
    click(priv, R.id.layout_blockedFrnds);
    assertTrue(shown(priv) instanceof BlockedFriendsFragment);
  }

  /** Runs the image picker the screen started, with the camera or gallery app's answer (and the crop screen's). */
  static void pick(Activity host, boolean camera) throws Exception {
    Intent handlerIntent = shadowOf(host).getNextStartedActivityForResult().intent;
    ImageHandlerActivity handler = Robolectric.buildActivity(ImageHandlerActivity.class, handlerIntent).setup().get();
    Intent request = shadowOf(handler).getNextStartedActivityForResult().intent;
    File photo = camera ? new File(handler.getFilesDir(), ((Uri) request.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment())
        : File.createTempFile("picked", ".jpg");
    ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo);
    shadowOf(handler).receiveResult(request, Activity.RESULT_OK, camera ? null : new Intent().setData(Uri.fromFile(photo)));
    ShadowActivity.IntentForResult crop = shadowOf(handler).getNextStartedActivityForResult();
    if (crop != null) shadowOf(handler).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
    assertEquals(Activity.RESULT_OK, shadowOf(handler).getResultCode());
    shadowOf(host).receiveResult(handlerIntent, Activity.RESULT_OK, shadowOf(handler).getResultIntent());
  }

  @Test
  public void wallpaperFromLibraryCameraOrGalleryIsStoredAndShownInChats() throws Exception {
    FragmentHolderActivity w = open(28);
    click(w, R.id.layout_wallpaper);
    GridView grid = w.findViewById(R.id.grid_wallpaper);
    assertEquals(36, grid.getAdapter().getCount());
    shadowOf(grid).populateItems();
    grid.performItemClick(grid.getChildAt(3), 3, 3);
    assertTrue(shadowOf(w).clickMenuItem(R.id.action_done));
    p.until("library wallpaper stored", () -> Prefs.getInt("wallpaper_index", -1) == 3);
    assertEquals(3, setting("wallpaper").getAsInt());
    File file = new File(Prefs.getString("wallpaper", ""));
    assertTrue(file.isFile());
    p.until("back on the wallpaper screen", () -> shown(w) instanceof WallpapersFragment);

    // the user leaves before the save has run: it is still stored
    List<Runnable> saves = new ArrayList<>();
    ShadowPausedAsyncTask.overrideExecutor(saves::add);
    click(w, R.id.layout_wallpaper);
    GridView again = w.findViewById(R.id.grid_wallpaper);
    shadowOf(again).populateItems();
    again.performItemClick(again.getChildAt(5), 5, 5);
    assertTrue(shadowOf(w).clickMenuItem(R.id.action_done));
    ShadowDialog.getLatestDialog().onBackPressed();
    w.onBackPressed();
    saves.remove(0).run();
    ShadowPausedAsyncTask.overrideExecutor(null);
    p.until("stored after leaving", () -> Prefs.getInt("wallpaper_index", -1) == 5 && setting("wallpaper").getAsInt() == 5);
    assertTrue(shown(w) instanceof WallpapersFragment);

    for (boolean camera : new boolean[] {true, false}) {
      file.delete();
      Prefs.putInt("wallpaper_index", 0);
      click(w, camera ? R.id.layout_camera : R.id.layout_gallery);
      pick(w, camera);
      p.until("own wallpaper stored", () -> Prefs.getInt("wallpaper_index", -1) == 36);
      assertEquals(36, setting("wallpaper").getAsInt());
      assertTrue(file.isFile());
    }

    ChatActivity chat = p.open(ChatActivity.class, new Intent(p.app, ChatActivity.class).putExtra("phone_number", p.b.jid));
    assertEquals(chat.getResources().getDisplayMetrics().widthPixels, // the wallpaper, scaled to the screen
        chat.getWindow().getDecorView().getBackground().getIntrinsicWidth());
  }

  String title(FragmentHolderActivity a) {
    shadowOf(Looper.getMainLooper()).idle();
    return a.getSupportActionBar().getTitle().toString();
  }

  /** The web page shown: its title, the address loaded, and that the backend serves it. */
  void webPage(FragmentHolderActivity a, String url, String title) throws Exception {
    p.until("the web page", () -> shown(a) instanceof OpenInappWebpage);
    assertEquals(title, title(a));
    assertEquals(url, shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadedUrl());
    HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
    assertEquals(200, c.getResponseCode());
    assertTrue(c.getContentType().startsWith("text/html"));
  }

  @Test
  public void faqHintsTourContactUsAndWebPage() throws Exception {
    FragmentHolderActivity faq = open(25);
    assertTrue(text(faq, R.id.tv_version_name).endsWith(" 3.3.0"));
    assertEquals(p.app.getString(R.string.faq), title(faq));
    click(faq, R.id.layout_help_faq);
    webPage(faq, p.app.getString(R.string.url_help_and_faq), p.app.getString(R.string.help_faq));
    faq.onBackPressed();
    p.until("the FAQ screen", () -> shown(faq) instanceof FaqFragment);
    click(faq, R.id.layout_hints_tips);
    webPage(faq, p.app.getString(R.string.url_hints_and_tips), p.app.getString(R.string.hints_tips));
    faq.onBackPressed();
    p.until("the FAQ screen", () -> shown(faq) instanceof FaqFragment);
    click(faq, R.id.layout_tour);
    p.until("the tour", () -> shown(faq) instanceof GetStartedWizardFragment);
    assertTrue(((ViewPager) faq.findViewById(R.id.tour_pager)).getAdapter().getCount() > 0);

    FragmentHolderActivity contact = open(26);
    assertEquals(p.app.getString(R.string.contact_us), title(contact));
    click(contact, R.id.btn_send);
    assertEquals(p.app.getString(R.string.enter_message), ShadowToast.getTextOfLatestToast());
    assertNull(shadowOf(contact).getNextStartedActivity());
    ((EditText) contact.findViewById(R.id.et_message)).setText("The app is great");
    click(contact, R.id.btn_send);
    Intent mail = shadowOf(contact).getNextStartedActivity();
    assertEquals(Intent.ACTION_SENDTO, mail.getAction());
    assertEquals("mailto:" + p.app.getString(R.string.contact_us_mail_id), mail.getDataString());
    assertEquals("The app is great", mail.getStringExtra(Intent.EXTRA_TEXT));

    String url = p.app.getString(R.string.url_help_and_faq);
    FragmentHolderActivity page = p.open(FragmentHolderActivity.class, new Intent(p.app, FragmentHolderActivity.class)
        .putExtra("purpose", 5).putExtra("url", url).putExtra("title", "Help"));
    webPage(page, url, "Help");
  }

  static final String OLD_AVATAR = "http://127.0.0.1:8085/files/signup.jpg";

  JsonObject ownProfile() throws Exception {
    return Phones.rest("GET", "/v1/user_profile?username=" + uuid, null, phone(p.a), p.aPassword).getAsJsonObject().getAsJsonObject("user");
  }

  @Test
  public void editOwnProfileNameUsernameAndAvatar() throws Exception {
    Prefs.putString("full_name", "Ann");
    Prefs.putString("username", "ann" + uuid.substring(0, 6));
    Prefs.putString("avatar", OLD_AVATAR); // set at sign-up
    FragmentHolderActivity me = open(24);
    EditText name = me.findViewById(R.id.et_fullName), username = me.findViewById(R.id.et_username);
    assertEquals("Ann", name.getText().toString());
    name.setText("Ann Able");
    username.setText("able" + uuid.substring(0, 6));
    assertTrue(shadowOf(me).clickMenuItem(R.id.action_done));
    p.until("the profile saved", () -> Prefs.getString("full_name", "").equals("Ann Able"));
    assertEquals("able" + uuid.substring(0, 6), Prefs.getString("username", ""));
    assertEquals("Ann Able", ownProfile().get("name").getAsString());
    assertEquals("able" + uuid.substring(0, 6), ownProfile().get("username").getAsString());

    assertTrue(avatarDialog(me).findViewById(R.id.layout_gallery).performClick());
    pick(me, false);
    p.until("the avatar uploaded", () -> !Prefs.getString("avatar", "").equals(OLD_AVATAR));
    String avatar = Prefs.getString("avatar", "");
    assertEquals(avatar, ownProfile().getAsJsonObject("profile_pic").get("device").getAsString());
    p.until("the avatar shown", () -> avatar.equals(image(me, R.id.img_Useravatar)));

    assertTrue(avatarDialog(me).findViewById(R.id.layout_clear).performClick());
    p.until("the avatar removed", () -> !Prefs.contains("avatar"));
    assertFalse(ownProfile().has("profile_pic"));
  }

  /** The avatar's dialog; clearing is offered as the user has a picture. */
  static Dialog avatarDialog(FragmentHolderActivity me) {
    click(me, R.id.img_Useravatar);
    Dialog choose = ShadowDialog.getLatestDialog();
    assertEquals(View.VISIBLE, choose.findViewById(R.id.layout_clear).getVisibility());
    return choose;
  }

  @Test
  public void addEmailThenDeactivateStartsOver() throws Exception {
    FragmentHolderActivity account = open(29);
    click(account, R.id.layout_add_email);
    p.until("the e-mail screen", () -> shown(account) instanceof AddEmailFragment);
    EditText email = account.findViewById(R.id.et_email);
    email.setText("ann@example");
    assertTrue(shadowOf(account).clickMenuItem(R.id.action_done));
    assertEquals("Invalid Email !", ShadowToast.getTextOfLatestToast());
    assertFalse(ownProfile().has("email"));
    email.setText("ann@example.com");
    assertTrue(shadowOf(account).clickMenuItem(R.id.action_done));
    p.until("back on the account screen", () -> shown(account) instanceof MyAccountFragment);
    assertEquals("ann@example.com", Prefs.getString("email", ""));
    assertEquals("ann@example.com", ownProfile().get("email").getAsString());

    p.login();
    RecentUsers recent = new RecentUsers();
    recent.setPhoneNumber(p.b.jid);
    recent.save();
    FadesGroup group = new FadesGroup();
    group.setGrpName("Team");
    group.setUsers(p.b.jid);
    group.save();
    click(account, R.id.layout_deactivate_acnt);
    assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btn_deactivate).performClick());
    p.until("deactivated", account::isFinishing);
    assertThrows(AssertionError.class, () -> Phones.rest("GET", "/v1/settings.json", null, phone(p.a), p.aPassword));
    assertFalse(Prefs.contains("is_user_verfied"));
    assertNull(UsersSettings.getOwnUserSettings());
    assertTrue(RecentUsers.getRecentList().isEmpty() && FadesGroup.getFadesGroup().isEmpty()); // nothing the next account inherits
    assertFalse(AppUtils.isStreamConnected());
    Intent restart = shadowOf(account).getNextStartedActivity();
    assertEquals(StartActivity.class.getName(), restart.getComponent().getClassName());
    assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
    StartActivity start = p.open(StartActivity.class, restart);
    p.until("the tour", () -> start.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof GetStartedWizardFragment);
  }
}
