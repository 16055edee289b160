/*
 * Holds and rebuilds the list of conditions shown in a scene's condition panel as
 * ConditionBeanWrapper objects. Per-device loaders fetch a device's condition operations from the
 * scene manager, convert each TaskListBean to a wrapper, and replace the shared conditionWrappers
 * list. They then report through resultSuccess or resultError with fixed codes. One loader also
 * restores the operator and value chosen in an existing condition. getCondition, getConditions and
 * addCondition read or edit the same list, so they see whatever the last completed load produced.
 * A static builder converts general catalogue beans for the subclass.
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
import com.tuya.smart.home.sdk.bean.scene.condition.ConditionListBean;
import com.tuya.smart.home.sdk.bean.scene.condition.property.EnumProperty;
import com.tuya.smart.home.sdk.bean.scene.condition.property.IProperty;
import com.tuya.smart.home.sdk.bean.scene.condition.property.ValueProperty;
import com.tuya.smart.home.sdk.bean.scene.dev.TaskListBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.scene.base.bean.ConditionBeanWrapper;
import com.tuya.smart.scene.base.model.IConditionListModel;
import com.syteno.stencil.bean.ConditionActionRespBean;
import com.syteno.stencil.utils.TemperatureUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 条件列表的model
 */
public class SceneConditionModel extends BaseModel implements IConditionListModel {

    /**
     * Used only to be released in onDestroy here.
     */
    protected ConditionHelper helper = new ConditionHelper();
    /**
     * Shared state for every loader and accessor. Loaders replace its contents inside asynchronous
     * callbacks, so reads before a callback fires see the previous contents.
     */
    protected List<ConditionBeanWrapper> conditionWrappers = new ArrayList<>();

    public SceneConditionModel(Context c, SafeHandler h) {
        super(c, h);
    }


    @Override
    public void removeConditions(final String deviceId) {
        // Devices unknown to the local data cache are ignored silently: no request is made and
        // neither result callback fires.
        if (TuyaHomeSdk.getDataInstance().getDeviceBean(deviceId) == null) {
            return;
        }
        // Despite the method name, nothing is removed here. The panel list is replaced with this
        // device's condition operations, and no selection is restored.
        TuyaHomeSdk.getSceneManagerInstance().getDeviceConditionOperationList(deviceId, new ITuyaResultCallback<List<TaskListBean>>() {

            @Override
            public void onSuccess(List<TaskListBean> result) {
                conditionWrappers.clear();
                conditionWrappers.addAll(buildConditionWrappers(result, deviceId));
                resultSuccess(2, null);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(1, errorCode, errorMessage);
            }
        });
    }

    @Override
    public ConditionBeanWrapper getCondition(long id) {
        // Linear search by id. It returns the first wrapper with that id, or null when none
        // matches.
        if (conditionWrappers != null) {
            for (ConditionBeanWrapper conditionBeanWrapper : conditionWrappers) {
                if (id == conditionBeanWrapper.getId()) {
                    return conditionBeanWrapper;
                }
            }
        }
        return null;
    }

    @Override
    public List<ConditionBeanWrapper> getConditions() {
        // Returns the live list rather than a copy, so changes by the caller change the model's
        // state.
        return conditionWrappers;
    }

    /**
     * 添加条件到面板
     *
     * @param wrapper 条件
     * @return 是否重复条件
     */
    @Override
    public boolean addCondition(ConditionBeanWrapper wrapper) {
        // Every wrapper with the same id is replaced by the new one, and every other entry loses
        // its chosen key and operator, so only the added condition stays selected. For example,
        // with ids 1, 2, 3 and a wrapper with id 2, index 1 is replaced, entries 1 and 3 are
        // cleared, and true is returned. With no id match nothing is inserted, but all selections
        // are still cleared and false is returned.
        boolean duplicated = false;
        int size = conditionWrappers.size();
        for (int i = 0; i < size; i++) {
            ConditionBeanWrapper bean = conditionWrappers.get(i);
            if (wrapper.getId() == bean.getId()) {
                conditionWrappers.set(i, wrapper);
                duplicated = true;
            } else {
                bean.setChooseKey(null);
                bean.setChoosedOperator(null);
            }

        }
        return duplicated;
    }


    /**
     * 直接替换条件面板原来的条件列表
     */
    @Override
    public void replaceCondition(final String deviceId, final SceneCondition condition) {
        // Same unknown-device guard as removeConditions: nothing happens and no callback fires.
        if (TuyaHomeSdk.getDataInstance().getDeviceBean(deviceId) == null) {
            return;
        }
        // Reloads the device's operations and rebuilds the list so the entry matching the given
        // condition shows its saved operator and value.
        TuyaHomeSdk.getSceneManagerInstance().getDeviceConditionOperationList(deviceId, new ITuyaResultCallback<List<TaskListBean>>() {
            @Override
            public void onSuccess(List<TaskListBean> result) {
                conditionWrappers.clear();
                conditionWrappers.addAll(buildConditionWrappersForCondition(result, condition, deviceId));
                resultSuccess(2, null);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(1, errorCode, errorMessage);
            }
        });

    }

    /**
     * Converts one device's operations into wrappers in the input order. Range keys and values are
     * parallel lists whose content depends on the data-point type, and actDetail is filled only
     * for types other than bool, enum and raw. The list must be non-null.
     */
    private List<ConditionBeanWrapper> buildConditionWrappers(List<TaskListBean> schemaBeenList, String deviceId) {
        List<ConditionBeanWrapper> conditionBeanWrappers = new ArrayList<>();
        for (TaskListBean taskListBean : schemaBeenList) {
            ConditionBeanWrapper wrapper = new ConditionBeanWrapper();
            wrapper.setEntityId(deviceId);
            wrapper.setOperators(taskListBean.getOperators());
            wrapper.setEntityName(taskListBean.getName());
            wrapper.setDpId(taskListBean.getDpId());
            wrapper.setId(taskListBean.getId());
            wrapper.setName(taskListBean.getName());
            wrapper.setEntityType(taskListBean.getEntityType());
            HashMap<Object, String> hashMap = taskListBean.getTasks();
            List<Object> rangeKey = new ArrayList<>();
            List<String> rangeValue = new ArrayList<>();

            String type = taskListBean.getType();
            // Bool choices keep the task map's iteration order, which a HashMap does not define.
            if (TextUtils.equals(type, "bool")) {
                for (Map.Entry<Object, String> entry : hashMap.entrySet()) {
                    rangeKey.add(entry.getKey());
                    rangeValue.add(entry.getValue());
                }
            } else if (TextUtils.equals(type, "enum")) {
                // For entity type 7 the enum keys are sorted numerically so choices appear in
                // ascending key order. For example, keys 3, 1, 2 give range keys 1, 2, 3, with
                // each value looked up for its key.
                if (taskListBean.getEntityType() == 7) {
                    try {
                        List<Integer> keys = new ArrayList<>();
                        for (Object key : taskListBean.getTasks().keySet()) {
                            // A key that is not an Integer throws here, and a null key throws in
                            // the sort. Both happen before anything is added to rangeKey or
                            // rangeValue, so the fallback below starts from empty lists.
                            keys.add((Integer) key);
                        }
                        Collections.sort(keys);
                        rangeKey.addAll(keys);
                        for (Integer integer : keys) {
                            rangeValue.add(taskListBean.getTasks().get(integer));
                        }


                    } catch (Exception e) {
                        // The fallback uses the unsorted map order, as for other entity types.
                        for (Map.Entry<Object, String> entry : taskListBean.getTasks().entrySet()) {
                            rangeKey.add(entry.getKey());
                            rangeValue.add(entry.getValue());
                        }
                        e.printStackTrace();
                    }
                } else {
                    for (Map.Entry<Object, String> entry : taskListBean.getTasks().entrySet()) {
                        rangeKey.add(entry.getKey());
                        rangeValue.add(entry.getValue());
                    }
                }
            } else if (TextUtils.equals(type, "raw")) {

                // A raw point gets exactly one choice: its dpId as a string key and its name as
                // the value.
                rangeKey.add(taskListBean.getDpId() + "");
                rangeValue.add(taskListBean.getName() + "");
            } else {
                // Any other type, such as value, keeps empty range lists and carries its value
                // schema as JSON in actDetail.
                wrapper.setActDetail(JSON.toJSONString(taskListBean.getValueSchemaBean()));
            }
            wrapper.setType(type);
            wrapper.setRangeKeys(rangeKey);
            wrapper.setRangeValues(rangeValue);
            conditionBeanWrappers.add(wrapper);
        }
        return conditionBeanWrappers;
    }

    /**
     * Builds the same range lists as buildConditionWrappers, except that raw falls into the schema
     * branch. It also restores the selection from the condition's expression and sets no entity
     * name.
     */
    private List<ConditionBeanWrapper> buildConditionWrappersForCondition(List<TaskListBean> schemaBeenList, SceneCondition condition, String deviceId) {
        List<ConditionBeanWrapper> conditionBeanWrappers = new ArrayList<>();
        for (TaskListBean taskListBean : schemaBeenList) {
            ConditionBeanWrapper wrapper = new ConditionBeanWrapper();
            wrapper.setOperators(taskListBean.getOperators());
            wrapper.setDpId(taskListBean.getDpId());
            wrapper.setEntityId(deviceId);
            wrapper.setName(taskListBean.getName());
            wrapper.setEntityType(taskListBean.getEntityType());
            HashMap<Object, String> hashMap = taskListBean.getTasks();
            List<Object> rangeKey = new ArrayList<>();
            List<String> rangeValue = new ArrayList<>();

            String type = taskListBean.getType();
            if (TextUtils.equals(type, "bool")) {
                for (Map.Entry<Object, String> entry : hashMap.entrySet()) {
                    rangeKey.add(entry.getKey());
                    rangeValue.add(entry.getValue());
                }
            } else if (TextUtils.equals(type, "enum")) {
                if (taskListBean.getEntityType() == 7) {
                    try {
                        List<Integer> keys = new ArrayList<>();
                        for (Object key : taskListBean.getTasks().keySet()) {
                            keys.add((Integer) key);
                        }
                        Collections.sort(keys);
                        rangeKey.addAll(keys);
                        for (Integer integer : keys) {
                            rangeValue.add(taskListBean.getTasks().get(integer));
                        }


                    } catch (Exception e) {
                        for (Map.Entry<Object, String> entry : taskListBean.getTasks().entrySet()) {
                            rangeKey.add(entry.getKey());
                            rangeValue.add(entry.getValue());
                        }
                        e.printStackTrace();
                    }
                } else {
                    for (Map.Entry<Object, String> entry : taskListBean.getTasks().entrySet()) {
                        rangeKey.add(entry.getKey());
                        rangeValue.add(entry.getValue());
                    }
                }
            } else {
                wrapper.setActDetail(JSON.toJSONString(taskListBean.getValueSchemaBean()));
            }


            // Entries that are not lists are skipped. For each list entry the "$dp" prefix is
            // removed from the first element and compared with the data-point id; for example
            // "$dp3" matches dpId 3, and the second and third elements become the chosen operator
            // and key. Only the first match is used.
            List<Object> expr = condition.getExpr();
            for (Object o : expr) {
                if (o instanceof List) {
                    List<Object> objectList = (List<Object>) o;
                    String key = String.valueOf(objectList.get(0)).replace("$dp", "");
                    if (String.valueOf(taskListBean.getDpId()).equals(key)) {
                        wrapper.setChoosedOperator(String.valueOf(objectList.get(1)));
                        wrapper.setChooseKey(objectList.get(2));
                        break;
                    }
                }
            }


            wrapper.setType(type);
            wrapper.setId(taskListBean.getId());
            wrapper.setRangeKeys(rangeKey);
            wrapper.setRangeValues(rangeValue);
            conditionBeanWrappers.add(wrapper);
        }
        return conditionBeanWrappers;
    }


    /**
     * Converts general catalogue beans into wrappers in order, and returns an empty list for null
     * input. It mirrors the subclass's builder but restores no selection and also sets the icon
     * URL. Only value and enum properties get a schema, type and actDetail.
     */
    protected static List<ConditionBeanWrapper> buildConditionListWrappers(ArrayList<ConditionListBean> schemaBeenList) {
        List<ConditionBeanWrapper> conditionBeanWrappers = new ArrayList<>();

        if(schemaBeenList == null) {
            return conditionBeanWrappers;
        }

        for (ConditionListBean conditionListBean : schemaBeenList) {
            IProperty p = conditionListBean.getProperty();
            ConditionActionRespBean conditionActionRespBean = new ConditionActionRespBean();
            SchemaBean schemaBean = new SchemaBean();

            String actDetail = "";
            String type = "";
            List<Object> rangeKey = new ArrayList<>();
            List<String> rangeValue = new ArrayList<>();
            if (p instanceof ValueProperty) {
                type = "value";
                actDetail = com.alibaba.fastjson.JSON.toJSONString((ValueProperty) p);
                schemaBean.setProperty(actDetail);
                schemaBean.setCode(conditionListBean.getType());
                schemaBean.setName(conditionListBean.getName());
                conditionActionRespBean.setProperty(schemaBean);
            } else if (p instanceof EnumProperty) {
                type = "enum";
                EnumProperty enumProperty = (EnumProperty) p;
                actDetail = com.alibaba.fastjson.JSON.toJSONString(enumProperty);
                schemaBean.setProperty(actDetail);
                schemaBean.setCode(conditionListBean.getType());
                schemaBean.setName(conditionListBean.getName());
                conditionActionRespBean.setProperty(schemaBean);

                Map<?, ?> items = enumProperty.getEnums();
                // Enum keys and stringified display values are stored at matching indexes, in the
                // map's iteration order.
                for (Map.Entry<?, ?> item : items.entrySet()) {
                    rangeKey.add(item.getKey());
                    rangeValue.add(String.valueOf(item.getValue()));
                }
            }
            conditionActionRespBean.setEntitySubId(conditionListBean.getType());
            conditionActionRespBean.setEntityType(conditionListBean.getEntityType());
            conditionActionRespBean.setEntityName(conditionListBean.getEntityName());

            ConditionBeanWrapper conditionBeanWrapper = new ConditionBeanWrapper(conditionActionRespBean);
            conditionBeanWrapper.setType(type);
            conditionBeanWrapper.setRangeKeys(rangeKey);
            conditionBeanWrapper.setRangeValues(rangeValue);
            conditionBeanWrapper.setActDetail(actDetail);
            // The fresh extra-info bean gets the current app unit when the wrapper has no extra
            // info, Celsius when its extra info lacks a unit, and otherwise no unit. It is always
            // attached.
            ConditionExtraInfoBean extraInfoBean = new ConditionExtraInfoBean();
            if (conditionBeanWrapper.getExtraInfo() == null) {
                extraInfoBean.setTempUnit(TemperatureUtils.getTempUnit());
            } else if (conditionBeanWrapper.getExtraInfo().getTempUnit() == null) {
                extraInfoBean.setTempUnit(TemperatureUtils.TEMPER_CELSIUS);
            }
            conditionBeanWrapper.setId(conditionListBean.getId());
            conditionBeanWrapper.setExtraInfo(extraInfoBean);
            conditionBeanWrapper.setOperators(conditionListBean.getOperators());
            // Uses the catalogue bean's newIcon value as the icon URL.
            conditionBeanWrapper.setIconUrl(conditionListBean.getNewIcon());

            conditionBeanWrappers.add(conditionBeanWrapper);
        }
        return conditionBeanWrappers;
    }


    @Override
    public void onDestroy() {
        // Releases the helper; subclasses that override this call it through super.
        helper.onDestroy();
    }

}
