// Stand-in for the camera SDK's int-to-bytes helper (big-endian).
package com.tuya.smart.camera.camerasdk.util;

public final class IntToButeArray {
    private IntToButeArray() {
    }

    public static byte[] intToByteArray(int value) {
        return new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }
}
