package com.dortazo.android;

import com.facebook.common.soloader.SoLoaderShim;

/** The app's Application as Robolectric runs it: Fresco's native loader is put in test mode first. */
public class TestFade extends Fade {
  @Override
  public void onCreate() {
    SoLoaderShim.setInTestMode();
    super.onCreate();
  }
}
