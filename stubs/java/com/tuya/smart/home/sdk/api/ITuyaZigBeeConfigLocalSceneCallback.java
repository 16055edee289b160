// Stand-in for the vendor SDK's callback of a scene written into Zigbee gateways (error codes by device id).
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.bean.scene.SceneTask;

import java.util.List;
import java.util.Map;

public interface ITuyaZigBeeConfigLocalSceneCallback {
    void onLocalSceneConfigSuccess(List<SceneTask> tasks, Map<String, Integer> errorCodes);
}
