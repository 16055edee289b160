/*
 * Drives a screen where the user picks one value for a single data point of a scene action or
 * condition. The constructor creates the model with this presenter's handler and reads intent
 * extras. If a wrapper is passed in, the edit is sent back unchanged through
 * EventSender.modifySceneTaskAction. Otherwise task mode parses the task JSON and asks the model
 * for the device or group data, which comes back through handleMessage and is shown as a number
 * picker or a choice list. On submit, the view's choice is written into operateData, turned into a
 * SceneTask or SceneCondition update by the build helpers, and posted as an event. The percent and
 * percentOne flags switch the display text and extra info to percentage forms.
 */
package unnamed;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.device.bean.ValueSchemaBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.ConditionExtraInfoBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.bean.ConditionBeanWrapper;
import com.tuya.smart.scene.base.model.IOperateListModel;
import com.tuya.smart.scene.base.view.IOperateListView;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.syteno.stencil.bean.ActionBeanWrapper;
import com.syteno.stencil.bean.OperateBean;
import com.syteno.stencil.bean.SceneDeviceConditionBean;
import com.syteno.stencil.bean.SceneDeviceConditionWapperBean;
import com.syteno.stencil.bean.SceneDeviceTaskBean;
import com.syteno.stencil.bean.SceneDeviceTaskWapperBean;
import com.syteno.stencil.event.EventSender;
import com.syteno.stencil.utils.TemperatureUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 决策区域-条件-操作
 */
public class OperatePresenter extends BasePresenter {
    protected final Activity activity;
    protected IOperateListView view;
    protected IOperateListModel model;
    protected ActionBeanWrapper operateData;
    protected String devId;
    protected String groupId;
    /**
     * Set to true only by showNumPicker. It is passed to view.getChoose so the view knows which
     * widget to read the choice from.
     */
    protected boolean isValueType = false;
    /**
     * Stays empty until showNumPicker copies the unit from the value schema.
     */
    protected String unit = "";
    /**
     * Read from an int extra that defaults to 0. It is copied onto the wrapper beans sent by the
     * update methods so the receiver can match the edited item.
     */
    protected long tempId;
    /**
     * Copied from the wrapper whenever one is loaded; the methods below read
     * operateData.getChooseKey directly rather than this field.
     */
    protected Object chooseKey;
    /**
     * Not assigned in this class. When it is null, the condition updates send a wrapper that has
     * no condition request bean.
     */
    protected SceneCondition sceneCondition;
    /**
     * False when the intent carried a wrapper; true when the task must be loaded through the
     * model.
     */
    protected boolean taskMode = false;
    protected boolean percent = false;
    protected boolean percentOne = false;

    /**
     * Parsed from the task JSON extra. updateTask reads its executor and entity id and overwrites
     * its properties in place before sending it.
     */
    private SceneTask sceneTask;

    /**
     * 防止多次点击
     */
    private boolean submitted = false;

    /**
     * 对任务的修改，还是条件的修改？
     */
    public boolean isTaskMode() {
        return this.taskMode;
    }

    /**
     * Runs from the constructor, after the model exists, because task mode queries the model
     * immediately.
     */
    protected void loadArguments() {
        //区别场景条件和场景操作
        operateData = (ActionBeanWrapper) activity.getIntent().getSerializableExtra("extra_operate_data");
        percent = activity.getIntent().getBooleanExtra("extra_operate_percent", false);
        percentOne = activity.getIntent().getBooleanExtra("extra_operate_percent_1", false);

        // A missing wrapper is what selects task mode; the operate data then arrives later,
        // through handleMessage.
        if (operateData == null) {
            taskMode = true;
            devId = activity.getIntent().getStringExtra("extra_dev_id");
            groupId = activity.getIntent().getStringExtra("extra_task_group_id");
            String strTask = activity.getIntent().getStringExtra("extra_task_data");
            // The int extra is widened to long; an absent extra gives 0.
            tempId = activity.getIntent().getIntExtra("extra_task_temp_id", 0);
            sceneTask = JSONObject.parseObject(strTask, SceneTask.class);
            // An empty or null group id means a device task, so the query is by device id;
            // otherwise the query is by group id.
            if (TextUtils.isEmpty(groupId)) {
                model.queryDeviceTaskList(devId, sceneTask);
            } else {
                model.queryGroupTaskList(groupId, sceneTask);
            }
        } else {
            taskMode = false;
            chooseKey = operateData.getChooseKey();
        }
    }

    public boolean isPercent() {
        return this.percent;
    }

    public boolean isPercentOne() {
        return this.percentOne;
    }

    /**
     * The model must be created before loadArguments, which may call it. mHandler comes from
     * BasePresenter and routes the model's results back to handleMessage.
     */
    public OperatePresenter(Activity activity, IOperateListView operateListView) {
        super(activity);
        this.activity = activity;
        this.view = operateListView;
        model = new SceneOperateListModel(this.activity, mHandler);
        loadArguments();
    }

    /**
     * Message 30001 carries a Result whose obj is the loaded wrapper. A null wrapper leaves the
     * screen untouched. Message 30002 shows the Result's error text as a toast. Every message is
     * still passed on to the superclass.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 30001:
                operateData = (ActionBeanWrapper) ((Result) msg.obj).getObj();
                if (operateData != null) {
                    chooseKey = operateData.getChooseKey();
                    showOperateView();
                }
                break;
            case 30002:
                Result result = (Result) msg.obj;
                ToastUtil.showToast(activity, result.error);
                break;
            default:
                break;
        }

        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void release() {
    }

    public String getUnit() {
        return unit;
    }

    /**
     * Needs operateData to be non-null. Type "value" opens the number picker; any other type, null
     * included, hides the finish menu and shows the choice list. The bar title is the wrapper's
     * name in both cases.
     */
    public void showOperateView() {
        if (operateData.getType() != null && operateData.getType().equals("value")) {
            showNumPicker();
        } else {
            hideFinishMenu();
            showChooseList();
        }
        view.setBarTitle(operateData.getName());
    }

    protected void hideFinishMenu() {
        view.hideFinishMenu();
    }

    /**
     * Pairs rangeValues and rangeKeys by index, so rangeKeys must hold at least as many entries as
     * rangeValues. The current choice is matched by string form, so a chosen key of Integer 1
     * marks a bean whose key is "1".
     */
    protected void showChooseList() {
        List<String> rangeValues = operateData.getRangeValues();
        List<Object> rangeKeys = operateData.getRangeKeys();
        List<OperateBean> beans = new ArrayList<>();
        int keySize = rangeValues.size();
        for (int i = 0; i < keySize; i++) {
            OperateBean bean = new OperateBean();
            bean.setTitle(rangeValues.get(i));
            //key 更具体值来判断是Integer 还是String。
            Object key = rangeKeys.get(i);
            bean.setKey(key);

            // String.valueOf turns a null choose key into "null", so with no choice no ordinary
            // key is marked.
            if ((String.valueOf(operateData.getChooseKey())).equals(String.valueOf(key))) {
                bean.setChoose(true);
            } else {
                bean.setChoose(false);
            }
            beans.add(bean);
        }

        try {
            // Integer keys sort in ascending numeric order, for example 3, 1, 2 becomes 1, 2, 3;
            // other keys sort by title. Mixed key types make the cast throw; the exception is
            // caught and the list is shown as it stands.
            Collections.sort(beans, new Comparator<OperateBean>() {
                @Override
                public int compare(OperateBean m1, OperateBean m2) {
                    if (m1.getKey() instanceof Integer) {
                        return (Integer) m1.getKey() - (Integer) m2.getKey();
                    } else {
                        return m1.getTitle().compareTo(m2.getTitle());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        view.showChooseList(beans);
    }

    /**
     * A null choose key defaults to the schema minimum. The key is parsed from its string form, so
     * it must be integer text, such as 25 or "25".
     */
    protected void showNumPicker() {
        isValueType = true;
        ValueSchemaBean valueSceheamData = operateData.getValueSceheamData();
        if (operateData.getChooseKey() == null) {
            operateData.setChooseKey(valueSceheamData.getMin());
        }
        int valueInt = Integer.parseInt(String.valueOf(operateData.getChooseKey()));
        // The picker range and step are set before the default value, so the default is applied
        // inside the configured range.
        view.showNumPicker(valueSceheamData.getMax(), valueSceheamData.getMin(), valueSceheamData.getStep());
        view.setNumPikerDefaultValue(valueInt);
        unit = valueSceheamData.getUnit();
    }

    /**
     * The submitted flag is shared with onChooseItem and is not cleared here, so only the first
     * call to either method takes effect. A ConditionBeanWrapper with entity type 3 goes to
     * updateCondition; other conditions go to updateConditionValue; a plain presenter goes to
     * updateTask.
     */
    public void submitChoose() {
        if (!submitted) {
            submitted = true;
            // value键
            Object choose = view.getChoose(isValueType);
            operateData.setChooseKey(choose);

            if (taskMode) {
                if (this instanceof OperateConditionPresenter) {
                    // This cast needs operateData to be a ConditionBeanWrapper whenever the
                    // presenter is an OperateConditionPresenter.
                    ConditionBeanWrapper conditionBeanWrapper = (ConditionBeanWrapper) operateData;
                    if (conditionBeanWrapper.getEntityType() == 3) {
                        updateCondition();
                    } else {
                        updateConditionValue();
                    }
                } else {
                    updateTask();
                }
            } else {
                EventSender.modifySceneTaskAction(operateData);
            }
        }
    }

    /**
     * bean is not used; the choice is read from the view
     */
    public void onChooseItem(OperateBean bean) {
        // Choosing the value that is already chosen clears it. Both sides are compared as strings,
        // so a current key of "1" and a choice of Integer 1 set the key to null. Task mode always
        // takes the task path here, never the condition paths, and the activity finishes even when
        // nothing was sent.
        if (!submitted) {
            submitted = true;
            Object choose = view.getChoose(isValueType);
            if (choose != null && operateData.getChooseKey() != null
                    && TextUtils.equals(String.valueOf(choose), String.valueOf(operateData.getChooseKey()))) {
                // With a null key, buildTaskData returns null, so updateTask sends nothing.
                operateData.setChooseKey(null);
            } else {
                operateData.setChooseKey(choose);
            }
            if (taskMode) {
                updateTask();
            } else {
                EventSender.modifySceneTaskAction(operateData);
            }
            view.finishActivity();
        }
    }

    /**
     * Returns without sending when buildConditionData finds no choice. The title, subtitle and
     * icon come from the wrapper through the params. tempId is set whether or not sceneCondition
     * exists.
     */
    public void updateCondition() {
        SceneConditionHelper.ConditionParams conditionParams = buildConditionData();
        if (conditionParams == null) return;
        SceneDeviceConditionWapperBean wapperBean = new SceneDeviceConditionWapperBean();

        SceneDeviceConditionBean deviceTaskBean = new SceneDeviceConditionBean();
        deviceTaskBean.setTitle(conditionParams.getEntityName());
        deviceTaskBean.setSubTitle(conditionParams.getSubTitle());
        deviceTaskBean.setIconUrl(conditionParams.getIconUrl());
        wapperBean.setDeviceTaskBean(deviceTaskBean);
        if (sceneCondition != null) {
            // Each entity field of the existing condition is overwritten, the entity name
            // included, so the condition that is sent matches the edited wrapper.
            sceneCondition.setEntityId(conditionParams.getEntityId());
            sceneCondition.setExpr(conditionParams.getExpr());
            sceneCondition.setEntityName(conditionParams.getEntityName());
            sceneCondition.setEntitySubIds(conditionParams.getEntitySubIds());
            sceneCondition.setEntityType(conditionParams.getEntityType());
            sceneCondition.setExtraInfo(conditionParams.getExtraInfo());
            wapperBean.setConditionReqBean(sceneCondition);
        }
        wapperBean.setTempId(tempId);
        EventSender.updateSceneTaskAction(wapperBean);
    }

    /**
     * Builds a data-point condition for the current device. The entity id is devId rather than a
     * value from the params, and the device-derived bean supplies the title and icon.
     */
    public void updateConditionValue() {
        SceneConditionHelper.ConditionParams conditionParams = buildRawConditionData();
        if (conditionParams == null) return;
        SceneDeviceConditionWapperBean wapperBean = new SceneDeviceConditionWapperBean();

        SceneDeviceConditionBean deviceTaskBean = buildConditionBean(conditionParams.getSubTitle());
        wapperBean.setDeviceTaskBean(deviceTaskBean);
        if (sceneCondition != null) {
            sceneCondition.setEntityId(devId);
            sceneCondition.setExpr(conditionParams.getExpr());
            sceneCondition.setEntitySubIds(conditionParams.getEntitySubIds());
            sceneCondition.setEntityType(conditionParams.getEntityType());
            // Extra info is only replaced when the params carry one, so otherwise the condition
            // keeps its old extra info.
            if (conditionParams.getExtraInfo() != null) {
                sceneCondition.setExtraInfo(conditionParams.getExtraInfo());
            }
            // Here tempId is set only when a condition bean exists, unlike updateCondition.
            wapperBean.setTempId(tempId);
            wapperBean.setConditionReqBean(sceneCondition);
        }
        EventSender.updateSceneTaskAction(wapperBean);
    }

    /**
     * An unknown device id gives an empty bean. Status text is set only when the device looks
     * offline: BLE mesh devices are checked through the cloud-online helper, and all others
     * through getIsOnline.
     */
    protected SceneDeviceConditionBean buildConditionBean(String subTitle) {
        SceneDeviceConditionBean deviceTaskBean = new SceneDeviceConditionBean();
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (deviceBean != null) {
            deviceTaskBean.setDevId(devId);
            deviceTaskBean.setTitle(deviceBean.getName());
            deviceTaskBean.setSubTitle(subTitle);
            deviceTaskBean.setIconUrl(deviceBean.getIconUrl());

            //蓝牙离线，判断远程gw
            if (deviceBean.isBleMesh()) {
                if (!DeviceOnlineUtil.isCloudOnline(deviceBean)) {
                    deviceTaskBean.setStatus(activity.getString(R.string.ty_mesh_ble_not_cnnct_gw));
                }
            } else {
                if (!deviceBean.getIsOnline()) {
                    deviceTaskBean.setStatus(activity.getString(R.string.ty_smart_scene_device_offline));
                }
            }
        }
        return deviceTaskBean;
    }

    /**
     * Nothing is sent when there is no choice. For a group executor the group's name and icon
     * replace the device ones when they are non-empty.
     */
    public void updateTask() {
        BaseActionListPresenter.SceneActionPayload sceneActionPayload = buildTaskData();
        if (sceneActionPayload == null) return;
        SceneDeviceTaskWapperBean wapperBean = new SceneDeviceTaskWapperBean();

        SceneDeviceTaskBean deviceTaskBean = buildDeviceTaskBean(sceneActionPayload.getSubTitle());
        wapperBean.setDeviceTaskBean(deviceTaskBean);
        if (TextUtils.equals(sceneTask.getActionExecutor(), "deviceGroupDpIssue")) {
            String groupId = sceneTask.getEntityId();
            // The task's entity id must be numeric text, because Long.parseLong throws on anything
            // else.
            GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(Long.parseLong(groupId));
            if (!TextUtils.isEmpty(groupBean.getName())) {
                wapperBean.getDeviceTaskBean().setTitle(groupBean.getName());
            }
            if (!TextUtils.isEmpty(groupBean.getIconUrl())) {
                wapperBean.getDeviceTaskBean().setIconUrl(groupBean.getIconUrl());
            }
        }
        wapperBean.setTempId(tempId);
        // 更新
        sceneTask.setExtraProperty(sceneActionPayload.getExtraProperties());
        sceneTask.setExecutorProperty(sceneActionPayload.getActionData());
        sceneTask.setActionDisplayNew(sceneActionPayload.getDisplayTexts());
        wapperBean.setTask(sceneTask);
        EventSender.updateSceneTaskAction(wapperBean);
    }

    /**
     * Builds the payload for a single data point keyed by its dp id. The stored value is typed by
     * the wrapper type: with "value", the choice "25" becomes Integer 25; with "bool", "true"
     * becomes Boolean true; anything else becomes the string form.
     */
    protected BaseActionListPresenter.SceneActionPayload buildTaskData() {
        Map<String, Object> actionData = new HashMap<>();
        StringBuilder subTitleSb = new StringBuilder();
        Map<String, List<String>> displayTexts = new HashMap<>();
        ActionBeanWrapper operateBean = operateData;
        List<String> dp = new ArrayList<>();
        Map<String, Object> extraProperty = new HashMap<>();

        Object choose = operateBean.getChooseKey();

        if (choose != null) {
            String operationType = operateBean.getType();
            if (TextUtils.isEmpty(operationType)) {
                actionData.put(String.valueOf(operateBean.getDpId()), String.valueOf(choose));
            } else {
                switch (operationType) {
                    case "value":
                        actionData.put(String.valueOf(operateBean.getDpId()), Integer.valueOf(String.valueOf(choose)));
                        break;
                    case "bool":
                        actionData.put(String.valueOf(operateBean.getDpId()), Boolean.valueOf(String.valueOf(choose)));
                        break;
                    default:
                        actionData.put(String.valueOf(operateBean.getDpId()), String.valueOf(choose));
                        break;
                }
            }


            // The display list for the dp starts with its name, and the value text is appended
            // after it.
            dp.add(operateBean.getName());
            if (percent) {
                // The percent text comes from the chosen range value parsed as an int and scaled
                // against the schema min and max. It is stored in extra properties under
                // "percent", mapped by dp id.
                int min = operateBean.getValueSceheamData().getMin();
                int max = operateBean.getValueSceheamData().getMax();
                String percentText = PercentUtils.toPercentText(Integer.parseInt(operateBean.getChooseRangeValue()), min, max);
                subTitleSb.append(operateBean.getName()).append(":").append(percentText).append(" / ");

                Object percent = extraProperty.get("percent");
                Map<String, String> valuePercent;
                if (percent == null) {
                    valuePercent = new HashMap<>();
                } else {
                    valuePercent = (Map<String, String>) percent;
                }
                valuePercent.put(String.valueOf(operateBean.getDpId()), percentText);
                dp.add(percentText);
                extraProperty.put("percent", valuePercent);
            } else if (percentOne) {
                int min = operateBean.getValueSceheamData().getMin();
                int max = operateBean.getValueSceheamData().getMax();
                String percentText = PercentUtils.toPercentOneBasedText(Integer.parseInt(operateBean.getChooseRangeValue()), min, max);
                subTitleSb.append(operateBean.getName()).append(":").append(percentText).append(" / ");
                Object percent1 = extraProperty.get("percent1");
                Map<String, String> valuePercent;
                if (percent1 == null) {
                    valuePercent = new HashMap<>();
                } else {
                    valuePercent = (Map<String, String>) percent1;
                }
                valuePercent.put(String.valueOf(operateBean.getDpId()), percentText);
                dp.add(percentText);
                extraProperty.put("percent1", valuePercent);
            } else {
                // The plain subtitle is the range value followed by the unit, without the name.
                // For example, "25" and "°C" give the subtitle "25°C / ".
                subTitleSb.append(operateBean.getChooseRangeValue()).append(operateBean.getValueUnit()).append(" / ");
                dp.add(operateBean.getChooseRangeValue() + operateBean.getValueUnit());
            }
            displayTexts.put(operateBean.getDpId() + "", dp);
        }

        // The map is empty only when there was no choice; callers treat null as "send nothing".
        if (actionData.isEmpty()) {
            return null;
        }
        // Removes the trailing " / " separator, so "25°C / " becomes "25°C".
        String subTitle = subTitleSb.substring(0, subTitleSb.length() - " / ".length());
        BaseActionListPresenter.SceneActionPayload sceneActionPayload = new BaseActionListPresenter.SceneActionPayload();
        sceneActionPayload.setActionData(actionData);
        sceneActionPayload.setSubTitle(subTitle);
        sceneActionPayload.setDisplayTexts(displayTexts);
        sceneActionPayload.setExtraProperties(extraProperty);
        return sceneActionPayload;
    }

    /**
     * Returns null when there is no choice. Otherwise it builds one expression entry of the form
     * ["$" + entitySubId, operator, typed value]. For example, sub id "temp", operator "==", type
     * "value" and choice "20" give ["$temp", "==", 20].
     */
    protected SceneConditionHelper.ConditionParams buildConditionData() {
        ConditionBeanWrapper conditionBeanWrapper = (ConditionBeanWrapper) operateData;
        String iconUrl = "";
        int entityType = 3;
        boolean isSuccess = true;
        String subTitle = "";
        String entitySubIds = null;
        String entityName = null;
        String entityId = "";
        ConditionExtraInfoBean originExtraInfoBean = new ConditionExtraInfoBean();
        List<Object> expr = new ArrayList<>();
        Object  choose = conditionBeanWrapper.getChooseKey();
        if (choose != null) {
            // entitySubIds starts as null here, so it always becomes the wrapper's entity sub id.
            entitySubIds = TextUtils.isEmpty(entitySubIds) ? conditionBeanWrapper.getEntitySubId() : entitySubIds + "," + conditionBeanWrapper.getEntityId();
            subTitle = conditionBeanWrapper.getName() + ":" + formatValue(conditionBeanWrapper);

            List entry = new ArrayList();
            isSuccess = true;
            String type = conditionBeanWrapper.getType();

            entry.add("$" + conditionBeanWrapper.getEntitySubId());
            entry.add(conditionBeanWrapper.getChoosedOperator());

            if (TextUtils.isEmpty(type)) {
                entry.add(String.valueOf(choose));
            } else {
                switch (type) {
                    case "value":
                        entry.add(Integer.valueOf(String.valueOf(choose)));
                        break;
                    case "bool":
                        entry.add(Boolean.valueOf(String.valueOf(choose)));
                        break;
                    default:
                        entry.add(String.valueOf(choose));
                        break;
                }
            }
            // 新建一个extraInfo来组装
            ConditionExtraInfoBean extraInfoBean = conditionBeanWrapper.getExtraInfo();
            if (extraInfoBean != null) {
                if (!TextUtils.isEmpty(extraInfoBean.getTempUnit())) {
                    originExtraInfoBean.setTempUnit(extraInfoBean.getTempUnit());
                }
                if (!TextUtils.isEmpty(extraInfoBean.getCityName())) {
                    originExtraInfoBean.setCityName(extraInfoBean.getCityName());
                }
            }
            // The percent branches cast the choice to Integer, so a String choice throws
            // ClassCastException. The map is keyed by entitySubIds.
            if (percent) {
                int min = conditionBeanWrapper.getValueSceheamData().getMin();
                int max = conditionBeanWrapper.getValueSceheamData().getMax();
                String valuePercent = PercentUtils.toPercentText((Integer) choose, min, max);
                Map<String, String> percentMap = new HashMap<>();
                percentMap.put(entitySubIds, valuePercent);
                originExtraInfoBean.setPercent(percentMap);
            }
            if (percentOne) {
                int min = conditionBeanWrapper.getValueSceheamData().getMin();
                int max = conditionBeanWrapper.getValueSceheamData().getMax();
                String valuePercent = PercentUtils.toPercentOneBasedText((Integer) choose, min, max);
                Map<String, String> percentMap = new HashMap<>();
                percentMap.put(entitySubIds, valuePercent);
                originExtraInfoBean.setPercent1(percentMap);
            }
            expr.add(entry);

            entityId = conditionBeanWrapper.getEntityId();
            entityType = 3;
            entityName = conditionBeanWrapper.getEntityName();
            // Setting this flag to false is what lets the method return params; it stays true, and
            // null is returned, when there was no choice.
            isSuccess = false;
            iconUrl = conditionBeanWrapper.getIconUrl();
            conditionBeanWrapper.getId();
        }

        if (isSuccess) {
            return null;
        }

        SceneConditionHelper.ConditionParams params = new SceneConditionHelper.ConditionParams();
        params.setEntityType(entityType);
        params.setEntitySubIds(entitySubIds);
        params.setEntityId(entityId);
        params.setExtraInfo(originExtraInfoBean);
        params.setSubTitle(subTitle);
        params.setExpr(expr);
        params.setEntityName(entityName);
        params.setIconUrl(iconUrl);
        return params;
    }

    /**
     * Always returns params. With no choice they hold entity type 1, a null sub id, an empty title
     * and an empty expression list. The temperature unit defaults to the current one and is
     * overridden by the wrapper's unit when that is set.
     */
    protected SceneConditionHelper.ConditionParams buildRawConditionData() {
        SceneConditionHelper.ConditionParams params = new SceneConditionHelper.ConditionParams();
        ConditionBeanWrapper conditionBeanWrapper = (ConditionBeanWrapper) operateData;
        String iconUrl = "";
        int entityType = 1;
        String title = "";
        String entitySubIds = null;

        ConditionExtraInfoBean originExtraInfoBean = new ConditionExtraInfoBean();
        //设置成当前温度的单位
        originExtraInfoBean.setTempUnit(TemperatureUtils.getTempUnit());
        List<Object> expr = new ArrayList<>();
        Object choose = conditionBeanWrapper.getChooseKey(); // value
        if (choose != null) {
            //用户修改的选择
            entityType = conditionBeanWrapper.getEntityType();
            // An entity type of 0 is sent as 1.
            if (entityType == 0) {
                entityType = 1;
            }
            String dpId = String.valueOf(conditionBeanWrapper.getDpId());
            entitySubIds = joinWithComma(null, dpId);
            List entry = new ArrayList();
            String type = conditionBeanWrapper.getType();
            // The expression reads data point "$dp" + dpId. For example, dp 5 gives "$dp5".
            entry.add("$dp" + dpId);
            // A "raw" type adds no operator and, further down, no value. Dp 5 therefore gives the
            // entry ["$dp5"], and the title is the name alone.
            if (!TextUtils.equals(type, "raw")) {
                entry.add(conditionBeanWrapper.getChoosedOperator());
                title = conditionBeanWrapper.getName() + ":" + formatValue(conditionBeanWrapper);
            } else {
                title = conditionBeanWrapper.getName();
            }

            ConditionExtraInfoBean extraInfoBean = conditionBeanWrapper.getExtraInfo();
            if (extraInfoBean != null) {
                if (!TextUtils.isEmpty(extraInfoBean.getTempUnit())) {
                    originExtraInfoBean.setTempUnit(extraInfoBean.getTempUnit());
                }
                if (!TextUtils.isEmpty(extraInfoBean.getCityName())) {
                    originExtraInfoBean.setCityName(extraInfoBean.getCityName());
                }
            }
            // This checks the wrapper's own entity type, not the adjusted local one. For entity
            // type 7 the choice is also recorded as the delay time string.
            if (conditionBeanWrapper.getEntityType() == 7) {
                originExtraInfoBean.setDelayTime(String.valueOf(choose));
            }
            if (percent) {
                int min = conditionBeanWrapper.getValueSceheamData().getMin();
                int max = conditionBeanWrapper.getValueSceheamData().getMax();
                String valuePercent = PercentUtils.toPercentText((Integer) choose, min, max);
                Map<String, String> percentMap = new HashMap<>();
                percentMap.put(entitySubIds, valuePercent);
                originExtraInfoBean.setPercent(percentMap);
            }
            if (percentOne) {
                int min = conditionBeanWrapper.getValueSceheamData().getMin();
                int max = conditionBeanWrapper.getValueSceheamData().getMax();
                String valuePercent = PercentUtils.toPercentOneBasedText((Integer) choose, min, max);
                Map<String, String> percentMap = new HashMap<>();
                percentMap.put(entitySubIds, valuePercent);
                originExtraInfoBean.setPercent1(percentMap);
            }
            // Converts the value the same way as buildConditionData, except that "raw" adds
            // nothing.
            if (TextUtils.isEmpty(type)) {
                entry.add(String.valueOf(choose));
            } else {
                switch (type) {
                    case "value":
                        entry.add(Integer.valueOf(String.valueOf(choose)));
                        break;
                    case "bool":
                        entry.add(Boolean.valueOf(String.valueOf(choose)));
                        break;
                    case "raw":
                        break;
                    default:
                        entry.add(String.valueOf(choose));
                        break;
                }
            }
            expr.add(entry);
            iconUrl = conditionBeanWrapper.getIconUrl();
        }
        params.setExtraInfo(originExtraInfoBean);
        params.setEntityType(entityType);
        params.setEntitySubIds(entitySubIds);
        params.setSubTitle(title);
        params.setExpr(expr);
        params.setIconUrl(iconUrl);
        return params;
    }

    /**
     * Joins the two ids, skipping the first when it is empty. For example, null and "5" give "5",
     * and "1" and "5" give "1,5".
     */
    protected static String joinWithComma(String originEntityId, String entityId) {
        if (TextUtils.isEmpty(originEntityId)) {
            return entityId;
        } else {
            return originEntityId + "," + entityId;
        }
    }

    /**
     * For the "value" type, the operator's display name is added first. In either percent mode, a
     * non-empty range value makes the result the operator text plus the percent text. Otherwise
     * the result is the range value, with the schema unit appended for "value" types when the
     * schema exists.
     */
    protected String formatValue(ConditionBeanWrapper bean) {
        StringBuilder sb = new StringBuilder();
        if ("value".equals(bean.getType())) {
            String chooseOperators = bean.getChoosedOperator();
            if (!TextUtils.isEmpty(chooseOperators)) {
                sb.append(SceneUtils.getCompareOperatorName(chooseOperators));
            }
        }
        String chooseRangeValue = bean.getChooseRangeValue();
        if (percent) {
            if (!TextUtils.isEmpty(chooseRangeValue)) {
                int max = bean.getValueSceheamData().getMax();
                int min = bean.getValueSceheamData().getMin();
                sb.append(PercentUtils.toPercentText(Integer.valueOf(chooseRangeValue), min, max));
                // Returns early so that no unit is appended after a percent text.
                return sb.toString();
            }
        } else if (percentOne) {
            if (!TextUtils.isEmpty(chooseRangeValue)) {
                int max = bean.getValueSceheamData().getMax();
                int min = bean.getValueSceheamData().getMin();
                sb.append(PercentUtils.toPercentOneBasedText(Integer.valueOf(chooseRangeValue), min, max));
                return sb.toString();
            }
        }
        sb.append(bean.getChooseRangeValue());
        if (!TextUtils.isEmpty(sb) && "value".equals(bean.getType())) {
            ValueSchemaBean valueSceheamData = bean.getValueSceheamData();
            if (valueSceheamData != null) {
                sb.append(valueSceheamData.getUnit());
            }
        }
        return sb.toString();
    }

    /**
     * Works the same way as buildConditionBean but produces a task bean. The offline text for
     * non-mesh devices comes from the app's own resources rather than the scene module's.
     */
    protected SceneDeviceTaskBean buildDeviceTaskBean(String subTitle) {
        SceneDeviceTaskBean deviceTaskBean = new SceneDeviceTaskBean();
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (deviceBean != null) {
            deviceTaskBean.setDevId(devId);
            deviceTaskBean.setTitle(deviceBean.getName());
            deviceTaskBean.setSubTitle(subTitle);
            deviceTaskBean.setIconUrl(deviceBean.getIconUrl());
            if (deviceBean.isBleMesh()) {
                if (!DeviceOnlineUtil.isCloudOnline(deviceBean)) {
                    deviceTaskBean.setStatus(activity.getString(R.string.ty_mesh_ble_not_cnnct_gw));
                }
            } else {
                if (!deviceBean.getIsOnline()) {
                    deviceTaskBean.setStatus(activity.getString(com.syteno.stencil.R.string.ty_smart_scene_device_offline));
                }
            }
        }
        return deviceTaskBean;
    }

    /**
     * Stays true once the number picker has been shown, since nothing in this class resets it.
     */
    public boolean isValueTypeFlag() {
        return isValueType;
    }
}
