/*
 * Fetches the scene actions offered for a given id from the scene SDK, using the group query when
 * the model is built in group mode, and turns them into menu rows and ActionBeanWrapper entries.
 * Each wrapper carries an action's choices and the chosen value. Both fetch methods replace
 * actionBeans on success and post handler message 1201, and both report errors as 1202. getAction
 * and addAction look entries up by id, so they only find data after a fetch has completed.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.home.sdk.bean.scene.dev.TaskListBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.scene.base.model.IActionListModel;
import com.syteno.stencil.bean.ActionBeanWrapper;
import com.syteno.stencil.bean.IMenuBean;
import com.syteno.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceTaskActionModel extends BaseModel implements IActionListModel {

    /**
     * Created here and released in onDestroy; not otherwise used in this class.
     */
    private ConditionHelper helper;
    private List<ActionBeanWrapper> actionBeans;
    private boolean groupMode;

    /**
     * Filled by buildMenuBeans keyed by task id. Entries are overwritten on a refetch but never
     * removed, and this class never reads the map.
     */
    private Map<Long, TaskListBean> taskBeanMap = new HashMap<>();

    public DeviceTaskActionModel(Context context, SafeHandler handler, boolean isGroup) {
        super(context, handler);
        helper = new ConditionHelper();
        actionBeans = new ArrayList<>();
        groupMode = isGroup;
    }

    @Override
    public void onDestroy() {
        helper.onDestroy();
    }

    @Override
    public void removeActions(String roomId) {
        // Fetches the task operation list for the id; groupMode selects the group query.
        if(groupMode){
            TuyaHomeSdk.getSceneManagerInstance().getDeviceTaskOperationListByGroup(roomId, new ITuyaResultCallback<List<TaskListBean>>() {
                @Override
                public void onSuccess(List<TaskListBean> result) {
                    handleResult(result);
                }

                private void handleResult(List<TaskListBean> result) {
                    handleTaskList(result);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    resultError(1202, errorCode, errorMessage);
                }
            });
        }else{
            TuyaHomeSdk.getSceneManagerInstance().getDeviceTaskOperationList(roomId, new ITuyaResultCallback<List<TaskListBean>>() {
                @Override
                public void onSuccess(List<TaskListBean> result) {
                    handleResult(result);
                }

                private void handleResult(List<TaskListBean> result) {
                    handleTaskList(result);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    resultError(1202, errorCode, errorMessage);
                }
            });
        }
    }

    /**
     * The menu rows are sent as result 1201 before actionBeans is rebuilt. After the rebuild an
     * empty 1201 message follows through mHandler.
     */
    private void handleTaskList(List<TaskListBean> result) {
        List<MenuBean> menuBeans = buildMenuBeans(result);
        resultSuccess(1201, menuBeans);

        List<ActionBeanWrapper> actionBeanWrappers = buildActionBeans(result);
        actionBeans.clear();
        actionBeans.addAll(actionBeanWrappers);
        mHandler.sendEmptyMessage(1201);
    }

    private List<MenuBean> buildMenuBeans(List<TaskListBean> result){
        ArrayList<MenuBean> menuBeans = new ArrayList<>();
        for(TaskListBean bean: result){
            MenuBean menuBean = new MenuBean();

            menuBean.setTitle(bean.getName());
            // Each row gets a fixed uri and the task id as its tag string, so id 12 becomes the
            // tag "12".
            menuBean.setUri("mock");
            menuBean.setTag("" + bean.getId());
            menuBean.setData(new IMenuBean());
            menuBean.setSubTitle(new SpannableString(""));
            menuBean.setData(new IMenuBean());

            menuBeans.add(menuBean);
            taskBeanMap.put(bean.getId(), bean);
        }

        return menuBeans;
    }

    /**
     * For bool and enum types, the keys and values of the tasks map are copied in one pass, so
     * rangeKeys[i] pairs with rangeValues[i]. Any other type leaves both lists empty and stores
     * the value schema serialised as JSON in actDetail.
     */
    private List<ActionBeanWrapper> buildActionBeans(List<TaskListBean> result) {
        List<ActionBeanWrapper> actionBeanList = new ArrayList<>();
        for(TaskListBean bean: result){
            ActionBeanWrapper wrapper = new ActionBeanWrapper();
            wrapper.setDpId(bean.getDpId());
            wrapper.setId(bean.getId());
            wrapper.setName(bean.getName());

            HashMap tasks = bean.getTasks();
            List<Object> rangeKeys = new ArrayList<>();
            List rangeValues = new ArrayList<>();
            String type = bean.getType();
            if(TextUtils.equals(type, "bool")){
                for (Object key : tasks.keySet()) {
                    rangeKeys.add(key);
                    rangeValues.add(tasks.get(key));
                }
            }else if(TextUtils.equals(type, "enum")){
                for (Object key : bean.getTasks().keySet()) {
                    rangeKeys.add(key);
                    rangeValues.add(bean.getTasks().get(key));
                }
            }else{
                wrapper.setActDetail(JSON.toJSONString(bean.getValueSchemaBean()));
            }

            wrapper.setType(type);
            wrapper.setRangeKeys(rangeKeys);
            wrapper.setRangeValues(rangeValues);
            actionBeanList.add(wrapper);
        }

        return actionBeanList;
    }

    /**
     * Builds the same entries as buildActionBeans and also preselects a value from the task's
     * executor property, looked up by dpId as a string (dpId 1 uses key "1"). The property map is
     * dereferenced, so it must not be null.
     */
    private List<ActionBeanWrapper> buildActionBeansForTask(List<TaskListBean> result, SceneTask task) {
        List<ActionBeanWrapper> actionBeanList = new ArrayList<>();
        Map<String, Object> property = task.getExecutorProperty();
        for(TaskListBean bean: result){
            ActionBeanWrapper wrapper = new ActionBeanWrapper();
            wrapper.setDpId(bean.getDpId());
            wrapper.setName(bean.getName());

            HashMap tasks = bean.getTasks();
            List<Object> rangeKeys = new ArrayList<>();
            List rangeValues = new ArrayList<>();
            String type = bean.getType();
            if(TextUtils.equals(type, "bool")){
                for (Object key : tasks.keySet()) {
                    rangeKeys.add(key);
                    rangeValues.add(tasks.get(key));
                }
            }else if(TextUtils.equals(type, "enum")){
                for (Object key : bean.getTasks().keySet()) {
                    rangeKeys.add(key);
                    rangeValues.add(bean.getTasks().get(key));
                }
            }else{
                wrapper.setActDetail(JSON.toJSONString(bean.getValueSchemaBean()));
            }

            Object chooseKey = property.get(String.valueOf(bean.getDpId()));
            // When the property has no entry for this dp, chooseKey is left unset.
            if(chooseKey != null){
                wrapper.setChooseKey(chooseKey);
            }
            wrapper.setType(type);
            wrapper.setId(bean.getId());
            wrapper.setRangeKeys(rangeKeys);
            wrapper.setRangeValues(rangeValues);
            actionBeanList.add(wrapper);
        }

        return actionBeanList;
    }

    @Override
    public void replaceTask(String roomId, final SceneTask task) {
        // One callback serves both query variants; unlike removeActions, it sends no menu result,
        // only the 1201 message after actionBeans is replaced.
        ITuyaResultCallback<List<TaskListBean>> callback = new ITuyaResultCallback<List<TaskListBean>>() {
            @Override
            public void onSuccess(List<TaskListBean> result) {
                handleResult(result);
            }

            private void handleResult(List<TaskListBean> result) {
                List<ActionBeanWrapper> actionBeanWrappers = buildActionBeansForTask(result, task);
                actionBeans.clear();
                actionBeans.addAll(actionBeanWrappers);
                mHandler.sendEmptyMessage(1201);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(1202, errorCode, errorMessage);
            }
        };
        if(groupMode){
            TuyaHomeSdk.getSceneManagerInstance().getDeviceTaskOperationListByGroup(roomId, callback);
        }else{
            TuyaHomeSdk.getSceneManagerInstance().getDeviceTaskOperationList(roomId, callback);
        }

    }

    @Override
    public List<ActionBeanWrapper> getActions() {
        return actionBeans;
    }

    @Override
    public ActionBeanWrapper getAction(int index) {
        // Matches on the wrapper id, not the list position; returns null when no wrapper has that
        // id.
        ActionBeanWrapper bean = null;
        for(ActionBeanWrapper wrapper: actionBeans){
            if(index == wrapper.getId()){
                bean = wrapper;
                break;
            }
        }
        return bean;
    }

    @Override
    public boolean addAction(ActionBeanWrapper result) {
        // Copies only the chosen key onto the existing wrapper with the same id. It returns false
        // when there is no such id, and the passed wrapper is never added to the list.
        boolean finish = false;
        for(ActionBeanWrapper wrapper:actionBeans){
            if(result.getId() == wrapper.getId()){
                wrapper.setChooseKey(result.getChooseKey());
                finish = true;
                break;
            }
        }
        return finish;
    }

}
