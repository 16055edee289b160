/*
 * Pairs a string key with a byte array; getData returns the very array given to the constructor.
 */
package com.tuya.smart.common;

public class DataPacket {
    private final String key;
    private final byte[] data;

    public DataPacket(String key, byte[] data) {
        this.key = key;
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public String getKey() {
        return key;
    }
}
