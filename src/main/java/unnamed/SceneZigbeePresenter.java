/*
 * Shows the outcome of a scene's tasks, split into succeeded and failed lists, from a map in the
 * launching intent. initView parses that map through the task model and sizes the layout from the
 * parsed count. It then hands both lists and the model's error codes to the view. handleMessage
 * does the same for a later Result that holds such a map.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.house.view.ISceneZigbeeView;

import java.util.List;
import java.util.Map;

public class SceneZigbeePresenter extends BasePresenter {
    private ISceneZigbeeView view;
    private Activity activity;
    private SceneTaskResultModel taskModel;

    public SceneZigbeePresenter(Context context, ISceneZigbeeView view) {
        activity = (Activity) context;
        taskModel = new SceneTaskResultModel(context);
        this.view = view;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 2001:
                Result result = (Result) msg.obj;
                Map<String, Object> map = (Map<String, Object>) result.getObj();
                List<SceneTask> sucTasks = (List<SceneTask>) map.get("sucTasks");
                List<SceneTask> failTasks = (List<SceneTask>) map.get("failTasks");
                view.updateSceneTaskList(sucTasks, failTasks, taskModel.getErrorCodes());

                break;
        }
        return super.handleMessage(msg);
    }
    public void initView() {
        Map<String, Object> map = (Map<String, Object>) activity.getIntent().getSerializableExtra("zigbeeTask");
        List sucTasks1 = taskModel.parseResult(map);
        int suc1 = sucTasks1.size();
        //动态设置listview的高
        int taskListVIewHeight = 40 * suc1;
        int zigbeeUIHeight = taskListVIewHeight + 119;
        int minListHeight = 215;
        int maxListHeight = 550;
        if (zigbeeUIHeight > minListHeight)
        {
            if (zigbeeUIHeight > maxListHeight)
            {
                int count = zigbeeUIHeight - maxListHeight;
                zigbeeUIHeight = maxListHeight;
                taskListVIewHeight = taskListVIewHeight - count;
            }
            view.resetContentLayoutHeight(DensityUtil3.dpToPx(activity, zigbeeUIHeight), DensityUtil3.dpToPx(activity, taskListVIewHeight));
        }
        List<SceneTask> sucTasks = (List<SceneTask>) map.get("sucTasks");
        List<SceneTask> failTasks = (List<SceneTask>) map.get("failTasks");
        view.updateSceneTaskList(sucTasks, failTasks, taskModel.getErrorCodes());
        // The fail button is hidden only when the failure list is empty.
        if (failTasks.isEmpty()) {
            view.hideFailButton();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public List<SceneTask> getTasks() {
        return taskModel.getSuccessTasks();
    }

}
