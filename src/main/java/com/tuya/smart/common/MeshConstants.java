/*
 * Mesh constants: a device name matched during scan parsing, and a default key zero-padded to 16
 * bytes.
 */
package com.tuya.smart.common;

public class MeshConstants {
    public static final String OUT_OF_MESH_NAME = "out_of_mesh";
    public static final byte[] DEFAULT_KEY = StringByteUtils.toBytesPadded("123456", 16);
}
