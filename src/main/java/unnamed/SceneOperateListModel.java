/*
 * Turns scene SDK operation lists into wrapper beans that describe one chosen action or condition,
 * and reports them to the base model. For actions, result 30001 carries the wrapper on success,
 * and 30002 carries the error. For conditions, 40001 carries the wrapper, and 40002 carries the
 * error. Each query asks the SDK for the full list of operations, then a builder picks the list
 * entry that matches the existing task or condition expression. The builder copies the chosen
 * value and operator from that expression, and the entry's option keys and labels or value schema.
 * Condition queries make sure the condition has extra info with a temperature unit before
 * building, since the builder reads it.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.ConditionExtraInfoBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.home.sdk.bean.scene.condition.ConditionListBean;
import com.tuya.smart.home.sdk.bean.scene.condition.property.EnumProperty;
import com.tuya.smart.home.sdk.bean.scene.condition.property.IProperty;
import com.tuya.smart.home.sdk.bean.scene.condition.property.ValueProperty;
import com.tuya.smart.home.sdk.bean.scene.dev.TaskListBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.scene.base.bean.ConditionBeanWrapper;
import com.tuya.smart.scene.base.model.IOperateListModel;
import com.syteno.stencil.bean.ActionBeanWrapper;
import com.syteno.stencil.utils.TemperatureUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SceneOperateListModel extends BaseModel implements IOperateListModel {

    public SceneOperateListModel(Context context, SafeHandler safeHandler) {
        super(context, safeHandler);
    }

    /**
     * Asks for the device's task operations; the wrapper sent with 30001 is null when no operation
     * matches the task.
     */
    @Override
    public void queryDeviceTaskList(String devId, final SceneTask task) {
        TuyaHomeSdk.getSceneManagerInstance().getDeviceTaskOperationList(devId, new ITuyaResultCallback<List<TaskListBean>>() {
            @Override
            public void onSuccess(List<TaskListBean> result) {
                ActionBeanWrapper bean = buildActionWrapper(result, task);
                resultSuccess(30001, bean);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(30002, errorCode, errorMessage);
            }
        });
    }

    /**
     * Same flow as the device query, for a group; it shares the builder and the result codes.
     */
    @Override
    public void queryGroupTaskList(String groupId, final SceneTask task) {
        TuyaHomeSdk.getSceneManagerInstance().getDeviceTaskOperationListByGroup(groupId, new ITuyaResultCallback<List<TaskListBean>>() {
            @Override
            public void onSuccess(List<TaskListBean> result) {
                ActionBeanWrapper bean = buildActionWrapper(result, task);
                resultSuccess(30001, bean);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(30002, errorCode, errorMessage);
            }
        });
    }

    /**
     * Returns a wrapper for the first list entry whose dpId, as a string, is a key in the task's
     * executor property map, or null when none match. For example, executor {"1": true} and an
     * entry with dpId 1 and type "bool" give chooseKey true, with range keys and labels copied
     * from that entry's tasks map.
     */
    private ActionBeanWrapper buildActionWrapper(List<TaskListBean> beans, SceneTask task) {
        Map<String, Object> executorProperty = task.getExecutorProperty();
        Object tempValue = null;
        ActionBeanWrapper actionBeanWrapper = null;
        for (TaskListBean bean : beans) {
            tempValue = executorProperty.get(String.valueOf(bean.getDpId()));
            // Entries whose dpId the task does not set are skipped, so list order decides which
            // match is used.
            if (tempValue == null) {
                continue;
            }
            actionBeanWrapper = new ActionBeanWrapper();
            actionBeanWrapper.setChooseKey(tempValue);
            actionBeanWrapper.setDpId(bean.getDpId());
            actionBeanWrapper.setName(bean.getName());
            String type = bean.getType();
            HashMap<Object, String> tasks = bean.getTasks();
            List<Object> tempKeys = new ArrayList<>();
            List<String> tempValues = new ArrayList<String>();
            // bool and enum copy the tasks map keys and labels pairwise in map iteration order, so
            // both range lists have the same length and index i in one matches index i in the
            // other.
            if (TextUtils.equals(type, "bool")) {
                for (Object key : tasks.keySet()) {
                    tempKeys.add(key);
                    tempValues.add(tasks.get(key));
                }
            } else if (TextUtils.equals(type, "enum")) {
                for (Object key : bean.getTasks().keySet()) {
                    tempKeys.add(key);
                    tempValues.add(bean.getTasks().get(key));
                }
            } else {
                actionBeanWrapper.setActDetail(JSON.toJSONString(bean.getValueSchemaBean()));
            }
            actionBeanWrapper.setType(type);
            actionBeanWrapper.setId(bean.getId());
            actionBeanWrapper.setRangeKeys(tempKeys);
            actionBeanWrapper.setRangeValues(tempValues);
            // Only the first match is built.
            break;
        }
        return actionBeanWrapper;
    }

    /**
     * Resolves the temperature unit from the condition, defaulting to Celsius. The default is
     * written back into the caller's condition, creating its extra info if absent, so
     * buildConditionWrapper can later read a non-null extra info and unit.
     */
    @Override
    public void queryConditionList(SceneCondition sceneCondition) {
        String tempUnit = null;
        ConditionExtraInfoBean extraInfo = sceneCondition.getExtraInfo();
        if (null != extraInfo && extraInfo.getTempUnit() != null) {
            tempUnit = extraInfo.getTempUnit();
        } else {
            tempUnit = TemperatureUtils.TEMPER_CELSIUS;
            if (extraInfo == null) {
                extraInfo = new ConditionExtraInfoBean();
            }
            extraInfo.setTempUnit(tempUnit);
            sceneCondition.setExtraInfo(extraInfo);
        }
        final SceneCondition condition = sceneCondition;
        // The list is requested in Fahrenheit only when the unit equals the Fahrenheit constant;
        // any other unit asks for the non-Fahrenheit list.
        TuyaHomeSdk.getSceneManagerInstance().getConditionList(TextUtils.equals(TemperatureUtils.TEMPER_FAHRENHEIT, tempUnit), new ITuyaResultCallback<List<ConditionListBean>>() {
            @Override
            public void onSuccess(List<ConditionListBean> result) {
                ConditionBeanWrapper beanWrapper = buildConditionWrapper(result, condition);
                resultSuccess(40001, beanWrapper);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(40002, errorCode, errorMessage);
            }
        });
    }

    /**
     * Each expression is a list of [id, operator, value]. The id minus its "$" signs is compared
     * with each list entry's type. For example, expression ["$temp", "<", 20] matches an entry of
     * type "temp", giving operator "<" and chooseKey 20. The first match ends the search. Null is
     * returned for a null or empty list or when nothing matches.
     */
    protected static ConditionBeanWrapper buildConditionWrapper(List<ConditionListBean> beans, SceneCondition sceneCondition) {
        ConditionBeanWrapper conditionBeanWrapper = null;
        if (null != beans && !beans.isEmpty()) {
            for (ConditionListBean conditionListBean : beans) {
                for (Object ex : sceneCondition.getExpr()) {
                    // A new wrapper is made for every expression tried and reset to null on a
                    // mismatch, so a non-null value after the inner loop means a match.
                    conditionBeanWrapper = new ConditionBeanWrapper();
                    List expre = (List) ex;
                    String conId = String.valueOf(expre.get(0)).replace("$", "");
                    if (!TextUtils.equals(String.valueOf(conditionListBean.getType()), conId)) {
                        // only a matching expression yields a wrapper
                        conditionBeanWrapper = null;
                        continue;
                    }
                    conditionBeanWrapper.setEntityId(sceneCondition.getEntityId());
                    conditionBeanWrapper.setEntityName(sceneCondition.getEntityName());
                    conditionBeanWrapper.setChoosedOperator(String.valueOf(expre.get(1)));
                    conditionBeanWrapper.setChooseKey(expre.get(2));
                    ConditionExtraInfoBean extraInfo = conditionBeanWrapper.getExtraInfo();
                    if (extraInfo == null) {
                        extraInfo = new ConditionExtraInfoBean();
                    }
                    // Expects the condition to carry extra info; queryConditionList sets it before
                    // this is reached.
                    extraInfo.setCityName(sceneCondition.getExtraInfo().getCityName());
                    extraInfo.setTempUnit(sceneCondition.getExtraInfo().getTempUnit());
                    conditionBeanWrapper.setExtraInfo(extraInfo);
                    IProperty property = conditionListBean.getProperty();
                    SchemaBean schemaBean = new SchemaBean();
                    String type = "";
                    String actDetail = "";
                    List<Object> rangeKeys = new ArrayList<>();
                    List<String> rangeValues = new ArrayList<>();
                    // A ValueProperty or EnumProperty yields type "value" or "enum" with its JSON
                    // in actDetail and in the schema. Any other property leaves type and actDetail
                    // as "" and sets no schema.
                    if (property instanceof ValueProperty) {
                        type = "value";
                        actDetail = JSON.toJSONString((ValueProperty) property);
                        schemaBean.setProperty(actDetail);
                        schemaBean.setCode(conditionListBean.getType());
                        schemaBean.setName(conditionListBean.getName());
                        conditionBeanWrapper.setSchema(schemaBean);
                    } else if (property instanceof EnumProperty) {
                        type = "enum";
                        EnumProperty enumProperty = (EnumProperty) property;
                        actDetail = JSON.toJSONString(enumProperty);
                        schemaBean.setProperty(actDetail);
                        schemaBean.setCode(conditionListBean.getType());
                        schemaBean.setName(conditionListBean.getName());
                        conditionBeanWrapper.setSchema(schemaBean);
                        Map<Object, String> enums = enumProperty.getEnums();
                        // Enum range keys and labels are taken pairwise from one entry set, so
                        // their indices stay aligned.
                        for (Map.Entry<Object, String> entryMap : enums.entrySet()) {
                            rangeKeys.add(entryMap.getKey());
                            rangeValues.add(entryMap.getValue());
                        }
                    }
                    conditionBeanWrapper.setEntitySubId(conditionListBean.getType());
                    conditionBeanWrapper.setEntityType(conditionListBean.getEntityType());
                    conditionBeanWrapper.setName(conditionListBean.getEntityName());
                    conditionBeanWrapper.setType(type);
                    conditionBeanWrapper.setActDetail(actDetail);
                    conditionBeanWrapper.setRangeKeys(rangeKeys);
                    conditionBeanWrapper.setRangeValues(rangeValues);
                    conditionBeanWrapper.setIconUrl(sceneCondition.getIconUrl());
                    // Keeps the extra info set above when present. It adds a unit only when one is
                    // missing: the global unit when there is no extra info, or Celsius when extra
                    // info exists without a unit.
                    ConditionExtraInfoBean conditionExtraInfoBean = conditionBeanWrapper.getExtraInfo() == null ? new ConditionExtraInfoBean() : conditionBeanWrapper.getExtraInfo();
                    if (conditionBeanWrapper.getExtraInfo() == null) {
                        conditionExtraInfoBean.setTempUnit(TemperatureUtils.getTempUnit());
                    } else if (conditionBeanWrapper.getExtraInfo().getTempUnit() == null) {
                        conditionExtraInfoBean.setTempUnit(TemperatureUtils.TEMPER_CELSIUS);
                    }
                    conditionBeanWrapper.setId(conditionListBean.getId());
                    conditionBeanWrapper.setExtraInfo(conditionExtraInfoBean);
                    conditionBeanWrapper.setOperators(conditionListBean.getOperators());
                    // Stops at the first matching expression for this entry; the check below then
                    // returns it without looking at later entries.
                    break;
                }
                if (null != conditionBeanWrapper) {
                    return conditionBeanWrapper;
                }
            }
        }
        return conditionBeanWrapper;
    }

    @Override
    public void queryDeviceConditionList(final SceneCondition condition, final String devId) {
        // A device missing from the local data cache ends the query with no result of either code.
        if (TuyaHomeSdk.getDataInstance().getDeviceBean(devId) == null) {
            return;
        }
        TuyaHomeSdk.getSceneManagerInstance().getDeviceConditionOperationList(devId, new ITuyaResultCallback<List<TaskListBean>>() {
            @Override
            public void onSuccess(List<TaskListBean> result) {
                ConditionBeanWrapper beanWrapper = buildDeviceConditionWrapper(result, condition, devId);
                resultSuccess(40001, beanWrapper);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(40002, errorCode, errorMessage);
            }
        });
    }

    /**
     * Matches expressions of the form [id, operator, value] whose id without "$dp" equals a list
     * entry's dpId. For example, "$dp3" matches dpId 3. Non-list expressions are ignored. The
     * break ends only the expression loop, so every entry is checked, and the last matching entry
     * in the list decides the returned wrapper. Null is returned when nothing matches.
     */
    private ConditionBeanWrapper buildDeviceConditionWrapper(List<TaskListBean> result, SceneCondition condition, String devId) {
        ConditionBeanWrapper conditionBeanWrapper = null;
        for (TaskListBean taskListBean : result) {
            for (Object object : condition.getExpr()) {
                if (object instanceof List) {
                    List<Object> list = (List<Object>) object;
                    Object dpId = list.get(0);
                    String pId = String.valueOf(dpId).replace("$dp", "");
                    if (TextUtils.equals(String.valueOf(taskListBean.getDpId()), pId)) {
                        conditionBeanWrapper = new ConditionBeanWrapper();
                        // For raw points the expression's operator and value are not used: the
                        // operator is fixed to "==", the only operator offered, and the chosen key
                        // is the dpId as a string.
                        if (TextUtils.equals(taskListBean.getType(), "raw")) {
                            conditionBeanWrapper.setChoosedOperator("==");
                            conditionBeanWrapper.setChooseKey(String.valueOf(taskListBean.getDpId()));
                            List<String> tempOperators = new ArrayList<>();
                            tempOperators.add("==");
                            conditionBeanWrapper.setOperators(tempOperators);
                        } else {
                            conditionBeanWrapper.setChoosedOperator(String.valueOf(list.get(1)));
                            conditionBeanWrapper.setChooseKey(list.get(2));
                            conditionBeanWrapper.setOperators(taskListBean.getOperators());
                        }
                        conditionBeanWrapper.setDpId(taskListBean.getDpId());
                        conditionBeanWrapper.setEntityId(devId);
                        conditionBeanWrapper.setEntityName(taskListBean.getName());
                        conditionBeanWrapper.setName(taskListBean.getName());
                        conditionBeanWrapper.setEntityType(taskListBean.getEntityType());
                        String type = taskListBean.getType();
                        HashMap<Object, String> tasks = taskListBean.getTasks();
                        List<Object> tempKeys = new ArrayList<>();
                        List<String> tempValues = new ArrayList<String>();
                        if (TextUtils.equals(type, "bool")) {
                            for (Map.Entry<Object, String> keyValue : tasks.entrySet()) {
                                tempKeys.add(keyValue.getKey());
                                tempValues.add(keyValue.getValue());
                            }
                        } else if (TextUtils.equals(type, "enum")) {
                            // For entity type 7, integer keys are listed in ascending order, e.g.
                            // keys {2, 0, 1} give [0, 1, 2] with their labels in the same order.
                            if (taskListBean.getEntityType() == 7) {
                                // sort integer keys; fall back to map order when keys are not integers
                                try {
                                    List<Integer> tempList = new ArrayList<>();
                                    for (Object key : taskListBean.getTasks().keySet()) {
                                        // A non-Integer key throws here, before anything is added
                                        // to tempKeys or tempValues, so the fallback below starts
                                        // from empty lists.
                                        tempList.add((Integer) key);
                                    }
                                    Collections.sort(tempList);
                                    tempKeys.addAll(tempList);
                                    for (Integer key : tempList) {
                                        tempValues.add(taskListBean.getTasks().get(key));
                                    }
                                } catch (Exception e) {
                                    for (Map.Entry<Object, String> keyValue : taskListBean.getTasks().entrySet()) {
                                        tempKeys.add(keyValue.getKey());
                                        tempValues.add(keyValue.getValue());
                                    }
                                    e.printStackTrace();
                                }
                            } else {
                                for (Map.Entry<Object, String> keyValue : taskListBean.getTasks().entrySet()) {
                                    tempKeys.add(keyValue.getKey());
                                    tempValues.add(keyValue.getValue());
                                }
                            }

                        } else if (TextUtils.equals(type, "raw")) {
                            tempKeys.add(String.valueOf(taskListBean.getDpId()));
                            tempValues.add(String.valueOf(taskListBean.getName()));
                        } else {
                            // Other types keep empty range lists and carry the value schema as
                            // JSON in actDetail.
                            conditionBeanWrapper.setActDetail(JSON.toJSONString(taskListBean.getValueSchemaBean()));
                        }
                        conditionBeanWrapper.setType(type);
                        conditionBeanWrapper.setId(taskListBean.getId());
                        conditionBeanWrapper.setRangeKeys(tempKeys);
                        conditionBeanWrapper.setRangeValues(tempValues);
                        break;
                    }
                }
            }
        }
        return conditionBeanWrapper;
    }

    /**
     * The class holds no fields, so there is nothing to release here.
     */
    @Override
    public void onDestroy() {

    }
}
