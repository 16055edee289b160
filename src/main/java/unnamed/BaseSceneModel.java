/*
 * Holds one editable scene as a SmartSceneBean plus ordered lists of task wrappers and condition
 * wrappers, which subclasses supply through four factory methods that the constructor calls. Edit
 * methods change those lists in place and set a change flag. getTasks and getConditions flatten
 * the wrappers into SDK beans. Creating, modifying and deleting the scene go to the scene SDK
 * asynchronously and report back through resultSuccess or resultError with a numeric code. Local
 * ZigBee scene setup runs through LocalSceneHolder, and successTasks and failedTasks carry the
 * outcome of setTasks or mergeTasks into the retry in setType, so that retry depends on one of
 * them having run first.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaZigBeeConfigLocalSceneCallback;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneIdBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.model.IBaseSceneModel;
import com.tuya.smart.scene.house.bean.PreConditions;
import com.tuya.smart.scene.house.bean.SmartSceneBean;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.syteno.stencil.bean.SceneDeviceConditionWapperBean;
import com.syteno.stencil.bean.SceneDeviceTaskWapperBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseSceneModel extends BaseModel implements IBaseSceneModel {

    /**
     * The scene being edited, read for its name, background, top flag and match type; setSceneBean
     * replaces it with the submitted bean once the SDK accepts the change.
     */
    protected SmartSceneBean sceneBean;
    /**
     * Ordered task list; updateTask treats a wrapper's tempId as its index here.
     */
    private List<SceneDeviceTaskWapperBean> taskWrappers;
    private List<SceneDeviceConditionWapperBean> conditionWrappers;
    /**
     * Set by every task and condition edit and by setSceneBean, exposed through isValid, and never
     * reset in this class.
     */
    private boolean changed = false;
    /**
     * Outcome of the last local scene configuration: rewritten by the mergeTasks and setTasks
     * callbacks, then updated by the retry in setType.
     */
    private List<SceneTask> successTasks = new ArrayList<>();
    private List<SceneTask> failedTasks = new ArrayList<>();
    /**
     * Returned by getTaskList; this class only creates it empty.
     */
    protected List<SceneTask> localTasks;
    protected PreConditions preConditions = new PreConditions();

    /**
     * Set through markModified by updateTask, removeTask, addTask and removeTasks only;
     * insertTasks and the condition edits touch changed but not this flag.
     */
    protected boolean modified = false;

    protected ConditionHelper helper;
    protected Map<String, SmartSceneBean> sceneBeanMap;

    public void markModified(){
        modified = true;
    }

    @Override
    public boolean isEditing(){
        return modified;
    }

    /**
     * The abstract factories run inside the super constructor, before any subclass field
     * initialisers, so their implementations cannot rely on subclass fields.
     */
    public BaseSceneModel(Context context, SafeHandler handler) {
        super(context, handler);
        localTasks = new ArrayList<>();
        sceneBean = createSceneBean();
        sceneBeanMap = createSceneBeanMap();
        helper = new ConditionHelper();
        taskWrappers = createTaskWrappers();
        conditionWrappers = createConditionWrappers();
    }

    protected abstract List<SceneDeviceTaskWapperBean> createTaskWrappers();

    protected abstract List<SceneDeviceConditionWapperBean> createConditionWrappers();

    protected abstract SmartSceneBean createSceneBean();

    protected abstract Map<String, SmartSceneBean> createSceneBeanMap();

    @Override
    public List<SceneDeviceTaskWapperBean> getDeviceTasks() {
        return taskWrappers;
    }

    @Override
    public void updateTask(SceneDeviceTaskWapperBean task) {
        markModified();
        changed = true;
        // tempId doubles as the list index; an update whose tempId is past the end is ignored. The
        // new wrapper takes the room name of the wrapper it replaces.
        if(taskWrappers.size() > task.getTempId()){
            SceneDeviceTaskWapperBean bean = taskWrappers.get((int) task.getTempId());
            task.getDeviceTaskBean().setRoomName(bean.getDeviceTaskBean().getRoomName());
            taskWrappers.set((int)task.getTempId(), task);
        }
    }

    @Override
    public void removeTask(SceneDeviceTaskWapperBean task, int index) {
        markModified();
        changed = true;
        // Removal goes by index alone and the task argument is not consulted; an index past the
        // end removes nothing.
        if(taskWrappers.size() > index){
            taskWrappers.remove(index);
        }
        Log.i("HHH", "hhh");
    }

    @Override
    public void addTask(SceneDeviceTaskWapperBean task) {
        markModified();
        changed = true;
        // At most one appPushTrigger task is kept: a second one is dropped silently, and push
        // tasks return here without any device lookup.
        if (TextUtils.equals(task.getTask().getActionExecutor(), "appPushTrigger")) {
            boolean contain = false;
            for (SceneDeviceTaskWapperBean taskWapperBean : taskWrappers) {
                if (TextUtils.equals(taskWapperBean.getTask().getActionExecutor(), "appPushTrigger")) {
                    contain = true;
                    break;
                }
            }
            if (!contain) {
                taskWrappers.add(task);
            }
            return;
        }
        //logic for zigbee sub dev
        String entityId = task.getTask().getEntityId();
        String actionExecutor = task.getTask().getActionExecutor();
        if (!TextUtils.isEmpty(entityId)) {
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(entityId);
            // A device missing from the local cache drops only dpIssue tasks, with a toast; tasks
            // with any other executor are still added below.
            if (deviceBean == null) {
                //only dp command notice this situation
                if (TextUtils.equals("dpIssue", actionExecutor)) {
                    ToastUtil.showToast(mContext, R.string.scene_action_device_maybe_removed);
                    return;
                }
            } else if (deviceBean.isZigBeeSubDev()) {
                for (SceneDeviceTaskWapperBean sceneDeviceTaskWapperBean : taskWrappers) {
                    String entityId1 = sceneDeviceTaskWapperBean.getTask().getEntityId();
                    if (!TextUtils.isEmpty(entityId1)) {
                        DeviceBean deviceBean1 = TuyaHomeSdk.getDataInstance().getDeviceBean(entityId1);
                        if (deviceBean1 != null) {
                            if (deviceBean1.isZigBeeSubDev()) {
                                SceneIdBean sceneIdBean = sceneDeviceTaskWapperBean.getTask().getSceneIdBean();
                                if (sceneIdBean != null) {
                                    task.getTask().setSceneId(sceneIdBean);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached by every task except a duplicate push task and a dpIssue task whose device is
        // missing.
        taskWrappers.add(task);
    }

    @Override
    public void insertTasks(List<SceneDeviceTaskWapperBean> wapperBeans, int sType) {
        changed = true;

        List<SceneDeviceTaskWapperBean> old = new ArrayList<>();
        for(SceneDeviceTaskWapperBean bean : taskWrappers){
            if(sType == 1){
                if (TextUtils.equals(bean.getTask().getActionExecutor(), "ruleTrigger")) {
                    old.add(bean);
                }
            }else{
                if (TextUtils.equals(bean.getTask().getActionExecutor(), "ruleEnable")
                        || TextUtils.equals(bean.getTask().getActionExecutor(), "ruleDisable")) {
                    old.add(bean);
                }
            }
        }

        taskWrappers.removeAll(old);
        taskWrappers.addAll(wapperBeans);
    }

    @Override
    public String getSceneName() {
        // Returns the bean's background field.
        return sceneBean.getBackground();
    }

    @Override
    public void deleteScene() {
        // The outcome arrives only through the callbacks; sceneBean itself is not changed here.
        TuyaHomeSdk.newSceneInstance(sceneBean.getId()).deleteScene(new IResultCallback() {
            @Override
            public void onError(String errorCode, String error) {
                resultError(1105, errorCode, error);
            }

            @Override
            public void onSuccess() {
                resultSuccess(1104, sceneBean);
            }
        });
    }

    @Override
    public String getDescription() {
        // A null name comes back as an empty string.
        return sceneBean.getName() == null ? "" : sceneBean.getName();
    }

    @Override
    public void setScene(final SmartSceneBean scene) {
        // Creates the scene in the current home from the given bean's fields. On success it
        // reports the passed-in bean rather than the SceneBean the SDK returns.
        TuyaHomeSdk.getSceneManagerInstance().createScene(SceneUtils.getCurrentHomeId(),
                        scene.getName(),// name
                        scene.isTop(),// top
                        scene.getBackground(),// background
                        scene.getConditions(),// conditions
                        scene.getActions(),// tasks
                        scene.getPreConditions(),
                        scene.getMatchType(),// type
                        new ITuyaResultCallback<SceneBean>() {
                            @Override
                            public void onSuccess(SceneBean result) {
                                handleSceneResult(result);
                            }

                            private void handleSceneResult(SceneBean result) {
                                resultSuccess(1102, scene);
                            }

                            @Override
                            public void onError(String errorCode, String errorMessage) {
                                resultError(1103, errorCode, errorMessage);
                            }
                        });
    }

    @Override
    public void setSceneBean(final SmartSceneBean scene) {
        // Copies the fields into an SDK SceneBean for modifyScene. changed is set before the
        // request completes, so it stays true even when the request fails.
        SceneBean bean = new SceneBean();
        bean.setActions(scene.getActions());
        bean.setBackground(scene.getBackground());
        bean.setCode(scene.getCode());
        bean.setConditions(scene.getConditions());
        bean.setPreConditions(scene.getPreConditions());
        bean.setEnabled(scene.isEnabled());
        bean.setStickyOnTop(scene.isTop());
        bean.setId(scene.getId());
        bean.setName(scene.getName());
        bean.setMatchType(scene.getMatchType());
        bean.setBoundForPanel(scene.isBoundForPanel());
        changed = true;
        TuyaHomeSdk.newSceneInstance(bean.getId()).modifyScene(bean, new ITuyaResultCallback<SceneBean>() {
            @Override
            public void onSuccess(SceneBean result) {
                handleSceneResult(result);
            }

            private void handleSceneResult(SceneBean result) {
                resultSuccess(1106, scene);
                // resultSuccess runs before the model adopts the new bean; after a failure the
                // previous sceneBean is kept.
                sceneBean = scene;
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(1107, errorCode, errorMessage);
            }
        });
    }

    @Override
    public List<SceneTask> getTasks() {
        // Builds a fresh list, but setId(null) is applied to each object that getTask returns
        // before it is added.
        List<SceneTask> list = new ArrayList<>();
        for (SceneDeviceTaskWapperBean wapperBean : taskWrappers){
            SceneTask task = wapperBean.getTask();
            task.setId(null);
            list.add(task);
        }

        return list;
    }

    @Override
    public void removeCondition(SceneDeviceConditionWapperBean condition) {
        changed = true;
        // Removal by equality; a condition that is not in the list leaves it unchanged.
        conditionWrappers.remove(condition);
    }

    @Override
    public void addCondition(SceneDeviceConditionWapperBean condition) {
        changed = true;
        conditionWrappers.add(condition);
    }

    @Override
    public void updateCondition(SceneDeviceConditionWapperBean condition) {
        changed = true;
        // Uses the same tempId-as-index rule as updateTask, but does not call markModified and
        // carries nothing over from the replaced wrapper.
        if(conditionWrappers.size() > condition.getTempId()){
            conditionWrappers.set((int)condition.getTempId(), condition);
        }
    }

    @Override
    public List<SceneCondition> getConditions() {
        List<SceneCondition> conditions = new ArrayList<>();
        for (SceneDeviceConditionWapperBean wapperBean : conditionWrappers){
            conditions.add(wapperBean.getConditionReqBean());
        }

        return conditions;
    }

    @Override
    public SmartSceneBean getScene() {
        return sceneBean;
    }

    @Override
    public Map<String, SmartSceneBean> getSceneMap() {
        return sceneBeanMap;
    }

    @Override
    public List<SceneDeviceConditionWapperBean> getConditionWrappers() {
        return conditionWrappers;
    }

    @Override
    public boolean isValid() {
        return changed;
    }

    @Override
    public void onDestroy() {
        // Also clears the local scene in LocalSceneHolder, which mergeTasks, setTasks and setType
        // all work through.
        helper.onDestroy();
        LocalSceneHolder.clearLocalScene();
    }

    @Override
    public boolean isChanged() {
        // Reports the top flag of the scene bean, the same flag that setSaveEnabled writes.
        return sceneBean.isTop();
    }

    @Override
    public void setSaveEnabled(boolean enabled) {
        sceneBean.setTop(enabled);
    }

    @Override
    public int getSceneType() {
        return sceneBean.getMatchType();
    }

    @Override
    public void setMode(int matchType) {
        sceneBean.setMatchType(matchType);
    }

    @Override
    public List<SceneTask> getTaskList() {
        return localTasks;
    }

    @Override
    public void mergeTasks(final List<SceneTask> newTasks, final List<SceneTask> oldTasks) {
        // The holder receives copies, because the callback below removes entries from newTasks
        // itself.
        final List<SceneTask> temp1 = new ArrayList<>();
        temp1.addAll(newTasks);

        final List<SceneTask> temp2 = new ArrayList<>();
        temp2.addAll(oldTasks);
        LocalSceneHolder.createLocalScene(temp1, temp2);
        LocalSceneHolder.getLocalScene().startConfigLocalScene(new ITuyaZigBeeConfigLocalSceneCallback() {
            @Override
            public void onLocalSceneConfigSuccess(List<SceneTask> tasks, Map<String, Integer> errorCodes) {
                // newTasks minus the returned tasks gives the failures, and the returned tasks
                // minus oldTasks gives the new successes. Both the caller's newTasks and the SDK's
                // list are changed in place. Example: new [A,B], old [B], returned [A,B] gives
                // failed [] and succeeded [A], so code 1108 is sent. Code 1112 is sent only when
                // both lists and errorCodes are empty.
                Map<String, Object> temp = new HashMap<>();
                newTasks.removeAll(tasks);
                tasks.removeAll(oldTasks);
                successTasks.clear();
                failedTasks.clear();
                successTasks.addAll(tasks);
                failedTasks.addAll(newTasks);
                temp.put("sucTasks", successTasks);
                temp.put("failTasks", failedTasks);
                temp.put("errorCode", errorCodes);
                if (successTasks.isEmpty() && failedTasks.isEmpty() && errorCodes.isEmpty()) {
                    resultSuccess(1112, temp);
                } else {
                    resultSuccess(1108, temp);
                }
            }
        });
    }

    @Override
    public void setTasks(final List<SceneTask> tasks) {
        // Configures every given task as new, with no old tasks. The caller's list ends up holding
        // the failures: given [A,B,C] and returned [A,C], the successes are [A,C] and the failures
        // are [B].
        final List<SceneTask> temp2 = new ArrayList<>();
        temp2.addAll(tasks);
        LocalSceneHolder.createLocalScene(new ArrayList<SceneTask>(), temp2);
        LocalSceneHolder.getLocalScene().startConfigLocalScene(new ITuyaZigBeeConfigLocalSceneCallback() {
            @Override
            public void onLocalSceneConfigSuccess(List<SceneTask> tasks1, Map<String, Integer> errorCodes) {
                Map<String, Object> temp = new HashMap<>();
                tasks.removeAll(tasks1);
                successTasks.clear();
                failedTasks.clear();
                successTasks.addAll(tasks1);
                failedTasks.addAll(tasks);
                temp.put("sucTasks", successTasks);
                temp.put("failTasks", failedTasks);
                resultSuccess(1110, temp);
            }
        });
    }


    @Override
    public void setType(final int type) {
        // Retries a copy of failedTasks on the local scene created by an earlier setTasks or
        // mergeTasks call; the copy lets the callback change failedTasks freely.
        List<SceneTask> mockTasks = new ArrayList<>();
        mockTasks.addAll(failedTasks);
        LocalSceneHolder.getLocalScene().retrySendCommandTask(mockTasks, new ITuyaZigBeeConfigLocalSceneCallback() {
            @Override
            public void onLocalSceneConfigSuccess(List<SceneTask> tasks, Map<String, Integer> map) {
                // Tasks that now succeed are added to successTasks without duplicates and taken
                // out of failedTasks. A type of 60 selects code 1111, and any other value selects
                // 1109.
                for (SceneTask task : tasks) {
                    if (!successTasks.contains(task)) {
                        successTasks.add(task);
                    }
                }
                failedTasks.removeAll(tasks);
                Map<String, Object> result = new HashMap<>();
                result.put("sucTasks", successTasks);
                result.put("failTasks", failedTasks);
                result.put("errorCode", map);
                if (type == 60) {
                    resultSuccess(1111, result);
                } else {
                    resultSuccess(1109, result);
                }
            }
        });

    }


    @Override
    public void removeTasks(List<SceneDeviceTaskWapperBean> list) {
        markModified();
        changed = true;
        // Every appPushTrigger and mobileVoiceSend task is taken out, and then the given list is
        // appended at the end rather than removed.
        List<SceneDeviceTaskWapperBean> old = new ArrayList<>();
        int size = taskWrappers.size();
        for(int i = 0;i<size;i++){
            SceneDeviceTaskWapperBean bean = taskWrappers.get(i);
            if(TextUtils.equals(bean.getTask().getActionExecutor(), "appPushTrigger")
                    || TextUtils.equals(bean.getTask().getActionExecutor(), "mobileVoiceSend")){
                old.add(bean);
            }
        }

        taskWrappers.removeAll(old);
        taskWrappers.addAll(list);
    }

}
