/*
 * Holds the error code strings that publishers pass to SendCallback.onError. The codes group by
 * their first three digits (102, 110, 120), and one more code is built from a private prefix.
 */
package com.tuya.smart.common;

/**
 * 错误码常量
 */
public class ErrorCodes {

    // 错误码前缀
    private static final String ERROR_PREFIX = "F1";

    public static final String ERROR_CONNECT_FAILED = "10201";
    public static final String ERROR_AUTH_FAILED = "10202";
    public static final String ERROR_TIMEOUT = "10203";

    /**
     * ProtocolV20Publisher reports this code when encryptPublishBean returns null.
     */
    public static final String ERROR_ENCRYPT = "11001";
    public static final String ERROR_DECRYPT = "11002";
    /** 加密结果为空 */
    public static final String ERROR_SIGN = "11003";
    /** 签名为空 */
    public static final String ERROR_SEND = "11004";
    public static final String ERROR_PUBLISH = "11005";
    public static final String ERROR_CLOSED = "11009";

    public static final String ERROR_OFFLINE = "12001";
    public static final String ERROR_RETRY = "12002";
    public static final String ERROR_PARSE = "12003";
    public static final String ERROR_PROTOCOL = "12004";

    /**
     * Concatenated when the class loads, so "F1" + "01" yields "F101".
     */
    public static final String ERROR_VERSION_F101 = ERROR_PREFIX + "01";
}
