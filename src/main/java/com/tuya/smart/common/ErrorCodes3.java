/*
 * Defines two public string codes, each built by appending a suffix to one private prefix.
 */
package com.tuya.smart.common;

public class ErrorCodes3 {

    /** 代码前缀 */
    private static final String ERROR_PREFIX = "F0";
    
    public static final String ERROR_PRIMARY = ERROR_PREFIX + "04";
    
    public static final String ERROR_SECONDARY = ERROR_PREFIX + "05";
}
