// Replacement for com.inuker.bluetooth's CRC helper (not served by a registry): the IEEE CRC-32 of the bytes.
package com.inuker.bluetooth.library.channel;

public class CRC32 {
    public static int getCrc(byte[] bytes) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(bytes, 0, bytes.length);
        return (int) crc.getValue();
    }
}
