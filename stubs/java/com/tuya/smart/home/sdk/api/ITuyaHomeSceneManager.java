// Stand-in for the vendor SDK's scene manager: a home's scenes and what their conditions and actions may use.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.home.sdk.bean.scene.SceneTaskGroupDevice;
import com.tuya.smart.home.sdk.bean.scene.condition.ConditionListBean;
import com.tuya.smart.home.sdk.bean.scene.dev.TaskListBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ISmartUpdateListener;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;
import java.util.Map;

/**
 * Declares the scene calls: a home's scene list, creation and ordering, the devices, groups and
 * operations that scene conditions and actions can use, update listeners, and Zigbee local scenes.
 */
public interface ITuyaHomeSceneManager {
    void getSceneList(long homeId, ITuyaResultCallback<List<SceneBean>> callback);

    void createScene(long homeId, String name, boolean stickyOnTop, String background, List<SceneCondition> conditions,
                     List<SceneTask> tasks, Object preConditions, int matchType, ITuyaResultCallback<SceneBean> callback);

    void sortSceneList(long homeId, List<String> sceneIds, IResultCallback callback);

    /** An action setting the data points of a device (or naming a scene, with a placeholder dp). */
    SceneTask createDpTask(String devId, Map<String, Object> dps);

    void getTaskDevAndGoupList(long homeId, ITuyaResultCallback<SceneTaskGroupDevice> callback);

    void getTaskDevList(long homeId, ITuyaResultCallback<List<DeviceBean>> callback);

    void getConditionDevList(long homeId, ITuyaResultCallback<List<DeviceBean>> callback);

    void getDeviceTaskOperationList(String devId, ITuyaResultCallback<List<TaskListBean>> callback);

    void getDeviceTaskOperationListByGroup(String groupId, ITuyaResultCallback<List<TaskListBean>> callback);

    void getConditionList(boolean fahrenheit, ITuyaResultCallback<List<ConditionListBean>> callback);

    void getDeviceConditionOperationList(String devId, ITuyaResultCallback<List<TaskListBean>> callback);

    void registerSmartUpdateListener(ISmartUpdateListener listener);

    void unRegisterSmartUpdateListener(ISmartUpdateListener listener);

    ITuyaZigBeeLocalScene newTuyaZigBeeLocalScene(List<SceneTask> onTasks, List<SceneTask> offTasks);
}
