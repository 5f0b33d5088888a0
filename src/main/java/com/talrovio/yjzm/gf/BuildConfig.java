package com.talrovio.yjzm.gf;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.talrovio.yjzm.vivo";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "p_1733901919620221";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";
}
