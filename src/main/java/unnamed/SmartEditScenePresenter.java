/*
 * Handles editing an existing scene. saveScene validates conditions and tasks, then builds a
 * SmartSceneBean that keeps the existing scene id. It also checks whether any current or previous
 * task targets a Zigbee sub-device with the extra properties SceneUtils requires. If so, and the
 * model reports editing, it compares old and current tasks of online devices to fill mAddTaskList
 * and mDelTaskList, parks the bean in smartSceneBean and asks the model to merge them; otherwise
 * the bean is saved directly. The merge result returns through onEvent: type 30 prunes actions and
 * saves or closes, 40 and 60 reopen validation, and 50 deletes the scene.
 */
package unnamed;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.model.IBaseSceneModel;
import com.tuya.smart.scene.base.view.ISceneEditView;
import com.tuya.smart.scene.house.activity.SmartEditActivity;
import com.tuya.smart.scene.house.bean.SmartSceneBean;
import com.tuya.smart.scene.house.event.ZigbeeValidateEvent;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SmartEditScenePresenter extends SceneEditPresenter implements ZigbeeValidateEvent {

    /**
     * Both lists are rebuilt on each Zigbee save and kept afterwards, so onEvent type 30 can prune
     * the parked bean's actions with them.
     */
    private List<SceneTask> mDelTaskList = new ArrayList<>();
    private List<SceneTask> mAddTaskList = new ArrayList<>();


    /**
     * Set by every save that reaches the Zigbee diff; while it is null, onEvent type 30 just
     * closes the screen.
     */
    private SmartSceneBean smartSceneBean;

    public SmartEditScenePresenter(Activity activity, ISceneEditView view) {
        super(activity, view);
    }

    @Override
    protected IBaseSceneModel createModel() {
        // Uses a model loaded from an existing scene, whose stored tasks serve as the old side of
        // the diff.
        return new SceneDetailModel(activity, mHandler);
    }

    @Override
    public void initSceneBackground() {
        super.initSceneBackground();
        view.showSceneName(model.getDescription());
        // The pin switch is fed from model.isChanged, the same value saveScene later stores with
        // setTop.
        view.isTop(model.isChanged());
        view.updateTaskList(model.getDeviceTasks());
        view.updateConditionList(model.getConditionWrappers());
        view.updateConditionType(model.getSceneType());
    }

    @Override
    public void saveScene() {
        if (checkSceneValid()) {
            SmartSceneBean mSceneBean = new SmartSceneBean();
            mSceneBean.setName(view.getSceneName());
            mSceneBean.setPreConditions(model.getScene().getPreConditions());
            List<SceneCondition> mConditions = model.getConditions();
            // Empty conditions are rejected only when the host is SmartEditActivity, and the
            // rejection is posted as message 1107.
            if (activity instanceof SmartEditActivity && (mConditions == null || mConditions.isEmpty())) {
                Message msg = mHandler.obtainMessage(1107);
                msg.obj = new Result("100001", activity.getString(R.string.conditions_not_empty));
                mHandler.sendMessage(msg);
                return;
            }
            List<SceneTask> mTaskList = model.getTasks();
            // The previous tasks are fetched up front; they are used only for Zigbee detection and
            // the diff.
            List<SceneTask> oldTasks = model.getTaskList();
            if (mTaskList == null || mTaskList.isEmpty()) {
                Message msg = mHandler.obtainMessage(1107);
                msg.obj = new Result("100002", activity.getString(R.string.actions_not_empty));
                mHandler.sendMessage(msg);
                return;
            }
            boolean isZigbeeSubTask = false;
            // A task counts when its device is known, is a Zigbee sub-device and passes
            // SceneUtils.hasRequiredExtraProperties; the first match stops the scan.
            for (SceneTask task : mTaskList) {
                DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(task.getEntityId());
                if (device != null && device.isZigBeeSubDev() && SceneUtils.hasRequiredExtraProperties(task)) {
                    isZigbeeSubTask = true;
                    break;
                }
            }
            if (!isZigbeeSubTask) {
                // Old tasks are scanned only when no current task qualified, so removing the last
                // Zigbee task still routes the save through the diff.
                for (SceneTask task : oldTasks) {
                    DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(task.getEntityId());
                    if (device != null && device.isZigBeeSubDev() && SceneUtils.hasRequiredExtraProperties(task)) {
                        isZigbeeSubTask = true;
                        break;
                    }
                }
            }
            // Panel binding and id are copied from the loaded scene so the save targets that same
            // scene.
            mSceneBean.setBoundForPanel(model.getScene().isBoundForPanel());
            mSceneBean.setConditions(mConditions);
            mSceneBean.setActions(mTaskList);
            mSceneBean.setBackground(view.getBgUrl());
            // Pinning comes from model.isChanged, whereas SmartAddScenePresenter reads
            // view.getSwitchTop.
            mSceneBean.setTop(model.isChanged());
            mSceneBean.setId(model.getScene().getId());
            mSceneBean.setMatchType(model.getSceneType() == 0 ? 1 : model.getSceneType());
            // The diff runs only when both a Zigbee task exists and the model reports editing;
            // otherwise the bean is saved at once.
            if (isZigbeeSubTask && model.isEditing()) {
                List<String> newTaskIds = new ArrayList<>();
                List<String> oldTaskIds = new ArrayList<>();
                mAddTaskList.clear();
                mDelTaskList.clear();
                // An old task of an online device goes into mAddTaskList unless some current task
                // on the same entity has executor properties of equal size with every entry equal.
                // For example, old A {dp1:true} against current A {dp1:false} adds the old task,
                // and A joins newTaskIds.
                for (SceneTask task : oldTasks) {
                    DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(task.getEntityId());
                    if (device != null && device.getIsOnline()) {
                        boolean isAddTask = true;
                        for (SceneTask curTask : mTaskList) {
                            if (TextUtils.equals(curTask.getEntityId(), task.getEntityId())) {
                                // Despite the names, curProperty belongs to the old task and
                                // oldProperty to the current one.
                                Map<String, Object> curProperty = task.getExecutorProperty();
                                Set<Map.Entry<String, Object>> curEntrySet = curProperty.entrySet();
                                Map<String, Object> oldProperty = curTask.getExecutorProperty();
                                if (curProperty.size() != oldProperty.size()) {
                                    // A size mismatch only skips this candidate; a later current
                                    // task on the same entity can still match.
                                    continue;
                                }
                                boolean isAddTaskFlag = true;
                                for (Map.Entry<String, Object> curEntry : curEntrySet) {
                                    String curKey = curEntry.getKey();
                                    if (!oldProperty.containsKey(curKey) || !curEntry.getValue().equals(oldProperty.get(curKey))) {
                                        isAddTaskFlag = false;
                                    }
                                }
                                if (!isAddTaskFlag) {
                                    continue;
                                }
                                isAddTask = false;
                                break;
                            }
                        }
                        if (isAddTask) {
                            mAddTaskList.add(task);
                            newTaskIds.add(task.getEntityId());
                        }
                    }
                }
                // A current task of an online device goes into mDelTaskList when its entity is in
                // newTaskIds, or when no old task on that entity has all its entries present and
                // equal in the current task. A task on a device with no old task is therefore
                // always added.
                for (SceneTask task : mTaskList) {
                    DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(task.getEntityId());
                    if (device != null && device.getIsOnline()) {
                        boolean isDeleteTask = true;
                        if (!newTaskIds.contains(task.getEntityId())) {
                            for (SceneTask curTask : oldTasks) {
                                if (curTask.getEntityId().equals(task.getEntityId())) {
                                    boolean deleteTaskFlag = true;
                                    for (Map.Entry<String, Object> curEntry : curTask.getExecutorProperty().entrySet()) {
                                        // This check is a subset test with no size check, looser
                                        // than the equal-size match used for mAddTaskList.
                                        if (task.getExecutorProperty().get(curEntry.getKey()) == null || !task.getExecutorProperty().get(curEntry.getKey()).equals(curEntry.getValue())) {
                                            deleteTaskFlag = false;
                                        }
                                    }
                                    if (deleteTaskFlag) {
                                        isDeleteTask = false;
                                    }
                                }
                            }
                        }
                        if (isDeleteTask) {
                            mDelTaskList.add(task);
                            oldTaskIds.add(task.getEntityId());
                        }
                    }
                }
                // Tasks that share an entity with one already in mDelTaskList are added too, so
                // every task of that device goes to the merge together.
                for (SceneTask task : mTaskList) {
                    if (oldTaskIds.contains(task.getEntityId()) && !mDelTaskList.contains(task)) {
                        mDelTaskList.add(task);
                    }
                }
                smartSceneBean = mSceneBean;
                // With both lists empty, no online device's tasks changed, so the bean is saved
                // without validation.
                if (mDelTaskList.isEmpty() && mAddTaskList.isEmpty()) {
                    model.setSceneBean(mSceneBean);
                } else {
                    view.showZigbeeValidateView();
                    model.mergeTasks(mDelTaskList, mAddTaskList);
                }
            } else {
                model.setSceneBean(mSceneBean);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onEvent(SceneTaskBundle event) {
        int mSceneType = event.getSceneType();
        // Type 30 is the merge reply, and each of its branches either closes the screen after 100
        // ms or saves the parked bean.
        if (mSceneType == 30) {
            if (smartSceneBean == null) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.finishActivity();
                    }
                }, 100L);
                return;
            } else {
                // With no returned tasks, every task in mDelTaskList is removed from the parked
                // actions. If nothing remains the screen closes; otherwise the pruned bean is
                // saved.
                if (event.getTaskList() == null || event.getTaskList().isEmpty()) {
                    List<SceneTask> mSceneTaskList = smartSceneBean.getActions();
                    mSceneTaskList.removeAll(mDelTaskList);
                    if (mSceneTaskList.isEmpty()) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                view.finishActivity();
                            }
                        }, 100L);
                        return;
                    } else {
                        smartSceneBean.setActions(mSceneTaskList);
                        model.setSceneBean(smartSceneBean);
                    }
                } else {
                    if (!mDelTaskList.isEmpty()) {
                        // Only mDelTaskList entries whose entity is absent from the returned list
                        // are removed. For example, with deletions on A and B and A returned, only
                        // B's task is dropped.
                        List<SceneTask> oldlist = new ArrayList<>();
                        for (SceneTask oldTask : mDelTaskList) {
                            boolean isDeleteTask = true;
                            for (SceneTask curTask : event.getTaskList()) {
                                if (oldTask.getEntityId().equals(curTask.getEntityId())) {
                                    isDeleteTask = false;
                                    break;
                                }
                            }
                            if (isDeleteTask)
                                oldlist.add(oldTask);
                        }
                        smartSceneBean.getActions().removeAll(oldlist);
                    }

                    // If no actions remain after pruning, the scene is not saved and the screen
                    // closes.
                    if (smartSceneBean.getActions().isEmpty()) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                view.finishActivity();
                            }
                        }, 100L);
                    } else {
                        model.setSceneBean(smartSceneBean);
                    }
                }
            }
        } else if (mSceneType == 40 || mSceneType == 60) {
            // Types 40 and 60 reopen the validation view and hand the type to the model.
            view.showZigbeeValidateView();
            model.setType(event.getSceneType());
        } else if (mSceneType == 50) {
            // Type 50 asks the model to delete the scene.
            model.deleteScene();
        }
    }
}
