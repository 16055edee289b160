// Stand-in for the vendor SDK's kinds of data point: a typed value ("obj") or raw bytes ("raw").
package com.tuya.smart.android.device.enums;

public enum DataTypeEnum {
    OBJ("obj"), RAW("raw");

    private final String type;

    DataTypeEnum(String type) {
        this.type = type;
    }

    /** The kind as a schema entry's "type" holds it. */
    public String getType() {
        return type;
    }
}
