/*
 * Pairs a scene type with a list of scene tasks.
 */
package unnamed;

import com.tuya.smart.home.sdk.bean.scene.SceneTask;

import java.util.ArrayList;
import java.util.List;

public class SceneTaskBundle {
    private List<SceneTask> taskList = new ArrayList<>();

    private int sceneType = 0;
    public SceneTaskBundle(int sceneType, List<SceneTask> taskList) {
        this.sceneType = sceneType;
        // Stores the caller's list itself in place of the default empty list, so a null argument
        // makes getTaskList return null.
        this.taskList = taskList;
    }

    public List<SceneTask> getTaskList() {
        return taskList;
    }

    public int getSceneType() {
        return sceneType;
    }
}
