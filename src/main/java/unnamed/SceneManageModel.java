/*
 * Model that reorders and deletes scenes through the home SDK and reports on the handler. Sorting
 * reports 1500 on success and 1501 on failure, and deleting reports 1502 and 1503. Before the
 * cloud delete, a scene whose actions touch a ZigBee sub-device also has its actions removed
 * through a local ZigBee scene config. That config is held in the static LocalSceneHolder, and
 * onDestroy clears it.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaZigBeeConfigLocalSceneCallback;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.house.bean.SmartSceneBean;
import com.tuya.smart.scene.house.model.ISceneSortModel;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SceneManageModel extends BaseModel implements ISceneSortModel {

    public SceneManageModel(Context context, SafeHandler mHandler) {
        super(context, mHandler);
    }

    @Override
    public void sortScenes(List<SmartSceneBean> data) {
        // The order of ids in this list becomes the new scene order of the current home.
        List<String> idList = new ArrayList<>();
        for (SmartSceneBean smartSceneBean : data) {
            idList.add(smartSceneBean.getId());
        }
        TuyaHomeSdk.getSceneManagerInstance().sortSceneList(SceneUtils.getCurrentHomeId(), idList, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                resultError(1501, code, error);
            }

            @Override
            public void onSuccess() {
                resultSuccess(1500, "");
            }
        });
    }

    @Override
    public void deleteScene(SmartSceneBean bean) {
        List<SceneTask> sceneTasks = bean.getActions();
        boolean isZigbeeSubDevScene = false;
        // The scan stops at the first action whose device is a ZigBee sub-device; entity ids with
        // no device bean are skipped.
        if (sceneTasks != null && !sceneTasks.isEmpty()) {
            for (SceneTask sceneTask : sceneTasks) {
                String entityId = sceneTask.getEntityId();
                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(entityId);
                if (deviceBean != null && deviceBean.isZigBeeSubDev()) {
                    isZigbeeSubDevScene = true;
                    break;
                }
            }
        }
        if (isZigbeeSubDevScene) {
            // All of the scene's actions are passed, not only the ZigBee ones. The local config is
            // only started here, and the cloud delete below is sent without waiting for it.
            removeZigbeeSubDevTasks(bean.getActions());
        }
        TuyaHomeSdk.newSceneInstance(bean.getId()).deleteScene(new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                //移除scene
                resultError(1503, code, error);
            }

            @Override
            public void onSuccess() {
                //移除scene
                resultSuccess(1502, "");
            }
        });
    }

    public void removeZigbeeSubDevTasks(List<SceneTask> tasks) {
        List<SceneTask> removeTasks = new ArrayList<>();
        // The holder receives its own list, separate from the bean's action list.
        removeTasks.addAll(tasks);
        // The local scene is created with an empty first list and the tasks to remove as the
        // second list.
        LocalSceneHolder.createLocalScene(new ArrayList<SceneTask>(), removeTasks);
        LocalSceneHolder.getLocalScene().startConfigLocalScene(new ITuyaZigBeeConfigLocalSceneCallback() {
            @Override
            public void onLocalSceneConfigSuccess(List<SceneTask> taskInfoList, Map<String, Integer> errorCodes) {
                // The callback only logs how many tasks were configured and sends nothing to the
                // handler.
                String text = "";
                if (taskInfoList != null) {
                    text = "zigbee delete size:" + taskInfoList.size();
                } else {
                    text = "zigbee delete size 0";
                }
                Log.i("HHHHH", text);
            }

        });
    }

    @Override
    public void onDestroy() {
        LocalSceneHolder.clearLocalScene();
    }
}
