/*
 * Stateless byte-array helpers for reversing, comparing, formatting as debug text or hex, parsing
 * hex and decoding with a charset; the private constructor stops instantiation.
 */
package com.tuya.smart.common;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.util.Formatter;

public final class HexUtils {
    private HexUtils() {
    }

    /**
     * Returns a new array in reverse order and leaves the input unchanged; null gives null.
     */
    public static byte[] reverseCopy(byte[] input) {
        if (input == null) {
            return null;
        }
        byte[] ret = new byte[input.length];
        int i = 0;
        int j = ret.length;
        while (--j >= 0) {
            ret[j] = input[i++];
        }
        return ret;
    }

    /**
     * Reverses buffer[from..to] inclusive in place and returns the same array; for example 8..15
     * swaps 8 with 15, 9 with 14 and so on. When from >= to nothing changes.
     */
    public static byte[] reverseRange(byte[] buffer, int from, int to) {
        while(from < to) {
            byte b = buffer[to];
            buffer[to--] = buffer[from];
            buffer[from++] = b;
        }

        return buffer;
    }

    /**
     * The same reference, including both null, is equal; one null or different lengths is unequal;
     * otherwise bytes are compared one by one.
     */
    public static boolean bytesEqual(byte[] data1, byte[] data2) {
        if (data1 == data2) {
            return true;
        } else if (data1 != null && data2 != null && data1.length == data2.length) {
            for(int i = 0; i < data1.length; ++i) {
                if (data1[i] != data2[i]) {
                    return false;
                }
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Prints bytes as signed decimals, for example {1, -1} gives "[1, -1]"; six characters per
     * byte is only a starting capacity.
     */
    public static String toDebugString(byte[] array) {
        if (array == null) {
            return "null";
        } else if (array.length == 0) {
            return "[]";
        } else {
            StringBuilder buf = new StringBuilder(array.length * 6);
            buf.append('[').append(array[0]);

            for(int i = 1; i < array.length; ++i) {
                buf.append(", ").append(array[i]);
            }

            buf.append(']');
            return buf.toString();
        }
    }

    /**
     * Throws UnsupportedEncodingException if the charset name is unknown.
     */
    public static String decodeString(byte[] input, String charset) throws UnsupportedEncodingException {
        return new String(input, charset);
    }

    /**
     * Two uppercase hex digits per byte, with negative bytes shown unsigned: {0x0A, (byte) 0xFF}
     * with ":" gives "0A:FF". A null or empty delimiter concatenates, and null or empty input
     * gives "".
     */
    public static String toHexString(byte[] bytes, String delim) {
        if (bytes != null && bytes.length != 0) {
            StringBuilder sb = new StringBuilder();
            Formatter formatter = new Formatter(sb);
            formatter.format("%02X", bytes[0]);

            for(int i = 1; i < bytes.length; ++i) {
                if (!TextUtils.isEmpty(delim)) {
                    sb.append(delim);
                }

                formatter.format("%02X", bytes[i]);
            }

            formatter.flush();
            formatter.close();
            return sb.toString();
        } else {
            return "";
        }
    }

    /**
     * Parses pairs of hex digits in either case, so "ff" gives (byte) -1. A trailing odd character
     * is ignored, and a non-hex pair throws NumberFormatException.
     */
    public static byte[] hexToBytes(String hex) {
        int len = hex.length() / 2;
        byte[] ret = new byte[len];

        for(int i = 0; i < len; ++i) {
            int p = i * 2;
            String s = hex.substring(p, p + 2);
            ret[i] = (byte)Integer.parseInt(s, 16);
        }

        return ret;
    }
}
