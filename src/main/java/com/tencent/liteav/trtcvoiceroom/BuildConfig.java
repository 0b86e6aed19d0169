package com.tencent.liteav.trtcvoiceroom;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.tencent.liteav.trtcvoiceroom";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "zenvalor";
  public static final int PRODUCTTYPE = 2;
  public static final String HOST_URL = "https://read.sample-books.example/";
  public static final String H5_HOST = "https://app.sample-books.example";
  public static final String AD_HOST_URL = "https://read-ad-api.sample-books.example/";
  public static final String AD_STATS_HOST = "https://ad-stats.sample-books.example/";
  public static final String ESC_DATA_HOST = "https://accept-data.sample-books.example/";
  public static final boolean LOG_ENABLE = false;
}
