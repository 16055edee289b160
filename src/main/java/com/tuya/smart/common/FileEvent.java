/*
 * Event pairing a name with a byte array; the array is stored and returned without copying.
 */
package com.tuya.smart.common;

public class FileEvent {
    private final String name;
    private final byte[] data;

    public FileEvent(String name, byte[] data) {
        this.name = name;
        this.data = data;
    }

    public byte[] getData() {
        return this.data;
    }

    public String getName() {
        return this.name;
    }
}
