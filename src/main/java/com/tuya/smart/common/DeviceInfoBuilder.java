/*
 * Builds a DeviceInfo from name, key bytes, a CommandExecutor.ActionCallback kept in the field
 * named mode, enabled flag, index, type, label, tag and description. Setters return this for
 * chaining, and build() passes the builder to the DeviceInfo constructor. The key is cloned in
 * both directions.
 */
package com.tuya.smart.common;

public class DeviceInfoBuilder {
    private String name;
    private byte[] key;
    private CommandExecutor.ActionCallback mode;

    private boolean enabled;
    private int index;
    private int type;
    private String label;
    private String tag;
    private String description;

    public String getName() {
        return name;
    }

    public DeviceInfoBuilder setName(String name) {
        this.name = name;
        return this;
    }

    /**
     * Requires a key to have been set: both getKey and setKey call clone() with no null check, so
     * a null key on either side throws NullPointerException.
     */
    public byte[] getKey() {
        return key.clone();
    }

    public DeviceInfoBuilder setKey(byte[] key) {
        this.key = key.clone();
        return this;
    }

    public CommandExecutor.ActionCallback getMode() {
        return mode;
    }

    public DeviceInfoBuilder setMode(CommandExecutor.ActionCallback mode) {
        this.mode = mode;
        return this;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public DeviceInfoBuilder setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public int getType() {
        return type;
    }

    public DeviceInfoBuilder setType(int type) {
        this.type = type;
        return this;
    }

    public DeviceInfo build() {
        return new DeviceInfo(this);
    }

    public int getIndex() {
        return index;
    }

    public DeviceInfoBuilder setIndex(int index) {
        this.index = index;
        return this;
    }

    public String getLabel() {
        return label;
    }

    public DeviceInfoBuilder setLabel(String label) {
        this.label = label;
        return this;
    }

    /**
     * Returns the empty string instead of null when no description was set, so callers can use it
     * without a null check; label and tag get no such default.
     */
    public String getDescription() {
        if (description == null) {
            return "";
        }
        return description;
    }

    public DeviceInfoBuilder setDescription(String description) {
        this.description = description;
        return this;
    }

    public String getTag() {
        return tag;
    }

    public DeviceInfoBuilder setTag(String tag) {
        this.tag = tag;
        return this;
    }
}
