/*
 * A mesh node that the phone's mesh client reached; DeviceCache keeps one per device id.
 */
package com.tuya.smart.common;

final class MeshDevice {
}
