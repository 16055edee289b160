// Stand-in for the vendor SDK's pairing modes a LAN gateway reports (here the quick EC mode).
package com.tuya.sdk.config.enums;

public enum GwModeEnum {
    EC(0);

    private final int type;

    GwModeEnum(int type) {
        this.type = type;
    }

    /** The mode as a gateway's broadcast holds it. */
    public int getType() {
        return type;
    }
}
