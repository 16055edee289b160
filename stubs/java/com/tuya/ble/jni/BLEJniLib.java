// Stand-in for the vendor's native BLE helper library (no registry serves it): the check value of a firmware packet.
package com.tuya.ble.jni;

public class BLEJniLib {
    /** CRC-16 (polynomial 0x1021, start 0xFFFF) of the first {@code length} bytes. */
    public static int crc4otaPackage(byte[] data, int length) {
        int crc = 0xFFFF;
        for (int i = 0; i < length; i++) {
            crc ^= (data[i] & 0xFF) << 8;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x8000) != 0 ? ((crc << 1) ^ 0x1021) & 0xFFFF : (crc << 1) & 0xFFFF;
            }
        }
        return crc;
    }
}
