package com.syteno.stencil.bean.family;

/**
 * Posted when the rooms of a home changed.
 */
public class RoomUpdateModel {

    private int type;

    public RoomUpdateModel(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
