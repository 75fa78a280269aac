package com.dortazo.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import com.dortazo.android.database.contacts.UserContact;
import com.dortazo.android.database.contacts.UsersSettings;
import com.raizlabs.android.dbflow.sql.language.Select;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** A verified user's phone starts the app: its own settings come from the backend. */
@RunWith(FadeTestRunner.class)
@Config(application = OwnSettingsAtStartTest.VerifiedPhone.class)
public class OwnSettingsAtStartTest {
  /** The app on a phone whose user confirmed the number earlier and turned copying off meanwhile. */
  public static class VerifiedPhone extends TestFade {
    @Override
    public void onCreate() {
      try {
        Servers.backend();
        String[] account = Phones.signUp();
        Phones.rest("POST", "/v1/settings.json", "{\"settings\":{\"copy_chat\":false}}", account[0], account[1]);
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_user_verfied", true)
            .putString("phone_number", account[0]).putString("password", account[1]).commit();
      } catch (Exception e) {
        throw new AssertionError(e);
      }
      super.onCreate();
    }
  }

  @Test
  public void verifiedUsersOwnSettingsAreFetched() throws Exception {
    long end = System.currentTimeMillis() + Phones.TIMEOUT;
    while (UsersSettings.getOwnUserSettings() == null && System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(50);
    }
    UsersSettings own = UsersSettings.getOwnUserSettings();
    assertFalse(own.regular_copy_chat);
    assertTrue(own.appearInUsernameSearch);
    UserContact me = new Select().from(UserContact.class).querySingle();
    assertTrue(me.isOwnNumber);
  }
}
