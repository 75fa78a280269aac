package com.dortazo.android;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.dortazo.android";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 33000;
    public static final String VERSION_NAME = "3.3.0";
    public static final boolean ENABLE_ANALYTICS = true;
}
