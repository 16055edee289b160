/*
 * String event code constants, eighteen in all with no gaps from 20010 to 20027; each constant
 * holds the same digits as its name.
 */
package com.tuya.smart.common;

/**
 * The values are Strings, so compare them with equals rather than ==.
 */
public class EventCodes {
    public static final String CODE_20010 = "20010";

    public static final String CODE_20011 = "20011";

    public static final String CODE_20012 = "20012";

    public static final String CODE_20013 = "20013";

    public static final String CODE_20014 = "20014";

    public static final String CODE_20015 = "20015";

    public static final String CODE_20016 = "20016";

    public static final String CODE_20017 = "20017";

    public static final String CODE_20018 = "20018";

    public static final String CODE_20019 = "20019";

    public static final String CODE_20020 = "20020";

    public static final String CODE_20021 = "20021";

    public static final String CODE_20022 = "20022";

    public static final String CODE_20023 = "20023";

    public static final String CODE_20024 = "20024";

    public static final String CODE_20025 = "20025";

    public static final String CODE_20026 = "20026";

    public static final String CODE_20027 = "20027";
}
