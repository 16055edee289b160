/*
 * String error codes, each named after its value. Some values appear twice under different names,
 * so comparing a received code with equals matches every constant that shares its value.
 */
package com.tuya.smart.common;

public class ErrorCodes2 {
    public static final String CODE_10201 = "10201";
    public static final String CODE_10202 = "10202";
    public static final String CODE_10203 = "10203";
    public static final String CODE_11001 = "11001";
    public static final String CODE_11002 = "11002";
    public static final String CODE_11003 = "11003";
    public static final String CODE_11004 = "11004";
    public static final String CODE_11005 = "11005";
    public static final String CODE_11009 = "11009";
    public static final String CODE_13001 = "13001";
    public static final String CODE_13002 = "13002";
    public static final String CODE_13003 = "13003";
    /**
     * Same value as CODE_13003; a code equal to "13003" matches both.
     */
    public static final String CODE_13003_ALT = "13003";
    public static final String CODE_13004 = "13004";
    public static final String CODE_13005 = "13005";
    public static final String CODE_13006 = "13006";
    public static final String CODE_13007 = "13007";
    public static final String CODE_13008 = "13008";
    public static final String CODE_13009 = "13009";
    public static final String CODE_13010 = "13010";
    public static final String CODE_13011 = "13011";
    public static final String CODE_13012 = "13012";
    public static final String CODE_13014 = "13014";
    public static final String CODE_13015 = "13015";
    public static final String CODE_13016 = "13016";
    public static final String CODE_13017 = "13017";
    /**
     * These three repeat the values of CODE_13004 to CODE_13006 under other names.
     */
    public static final String ALIAS_CODE_13004 = "13004";
    public static final String ALIAS_CODE_13005 = "13005";
    public static final String ALIAS_CODE_13006 = "13006";
    /**
     * These three have no CODE_ counterpart and exist only as ALIAS_ constants.
     */
    public static final String ALIAS_CODE_107 = "107";
    public static final String ALIAS_CODE_14000 = "14000";
    public static final String ALIAS_CODE_14001 = "14001";

    public ErrorCodes2() {
    }
}
