// Stand-in for the vendor SDK's handle on a Bluetooth mesh group: a group whose nodes join and leave one at a time.
package com.tuya.smart.android.blemesh.api;

import com.tuya.smart.android.blemesh.callback.ILocalQueryGroupDevCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaGroup;

public interface ITuyaBlueMeshGroup extends ITuyaGroup {
    void addDevice(String devId, IResultCallback callback);

    void removeDevice(String devId, IResultCallback callback);

    /** Asks the nodes within reach which of them are in the group; the answer is their node ids. */
    void queryDeviceInGroupByLocal(ILocalQueryGroupDevCallback callback);
}
