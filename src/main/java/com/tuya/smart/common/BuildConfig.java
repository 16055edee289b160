package com.tuya.smart.common;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 9;
    public static final String VERSION_NAME = "3.0.0";
    public static final String PACKAGE_NAME = "com.tuya.sdk.mqtt";
}
