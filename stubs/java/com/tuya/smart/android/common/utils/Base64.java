// Stand-in for the vendor SDK's Base64 codec (byte-array form).
package com.tuya.smart.android.common.utils;

public final class Base64 {
    private Base64() {
    }

    public static byte[] encodeBase64(byte[] data) {
        return android.util.Base64.encode(data == null ? new byte[0] : data, android.util.Base64.NO_WRAP);
    }
}
