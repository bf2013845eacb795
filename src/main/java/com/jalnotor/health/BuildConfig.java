package com.jalnotor.health;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ants.ants_walking";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1128;
  public static final String VERSION_NAME = "1.1.28";
}
