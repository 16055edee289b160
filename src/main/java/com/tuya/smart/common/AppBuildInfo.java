package com.tuya.smart.common;

/**
 * 应用构建信息
 *
 * <p>记录应用构建元数据，包含应用 ID、版本信息及构建环境相关标记。</p>
 */
public final class AppBuildInfo {

    /** 应用包名 */
    public static final String APPLICATION_ID = "com.tuya.smart.mvp";

    /** 构建类型 */
    public static final String BUILD_TYPE = "release";

    /** 构建变体 */
    public static final String FLAVOR = "";

    /** 是否为调试构建 */
    public static final boolean DEBUG = false;

    /** 内部版本号 */
    public static final int VERSION_CODE = 9;

    /** 对外版本名称 */
    public static final String VERSION_NAME = "3.0.0";
}
