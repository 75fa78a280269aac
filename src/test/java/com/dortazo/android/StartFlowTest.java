package com.dortazo.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.dortazo.android.views.activities.HomeActivity;
import com.dortazo.android.views.activities.StartActivity;
import com.dortazo.android.views.fragments.home_fragments.FadesParentFragment;
import com.dortazo.android.views.fragments.start_fragments.*;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.pixplicity.easyprefs.library.Prefs;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A new user's way from the launcher to Home, through the real screens, presenters and the backend stand-in. */
@RunWith(FadeTestRunner.class)
@Config(application = TestFade.class)
public class StartFlowTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private StartActivity start;

  @Before
  public void servers() throws IOException {
    Servers.backend();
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
    assertTrue(start.isFinishing());
    Intent home = shadowOf(start).getNextStartedActivity();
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
    String number = number();
    type(R.id.et_phone_number, number);
    done();
    waitFor("the confirmation screen", () -> shown() instanceof PhoneConfirmationFragment);
    assertEquals("1." + number, Prefs.getString("phone_number", ""));
    assertNotNull(code("1." + number));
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
    assertEquals(200, rest("GET", "/api/v1/settings.json", null, phone, Prefs.getString("password", "")).getKey().intValue());
  }

  // ---- the app, as a user drives it ----

  private void launch() throws Exception {
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    start = (StartActivity) Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
        .setup().get();
    idle();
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
    idle();
    View item = start.findViewById(R.id.action_done);
    assertNotNull("Done is shown", item);
    assertTrue(item.isShown());
    assertTrue(item.performClick());
    idle();
  }

  private void country(String name) {
    click(R.id.layout_country);
    ListView list = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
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

  private static <T> T find(View v, Class<T> type) {
    if (type.isInstance(v)) return type.cast(v);
    if (v instanceof android.view.ViewGroup)
      for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
        T t = find(((android.view.ViewGroup) v).getChildAt(i), type);
        if (t != null) return t;
      }
    return null;
  }

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
    for (long end = System.currentTimeMillis() + 15000; ; Thread.sleep(20)) {
      idle();
      if (done.getAsBoolean()) return;
      if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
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

  /** status and parsed body of a REST call, with basic auth when a password is given. */
  private static java.util.Map.Entry<Integer, JsonElement> rest(String method, String path, String json, String phone,
      String password) throws IOException {
    HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + Servers.BACKEND_PORT + path).openConnection();
    c.setRequestMethod(method);
    if (password != null)
      c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString((phone + ":" + password).getBytes(StandardCharsets.UTF_8)));
    if (json != null) {
      c.setDoOutput(true);
      c.setRequestProperty("Content-Type", "application/json");
      try (OutputStream out = c.getOutputStream()) {
        out.write(json.getBytes(StandardCharsets.UTF_8));
      }
    }
    int status = c.getResponseCode();
    try (InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream()) {
      return new java.util.AbstractMap.SimpleEntry<>(status, new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
    }
  }
}
