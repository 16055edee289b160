// Stand-in for the vendor SDK's handle on a Bluetooth mesh group (the app holds it and calls none of its members yet).
package com.tuya.smart.android.blemesh.api;

public interface ITuyaBlueMeshGroup {
}
