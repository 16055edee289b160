// Stand-in for the vendor SDK's handle on one Zigbee group (TuyaHomeSdk.newZigbeeGroupInstance): gateway commands and its device list.
package com.tuya.smart.sdk.api;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.bean.ZigbeeGroupCreateResultBean;

import java.util.List;

public interface ITuyaZigbeeGroup {
    /**
     * Tells the gateway {@code meshId} to add the sub-devices to (or remove them from) its local group
     * {@code localId}; the result names the devices done and those that failed.
     */
    void sendCommand(String meshId, List<String> devIds, String localId, int operation, ITuyaResultCallback<ZigbeeGroupCreateResultBean> callback);

    /** Makes the group hold exactly these devices in the cloud. */
    void updateGroupDeviceList(long homeId, List<String> devIds, IResultCallback callback);
}
