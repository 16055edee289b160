/*
 * Builds one scene condition request out of every condition in the model that has a chosen value.
 * Each chosen condition becomes an expression and adds its sub-id to the id list. Display fields
 * come from the last chosen condition, and percent text is merged into a shared extra-info bean.
 * onDestroy tears down the model created by createModel and then drops it.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.tuya.smart.home.sdk.bean.scene.ConditionExtraInfoBean;
import com.tuya.smart.scene.base.bean.ConditionBeanWrapper;
import com.tuya.smart.scene.base.model.IConditionListModel;
import com.tuya.smart.scene.base.view.IConditionListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ConditionListPresenter extends ConditionListPresenter2 {
    public ConditionListPresenter(Activity activity, IConditionListView iFunListView) {
        super(activity, iFunListView);
    }

    @Override
    protected IConditionListModel createModel(){
        // Kept in the inherited conditionModel field so that buildConditionParams and onDestroy
        // reach this same instance.
        conditionModel = new SceneConditionListModel(mActivity, mHandler);
        return conditionModel;
    }

    @Override
    protected ConditionParams buildConditionParams() {
        List<ConditionBeanWrapper> list = conditionModel.getConditions();
        // Stays true only while every wrapper seen so far lacks a chosen key; it decides the null
        // return below.
        boolean unChoose = true;
        String dpids = null;
        String functionName = "";
        String iconUrl = "";
        String unit = null;
        ConditionExtraInfoBean extraInfoBean = new ConditionExtraInfoBean();
        List dataList = new ArrayList();
        String entityId = "";
        Map<String, String> percentMap = new HashMap<>();
        Map<String, String> percentOneMap = new HashMap<>();
        for (ConditionBeanWrapper wrapper : list) {
            Object value = wrapper.getChooseKey();
            if (value == null) {
                continue;
            }
            unChoose = false;
            // Joins sub-ids in list order, so chosen ids "1" then "3" give "1,3".
            dpids = TextUtils.isEmpty(dpids) ? wrapper.getEntitySubId() : dpids + "," + wrapper.getEntitySubId();
            // Unlike dpids, these display fields are overwritten on every chosen wrapper, so the
            // last chosen condition supplies them.
            entityId = wrapper.getEntityId();
            functionName = wrapper.getName() + ":" + describeCondition(wrapper);
            unit = wrapper.getEntityName();
            List<Object> operaList = new ArrayList<>();
            String valueType = wrapper.getType();
            // Each expression is a triple of "$" plus sub-id, operator and value. For example
            // sub-id 1, operator "==", type "bool" and value "true" give ["$1", "==", true].
            operaList.add("$" + wrapper.getEntitySubId());
            operaList.add(wrapper.getChoosedOperator());
            if (TextUtils.isEmpty(valueType)) {
                operaList.add(String.valueOf(value));
            } else {
                switch (valueType) {
                    case "bool":
                        operaList.add(Boolean.valueOf(String.valueOf(value)));
                        break;
                    case "value":
                        // The "value" type requires the chosen key's text to parse as an integer;
                        // otherwise Integer.valueOf throws NumberFormatException.
                        operaList.add(Integer.valueOf(String.valueOf(value)));
                        break;
                    default:
                        operaList.add(String.valueOf(value));
                }
            }

            iconUrl = wrapper.getIconUrl();
            ConditionExtraInfoBean extraInfo = wrapper.getExtraInfo();
            if (extraInfo != null) {
                // A blank unit or city name leaves any earlier wrapper's value in place.
                if (! TextUtils.isEmpty(extraInfo.getTempUnit())) {
                    extraInfoBean.setTempUnit(extraInfo.getTempUnit());
                }
                if (! TextUtils.isEmpty(extraInfo.getCityName())) {
                    extraInfoBean.setCityName(extraInfo.getCityName());
                }
            }

            // Both flag maps are keyed by the wrapper id as a string, and a missing entry counts
            // as false.
            Boolean percent = valueRangeFlags.get(String.valueOf(wrapper.getId()));
            Boolean percentOne = percentFlags.get(String.valueOf(wrapper.getId()));
            if (percent != null && percent) {
                int min = wrapper.getValueSceheamData().getMin();
                int max = wrapper.getValueSceheamData().getMax();
                // Requires the chosen key to be an Integer object for the cast.
                String percentValue = PercentUtils.toPercentText((Integer)value, min, max);
                // One map collects all wrappers' percent text keyed by sub-id, so the bean ends up
                // holding every entry.
                percentMap.put(wrapper.getEntitySubId(), percentValue);
                extraInfoBean.setPercent(percentMap);
            }
            if (percentOne != null && percentOne) {
                int min = wrapper.getValueSceheamData().getMin();
                int max = wrapper.getValueSceheamData().getMax();
                String percentValue = PercentUtils.toPercentOneBasedText((Integer)value, min, max);
                percentOneMap.put(wrapper.getEntitySubId(), percentValue);
                extraInfoBean.setPercent1(percentOneMap);
            }

            dataList.add(operaList);
        }

        // Returns null when nothing is chosen, including an empty list; callers treat null as
        // "nothing to send".
        if (unChoose) {
            return null;
        }

        ConditionParams params = new ConditionParams();
        // Marks the request as entity type 3, the same type the operate screen handles as a
        // location condition.
        params.setEntityType(3);
        params.setDpIds(dpids);
        params.setSubTitle(entityId);
        params.setExtraInfo(extraInfoBean);
        params.setTitle(functionName);
        params.setDataList(dataList);
        params.setUnit(unit);
        params.setIconUrl(iconUrl);
        return params;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((SceneConditionListModel) conditionModel).onDestroy();
        conditionModel = null;
    }

}
