/*
 * Collects the fields of a MeshPacket (name, key, enabled flag, flags byte, packet mode, index,
 * sequence and payload) and passes itself to the MeshPacket constructor in build(). Every setter
 * returns this, so calls can be chained. Key and payload arrays are cloned on set and on get, so
 * later edits to a caller's array never change the stored bytes.
 */
package com.tuya.smart.common;

public class MeshPacketBuilder {
    private String name;
    private byte[] key;
    private boolean enabled;
    private byte flags;
    private MeshPacket.PacketMode mode;
    private int index;

    private int sequence;
    private byte[] payload;

    public String getName() {
        return name;
    }

    public MeshPacketBuilder setName(String name) {
        this.name = name;
        return this;
    }

    public MeshPacket.PacketMode getMode() {
        return mode;
    }

    public MeshPacketBuilder setMode(MeshPacket.PacketMode mode) {
        this.mode = mode;
        return this;
    }

    public byte[] getKey() {
        if (key != null) {
            return key.clone();
        }

        return null;
    }

    /**
     * A null key is kept as null and getKey then returns null; a non-null key is copied.
     */
    public MeshPacketBuilder setKey(byte[] key) {
        if (key != null) {
            this.key = key.clone();
        } else {
            this.key = null;
        }

        return this;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public MeshPacketBuilder setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public byte getFlags() {
        return flags;
    }

    public MeshPacketBuilder setFlags(byte flags) {
        this.flags = flags;
        return this;
    }

    public int getIndex() {
        return index;
    }

    public MeshPacketBuilder setIndex(int index) {
        this.index = index;
        return this;
    }

    /**
     * Precondition: payload must be non-null, because clone() is called on it directly with no
     * null branch.
     */
    public MeshPacketBuilder setPayload(byte[] payload) {
        this.payload = payload.clone();
        return this;
    }

    public MeshPacket build() {
        return new MeshPacket(this);
    }

    public int getSequence() {
        return sequence;
    }

    public MeshPacketBuilder setSequence(int sequence) {
        this.sequence = sequence;
        return this;
    }

    /**
     * Requires setPayload to have run first; payload starts as null and clone() is called on it
     * directly.
     */
    public byte[] getPayload() {
        return payload.clone();
    }
}
