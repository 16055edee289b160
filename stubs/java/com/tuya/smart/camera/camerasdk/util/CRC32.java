// Stand-in for the camera SDK's checksum of a device's local key, sent to wake a low-power camera.
package com.tuya.smart.camera.camerasdk.util;

public final class CRC32 {
    private CRC32() {
    }

    public static int getChecksum(byte[] bytes) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(bytes);
        return (int) crc.getValue();
    }
}
