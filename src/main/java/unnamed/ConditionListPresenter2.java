/*
 * Turns the condition entries held by a model into menu rows for a list view, writes each chosen
 * condition as text, and packs the chosen values into a ConditionParams for subclasses to use. The
 * constructor reads the device id from the launching intent, registers on the SDK event bus,
 * creates the model with the presenter's handler and builds a schema map for that device;
 * onDestroy unregisters from the bus. Describing a condition also records, per condition id,
 * whether its data point is a 0-100 or a 1-100 percent input. openOperatePage and
 * buildConditionParams read those flags, so they only exist for conditions that have been
 * described. Modify events from the operate page add a condition and redraw the list.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.ConditionExtraInfoBean;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.activity.ConditionOperateListActivity;
import com.tuya.smart.scene.base.bean.ConditionBeanWrapper;
import com.tuya.smart.scene.base.model.IConditionListModel;
import com.tuya.smart.scene.base.view.IFuncListView;
import com.tuya.smart.scene.house.event.ScenePageCloseEvent;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.syteno.stencil.bean.IMenuBean;
import com.syteno.stencil.bean.MenuBean;
import com.syteno.stencil.bean.SceneDeviceConditionBean;
import com.syteno.stencil.bean.SchemaExt;
import com.syteno.stencil.event.SceneModifyActionEvent;
import com.syteno.stencil.event.type.SceneModifyActionEventModel;
import com.syteno.stencil.utils.ActivityUtils;
import com.syteno.stencil.utils.TemperatureUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 条件列表 Presenter
 */
public abstract class ConditionListPresenter2 extends BasePresenter implements ScenePageCloseEvent, SceneModifyActionEvent {

    /**
     * handleMessage maps code 1 to an error toast and code 2 to a rebuild of the list.
     */
    private final static int MSG_RESULT_ERROR = 1;
    private final static int MSG_REFRESH_CONDITION_LIST = 2;
    protected final Activity mActivity;
    private IFuncListView view;
    protected String devId;
    protected IConditionListModel conditionModel;
    /**
     * Built once in the constructor from the device looked up by devId, and consulted by
     * describeCondition to decide percent handling.
     */
    private final Map<String, SchemaExt> schemaMap;
    /**
     * 是否百分比输入框 (0-100)，键为条件id
     */
    protected Map<String, Boolean> valueRangeFlags;

    /**
     * 是否百分比1输入框 (1-100)，键为条件id
     */
    protected Map<String, Boolean> percentFlags;

    /**
     * createModel runs before schemaMap and both flag maps are assigned, so an override of it must
     * not use them.
     */
    public ConditionListPresenter2(Activity activity, IFuncListView iFuncListView) {
        super(activity);
        mActivity = activity;
        view = iFuncListView;

        devId = mActivity.getIntent().getStringExtra("extra_dev_id");
        TuyaSdk.getEventBus().register(this);
        conditionModel = createModel();
        schemaMap = SceneUtils.buildSchemaMap(TuyaHomeSdk.getDataInstance().getDeviceBean(devId));
        valueRangeFlags = new HashMap<>();
        percentFlags = new HashMap<>();
    }

    /**
     * The default model receives the activity and the presenter's handler.
     */
    protected IConditionListModel createModel() {
        return new SceneConditionModel(mActivity, mHandler);
    }

    /**
     * 刷新条件列表
     */
    private void refreshConditionList() {
        List<ConditionBeanWrapper> data = conditionModel.getConditions();
        // On a null or empty list, view.updateList is not called, so the rows already shown stay
        // as they were.
        if (data == null || data.isEmpty()) {

            return;
        }
        ArrayList<MenuBean> datas = new ArrayList<>();
        for (ConditionBeanWrapper conditionBean : data) {
            MenuBean menuBean = new MenuBean();
            menuBean.setIcon(conditionBean.getIconUrl());
            menuBean.setTitle(conditionBean.getName());
            //假数据
            menuBean.setUri("mock");
            // The tag carries the condition id as text; openOperatePage parses it back to fetch
            // the condition and uses it as the key into both flag maps.
            menuBean.setTag(String.valueOf(conditionBean.getId()));
            menuBean.setData(new IMenuBean());
            // Besides building the subtitle, this call fills valueRangeFlags or percentFlags for
            // the condition.
            String condition = describeCondition(conditionBean);
            menuBean.setSubTitle(new SpannableString(condition));
            datas.add(menuBean);
        }
        view.updateList(datas);
    }

    /**
     * For type "value", the text starts with the name of the chosen operator. For a percent data
     * point it ends with the percent text and no unit. Otherwise it ends with the raw value plus
     * the unit. Example: type "value", a chosen operator, value "30", unit "°C", not a percent
     * point gives the operator name followed by "30°C".
     */
    protected String describeCondition(ConditionBeanWrapper conditionBean) {
        StringBuilder sb = new StringBuilder();
        if (conditionBean.getType().equals("value")) {
            //区间类型，否则为自定义枚举类
            String choosedOperator = conditionBean.getChoosedOperator();
            if (!TextUtils.isEmpty(choosedOperator)) {
                sb.append(SceneUtils.getCompareOperatorName(choosedOperator));
            }
        }
        String value = conditionBean.getChooseRangeValue();

        //百分比 0-100
        if (PercentUtils.isPercentInput(schemaMap, String.valueOf(conditionBean.getDpId()))) {
            // Flags are only ever set to true and never removed, and they are set even when no
            // value is chosen yet.
            valueRangeFlags.put(String.valueOf(conditionBean.getId()), true);
            if (!TextUtils.isEmpty(value)) {
                int max = conditionBean.getValueSceheamData().getMax();
                int min = conditionBean.getValueSceheamData().getMin();
                // A value that is not a whole number throws NumberFormatException here.
                int dataValue = Integer.valueOf(value);
                String percentText = PercentUtils.toPercentText(dataValue, min, max);
                // The percent branches return early, so the unit is never appended to percent
                // text.
                return sb.append(percentText).toString();
            }
        } else if (PercentUtils.isPercent1Input(schemaMap, String.valueOf(conditionBean.getDpId()))) {
            //百分比1 1-100
            percentFlags.put(String.valueOf(conditionBean.getId()), true);
            if (!TextUtils.isEmpty(value)) {
                int max = conditionBean.getValueSceheamData().getMax();
                int min = conditionBean.getValueSceheamData().getMin();
                int dataValue = Integer.valueOf(value);
                String percentText = PercentUtils.toPercentOneBasedText(dataValue, min, max);
                return sb.append(percentText).toString();
            }
        }
        // A null value adds nothing.
        sb.append(value == null ? "" : value);
        // The unit is added only when the operator or the value produced text, so an empty
        // condition yields "" rather than a bare unit.
        if (!TextUtils.isEmpty(sb)) {
            sb.append(conditionBean.getValueUnit());
        }

        return sb.toString();
    }


    @Override
    public boolean handleMessage(Message msg) {
        // Codes it does not know are passed to the superclass; handled codes return true.
        switch (msg.what) {
            case MSG_RESULT_ERROR:
                // For code 1, obj must be a Result, or the cast throws.
                Result errorResult = (Result) msg.obj;
                view.showToast(errorResult.getError());
                break;
            case MSG_REFRESH_CONDITION_LIST:
                refreshConditionList();
                break;
            default:
                return super.handleMessage(msg);
        }
        return true;
    }

    public abstract void refresh();

    /**
     * Opens the operate page for the row's condition, passing it as JSON together with its two
     * percent flags.
     */
    public void openOperatePage(Activity activity, MenuBean menuBean) {

        Intent intent = new Intent(activity, ConditionOperateListActivity.class);
        ConditionBeanWrapper conditionBean = conditionModel.getCondition(Integer.parseInt(menuBean.getTag()));
        // If serialising throws, the data extra becomes "{}". When that happens at the first
        // putExtra, the two percent extras are never added.
        try {
            intent.putExtra("extra_operate_data", JSONObject.toJSONString(conditionBean));
            intent.putExtra("extra_operate_percent", valueRangeFlags.get(menuBean.getTag()));
            intent.putExtra("extra_operate_percent_1", percentFlags.get(menuBean.getTag()));
        } catch (Exception e) {
            intent.putExtra("extra_operate_data", "{}");
            e.printStackTrace();
        }
        // Starts the page with request code 0.
        ActivityUtils.startActivity(activity, intent, 0, false);
    }

    @Override
    public void onEvent(SceneModifyActionEventModel eventModel) {
        ConditionBeanWrapper conditionBeanWrapper = (ConditionBeanWrapper) eventModel.getBean();
        boolean isAdded = conditionModel.addCondition(conditionBeanWrapper);
        if (isAdded) {
            refreshConditionList();
        }
        onActionChanged();
    }

    protected abstract void onActionChanged();

    @Override
    public void onEvent(IntEvent event) {
        mActivity.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
    }

    /**
     * Returns an empty bean when the device is unknown. A status is set only for offline cases:
     * mesh devices are checked for cloud presence, other devices for getIsOnline. An online device
     * leaves the status unset.
     */
    protected SceneDeviceConditionBean buildDeviceBean(String subTitle) {
        SceneDeviceConditionBean sceneDeviceBean = new SceneDeviceConditionBean();
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (deviceBean != null) {
            sceneDeviceBean.setDevId(devId);
            sceneDeviceBean.setTitle(deviceBean.getName());
            sceneDeviceBean.setSubTitle(subTitle);
            sceneDeviceBean.setIconUrl(deviceBean.getIconUrl());
            if (deviceBean.isBleMesh()) {
                if (!DeviceOnlineUtil.isCloudOnline(deviceBean)) {
                    sceneDeviceBean.setStatus(mActivity.getString(R.string.ty_mesh_ble_not_cnnct_gw));
                }
            } else if (!deviceBean.getIsOnline()) {
                sceneDeviceBean.setStatus(mActivity.getString(R.string.ty_smart_scene_device_offline));
            }

        }
        return sceneDeviceBean;
    }

    /**
     * Only conditions with a non-null chooseKey count. Each one adds a list to dataList: "$dp"
     * plus the dp id, then the operator unless the type is raw, then the converted value unless
     * the type is raw. Example: dp 1 of type value with key 30, then dp 3 of type bool with key
     * "true", gives dpIds "1,3" and entries ["$dp1", op, 30] and ["$dp3", op, true]. Title and
     * icon come from the last counted condition.
     */
    protected ConditionParams buildConditionParams() {
        List<ConditionBeanWrapper> conditionBeans = conditionModel.getConditions();
        ConditionExtraInfoBean extraInfoBean = new ConditionExtraInfoBean();
        // The default temperature unit is replaced by a condition's non-empty unit; the last such
        // condition wins, and city name works the same way.
        extraInfoBean.setTempUnit(TemperatureUtils.getTempUnit());
        List<Object> dataList = new ArrayList<>();
        String dpIds = null;
        String iconUrl = "";
        String title = "";

        // Stays null unless a raw condition appears. It is then 2, and it is copied to the params
        // only when set.
        Integer condRawType = null;
        // Starts at 1. A condition whose entity type is 0 leaves the previous value in place.
        int entityType = 1;
        Map<String, String> percent = new HashMap<>();
        Map<String, String> percentOne = new HashMap<>();
        for (ConditionBeanWrapper conditionBean : conditionBeans) {
            Object chooseKey = conditionBean.getChooseKey();
            if (chooseKey != null) {
                if (conditionBean.getEntityType() != 0) {
                    entityType = conditionBean.getEntityType();
                }

                String dpId = String.valueOf(conditionBean.getDpId());

                dpIds = joinDpIds(dpIds, dpId);

                List<Object> data = new ArrayList<>();
                String type = conditionBean.getType();
                data.add("$dp" + dpId);
                if (!TextUtils.equals(type, "raw")) {
                    data.add(conditionBean.getChoosedOperator());
                    // Re-describing here also refreshes that condition's percent flags before they
                    // are read below.
                    title = conditionBean.getName() + ":" + describeCondition(conditionBean);
                } else {
                    title = conditionBean.getName();
                    condRawType = 2;
                }
                ConditionExtraInfoBean conditionExtraInfoBean = conditionBean.getExtraInfo();
                if (conditionExtraInfoBean != null) {
                    if (!TextUtils.isEmpty(conditionExtraInfoBean.getTempUnit())) {
                        extraInfoBean.setTempUnit(conditionExtraInfoBean.getTempUnit());
                    }
                    if (!TextUtils.isEmpty(conditionExtraInfoBean.getCityName())) {
                        extraInfoBean.setCityName(conditionExtraInfoBean.getCityName());
                    }
                }

                Boolean flag = valueRangeFlags.get(String.valueOf(conditionBean.getId()));
                if (flag != null && flag) {
                    // The text is stored under dpIds as accumulated so far, so for dp 3 after dp 1
                    // the key is "1,3", not "3". The same map object is set on the extra info each
                    // time.
                    int min = conditionBean.getValueSceheamData().getMin();
                    int max = conditionBean.getValueSceheamData().getMax();
                    // The percent paths require chooseKey to be an Integer, or the cast throws.
                    Integer intValue = (Integer) chooseKey;
                    String percentText = PercentUtils.toPercentText(intValue, min, max);

                    //获取条件页面的百分比参数
                    percent.put(dpIds, percentText);
                    extraInfoBean.setPercent(percent);
                }

                //百分比1 1-100
                Boolean flag1 = percentFlags.get(String.valueOf(conditionBean.getId()));
                if (flag1 != null && flag1) {
                    int min = conditionBean.getValueSceheamData().getMin();
                    int max = conditionBean.getValueSceheamData().getMax();
                    // The 1-100 path works like the 0-100 one and uses the same accumulated-key
                    // rule, in percentOne.
                    String percentText = PercentUtils.toPercentOneBasedText((Integer) chooseKey, min, max);

                    //获取条件页面的百分比参数
                    percentOne.put(dpIds, percentText);
                    extraInfoBean.setPercent1(percentOne);
                }

                //延时条件记录延时时间
                if (conditionBean.getEntityType() == 7) {
                    // For entity type 7, the chosen key is also stored as the delay time.
                    extraInfoBean.setDelayTime(String.valueOf(chooseKey));
                }

                // An empty type adds the key as text. "value" parses it to an Integer and throws
                // if it is not a whole number. "bool" uses Boolean.valueOf, so anything other than
                // "true" (any case) becomes false. "raw" adds nothing. Other types add the text.
                if (TextUtils.isEmpty(type)) {
                    data.add(String.valueOf(chooseKey));
                } else {
                    switch (type) {
                        case "value":
                            data.add(Integer.valueOf(String.valueOf(chooseKey)));
                            break;
                        case "bool":
                            data.add(Boolean.valueOf(String.valueOf(chooseKey)));
                            break;
                        case "raw":
                            break;
                        default:
                            data.add(String.valueOf(chooseKey));
                            break;
                    }
                }
                dataList.add(data);
                iconUrl = conditionBean.getIconUrl();
            }
        }
        // With no counted condition, the params get null dpIds, an empty title, an empty icon, an
        // empty dataList and entity type 1.
        ConditionParams conditionParams = new ConditionParams();
        conditionParams.setExtraInfo(extraInfoBean);
        conditionParams.setEntityType(entityType);
        conditionParams.setDpIds(dpIds);
        conditionParams.setTitle(title);
        conditionParams.setDataList(dataList);
        if (condRawType != null) {
            conditionParams.setRawType(condRawType);
        }
        conditionParams.setIconUrl(iconUrl);
        return conditionParams;
    }

    /**
     * Example: (null, "1") gives "1", and ("1", "3") gives "1,3"; an empty origin is treated like
     * null.
     */
    protected static String joinDpIds(String origin, String current) {
        return TextUtils.isEmpty(origin) ? current : origin + "," + current;
    }

    /**
     * Plain holder filled by buildConditionParams; that method never sets subTitle or unit.
     */
    public static class ConditionParams {
        private String title;
        private int entityType;
        private String subTitle;
        private String unit;
        private String iconUrl;
        private String dpIds;
        private Integer rawType;
        private List<Object> dataList;
        private ConditionExtraInfoBean extraInfo;

        protected ConditionParams() {

        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDpIds() {
            return dpIds;
        }

        public void setDpIds(String dpIds) {
            this.dpIds = dpIds;
        }

        public int getEntityType() {
            return entityType;
        }

        public void setEntityType(int entityType) {
            this.entityType = entityType;
        }

        public List<Object> getDataList() {
            return dataList;
        }

        public void setDataList(List<Object> dataList) {
            this.dataList = dataList;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public ConditionExtraInfoBean getExtraInfo() {
            return extraInfo;
        }

        public void setExtraInfo(ConditionExtraInfoBean extraInfo) {
            this.extraInfo = extraInfo;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public Integer getRawType() {
            return rawType;
        }

        public void setRawType(Integer rawType) {
            this.rawType = rawType;
        }
    }
}
