package com.selnerix.statusandroid;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.selnerix.statusandroid";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "3.423";
  public static final int VERSION_CODE = 34078;
  public static final java.util.Date BUILD_TIME = new java.util.Date(1636364546497l);
}
