package com.garlatro.worknamecard;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.garlatro.worknamecard";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "apk";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.9";
}
