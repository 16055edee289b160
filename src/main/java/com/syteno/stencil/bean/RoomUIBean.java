/*
 * Holds a room's id and name with value equality over both.
 */
package com.syteno.stencil.bean;

import android.text.TextUtils;

/**
 * A room as shown in a room tab of the device lists.
 */
public class RoomUIBean {

    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RoomUIBean)) {
            return false;
        }
        RoomUIBean other = (RoomUIBean) o;
        // TextUtils.equals treats two null names as equal.
        return id == other.id && TextUtils.equals(name, other.name);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int as Long.hashCode does, then mixes in the name's hash,
        // with 0 for a null name. Rooms equal under equals therefore hash alike.
        return (int) (id ^ (id >>> 32)) * 31 + (name == null ? 0 : name.hashCode());
    }
}
