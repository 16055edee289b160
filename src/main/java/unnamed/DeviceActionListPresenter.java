/*
 * Concrete action-list presenter that turns the collected dp choices into a scene task and hands
 * it to the scene editor. onTaskClick builds the payload and wraps it in both a task card and an
 * SDK dp task, adjusting both when the target is a group. It then posts the wrapper through
 * EventSender and closes the editor, stopping early when nothing was chosen.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.base.view.IFuncListView;
import com.tuya.smart.sdk.bean.GroupBean;
import com.syteno.stencil.bean.SceneDeviceTaskBean;
import com.syteno.stencil.bean.SceneDeviceTaskWapperBean;
import com.syteno.stencil.event.EventSender;

import java.util.HashMap;

public class DeviceActionListPresenter extends BaseActionListPresenter {
    public DeviceActionListPresenter(Activity activity, IFuncListView listView) {
        super(activity, listView);
    }

    @Override
    public void onDeviceSelected() {
        // Clears the model's actions for the current target, keyed by group id for groups and by
        // device id otherwise.
        if (isGroup) {
            actionModel.removeActions(String.valueOf(groupId));
        } else {
            actionModel.removeActions(devId);
        }
    }

    @Override
    public void onTaskClick() {
        SceneActionPayload payload = buildTaskData();
        L.d("onTaskClick", String.valueOf(payload));
        if (payload == null) {
            return;
        }

        SceneDeviceTaskWapperBean deviceTaskWapperBean = new SceneDeviceTaskWapperBean();
        SceneDeviceTaskBean deviceTaskBean = buildTaskBean(payload.getSubTitle());
        deviceTaskBean.setRoomName(payload.getRoomName());
        deviceTaskWapperBean.setDeviceTaskBean(deviceTaskBean);
        // The cast holds because buildTaskData always stores a HashMap. For groups the task is
        // still created against devId, then re-pointed at the group below.
        SceneTask task = TuyaHomeSdk.getSceneManagerInstance().createDpTask(devId, (HashMap<String, Object>) payload.getActionData());
        if (payload.getExtraProperties() != null && !payload.getExtraProperties().isEmpty()) {
            task.setExtraProperty(payload.getExtraProperties());
        }
        task.setActionDisplayNew(payload.getDisplayTexts());
        if (isGroup) {
            task.setEntityId(String.valueOf(groupId));
            GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(groupId);

            if (!TextUtils.isEmpty(groupName)) {
                task.setEntityName(groupName);
            }
            if (groupBean != null && !TextUtils.isEmpty(groupBean.getIconUrl())) {
                task.setDevIcon(groupBean.getIconUrl());
                deviceTaskWapperBean.getDeviceTaskBean().setIconUrl(groupBean.getIconUrl());
            }
            // Marks the task as a group dp issue, which SceneListModel.getSceneDeviceStatus counts
            // as usable without a device lookup.
            task.setActionExecutor("deviceGroupDpIssue");
            // The card title follows the task's entity name, which was just set to groupName when
            // that is non-empty.
            deviceTaskBean.setTitle(task.getEntityName());
        }
        deviceTaskWapperBean.setTask(task);
        EventSender.addSceneTaskAction(deviceTaskWapperBean);
        closeEditor();
    }

}
