package com.elnovia.learn;

public final class BuildConfig {
  public static final String APPLICATION_ID = "com.wslh.elnovia";

  public static final String APP_NAME = "iGuzheng模拟学习";

  public static final String COMPANY = "Example Company";

  public static final Boolean ENVIRONMENT = true;

  public static final String UMENGKEY = "umeng_key";

  public static final int VERSION_CODE = 1;

  public static final String VERSION_NAME = "1.0.1";

  public static final boolean DEBUG = Boolean.parseBoolean("false");

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "huawei";
}
