package com.dortazo.android;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric, with Apache HttpClient 4 left to the application class loader: Android 15's partial copy of
 * org.apache.http would otherwise shadow httpcore's classes that the multipart uploads use. The stand-in servers
 * stay outside the sandboxes too, so that one instance serves every test.
 */
public class FadeTestRunner extends RobolectricTestRunner {
  public FadeTestRunner(Class<?> testClass) throws InitializationError {
    super(testClass);
  }

  @Override
  protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
    return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
        .doNotAcquirePackage("org.apache.http.")
        .doNotAcquirePackage("backend.")
        .doNotAcquireClass(Servers.class.getName())
        .build();
  }
}
