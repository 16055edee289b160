/*
 * Takes the result map of a ZigBee local-scene config and splits it into succeeded tasks, failed
 * tasks and error codes. parseResult keeps these parts for the getters and returns succeeded tasks
 * followed by failed tasks.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.house.model.ISceneZigbeeModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SceneTaskResultModel extends BaseModel implements ISceneZigbeeModel {
    private List<SceneTask> successTasks = new ArrayList<>();
    private List<SceneTask> failTasks = new ArrayList<>();
    private Map<String, Integer> errorCodes = new HashMap<>();

    public SceneTaskResultModel(Context context) {
        super(context);
    }

    public List<SceneTask> parseResult(Map<String, Object> configResultMap) {
        List<SceneTask> configTasks = new ArrayList<>();
        // Each call replaces all three fields from the keys "sucTasks", "failTasks" and
        // "errorCode". Both lists must be present, because addAll on a missing one throws
        // NullPointerException.
        successTasks = (List<SceneTask>) configResultMap.get("sucTasks");
        failTasks = (List<SceneTask>) configResultMap.get("failTasks");
        errorCodes = (Map<String, Integer>) configResultMap.get("errorCode");
        // Successes come first, so 2 succeeded and 1 failed give 3 tasks with the failed one last.
        configTasks.addAll(successTasks);
        configTasks.addAll(failTasks);
        return configTasks;
    }

    public Map<String, Integer> getErrorCodes() {
        return errorCodes;
    }

    public List<SceneTask> getSuccessTasks() {
        return successTasks;
    }

    @Override
    public void onDestroy() {

    }
}
