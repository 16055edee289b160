package com.syteno.stencil.event.type;

/**
 * The phone's battery state, posted when it changes: its charge in percent.
 */
public class BatteryEventModel {

    private int level;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
