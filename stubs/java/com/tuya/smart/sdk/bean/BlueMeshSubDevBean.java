// Stand-in for the vendor SDK's node of a Bluetooth mesh (only held in lists by the mesh cache).
package com.tuya.smart.sdk.bean;

public class BlueMeshSubDevBean {
}
