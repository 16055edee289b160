/*
 * A mesh packet, built by MeshPacketBuilder.build() from the values it holds.
 */
package com.tuya.smart.common;

public class MeshPacket {
    public enum PacketMode { READ, WRITE, NOTIFY }

    private final MeshPacketBuilder builder;

    public MeshPacket(MeshPacketBuilder builder) {
        this.builder = builder;
    }
}
