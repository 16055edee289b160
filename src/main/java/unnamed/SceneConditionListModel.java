/*
 * Builds the condition list a user picks from, using the scene manager's general condition
 * catalogue instead of one device's operations. It fills the inherited shared conditionWrappers
 * list. loadConditionList appends the catalogue for the app's current temperature unit.
 * loadConditionListFor replaces the list and pre-selects the entry that matches an existing
 * condition's expression, so that condition can be edited. Both report through the inherited
 * resultSuccess/resultError with fixed codes. The static builder below turns each
 * ConditionListBean into a ConditionBeanWrapper that carries a schema, type, range lists and extra
 * info.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.ConditionExtraInfoBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.condition.ConditionListBean;
import com.tuya.smart.home.sdk.bean.scene.condition.property.EnumProperty;
import com.tuya.smart.home.sdk.bean.scene.condition.property.IProperty;
import com.tuya.smart.home.sdk.bean.scene.condition.property.ValueProperty;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.scene.base.bean.ConditionBeanWrapper;
import com.tuya.smart.scene.base.model.IConditionListModel;
import com.syteno.stencil.bean.ConditionActionRespBean;
import com.syteno.stencil.utils.TemperatureUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 用于用户直接选择条件的model
 */
public class SceneConditionListModel extends SceneConditionModel implements IConditionListModel {

    public SceneConditionListModel(Context c, SafeHandler h) {
        super(c, h);
    }


    public void loadConditionList() {
        // Fetches the catalogue with the Fahrenheit flag taken from TemperatureUtils, so value
        // ranges arrive in the app's current unit.
        TuyaHomeSdk.getSceneManagerInstance().getConditionList(TemperatureUtils.isFahrenheit(), new ITuyaResultCallback<List<ConditionListBean>>() {
            @Override
            public void onSuccess(List<ConditionListBean> result) {
                // The result is appended without clearing first, so calling this twice leaves each
                // catalogue entry in the list twice; loadConditionListFor clears instead. The cast
                // needs the SDK to deliver an ArrayList.
                conditionWrappers.addAll(buildConditionListWrappers((ArrayList<ConditionListBean>) result));
                resultSuccess(2, null);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(1, errorCode, errorMessage);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * 加载条件列表，用于编辑
     *
     * @param condition 条件信息
     */
    public void loadConditionListFor(final SceneCondition condition) {
        // The unit comes from the condition being edited, so the catalogue is fetched in the unit
        // the condition was saved with, not the app's current unit.
        String tempUnit;
        if (null != condition.getExtraInfo()
                && null != condition.getExtraInfo().getTempUnit()
                ) {

            tempUnit = condition.getExtraInfo().getTempUnit();

        } else {
            // With no stored unit, Celsius is assumed and written back into the condition,
            // creating an extra-info bean if needed. The builder later copies this extra info onto
            // the matched wrapper, so that wrapper always ends up with a unit.
            tempUnit = TemperatureUtils.TEMPER_CELSIUS;

            ConditionExtraInfoBean extraInfoBean = condition.getExtraInfo();
            if (null == extraInfoBean) {
                extraInfoBean = new ConditionExtraInfoBean();
            }

            extraInfoBean.setTempUnit(tempUnit);
            condition.setExtraInfo(extraInfoBean);
        }

        // Fahrenheit is requested only when the unit equals TEMPER_FAHRENHEIT; any other string,
        // including the Celsius default, requests Celsius values.
        TuyaHomeSdk.getSceneManagerInstance().getConditionList(TextUtils.equals(TemperatureUtils.TEMPER_FAHRENHEIT, tempUnit), new ITuyaResultCallback<List<ConditionListBean>>() {
            @Override
            public void onSuccess(List<ConditionListBean> result) {
                // Clearing first makes the list hold exactly one wrapper per catalogue entry,
                // whatever was loaded before.
                conditionWrappers.clear();
                conditionWrappers.addAll(buildConditionWrappers(result, condition));

                resultSuccess(2, null);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(1, errorCode, errorMessage);
            }
        });
    }


    /**
     * Returns an empty list for a null result. Otherwise it makes one wrapper per catalogue bean,
     * in order, and marks the wrapper whose type matches the condition's expression. The condition
     * and its expression list must be non-null.
     */
    protected static List<ConditionBeanWrapper> buildConditionWrappers(List<ConditionListBean> result, SceneCondition condition) {
        List<ConditionBeanWrapper> conditionBeanWrappers = new ArrayList<>();

        if(result == null) {
            return conditionBeanWrappers;
        }
        for (ConditionListBean bean : result) {
            IProperty p = bean.getProperty();
            ConditionActionRespBean conditionActionRespBean = new ConditionActionRespBean();
            SchemaBean schemaBean = new SchemaBean();

            String actDetail = "";
            String type = "";
            List<Object> rangeKey = new ArrayList<>();
            List<String> rangeValue = new ArrayList<>();
            // Only value and enum properties are converted. A bean with any other property keeps
            // empty type and actDetail strings, empty range lists and no schema, but is still
            // added.
            if (p instanceof ValueProperty) {
                type = "value";
                actDetail = com.alibaba.fastjson.JSON.toJSONString((ValueProperty) p);
                schemaBean.setProperty(actDetail);
                schemaBean.setCode(bean.getType());
                schemaBean.setName(bean.getName());
                conditionActionRespBean.setProperty(schemaBean);

            } else if (p instanceof EnumProperty) {
                type = "enum";
                EnumProperty enumProperty = (EnumProperty) p;
                actDetail = com.alibaba.fastjson.JSON.toJSONString(enumProperty);
                schemaBean.setProperty(actDetail);
                schemaBean.setCode(bean.getType());
                schemaBean.setName(bean.getName());
                conditionActionRespBean.setProperty(schemaBean);

                // Enum keys and their display values go into two parallel lists at the same index,
                // in the map's own iteration order; values are stringified.
                Map<?, ?> items = enumProperty.getEnums();
                for (Map.Entry<?, ?> item : items.entrySet()) {
                    rangeKey.add(item.getKey());
                    rangeValue.add(String.valueOf(item.getValue()));
                }
            }
            conditionActionRespBean.setEntitySubId(bean.getType());
            conditionActionRespBean.setEntityType(bean.getEntityType());
            conditionActionRespBean.setEntityName(bean.getEntityName());

            ConditionBeanWrapper conditionBeanWrapper = new ConditionBeanWrapper(conditionActionRespBean);
            conditionBeanWrapper.setType(type);
            conditionBeanWrapper.setActDetail(actDetail);
            conditionBeanWrapper.setRangeKeys(rangeKey);
            conditionBeanWrapper.setRangeValues(rangeValue);

            // A fresh extra-info bean is always attached. If the wrapper has no extra info, the
            // bean gets the app's current unit. If it has one without a unit, it gets Celsius.
            // Otherwise the fresh bean carries no unit.
            ConditionExtraInfoBean extraInfoBean = new ConditionExtraInfoBean();
            if (conditionBeanWrapper.getExtraInfo() == null) {
                extraInfoBean.setTempUnit(TemperatureUtils.getTempUnit());
            } else if (conditionBeanWrapper.getExtraInfo().getTempUnit() == null) {
                extraInfoBean.setTempUnit(TemperatureUtils.TEMPER_CELSIUS);
            }
            conditionBeanWrapper.setId(bean.getId());
            conditionBeanWrapper.setExtraInfo(extraInfoBean);
            conditionBeanWrapper.setOperators(bean.getOperators());

            // Each expression entry is read as a list of key, operator, value. The key's "$"
            // characters are stripped and compared with the bean type; for example an entry of
            // "$temp", ">", 20 matches type "temp", so ">" becomes the chosen operator and 20 the
            // chosen key. Only the first match is used.
            List<Object> expr = condition.getExpr();
            for (Object o : expr) {
                List<Object> objectList = (List<Object>) o;
                String key = String.valueOf(objectList.get(0)).replace("$", "");
                if (String.valueOf(bean.getType()).equals(key)) {
                    conditionBeanWrapper.setEntityId(condition.getEntityId());
                    conditionBeanWrapper.setEntityName(condition.getEntityName());
                    conditionBeanWrapper.setChoosedOperator(String.valueOf(objectList.get(1)));
                    conditionBeanWrapper.setChooseKey(objectList.get(2));
                    // The matched wrapper takes the condition's extra info, which replaces the
                    // unit set above with the one loadConditionListFor guaranteed.
                    conditionBeanWrapper.setExtraInfo(condition.getExtraInfo());
                    break;
                }
            }
            conditionBeanWrappers.add(conditionBeanWrapper);
        }

        return conditionBeanWrappers;
    }

}
