package com.dortazo.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import awe.com.imageshandling.ImageHandlerActivity;
import com.dortazo.android.gcm.MyGcmListenerService;
import com.facebook.FacebookSdk;
import com.dortazo.android.services.ContactsLoader;
import com.dortazo.android.services.ContactsUploader;
import com.dortazo.android.services.GetFadeContacts;
import com.dortazo.android.views.activities.HomeActivity;
import com.dortazo.android.views.activities.StartActivity;
import com.dortazo.android.views.fragments.home_fragments.FadesParentFragment;
import com.dortazo.android.views.fragments.start_fragments.*;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pixplicity.easyprefs.library.Prefs;
import com.soundcloud.android.crop.CropImageActivity;
import de.greenrobot.event.EventBus;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import javax.imageio.ImageIO;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** A new user's way from the launcher to Home, through the real screens, presenters and the backend stand-in. */
@RunWith(FadeTestRunner.class)
@Config(application = TestFade.class)
public class StartFlowTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private ActivityController<StartActivity> startController;
  private StartActivity start;

  @Before
  public void newPhone() throws Exception {
    Servers.backend();
    // each test is a new app process: EventBus's static default would keep the last one's subscribers and posts
    ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
  }

  @Test
  public void newUserSeesTheTourWhichLeadsToSignUp() throws Exception {
    launch();
    assertTrue(shown() instanceof GetStartedWizardFragment);
    assertEquals(6, ((ViewPager) start.findViewById(R.id.tour_pager)).getAdapter().getCount());
    assertFalse(start.findViewById(R.id.toolbar).isShown());
    click(R.id.btn_get_started);
    assertTrue(shown() instanceof SignUpFragment);
    assertTrue(start.findViewById(R.id.toolbar).isShown());
  }

  @Test
  public void verifiedUserGoesStraightHome() throws Exception {
    Prefs.putBoolean("is_user_verfied", true);
    launch();
    Intent home = closed();
    assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
    HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
    idle();
    assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.home_container) instanceof FadesParentFragment);
  }

  @Test
  public void signUpWithCountryCodeAndNumber() throws Exception {
    launch();
    click(R.id.btn_get_started);
    country("United States");
    type(R.id.et_phone_number, "55512");
    done();
    Dialog alert = ShadowDialog.getLatestDialog();
    assertTrue(alert.isShowing());
    assertEquals(app.getString(R.string.number_contain_digits), ((TextView) alert.findViewById(R.id.tv_line_1)).getText().toString());
    assertTrue(shown() instanceof SignUpFragment);
    country("Germany");
    String number = number();
    type(R.id.et_phone_number, number + " "); // a trailing space, which the phone keyboard allows
    done();
    waitFor("the confirmation screen", () -> shown() instanceof PhoneConfirmationFragment);
    assertEquals("49." + number, Prefs.getString("phone_number", ""));
    assertNotNull(code("49." + number));
  }

  @Test
  public void confirmTheCode() throws Exception {
    String phone = signUp();
    type(R.id.et_code, "1234");
    done();
    assertEquals(app.getString(R.string.enter_valid_confirmation_code), ShadowToast.getTextOfLatestToast());
    String code = code(phone);
    type(R.id.et_code, String.format("%05d", (Integer.parseInt(code) + 1) % 100000));
    done();
    waitFor("the server's refusal", () -> "The code you have entered is invalid".equals(ShadowToast.getTextOfLatestToast()));
    assertFalse(Prefs.getBoolean("is_user_verfied", false));
    assertTrue(shown() instanceof PhoneConfirmationFragment);
    type(R.id.et_code, code);
    done();
    waitFor("the profile screen", () -> shown() instanceof FillProfileFragment);
    assertTrue(Prefs.getBoolean("is_user_verfied", false));
    Phones.rest("GET", "/api/v1/settings.json", null, phone, Prefs.getString("password", "")); // the stored password is the account's
  }

  @Test
  public void fillTheProfile() throws Exception {
    String phone = confirmed();
    type(R.id.et_username, "an");
    assertFalse("Done waits for 3 characters", doneShown());
    String taken = "taken" + number();
    otherUser(taken);
    type(R.id.et_username, taken);
    type(R.id.et_fullName, "Ann Example");
    type(R.id.et_email, "ann@");
    done();
    assertEquals("Invalid Email.", ((EditText) start.findViewById(R.id.et_email)).getError().toString());
    type(R.id.et_email, "ann@example.com");
    done();
    waitFor("the refusal", () -> "Username already taken !!".equals(ShadowToast.getTextOfLatestToast()));
    assertTrue(shown() instanceof FillProfileFragment);
    String mine = "ann" + number();
    type(R.id.et_username, mine);
    done();
    waitFor("the contact permission screen", () -> shown() instanceof ContactPermissionFragment);
    assertEquals(mine, Prefs.getString("username", ""));
    assertEquals("Ann Example", Prefs.getString("full_name", ""));
    assertEquals("ann@example.com", Prefs.getString("email", ""));
    JsonObject user = Phones.rest("GET", "/api/v1/user_profile?username=" + mine, null, phone, Prefs.getString("password", ""))
        .getAsJsonObject().getAsJsonObject("user");
    assertEquals("Ann Example", user.get("name").getAsString());
    assertEquals("ann@example.com", user.get("email").getAsString());
  }

  @Test
  public void avatarFromCameraAndGallery() throws Exception {
    String phone = confirmed();
    shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
    for (int source : new int[] {R.id.layout_camera, R.id.layout_gallery}) {
      File photo = jpeg();
      ShadowToast.reset();
      File sent = pickAvatar(source, request -> {
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(request.getAction())) { // the camera app writes its photo
          Uri out = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT); // the FileProvider's "media" path: files/
          Files.copy(photo.toPath(), new File(app.getFilesDir(), out.getPath().replaceFirst("/media/", "")).toPath(),
              StandardCopyOption.REPLACE_EXISTING);
          return null;
        }
        assertEquals(Intent.ACTION_PICK, request.getAction()); // the gallery returns the picked picture
        return new Intent().setData(Uri.fromFile(photo));
      });
      waitFor("the upload", () -> "Profile picture updated successfully".equals(ShadowToast.getTextOfLatestToast()));
      String avatar = Prefs.getString("avatar", "");
      JsonObject user = Phones.rest("GET", "/api/v1/user_profile?username=" + Prefs.getString("uuid", ""), null, phone,
          Prefs.getString("password", "")).getAsJsonObject().getAsJsonObject("user");
      assertEquals(avatar, user.getAsJsonObject("profile_pic").get("thumb").getAsString());
      try (InputStream in = new URL(avatar).openStream()) {
        assertArrayEquals(Files.readAllBytes(sent.toPath()), in.readAllBytes());
      }
    }
  }

  @Test
  public void facebookImportRunsUpToTheSdkLogin() throws Exception {
    confirmed();
    // the SDK logs the login on its executor, AsyncTask's pool by default, where the app's own tasks run too: give it one of its own
    ThreadPoolExecutor sdk = new ThreadPoolExecutor(0, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
    FacebookSdk.setExecutor(sdk);
    click(R.id.btn_connectFb);
    Intent login = shadowOf(start).getNextStartedActivityForResult().intent;
    assertEquals("com.facebook.FacebookActivity", login.getComponent().getClassName());
    waitFor("the SDK's logging", () -> sdk.getActiveCount() == 0 && sdk.getQueue().isEmpty());
  }

  @Test
  public void contactPermissionDoneUploadsThePhoneBookAndTheMatchOpensHome() throws Exception {
    String friend = otherUser("friend" + number());
    PhoneBook.rows = new String[][] {{"1", "Fred Friend", "+1 (" + friend.substring(2, 5) + ") " + friend.substring(5)},
        {"2", "Stranger", "+49 30 " + number()}};
    String phone = profiled();
    uploadPhoneBook();
    JsonArray contacts = Phones.rest("GET", "/api/v1/contacts.json", null, phone, Prefs.getString("password", "")).getAsJsonArray();
    assertEquals(1, contacts.size());
    JsonObject matched = contacts.get(0).getAsJsonObject().getAsJsonObject("user");
    assertEquals(friend.substring(2), matched.get("phone_number").getAsString());
    assertEquals(0, matched.get("request_status").getAsInt());
    matchPushed(phone);
    assertEquals(HomeActivity.class.getName(), closed().getComponent().getClassName());
  }

  @Test
  public void contactPermissionSkipOpensHome() throws Exception {
    profiled();
    click(R.id.layout_skip);
    assertEquals(HomeActivity.class.getName(), closed().getComponent().getClassName());
  }

  /** Home's "add from contacts" reopens the launcher (purpose "99"): the phone-book step alone, without Skip; it then closes. */
  @Test
  public void addFromContactsLaterRunsOnlyThePhoneBookStep() throws Exception {
    PhoneBook.rows = new String[][] {{"1", "Stranger", "+1 555 " + number().substring(3)}};
    String phone = profiled();
    click(R.id.layout_skip);
    HomeActivity home = Robolectric.buildActivity(HomeActivity.class, closed()).setup().get();
    assertTrue(home.findViewById(R.id.tab_friends).performClick());
    idle();
    assertTrue(home.findViewById(R.id.add_from_contact).performClick());
    open(shadowOf(home).getNextStartedActivity());
    assertTrue(shown() instanceof ContactPermissionFragment);
    assertFalse(start.findViewById(R.id.layout_skip).isShown());
    uploadPhoneBook();
    matchPushed(phone);
    assertNull(closed());
  }

  // ---- the app, as a user drives it ----

  private void launch() throws Exception {
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    assertEquals(StartActivity.class.getName(), launch.getComponent().getClassName());
    open(launch);
  }

  private void open(Intent intent) {
    startController = Robolectric.buildActivity(StartActivity.class, intent).setup();
    start = startController.get();
    idle();
  }

  /** The start screen has finished itself and Android destroys it; returns the activity it started, if any. */
  private Intent closed() {
    assertTrue(start.isFinishing());
    startController.pause().stop().destroy();
    return shadowOf(start).getNextStartedActivity();
  }

  /** Launcher, tour, sign-up with a new US number; returns the number as the app sends it ("1.n"). */
  private String signUp() throws Exception {
    launch();
    click(R.id.btn_get_started);
    country("United States");
    String number = number();
    type(R.id.et_phone_number, number);
    done();
    waitFor("the confirmation screen", () -> shown() instanceof PhoneConfirmationFragment);
    return "1." + number;
  }

  /** signUp, then the texted code; leaves the profile screen shown. */
  private String confirmed() throws Exception {
    String phone = signUp();
    type(R.id.et_code, code(phone));
    done();
    waitFor("the profile screen", () -> shown() instanceof FillProfileFragment);
    return phone;
  }

  /** confirmed, then a free username; leaves the contact permission screen shown. */
  private String profiled() throws Exception {
    String phone = confirmed();
    type(R.id.et_username, "user" + number());
    done();
    waitFor("the contact permission screen", () -> shown() instanceof ContactPermissionFragment);
    return phone;
  }

  /** Done on the contact permission screen: the phone book is read and uploaded, HangTight shows. */
  private void uploadPhoneBook() throws Exception {
    shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
    done();
    runService(ContactsLoader.class);
    runService(ContactsUploader.class);
    waitFor("the hang-tight screen", () -> shown() instanceof HangTightFragment);
  }

  /** The pushes the backend sent this phone reach the app's push service; the friend sync runs; the screen closes. */
  private void matchPushed(String phone) throws Exception {
    for (JsonElement push : new JsonParser().parse(Servers.testWindow("/test/pushes?phone=" + phone)).getAsJsonArray()) {
      Intent intent = new Intent(app, MyGcmListenerService.class);
      for (Map.Entry<String, JsonElement> e : push.getAsJsonObject().entrySet()) intent.putExtra(e.getKey(), e.getValue().getAsString());
      Robolectric.buildService(MyGcmListenerService.class, intent).create().startCommand(0, 1);
    }
    runService(GetFadeContacts.class);
    waitFor("the start screen to close", start::isFinishing);
  }

  /** Runs the app's next started service of that class, as Android would; others started meanwhile are passed over. */
  private void runService(Class<? extends Service> type) throws Exception {
    Intent[] next = new Intent[1];
    waitFor(type.getSimpleName() + " to start", () -> {
      for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; )
        if (i.getComponent().getClassName().equals(type.getName())) return (next[0] = i) != null;
      return false;
    });
    Robolectric.buildService(type, next[0]).create().startCommand(0, 1);
  }

  /** The device's phone book (ContactsContract), rows of contact id, name, number. */
  public static class PhoneBook extends ContentProvider {
    static String[][] rows = {};

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
      List<String> columns = Arrays.asList(Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER);
      MatrixCursor c = new MatrixCursor(projection);
      for (String[] row : rows) {
        Object[] values = new Object[projection.length];
        for (int i = 0; i < projection.length; i++) values[i] = row[columns.indexOf(projection[i])];
        c.addRow(values);
      }
      return c;
    }

    @Override public boolean onCreate() { return true; }
    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String s, String[] a) { return 0; }
    @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
  }

  interface OutsideApp {
    Intent answer(Intent request) throws Exception;
  }

  /**
   * Avatar button, then camera or gallery in its dialog: ImageHandlerActivity runs with the outside app's answer and
   * the crop screen's, and its result goes back to the profile screen. Returns the picture it hands over.
   */
  private File pickAvatar(int source, OutsideApp outside) throws Exception {
    click(R.id.imgBtn_addProfilePicture);
    assertTrue(ShadowDialog.getLatestDialog().findViewById(source).performClick());
    Intent handlerIntent = shadowOf(start).getNextStartedActivityForResult().intent;
    ImageHandlerActivity handler = Robolectric.buildActivity(ImageHandlerActivity.class, handlerIntent).setup().get();
    Intent request = shadowOf(handler).getNextStartedActivityForResult().intent;
    shadowOf(handler).receiveResult(request, Activity.RESULT_OK, outside.answer(request));
    Intent crop = shadowOf(handler).getNextStartedActivityForResult().intent;
    assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
    shadowOf(handler).receiveResult(crop, Activity.RESULT_OK, new Intent());
    assertTrue(handler.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(handler).getResultCode());
    Intent result = shadowOf(handler).getResultIntent();
    shadowOf(start).receiveResult(handlerIntent, Activity.RESULT_OK, result);
    return new File(result.getStringExtra("filename"));
  }

  /** A real JPEG picture, as a camera or a gallery holds it. */
  private File jpeg() throws IOException {
    File f = File.createTempFile("photo", ".jpg");
    BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
    img.setRGB(10, 10, 0xff0000);
    ImageIO.write(img, "jpg", f);
    return f;
  }

  private Fragment shown() {
    return start.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
  }

  private void click(int id) {
    assertTrue(start.findViewById(id).performClick());
    idle();
  }

  private void type(int id, String text) {
    ((EditText) start.findViewById(id)).setText(text);
    idle();
  }

  /** The toolbar's Done item. */
  private void done() {
    assertTrue("Done is shown", doneShown());
    assertTrue(start.findViewById(R.id.action_done).performClick());
    idle();
  }

  private boolean doneShown() {
    idle();
    View item = start.findViewById(R.id.action_done);
    return item != null && item.isShown();
  }

  private void country(String name) {
    click(R.id.layout_country);
    ListView list = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
    for (int i = 0; i < list.getCount(); i++) {
      if (name.equals(((HashMap<?, ?>) list.getItemAtPosition(i)).get("name"))) {
        shadowOf(list).performItemClick(i);
        idle();
        assertTrue(((TextView) start.findViewById(R.id.tv_country)).getText().toString().startsWith(name));
        return;
      }
    }
    fail(name + " is not in the country list");
  }

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
    for (long end = System.currentTimeMillis() + 15000; ; Thread.sleep(20)) {
      idle();
      if (done.getAsBoolean()) return;
      if (System.currentTimeMillis() > end) fail("timed out waiting for " + what + "; last toast: " + ShadowToast.getTextOfLatestToast());
    }
  }

  // ---- the backend, as the other side of the network ----

  private static String number() {
    return String.valueOf(ThreadLocalRandom.current().nextLong(2_000_000_000L, 10_000_000_000L));
  }

  private static String code(String phone) throws IOException {
    String json = Servers.testWindow("/test/codes?phone=" + phone);
    return json == null ? null : new JsonParser().parse(json).getAsJsonObject().get("code").getAsString();
  }

  /** Another phone's user, signed up and confirmed straight at the backend, with that username. */
  private static String otherUser(String username) throws Exception {
    String[] account = Phones.signUp();
    Phones.rest("POST", "/api/v1/username.json", "{\"username\":\"" + username + "\",\"fullname\":\"Other\"}", account[0], account[1]);
    return account[0];
  }
}
