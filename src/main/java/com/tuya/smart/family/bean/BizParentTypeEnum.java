package com.tuya.smart.family.bean;

/** What a room holds: a device or a group (the type the SDK's room calls take). */
public enum BizParentTypeEnum {
    DEVICE(1),
    GROUP(2);

    private final int type;

    BizParentTypeEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
