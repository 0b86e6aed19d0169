package com.zenvalor.read;

/**
 * The build's constants, as the Android build generates them for the app module; AppBuildInfo
 * reads them by name.
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zenvalor.read";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "zenvalor";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";
}
