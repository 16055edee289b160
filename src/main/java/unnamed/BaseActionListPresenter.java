/*
 * Presents the list of data-point actions for one device or group in the scene editor, and turns
 * the user's choices into a task payload. The constructor reads the target and the already-chosen
 * dp ids from the launching Intent, builds the schema map and creates the action model. On message
 * 1201, buildMenuItems fills the list view. While menus are built, percent flags are recorded by
 * action id; these flags later steer both openOperateList and buildTaskData, so menus must be
 * built before either is used. Subclasses decide what onTaskClick does with the payload from
 * buildTaskData.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;

import com.tuya.smart.android.device.bean.ValueSchemaBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.activity.OperateListActivity;
import com.tuya.smart.scene.base.model.IActionListModel;
import com.tuya.smart.scene.base.view.IFuncListView;
import com.tuya.smart.scene.house.event.ScenePageCloseEvent;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.syteno.stencil.bean.ActionBeanWrapper;
import com.syteno.stencil.bean.IMenuBean;
import com.syteno.stencil.bean.MenuBean;
import com.syteno.stencil.bean.SceneDeviceTaskBean;
import com.syteno.stencil.bean.SchemaExt;
import com.syteno.stencil.event.SceneModifyActionEvent;
import com.syteno.stencil.event.type.SceneModifyActionEventModel;
import com.syteno.stencil.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseActionListPresenter extends BasePresenter implements ScenePageCloseEvent, SceneModifyActionEvent {

    private IFuncListView listView;
    protected final Activity activity;
    protected String groupName;
    protected long groupId;
    protected boolean isGroup;
    protected String devId;
    protected String roomName;

    protected List<String> selectedDps; // 已设置的DP列表
    /**
     * Action ids whose dp appears in selectedDps, gathered while menus are built and exposed
     * through getSelectedIds.
     */
    protected List<String> selectedIds;

    protected IActionListModel actionModel;

    /**
     * Schema extensions for the device devId, used to decide which dps take percent input.
     */
    private Map<String, SchemaExt> schemaMap;
    /**
     * Maps an action id string to true for dps that isPercentInput accepts; an absent key means
     * not percent. The keys match the MenuBean tags, so a menu tag can be looked up directly.
     */
    private Map<String, Boolean> valuePercentFlags;

    /**
     * Same role for isPercent1Input; an action gets at most one of the two flags because the
     * checks form an if/else chain.
     */
    private Map<String, Boolean> altPercentFlags;

    /**
     * Registers this instance on the SDK event bus so the two onEvent methods receive page-close
     * and action-modify events; onDestroy must unregister it. groupId defaults to 0 when the
     * Intent lacks it.
     */
    public BaseActionListPresenter(Activity activity, IFuncListView listView) {
        super(activity);
        this.activity = activity;
        this.listView = listView;
        groupName = activity.getIntent().getStringExtra("extra_group_name");
        isGroup = activity.getIntent().getBooleanExtra("extra_is_group", false);
        groupId = activity.getIntent().getLongExtra("extra_group_id", 0);
        devId = activity.getIntent().getStringExtra("extra_dev_id");
        roomName = activity.getIntent().getStringExtra("extra_room_name");
        // Stays null when the Intent carries no such extra; buildMenuItems checks for that before
        // testing membership.
        selectedDps = (List<String>) activity.getIntent().getSerializableExtra("extra_has_select_dps");
        selectedIds = new ArrayList<>();
        actionModel = new DeviceTaskActionModel(activity, mHandler, isGroup);

        TuyaSdk.getEventBus().register(this);
        schemaMap = SceneUtils.buildSchemaMap(TuyaHomeSdk.getDataInstance().getDeviceBean(devId));
        valuePercentFlags = new HashMap<>();
        altPercentFlags = new HashMap<>();
    }

    /**
     * Builds one menu row per action and tags each row with the action id, so lookups in the model
     * and in the percent-flag maps line up. Rows whose dp is already in selectedDps go after all
     * unselected rows, and each group keeps model order. Returns without touching the view when
     * the model has no actions.
     */
    private void buildMenuItems() {
        List<ActionBeanWrapper> actionList = actionModel.getActions();

        if (actionList == null || actionList.isEmpty()) {
            return;
        }

        ArrayList<MenuBean> menuList = new ArrayList<>();
        List<MenuBean> hasSelectMenuList = new ArrayList<>();
        List<MenuBean> hasNotSelectMenuList = new ArrayList<>();

        for (ActionBeanWrapper beanWrapper : actionList) {
            MenuBean menuBean = new MenuBean();
            menuBean.setTitle(beanWrapper.getName());
            menuBean.setUri("mock");
            menuBean.setTag(String.valueOf(beanWrapper.getId()));
            menuBean.setData(new IMenuBean());
            // The chosen value becomes the subtitle. Percent dps reformat it from the raw schema
            // value, and plain value dps get the schema unit appended, e.g. chosen "25" with unit
            // "°C" shows "25°C".
            String type = beanWrapper.getChooseRangeValue();
            //update percent menu text
            if (PercentUtils.isPercentInput(schemaMap, String.valueOf(beanWrapper.getDpId()))) {
                valuePercentFlags.put(String.valueOf(beanWrapper.getId()), true);
                if (!TextUtils.isEmpty(type)) {
                    // Integer.valueOf throws on non-numeric text; the emptiness check only covers
                    // the unset case.
                    type = PercentUtils.toPercentText(Integer.valueOf(type), beanWrapper.getValueSceheamData().getMin(), beanWrapper.getValueSceheamData().getMax());
                }
            } else if (PercentUtils.isPercent1Input(schemaMap, String.valueOf(beanWrapper.getDpId()))) {
                altPercentFlags.put(String.valueOf(beanWrapper.getId()), true);
                if (!TextUtils.isEmpty(type)) {
                    type = PercentUtils.toPercentOneBasedText(Integer.valueOf(type), beanWrapper.getValueSceheamData().getMin(), beanWrapper.getValueSceheamData().getMax());
                }
            } else if (!TextUtils.isEmpty(type) && beanWrapper.getType().equals("value")) {
                ValueSchemaBean valueSchemaBean = beanWrapper.getValueSceheamData();
                if (valueSchemaBean != null) {
                    type = type + valueSchemaBean.getUnit();
                }
            }
            SpannableString ss = new SpannableString(type);

            menuBean.setSubTitle(ss);

            // Membership is tested by dp id, but the selection is recorded by action id.
            if (selectedDps != null && selectedDps.contains(String.valueOf(beanWrapper.getDpId()))) {
                selectedIds.add(String.valueOf(beanWrapper.getId()));
                hasSelectMenuList.add(menuBean);
            } else {
                hasNotSelectMenuList.add(menuBean);
            }
        }

        menuList.addAll(hasNotSelectMenuList);
        menuList.addAll(hasSelectMenuList);

        listView.updateList(menuList);

    }

    public List<String> getSelectedIds() {
        return selectedIds;
    }

    /**
     * Message 1201 rebuilds the menus from the loaded actions, and 1202 shows the error of the
     * Result carried in msg.obj. Other codes go to the base class; returning true marks the
     * message consumed.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1201:
                buildMenuItems();
                break;

            case 1202:
                Result taskListFailResult = (Result) msg.obj;
                listView.showToast(taskListFailResult.getError());
                break;

            default:
                return super.handleMessage(msg);
        }
        return true;
    }

    /**
     * Builds the card shown for this device in the scene's task list, with result as its subtitle.
     * If devId is unknown, the bean is returned without device fields. A status text is set only
     * for an unreachable device: BLE mesh devices are checked for cloud presence, and others by
     * their online flag.
     */
    protected SceneDeviceTaskBean buildTaskBean(String result) {
        SceneDeviceTaskBean deviceTaskBean = new SceneDeviceTaskBean();
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if(deviceBean != null) {
            deviceTaskBean.setDevId(devId);
            deviceTaskBean.setTitle(deviceBean.getName());
            deviceTaskBean.setSubTitle(result);
            deviceTaskBean.setIconUrl(deviceBean.getIconUrl());
            if(deviceBean.isBleMesh()){
             if(! DeviceOnlineUtil.isCloudOnline(deviceBean)){
                 deviceTaskBean.setStatus(activity.getString(R.string.ty_mesh_ble_not_cnnct_gw));
             }
            }else{
            if (!deviceBean.getIsOnline()) {
                deviceTaskBean.setStatus(activity.getString(com.syteno.stencil.R.string.ty_smart_scene_device_offline));
            }
            }
        }
        return deviceTaskBean;
    }

    /**
     * Collects every action that has a chosen key into one payload: the dp-to-value map for the
     * SDK, a subtitle joining each choice with " / ", per-dp display texts, and extra maps of
     * percent texts. Returns null when no action has a choice.
     */
    protected SceneActionPayload buildTaskData() {
        List<ActionBeanWrapper> actionList = actionModel.getActions();
        Map<String, Object> taskMap = new HashMap<>();

        StringBuilder taskResult = new StringBuilder();
        Map<String,Object> extraDataMap = new HashMap<>();
        Map<String, List<String>> displayTexts = new HashMap<>();
        for (ActionBeanWrapper beanWrapper : actionList) {
            List<String> displayValues = new ArrayList<>();

            Object object = beanWrapper.getChooseKey();
            if (object == null) {
                continue;
            }

            // Values are typed by action type. "value" parses to Integer and throws on non-numeric
            // text. "bool" yields true only for "true" ignoring case, so key "false" is stored as
            // Boolean.FALSE. Any other or empty type keeps the string.
            String type = beanWrapper.getType();
            if (TextUtils.isEmpty(type)) {
                taskMap.put(String.valueOf(beanWrapper.getDpId()), String.valueOf(object));
            } else {
                switch (type) {
                    case "value":
                        taskMap.put(String.valueOf(beanWrapper.getDpId()), Integer.valueOf(String.valueOf(object)));
                        break;
                    case "bool":
                        taskMap.put(String.valueOf(beanWrapper.getDpId()), Boolean.valueOf(String.valueOf(object)));
                        break;
                    default:
                        taskMap.put(String.valueOf(beanWrapper.getDpId()), String.valueOf(object));
                }
            }

            // add extra data
            Boolean isPercent = valuePercentFlags.get(String.valueOf(beanWrapper.getId()));
            Boolean isPercent1 = altPercentFlags.get(String.valueOf(beanWrapper.getId()));
            // Every display list starts with the action name, followed by the chosen value in
            // display form.
            displayValues.add(beanWrapper.getName());
            // A percent dp shows as Name:percentText in the subtitle and stores that text under
            // its dp id in the "percent" extra map. That map is created on first use and then
            // shared by later percent dps.
            if (isPercent != null && isPercent) {
                // 处理百分比数据
                int min = beanWrapper.getValueSceheamData().getMin();
                int max = beanWrapper.getValueSceheamData().getMax();
                int realChoseValue = Integer.parseInt(beanWrapper.getChooseRangeValue());
                String percentText = PercentUtils.toPercentText(realChoseValue, min, max);
                taskResult.append(beanWrapper.getName()).append(":").append(percentText).append(
                        " / ");

                Object percentObject = extraDataMap.get("percent");
                Map percentMap = null;
                if (percentObject == null) {
                    percentMap = new HashMap();
                } else {
                    percentMap = (Map) percentObject;
                }
                percentMap.put(String.valueOf(beanWrapper.getDpId()), percentText);
                extraDataMap.put("percent", percentMap);
                displayValues.add(percentText);
            } else if (isPercent1 != null && isPercent1) {
                // 百分比数据
                int min = beanWrapper.getValueSceheamData().getMin();
                int max = beanWrapper.getValueSceheamData().getMax();
                int realChoseValue = Integer.parseInt(beanWrapper.getChooseRangeValue());
                String percentText = PercentUtils.toPercentOneBasedText(realChoseValue, min, max);
                taskResult.append(beanWrapper.getName()).append(":").append(percentText).append(" / ");
                // The one-based variant keeps its texts in a separate "percent1" map, so both maps
                // can sit in the extras side by side.
                Object percentObject = extraDataMap.get("percent1");
                Map percentMap = null;
                if (percentObject == null) {
                    percentMap = new HashMap();
                } else {
                    percentMap = (Map) percentObject;
                }
                percentMap.put(String.valueOf(beanWrapper.getDpId()), percentText);
                displayValues.add(percentText);
                extraDataMap.put("percent1", percentMap);
            } else {
                taskResult.append(beanWrapper.getChooseRangeValue()).append(beanWrapper.getValueUnit())
                        .append(" / ");
                // Other dps contribute the raw choice plus unit without the name, e.g. "25°C / ",
                // while their display list still carries the name first.
                displayValues.add(beanWrapper.getChooseRangeValue()+beanWrapper.getValueUnit());
            }

            // Display texts are keyed by dp id, so two actions on the same dp leave only the later
            // list.
            displayTexts.put(""+beanWrapper.getDpId(), displayValues);
        }

        // This check must come before the trim below. Every action that fills taskMap also appends
        // a segment ending in " / ", so a non-empty map guarantees the builder is long enough to
        // cut.
        if (taskMap.isEmpty()) {
            return null;
        }


        // Drops the trailing separator, e.g. "A:x / 25°C / " becomes "A:x / 25°C".
        String result = taskResult.substring(0, taskResult.length() - " / ".length());


        SceneActionPayload sceneActionPayload = new SceneActionPayload();
        sceneActionPayload.setActionData(taskMap);
        sceneActionPayload.setSubTitle(result);
        sceneActionPayload.setRoomName(roomName);
        // Extras are attached only when some percent dp was present; otherwise the payload keeps
        // its default empty map.
        if (!extraDataMap.isEmpty()) {
            sceneActionPayload.setExtraProperties(extraDataMap);
        }

        sceneActionPayload.setDisplayTexts(displayTexts);

        return sceneActionPayload;
    }

    /**
     * Opens the value editor for the action behind a menu row, resolving it through the numeric
     * tag set in buildMenuItems. The percent extras are null rather than false for dps that were
     * never flagged.
     */
    public void openOperateList(Activity activity, MenuBean menu) {
        Intent intent = new Intent(activity, OperateListActivity.class);
        intent.putExtra("extra_operate_data", actionModel.getAction(Integer.parseInt(menu.getTag())));
        intent.putExtra("extra_operate_percent", valuePercentFlags.get(menu.getTag()));
        intent.putExtra("extra_operate_percent_1", altPercentFlags.get(menu.getTag()));
        ActivityUtils.startActivity(activity, intent, 0, false);
    }

    public abstract void onTaskClick();

    public abstract void onDeviceSelected();

    /**
     * Posts the default event first, then asks the view to finish its screen.
     */
    public void closeEditor() {
        EventPoster.postDefaultEvent();
        listView.finishActivity();
    }

    /**
     * Any page-close event finishes the hosting activity, whatever it carries.
     */
    @Override
    public void onEvent(IntEvent intEvent) {
        activity.finish();
    }

    /**
     * Merges the modified action into the model and rebuilds the menus only if addAction reports a
     * change. onTaskClick runs either way, so every modify event immediately tries to commit the
     * current choices.
     */
    @Override
    public void onEvent(SceneModifyActionEventModel event) {

        boolean changedAction = actionModel.addAction(event.getBean());
        if (changedAction) {
            buildMenuItems();
        }
        onTaskClick();
    }

    /**
     * Unregisters after the base teardown, balancing the register in the constructor.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
    }

    /**
     * Holder passed from buildTaskData to subclasses; all its maps start empty, and
     * setExtraProperties is called only with a non-empty map.
     */
    public static class SceneActionPayload {
        private String subTitle;
        private String roomName;
        private Map<String, Object> actionData = new HashMap<>();

        private Map<String, List<String>> displayTexts = new HashMap<>();

        public Map<String, Object> getExtraProperties() {
            return extraProperties;
        }

        public void setExtraProperties(Map<String, Object> extraProperties) {
            this.extraProperties = extraProperties;
        }

        private Map<String, Object> extraProperties = new HashMap<>();

        public Map<String, Object> getActionData() {
            return actionData;
        }

        public void setActionData(Map<String, Object> actionData) {
            this.actionData = actionData;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getRoomName() {
            return roomName;
        }

        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }

        public Map<String, List<String>> getDisplayTexts() {
            return displayTexts;
        }

        public void setDisplayTexts(Map<String, List<String>> displayTexts) {
            this.displayTexts = displayTexts;
        }
    }
}
