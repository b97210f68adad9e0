package com.raltetix.rs.activity.resources;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.raltetix.rs.activity.raltetix.bg";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "partner";
  public static final int VERSION_CODE = 205;
  public static final String VERSION_NAME = "5.4.3.7(Build 205)";
  public static final boolean FORCED_DEBUG_MODE = false;
  public static final boolean USE_ROBOASIS = true;
  public static final String SERVER_HOST = "remote.example";
}
