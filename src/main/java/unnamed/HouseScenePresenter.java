/*
 * Presenter for a scene list. It turns a click on a scene into an editor launch, a permission
 * dialog, a toast or an execution, opens the add and edit screens, and answers event-bus requests
 * with smart or manual scene lists. When the view is a HouseSceneFragment, it registers a listener
 * that calls refresh on smart updates. onDestroy unregisters that listener and destroys the model.
 * Execution splits a scene's actions: push and voice actions are dropped, actions of locally
 * online Zigbee sub-devices go to executeZigbeeActions, and the rest go to executeScene.
 * Afterwards the clicked bean gets its full action list back.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.base.bean.SceneMenuBean;
import com.tuya.smart.scene.base.view.ISceneListView;
import com.tuya.smart.scene.house.activity.ManualEditActivity;
import com.tuya.smart.scene.house.activity.SceneAddChooseActivity;
import com.tuya.smart.scene.house.activity.SmartEditActivity;
import com.tuya.smart.scene.house.bean.SmartSceneBean;
import com.tuya.smart.scene.house.event.SceneDataEvent;
import com.tuya.smart.scene.house.event.SceneListUpdateEvent;
import com.tuya.smart.scene.house.fragment.HouseSceneFragment;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.ISmartUpdateListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.syteno.stencil.R;
import com.syteno.stencil.event.UIUpdateEvent;
import com.syteno.stencil.event.type.MainSceneViewUpdateModel;
import com.syteno.stencil.event.type.UIUpdateEventModel;
import com.syteno.stencil.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 情景列表
 */
public class HouseScenePresenter extends SceneListPresenter implements SceneDataEvent, SceneListUpdateEvent, UIUpdateEvent {
    private final Activity activity;

    /**
     * Set to null once unregistered in onDestroy, so a second destroy does not unregister it
     * again.
     */
    private ISmartUpdateListener smartUpdateListener = new ISmartUpdateListener() {
        @Override
        public void onSmartUpdateListener() {
            refresh();
        }
    };

    public HouseScenePresenter(Activity activity, ISceneListView view) {
        super(activity, view);
        this.activity = activity;
        if (view instanceof HouseSceneFragment) {
            registerSmartUpdate();
        }
    }

    public void registerSmartUpdate() {
        TuyaHomeSdk.getSceneManagerInstance().registerSmartUpdateListener(smartUpdateListener);
    }


    /**
     * A scene with a code but no id never executes: admins get the manual editor and others get a
     * permission dialog, and only when the model finds the scene. Otherwise the model status
     * decides. -1 and 2 follow the same editor path, 0 executes, 1 shows the offline toast, 3
     * shows the abnormal toast, and any other value does nothing.
     */
    public void handleSceneClick(SmartSceneBean menuBean, boolean isAdmin) {
        if (TextUtils.isEmpty(menuBean.getId()) && !TextUtils.isEmpty(menuBean.getCode())) {
            //无ID但有code时，按权限打开手动编辑

            SmartSceneBean sceneDeviceStatus = model.getSmartScene(menuBean);
            if (sceneDeviceStatus != null) {

                if (isAdmin) {
                    openManualEditor(menuBean);
                } else {
                    view.showNoPermissionDialog();
                }
            }
            return;
        }

        int tips = model.getSceneStatus(menuBean);
        // -1 means no toast and no execution; 0 is kept as the marker for execution.
        int tipsRes = -1;
        switch (tips) {
            case -1:
            case 2:
                if (model.getSmartScene(menuBean) != null) {
                    if (isAdmin) {
                        openManualEditor(menuBean);
                    } else {
                        view.showNoPermissionDialog();
                    }
                }
                break;
            case 0:
                //可执行
                tipsRes = 0;
                break;
            case 1:
                //设备不在线
                tipsRes = R.string.ty_smart_scene_all_device_offline;
                break;
            case 3:
                //设备异常
                tipsRes = R.string.ty_smart_scene_all_device_abnor;
                break;
        }

        if (tipsRes == 0) {
            SmartSceneBean sceneDeviceStatus = model.getSmartScene(menuBean);
            // 先保存原始的action列表
            List<SceneTask> actions = sceneDeviceStatus.getActions();
            List<SceneTask> allowActions = new ArrayList<>();
            // A copy made before any removal, used at the end to restore the clicked bean's
            // actions.
            allowActions.addAll(actions);

            // 过滤推送和语音动作
            List<SceneTask> subActionList = new ArrayList<>();
            for (SceneTask action : actions) {
                boolean isPushAction = TextUtils.equals(action.getActionExecutor(), "appPushTrigger");
                boolean isSpeechAction = TextUtils.equals(action.getActionExecutor(), "mobileVoiceSend");
                boolean isSubActionType = isPushAction || isSpeechAction;
                if (isSubActionType) {
                    subActionList.add(action);
                }
            }
            // 交互动作不作为execute中的动作，先移除掉
            sceneDeviceStatus.getActions().removeAll(subActionList);
            menuBean.getActions().removeAll(subActionList);

            // The execute dialog gets the model's scene after its push and voice actions have been
            // removed.
            view.showExecuteDialog(sceneDeviceStatus);

            List<SceneTask> zigbeeActions = new ArrayList<>();
            for (SceneTask action : actions) {
                String devId = action.getEntityId();
                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
                // A Zigbee action needs a known sub-device that is locally online and carries the
                // extra properties SceneUtils checks for.
                if (deviceBean != null && deviceBean.isZigBeeSubDev() && deviceBean.getIsLocalOnline() && SceneUtils.hasRequiredExtraProperties(action)) {
                    zigbeeActions.add(action);
                }
            }

            // 本地在线的zigbee子设备动作单独执行
            menuBean.getActions().removeAll(zigbeeActions);

            // The Zigbee actions are handed to the model even when there are none. The scene
            // itself runs only if actions remain, so a scene made only of such Zigbee actions
            // skips executeScene.
            model.executeZigbeeActions(zigbeeActions);

            // After this, only menuBean receives the pre-filter copy; the removals made on the
            // model's scene are not undone here.
            if (!menuBean.getActions().isEmpty()) {
                model.executeScene(menuBean);
            }

            // 恢复原始的action列表
            menuBean.setActions(allowActions);
        } else if (tipsRes != -1) {
            view.showToast(tipsRes);
        }
    }

    public void refreshSceneList() {
        // Asks the model for a fresh list, then refreshes the view right away.
        model.requestSceneList();
        refresh();
    }

    public void openSceneAdd() {
        Intent intent = SceneAddChooseActivity.getStartSceneAddIntent(activity);
        intent.putExtra("defaultBg", model.getDefaultBgUrl());
        // Opens the add chooser with the model's default background URL and request code 3.
        ActivityUtils.startActivity(activity, intent, 3, false);
    }

    /**
     * A null scene is ignored. Both editors start with request code 909, the same number this
     * class checks as the event type in onEventMainThread.
     */
    public void openManualEditor(SmartSceneBean menuBean) {
        if (menuBean == null) {
            return;
        }
        Intent manualActivityIntent = ManualEditActivity.getEditManualActivityIntent(activity, menuBean, model.getSceneMap());
        activity.startActivityForResult(manualActivityIntent, 909);
    }

    public void openSmartEditor(SceneMenuBean menuBean) {
        SmartSceneBean sceneBean = model.getSmartScene(menuBean);
        if (sceneBean == null) {
            return;
        }
        Intent smartActivityIntent = SmartEditActivity.getEditSmartActivityIntent(activity, sceneBean, model.getSceneMap());
        activity.startActivityForResult(smartActivityIntent, 909);
    }


    @Override
    public void onEventMainThread(UIUpdateEventModel event) {
        // Only type 909 acts: a main-view update is posted when the model reports it is not in
        // sync, then the list is refreshed.
        if (event.getTpye() == 909) {
            if (!model.isMainSceneViewSynced()) {
                TuyaSdk.getEventBus().post(new MainSceneViewUpdateModel(0X3E8));
            }
            refresh();
        }
    }

    @Override
    public void onEvent(SceneTypeEvent typeEvent) {
        // Value 1 posts the smart scenes under "smart" with code 2003, and value 0 posts the
        // manual scenes under "manual" with code 2002. Other values, or a model that is not a
        // SceneListModel, post nothing.
        int value = typeEvent.getValue();
        Map<String, Object> map;
        if (value == 1) {
            if (model instanceof SceneListModel) {
                List<SmartSceneBean> smartScenes = ((SceneListModel) model).getSmartScenes();
                map = new HashMap<>();
                map.put("smart", smartScenes);
                TuyaSdk.getEventBus().post(new DataResultEvent(2003, map));
            }
        } else if (value == 0) {
            if (model instanceof SceneListModel) {
                List<SmartSceneBean> manualScenes = ((SceneListModel) model).getManualScenes();
                map = new HashMap<>();
                map.put("manual", manualScenes);
                TuyaSdk.getEventBus().post(new DataResultEvent(2002, map));
            }
        }
    }


    public void moveScene(SmartSceneBean sceneBean, int fromPosition, int toPosition) {
        model.moveScene(sceneBean, fromPosition, toPosition);
    }

    public Map<String, SmartSceneBean> getSceneMap() {
        return model.getSceneMap();
    }


    @Override
    public void onEvent(NamedFlag event) {
        // 更新SmartSceneBean的enable值
        model.updateSmartSceneEnabled(event.getName(), event.getEnabled());
    }

    @Override
    public void onDestroy() {
        // The superclass runs first, then the model is destroyed, then the smart-update listener
        // is removed.
        super.onDestroy();
        if (model != null) {
            model.onDestroy();
        }
        if (smartUpdateListener != null) {
            TuyaHomeSdk.getSceneManagerInstance().unRegisterSmartUpdateListener(smartUpdateListener);
            smartUpdateListener = null;
        }
    }
}
