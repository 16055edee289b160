// Stand-in for the vendor SDK's handle on one device group (TuyaHomeSdk.newGroupInstance).
package com.tuya.smart.sdk.api;

import com.tuya.smart.sdk.enums.TYDevicePublishModeEnum;

import java.util.List;

public interface ITuyaGroup {
    /** Sends data points (a JSON object) to every device of the group. */
    void publishDps(String dps, IResultCallback callback);

    void publishDps(String dps, TYDevicePublishModeEnum mode, IResultCallback callback);

    void renameGroup(String name, IResultCallback callback);

    /** Makes the group hold exactly these devices. */
    void updateDeviceList(List<String> devIds, IResultCallback callback);

    void dismissGroup(IResultCallback callback);

    /** This handle's listener (one at a time) hears the group's changes. */
    void registerGroupListener(IGroupListener listener);

    void unRegisterGroupListener();

    /** Drops this handle's listener. */
    void onDestroy();
}
