// Stand-in for the vendor SDK's access modes of a data point: here the write-only one.
package com.tuya.smart.android.device.enums;

public enum ModeEnum {
    WR("wr");

    private final String type;

    ModeEnum(String type) {
        this.type = type;
    }

    /** The mode as a schema entry's "mode" holds it. */
    public String getType() {
        return type;
    }
}
