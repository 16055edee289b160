// Replacement for com.inuker.bluetooth's byte helpers (not served by a registry).
package com.inuker.bluetooth.library.utils;

public class ByteUtils {
    /** The bytes as upper-case hex, two digits each. */
    public static String byteToString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    /** The bytes from {@code start} to the end. */
    public static byte[] get(byte[] bytes, int start) {
        byte[] out = new byte[Math.max(0, bytes.length - start)];
        System.arraycopy(bytes, start, out, 0, out.length);
        return out;
    }
}
