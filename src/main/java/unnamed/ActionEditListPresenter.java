/*
 * Edits one existing device action in a scene. onDeviceSelected restores the task passed in by the
 * launching intent and hands it to the action model. onTaskClick then writes the user's choice
 * back into that same task and publishes it as an update. onDeviceSelected must run first, because
 * onTaskClick changes the sceneTask it parses.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.base.view.IFuncListView;
import com.syteno.stencil.bean.SceneDeviceTaskWapperBean;
import com.syteno.stencil.event.EventSender;

public class ActionEditListPresenter extends BaseActionListPresenter {

    private long tempId;
    private SceneTask sceneTask;

    public ActionEditListPresenter(Activity activity, IFuncListView iFuncListView) {
        super(activity, iFuncListView);
    }

    @Override
    public void onDeviceSelected() {
        String jsonStr = activity.getIntent().getStringExtra("extra_task_data");
        // This is the task's index in the scene editor's list, 0 when absent. It is sent back so
        // the receiver knows which entry to replace.
        tempId = activity.getIntent().getLongExtra("extra_task_temp_id", 0L);
        sceneTask = JSONObject.parseObject(jsonStr, SceneTask.class);
        // Group tasks are keyed by the numeric group id as a string; device tasks are keyed by the
        // device id.
        actionModel.replaceTask(isGroup ? String.valueOf(groupId) : devId, sceneTask);
        L.d("ActionEditListPresenter", JSONObject.toJSONString(sceneTask));
    }

    @Override
    public void onTaskClick() {
        SceneActionPayload payload = buildTaskData();
        // A null payload means nothing could be built, so the editor stays open and no update is
        // sent.
        if (payload == null) return;

        SceneDeviceTaskWapperBean sceneDeviceTaskWapperBean = new SceneDeviceTaskWapperBean();
        sceneDeviceTaskWapperBean.setDeviceTaskBean(buildTaskBean(payload.getSubTitle()));
        sceneDeviceTaskWapperBean.setTempId(tempId);

        sceneTask.setExecutorProperty(payload.getActionData());
        sceneTask.setActionDisplayNew(payload.getDisplayTexts());
        // Extra properties are overwritten only when non-empty, so the task keeps what it already
        // carried.
        if (null != payload.getExtraProperties() && !payload.getExtraProperties().isEmpty())
            sceneTask.setExtraProperty(payload.getExtraProperties());

        sceneDeviceTaskWapperBean.setTask(sceneTask);

        EventSender.updateSceneTaskAction(sceneDeviceTaskWapperBean);
        closeEditor();
    }


}
