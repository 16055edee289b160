// Stand-in for the vendor SDK's handle on one gateway (TuyaHomeSdk.newGatewayInstance): its sub-devices and their listener.
package com.tuya.smart.sdk.api;

import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

public interface ITuyaGateway {
    /** The gateway's sub-devices, from the cloud. */
    void getSubDevList(ITuyaDataCallback<List<DeviceBean>> callback);

    /** This handle's listener (one at a time) hears of the sub-devices' changes. */
    void registerSubDevListener(ISubDevListener listener);
}
