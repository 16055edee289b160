/*
 * Static holder for one ZigBee local scene built from lists of on-tasks and off-tasks, so several
 * screens can share it. createLocalScene replaces any previous scene. getLocalScene returns null
 * before the first create and after clearLocalScene.
 */
package unnamed;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaZigBeeLocalScene;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;

import java.util.List;

public final class LocalSceneHolder {

    private static ITuyaZigBeeLocalScene localScene;

    public static void createLocalScene(List<SceneTask> onTaskList, List<SceneTask> offTaskList) {
        localScene = TuyaHomeSdk.getSceneManagerInstance().newTuyaZigBeeLocalScene(onTaskList, offTaskList);
    }


    public static ITuyaZigBeeLocalScene getLocalScene() {
        return localScene;
    }

    public static void clearLocalScene() {
        localScene = null;
    }

}
