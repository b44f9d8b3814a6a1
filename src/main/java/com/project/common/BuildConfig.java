package com.project.common;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String HOST_URL = "http://host.example/";
  public static final String LIBRARY_PACKAGE_NAME = "com.project.common";
}
