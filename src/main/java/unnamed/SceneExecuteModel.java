/*
 * Tracks the execution of a scene's actions. The constructor registers a device listener for each
 * action whose entity id resolves to a cached device. getTaskWrappers builds one wrapper per
 * action, once, with icon and online flags. When a listener receives a DP update, it marks the
 * matching wrappers as executed and sends the handler message 909 carrying each wrapper's index.
 * Because the listeners scan taskWrappers, which starts empty, updates arriving before
 * getTaskWrappers is first called mark nothing. isExecutable flags online devices that have not
 * yet reported, and onDestroy unregisters every listener.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.base.model.ISceneExecuteModel;
import com.tuya.smart.scene.house.bean.SceneTaskWrapper;
import com.tuya.smart.scene.house.bean.SmartSceneBean;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.syteno.stencil.utils.MessageUtil;

import java.util.ArrayList;
import java.util.List;

public class SceneExecuteModel extends BaseModel implements ISceneExecuteModel {
    private SmartSceneBean sceneBean;
    private List<SceneTaskWrapper> taskWrappers;
    /**
     * Holds each device instance that received a listener, so onDestroy can unregister them all.
     */
    private List<ITuyaDevice> devices = new ArrayList<>();

    public SceneExecuteModel(Context context, SafeHandler handler, SmartSceneBean sceneBean) {
        super(context, handler);
        this.sceneBean = sceneBean;
        taskWrappers = new ArrayList<>();
        // Registration runs inside the constructor, so the scene bean must be non-null when the
        // model is built.
        registerDevListeners();

    }

    private void registerDevListeners() {
        List<SceneTask> actions = sceneBean.getActions();
        if (actions != null) {
            for (SceneTask task : actions) {
                String entityId = task.getEntityId();
                // A null or empty entity id is looked up as "". A device instance is created only
                // when the cache has a matching device.
                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(TextUtils.isEmpty(entityId) ? "" : entityId);
                if (deviceBean != null) {
                    ITuyaDevice device = TuyaHomeSdk.newDeviceInstance(entityId);
                    device.registerDevListener(new IDevListener() {

                                @Override
                                public void onDpUpdate(String devId, String dpStr) {
                                    L.e("DPUPDATE", "devId：" + devId + ":" + dpStr);
                                    for (SceneTaskWrapper taskWrapper : taskWrappers) {
                                        // Any non-empty DP payload from the device counts as
                                        // success. Every wrapper with that entity id is marked,
                                        // not just the first.
                                        if (taskWrapper.getEntityId().equals(devId) && !TextUtils.isEmpty(dpStr)) {
                                            taskWrapper.setExecuteSuccess(true);
                                            // The message carries the wrapper's position in the
                                            // same list getTaskWrappers returned, so the receiver
                                            // can refresh that row.
                                            mHandler.sendMessage(MessageUtil.getMessage(909, taskWrappers.indexOf(taskWrapper)));
                                        }
                                    }
                                }

                                @Override
                                public void onRemoved(String devId) {

                                }

                                @Override
                                public void onStatusChanged(String devId, boolean online) {

                                }

                                @Override
                                public void onNetworkStatusChanged(String devId, boolean status) {

                                }

                                @Override
                                public void onDevInfoUpdate(String devId) {

                                }
                            });
                    devices.add(device);
                }
            }
        }
    }

    private void unregisterDevListeners() {
        // Each device is unregistered once. Nothing is removed from the list afterwards.
        if (!devices.isEmpty()) {
            for (ITuyaDevice device : devices) {
                device.unRegisterDevListener();
            }
        }
    }

    @Override
    public List<SceneTaskWrapper> getTaskWrappers() {
        // The wrapper list is built only while empty. Later calls return the same list with its
        // live execute and timeout flags. If the scene has no actions, it stays empty and the
        // build is retried on each call.
        if (taskWrappers.isEmpty()) {
            List<SceneTask> actions = sceneBean.getActions();
            if (actions != null) {
                for (SceneTask task : actions) {
                    SceneTaskWrapper sceneTaskWrapper = new SceneTaskWrapper(task);
                    sceneTaskWrapper.setExecuteSuccess(false);
                    DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(sceneTaskWrapper.getEntityId());
                    if (deviceBean != null) {
                        sceneTaskWrapper.setDevIconUrl(deviceBean.getIconUrl());
                        // A BLE mesh device that is reachable through the cloud is marked executed
                        // at once, without waiting for a DP update.
                        if (deviceBean.isBleMesh()) {
                            boolean cloudOnline = DeviceOnlineUtil.isCloudOnline(deviceBean);
                            sceneTaskWrapper.setOnline(cloudOnline);
                            if (cloudOnline) {
                                sceneTaskWrapper.setExecuteSuccess(true);
                            }
                        } else {
                            sceneTaskWrapper.setOnline(deviceBean.getIsOnline());
                        }
                    } else {
                        sceneTaskWrapper.setDevIconUrl("");
                    }
                    // Group actions need a numeric entity id for parseLong. A non-empty group icon
                    // overrides any device icon set above.
                    if (TextUtils.equals(sceneTaskWrapper.getActionExecutor(), "deviceGroupDpIssue")) {
                        GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(Long.parseLong(task.getEntityId()));
                        if (groupBean != null) {
                            if (!TextUtils.isEmpty(groupBean.getIconUrl())) {
                                sceneTaskWrapper.setDevIconUrl(groupBean.getIconUrl());
                            }
                        }
                    }
                    taskWrappers.add(sceneTaskWrapper);
                }
            }
        }
        return taskWrappers;
    }

    @Override
    public boolean isExecutable() {
        // Returns true if at least one wrapper's device is cached, online and not yet executed. As
        // a side effect, each such wrapper is marked timed out. Online here uses the device's own
        // flag for every device, including BLE mesh.
        boolean btnEnable = false;
        if (taskWrappers != null) {
            for (SceneTaskWrapper taskWrapper : taskWrappers) {
                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(taskWrapper.getEntityId());
                if (deviceBean != null && deviceBean.getIsOnline() && !taskWrapper.isExecuteSuccess()) {
                    taskWrapper.setTimeOut(true);
                    btnEnable = true;
                }
            }
        }

        return btnEnable;
    }

    @Override
    public String getSceneId() {
        // The scene's name is returned as its id.
        return sceneBean.getName();
    }

    @Override
    public void execute(SmartSceneBean sceneBean) {

    }

    @Override
    public void onDestroy() {
        unregisterDevListeners();
    }

}
