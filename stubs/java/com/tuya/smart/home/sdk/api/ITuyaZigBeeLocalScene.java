// Stand-in for the vendor SDK's scene kept in Zigbee gateways, run by them without the cloud.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.List;

public interface ITuyaZigBeeLocalScene {
    /** Runs the actions through the devices' gateways. */
    void executeLocalScene(List<SceneTask> tasks, IResultCallback callback);

    /** Writes the scene's new actions into the gateways and removes its old ones. */
    void startConfigLocalScene(ITuyaZigBeeConfigLocalSceneCallback callback);

    /** Writes again the actions that failed. */
    void retrySendCommandTask(List<SceneTask> tasks, ITuyaZigBeeConfigLocalSceneCallback callback);
}
