// Stand-in for the vendor SDK's states of the phone's link to a Bluetooth mesh.
package com.tuya.smart.android.blemesh.bean;

public enum MeshClientStatusEnum {
    STOPPED, CONNECTING, CONNECTED, CONNECT_FAILED
}
