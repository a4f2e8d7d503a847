package com.dorritor.ru.catalogue;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final boolean LOG_DEBUG = false;
  public static final String APPLICATION_ID = "com.dorritor.ru.catalogue";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.6.0.0";
  public static final int VERSION_CODE = 1600;
}
