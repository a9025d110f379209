package com.talrenor.app;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.talrenor.app";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "develop";
  public static final int VERSION_CODE = 88;
  public static final String VERSION_NAME = "4.0.0";
}
