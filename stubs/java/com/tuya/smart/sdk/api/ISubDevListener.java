// Stand-in for the vendor SDK's listener of a gateway's sub-devices.
package com.tuya.smart.sdk.api;

import java.util.List;

public interface ISubDevListener {
    void onSubDevDpUpdate(String devId, String dps);

    void onSubDevRemoved(String devId);

    void onSubDevAdded(String devId);

    void onSubDevInfoUpdate(String devId);

    void onSubDevStatusChanged(List<String> onlineDeviceIds, List<String> offlineDeviceIds);
}
