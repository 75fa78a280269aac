package com.dortazo.android;

import android.support.v4.content.FileProvider;
import com.facebook.common.soloader.SoLoaderShim;
import java.lang.reflect.Field;
import java.util.Map;
import org.robolectric.Shadows;

/**
 * The app's Application as Robolectric runs it: Fresco's native loader is put in test mode first, and the phone has
 * no Play Services, so the Facebook SDK's bind to the advertising-id service fails as it would there. Each test is a
 * new phone with a new data folder, while Robolectric keeps classes between tests: FileProvider's cache of roots is
 * emptied, as a new process would start with it empty.
 */
public class TestFade extends Fade {
  @Override
  public void onCreate() {
    SoLoaderShim.setInTestMode();
    Shadows.shadowOf(this).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
    try {
      Field roots = FileProvider.class.getDeclaredField("sCache");
      roots.setAccessible(true);
      ((Map<?, ?>) roots.get(null)).clear();
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
    super.onCreate();
  }
}
