/*
 * String and byte conversions that always use the platform default charset.
 */
package com.tuya.smart.common;

import java.nio.charset.Charset;

public final class StringByteUtils {
    private StringByteUtils() {
    }

    /**
     * Pads with zero bytes or truncates to exactly length bytes: "abc" with 5 gives 61 62 63 00
     * 00. A length of zero or less returns the encoded bytes unchanged. Truncation can cut a
     * multi-byte character.
     */
    public static byte[] toBytesPadded(String value, int length) {
        if (length <= 0) {
            return value.getBytes(Charset.defaultCharset());
        }

        byte[] bs = new byte[length];
        byte[] str = value.getBytes(Charset.defaultCharset());
        if (str.length <= length) {
            System.arraycopy(str, 0, bs, 0, str.length);
        } else {
            System.arraycopy(str, 0, bs, 0, length);
        }
        return bs;
    }

    public static byte[] toBytes(String string) {
        return toBytesPadded(string, 0);
    }

    /**
     * Null or empty input gives null. Otherwise the bytes are decoded and trimmed, which also
     * strips the zero padding added by toBytesPadded.
     */
    public static String bytesToString(byte[] buffer) {
        return buffer != null && buffer.length > 0 ? new String(buffer, Charset.defaultCharset()).trim() : null;
    }

    public static boolean isBlank(String string) {
        return string == null || string.trim().isEmpty();
    }
}
