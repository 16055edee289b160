/*
 * Build settings for a release configuration with debug mode off. They are compile-time constants,
 * so code that uses them inlines the values and must be rebuilt after a change.
 */
package com.tuya.smart.common;

public final class SdkConfig {
    public static final boolean DEBUG_MODE = false;
    public static final String SDK_USER_PACKAGE = "com.tuya.sdk.user";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 9;
    public static final String VERSION_NAME = "3.0.0";
}
