/*
 * Drives the scene editing screen shared by the add and edit variants. It holds the scene model
 * and opens the pickers for conditions, actions, effective period and cover, then applies their
 * results when they arrive as event-bus events. Each handler that changes the scene sets
 * sceneChanged and pushes the model's refreshed task or condition list to the view. Save and
 * delete results reach handleMessage, which shows a toast and closes the screen. The constructor
 * registers on the bus, so onDestroy must run to unregister.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.activity.ConditionCreateListActivity;
import com.tuya.smart.scene.base.activity.ConditionOperateListActivity;
import com.tuya.smart.scene.base.activity.OperateListActivity;
import com.tuya.smart.scene.base.model.IBaseSceneModel;
import com.tuya.smart.scene.base.view.ISceneEditView;
import com.tuya.smart.scene.house.activity.ActionChooseActivity;
import com.tuya.smart.scene.house.activity.ChooseManualActivity;
import com.tuya.smart.scene.house.activity.ChooseSmartActivity;
import com.tuya.smart.scene.house.activity.ConditionTimerActivity;
import com.tuya.smart.scene.house.activity.CoverSettingActivity;
import com.tuya.smart.scene.house.activity.ManualAddActivity;
import com.tuya.smart.scene.house.activity.PushOperatorActivity;
import com.tuya.smart.scene.house.bean.SmartSceneBean;
import com.tuya.smart.scene.house.event.AddSceneListEvent;
import com.tuya.smart.scene.house.event.AddSceneNoticeTaskEvent;
import com.tuya.smart.scene.house.event.UpdateEvent;
import com.tuya.smart.scene.house.fragment.HouseSceneFragment;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.syteno.stencil.bean.SceneDeviceConditionWapperBean;
import com.syteno.stencil.bean.SceneDeviceTaskWapperBean;
import com.syteno.stencil.bean.SchemaExt;
import com.syteno.stencil.event.AddSceneConditionEvent;
import com.tuya.smart.scene.house.activity.EffectivePeriodActivity;
import com.tuya.smart.scene.house.event.UpdateEffectivePeriodEvent;
import com.syteno.stencil.event.AddSceneTaskEvent;
import com.syteno.stencil.event.EventSender;
import com.syteno.stencil.event.SceneModifyActionEvent;
import com.syteno.stencil.event.type.AddSceneConditionEventModel;
import com.syteno.stencil.event.type.AddSceneTaskEventModel;
import com.syteno.stencil.event.type.SceneModifyActionEventModel;
import com.syteno.stencil.utils.ActivityUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Subclasses supply the model and saveScene; the listener interfaces are the bus events this
 * presenter reacts to.
 */
public abstract class SceneEditPresenter extends BasePresenter implements AddSceneListEvent, AddSceneNoticeTaskEvent,
        UpdateEvent, AddSceneConditionEvent, AddSceneTaskEvent, SceneModifyActionEvent, UpdateEffectivePeriodEvent {
    protected Activity activity;
    protected ISceneEditView view;
    protected IBaseSceneModel model;
    /**
     * Every local edit and event sets this flag and nothing here resets it, so once true the scene
     * counts as changed for the life of the screen.
     */
    private boolean sceneChanged = false;
    /**
     * Holds the background URLs from the intent or the fallback list; openCoverSetting forwards
     * them to the cover picker.
     */
    private ArrayList<String> defaultBgs;

    public abstract void saveScene();

    /**
     * Mesh id of the zigbee sub-device found in initSceneBackground; openActionChoose sends it as
     * the gateway id.
     */
    private String meshId;

    /**
     * Set in initSceneBackground, either from the launching device or, for smart edits of
     * panel-bound scenes, from the first task device that is a zigbee sub-device.
     */
    protected boolean isZigbeeSubDevice;

    public SceneEditPresenter(Activity activity, ISceneEditView view) {
        super(activity);
        this.activity = activity;
        this.view = view;
        // createModel runs before any subclass field initialisers, so implementations must not
        // rely on their own fields.
        this.model = createModel();
        // Because registration happens here, an instance that never reaches onDestroy stays on the
        // bus.
        TuyaSdk.getEventBus().register(this);
    }

    protected abstract IBaseSceneModel createModel();

    @Override
    public boolean handleMessage(Message msg) {
        // Each handled code returns true; unknown codes go to the base presenter.
        switch (msg.what) {

            case 1104:
                ToastUtil.showToast(activity.getApplicationContext(), R.string.ty_del_scene_succ);
                // Codes 1104, 1106 and 1102 differ only in the toast text and the integer passed
                // to onSaveResult; all three end the screen.
                onSaveResult((SmartSceneBean) (((Result) msg.obj).getObj()), 2);
                break;

            case 1106:
                ToastUtil.showToast(activity.getApplicationContext(), R.string.save_success);
                onSaveResult((SmartSceneBean) (((Result) msg.obj).getObj()), 3);
                break;

            case 1102:
                ToastUtil.showToast(activity.getApplicationContext(), R.string.save_success);
                onSaveResult((SmartSceneBean) (((Result) msg.obj).getObj()), 1);
                // For zigbee sub-devices, a successful 1102 also navigates with true.
                if (isZigbeeSubDevice) {
                    new SceneEditNavigator().navigate(activity, true);
                }
                break;


            case 1103:
                // There is no break here: after navigating with false, 1103 falls through to the
                // error toast shared with 1105 and 1107.
                if (isZigbeeSubDevice) {
                    new SceneEditNavigator().navigate(activity, false);
                }
            case 1105:
            case 1107:
                Result result = (Result) msg.obj;
                view.showToast(result.getError());
                break;

            case 1108:
                // The cast expects a string-keyed map. 1108 and 1109 both hide the zigbee view,
                // while 1110 and 1111 use the delete variant.
                Map<String, Object> actionData = (Map<String, Object>) ((Result) msg.obj).getObj();

                view.hideZigbeeView(actionData);
                break;

            case 1109:
                Map<String, Object> actionData2 = (Map<String, Object>) ((Result) msg.obj).getObj();

                view.hideZigbeeView(actionData2);
                break;

            case 1110:
                Map<String, Object> actionData3 = (Map<String, Object>) ((Result) msg.obj).getObj();
                view.hideZigbeeViewDelete(actionData3);
                break;

            case 1111:
                Map<String, Object> actionData4 = (Map<String, Object>) ((Result) msg.obj).getObj();
                view.hideZigbeeViewDelete(actionData4);
                break;

            case 1112:
                view.hideLoadingDialog();
                // Hides the loading dialog, then posts an empty task bundle built with the value
                // 30.
                TuyaSdk.getEventBus().post(new SceneTaskBundle(30, new ArrayList<>()));
                break;


            default:
                return super.handleMessage(msg);
        }
        return true;
    }

    private void onSaveResult(SmartSceneBean scene, int event) {
        // Requests a UI refresh and then closes the screen, whatever scene or integer is passed.
        EventSender.sendUIUpdateRequest();

        view.finishActivity();
    }

    /**
     * 打开场景条件
     */
    public void openConditionCreateList() {
        Intent intent = new Intent(activity, ConditionCreateListActivity.class);
        ActivityUtils.startActivity(activity, intent, 0, false);
    }

    public void openEffectivePeriod() {
        Intent intent = new Intent(activity, EffectivePeriodActivity.class);
        // Passes the scene's current preconditions to the period screen, so model.getScene() must
        // be non-null here.
        intent.putExtra("scene_preconditions", model.getScene().getPreConditions());
        ActivityUtils.startActivity(activity, intent, 0, false);
    }

    @Override
    public void onEvent(PreConditionsEvent event) {
        sceneChanged = true;
        // Replaces the preconditions wholesale with those carried by the event.
        model.getScene().setPreConditions(event.getConditions());
    }

    /**
     * 初始化默认智能背景
     */
    public void initSceneBackground() {
        //判断是不是zigbee子设备
        String devId = activity.getIntent().getStringExtra("devId");
        // When no bean is found, the zigbee state stays as it was.
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (deviceBean != null && deviceBean.isZigBeeSubDev()) {
            meshId = deviceBean.getMeshId();
            isZigbeeSubDevice = true;
        }

        // Only the smart-edit presenter scans tasks, and only for panel-bound scenes. The first
        // zigbee sub-device task wins and its mesh id overwrites any set above.
        if (this instanceof SmartEditScenePresenter) {
            if (model.getScene() != null && model.getScene().isBoundForPanel()) {
                for (SceneTask sceneTasks : model.getTasks()) {
                    DeviceBean deviceBeanT = TuyaHomeSdk.getDataInstance().getDeviceBean(sceneTasks.getEntityId());
                    if (deviceBeanT != null && deviceBeanT.isZigBeeSubDev()) {
                        isZigbeeSubDevice = true;
                        meshId = deviceBeanT.getMeshId();
                        break;
                    }
                }

            }
        }

        defaultBgs = activity.getIntent().getStringArrayListExtra("defaultBg");
        // Only the smart-add presenter falls back to the fragment's static list, and only for a
        // zigbee sub-device when no backgrounds were passed in.
        if (isZigbeeSubDevice && (defaultBgs == null || defaultBgs.isEmpty()) && this instanceof SmartAddScenePresenter) {
            defaultBgs = HouseSceneFragment.defualtBgs;
        }

        if (defaultBgs != null && defaultBgs.size() > 0) {
            Random random = new Random();
            // Picks one background at random; with 4 URLs, nextInt(4) yields an index from 0 to 3.
            int mIndex = random.nextInt(defaultBgs.size());

            view.displaySceneImage(defaultBgs.get(mIndex));
        } else {
            // Without backgrounds, the scene name is passed to displaySceneImage instead of a URL.
            view.displaySceneImage(model.getSceneName());
        }

        if (isZigbeeSubDevice) {
            view.showDeviceTips();
        }
    }

    public void handleDelete() {
        boolean isZigbee = false;
        List<SceneTask> tasks = model.getTasks();

        // Any single task that targets a zigbee sub-device is enough to require validation.
        for (SceneTask sceneTask : tasks) {
            DeviceBean deviceBeanT = TuyaHomeSdk.getDataInstance().getDeviceBean(sceneTask.getEntityId());
            if (deviceBeanT != null && deviceBeanT.isZigBeeSubDev()) {
                isZigbee = true;
                break;
            }
        }

        if (isZigbee) {
            // Zigbee scenes show a validation view first; the deletion itself is done by
            // finishDelete.
            view.showDeleteZigbeeValidateView();
            model.setTasks(tasks);
        } else {
            model.deleteScene();
        }
    }

    public void finishDelete() {
        model.deleteScene();
    }

    public void deleteTask(SceneDeviceTaskWapperBean bean, int position) {
        // Removal goes through the model, and the view then receives the model's fresh wrapper
        // list instead of patching its own.
        model.removeTask(bean, position);
        view.updateTaskList(model.getDeviceTasks());
        sceneChanged = true;
    }

    public Map<String, SmartSceneBean> getScenes() {
        return model.getSceneMap();
    }

    public void deleteCondition(SceneDeviceConditionWapperBean device, int position) {
        model.removeCondition(device);
        view.updateConditionList(model.getConditionWrappers());
        sceneChanged = true;
    }


    /**
     * 打开场景动作选择
     */
    public void openActionChoose(int type) {
        List<SceneTask> allTasks = model.getTasks();
        final List<SceneTask> smartSceneTask = new ArrayList<>();
        final List<SceneTask> manualSceneTask = new ArrayList<>();
        Map<String, List<String>> taskDevDps = new HashMap<>();
        Intent intent = new Intent(activity, ActionChooseActivity.class);


        // Sorts the existing tasks. Executors starting with "rule" go to the manual list
        // (ruleTrigger) or the smart list. Push and phone executors only set flags. Every other
        // task adds its executor property keys under its entity id, so two tasks on device A with
        // keys 1 and 2 give {A: [1, 2]}.
        for (SceneTask sceneTask : allTasks) {
            if (!TextUtils.isEmpty(sceneTask.getActionExecutor()) && sceneTask.getActionExecutor().startsWith("rule")) {
                if (TextUtils.equals(sceneTask.getActionExecutor(), "ruleTrigger")) {
                    manualSceneTask.add(sceneTask);
                } else {
                    smartSceneTask.add(sceneTask);
                }
            } else if (TextUtils.equals(sceneTask.getActionExecutor(), "appPushTrigger")) {
                intent.putExtra("isChoosePush", true);
            } else if (TextUtils.equals(sceneTask.getActionExecutor(), "mobileVoiceSend")) {
                intent.putExtra("isChoosePhone", true);
            } else {
                List<String> devDps = taskDevDps.get(sceneTask.getEntityId());

                Map<String, Object> actionData = sceneTask.getExecutorProperty();

                if (devDps == null) {
                    devDps = new ArrayList<>();
                    taskDevDps.put(sceneTask.getEntityId(), devDps);
                }

                // Keys from several tasks on one entity accumulate in a list, so duplicates are
                // kept; each such task needs a non-null executor property.
                devDps.addAll(actionData.keySet());
            }
        }


        intent.putExtra("type", type);
        // The casts select the Serializable overload of putExtra; ArrayList and HashMap both
        // implement Serializable.
        intent.putExtra("manualTask", (Serializable) manualSceneTask);
        intent.putExtra("smartTask", (Serializable) smartSceneTask);
        intent.putExtra("taskDevDp", (Serializable) taskDevDps);

        // Only zigbee scenes pass the gateway flag and the mesh id.
        if (isZigbeeSubDevice) {
            intent.putExtra("isRNZigbee", true);
            intent.putExtra("gwId", meshId);
        }

        ActivityUtils.startActivity(activity, intent, 0, false);
    }

    /**
     * 修改条件
     */
    public void editCondition(SceneDeviceConditionWapperBean condition, int index) {
        // Routes by entity type. Type 3 opens the operate list without a device id, type 6 opens
        // the timer screen with the condition object itself, and any other type opens the operate
        // list with the device id and percent flags.
        if (condition.getConditionReqBean().getEntityType() == 3) {
            Intent intent = new Intent(activity, ConditionOperateListActivity.class);
            intent.putExtra("extra_condition_temp_id", index);
            // The JSON and the index are read back by ConditionEditPresenter.refresh as the
            // condition and its tempId.
            intent.putExtra("extra_task_data", JSONObject.toJSONString(condition.getConditionReqBean()));
            ActivityUtils.startActivity(activity, intent, 0, false);
        } else if (condition.getConditionReqBean().getEntityType() == 6) {
            Intent intent = new Intent(activity, ConditionTimerActivity.class);
            intent.putExtra("extra_condition_temp_id", index);
            intent.putExtra("extra_timer_condition", condition.getConditionReqBean());
            ActivityUtils.startActivity(activity, intent, 0, false);
        } else {
            Intent intent = new Intent(activity, ConditionOperateListActivity.class);
            intent.putExtra("extra_dev_id", condition.getDeviceTaskBean().getDevId());
            intent.putExtra("extra_condition_temp_id", index);
            intent.putExtra("extra_task_data", JSONObject.toJSONString(condition.getConditionReqBean()));

            // Builds the device's schema map so the percent checks can inspect the condition's
            // data-point ids.
            Map<String, SchemaExt> schemaExtMap = SceneUtils.buildSchemaMap(
                    TuyaHomeSdk.getDataInstance()
                            .getDeviceBean(
                                    condition.getDeviceTaskBean().getDevId()
                            )
            );
            boolean isPercent = PercentUtils.isPercentInput(schemaExtMap, condition.getConditionReqBean().getEntitySubIds());
            boolean isPercent1 = PercentUtils.isPercent1Input(schemaExtMap, condition.getConditionReqBean().getEntitySubIds());
            intent.putExtra("extra_operate_percent", isPercent);
            intent.putExtra("extra_operate_percent_1", isPercent1);
            ActivityUtils.startActivity(activity, intent, 0, false);
        }
    }

    /**
     * 修改任务
     */
    public void editTask(SceneDeviceTaskWapperBean task, int position, int index) {
        String actionExecutor = task.getTask().getActionExecutor();
        List<SceneDeviceTaskWapperBean> tasks = model.getDeviceTasks();

        // Rule executors open a template picker listing every task of the same kind: ruleTrigger
        // tasks for manual scenes, or ruleEnable and ruleDisable tasks for smart ones.
        if (!TextUtils.isEmpty(actionExecutor) && actionExecutor.startsWith("rule")) {
            List<SceneTask> allTasks = model.getTasks();
            final List<SceneTask> sceneTapTasks = new ArrayList<>();
            if (TextUtils.equals(actionExecutor, "ruleTrigger")) {
                for (SceneTask sceneTask : allTasks) {
                    if (!TextUtils.isEmpty(sceneTask.getActionExecutor()) && sceneTask.getActionExecutor().equals("ruleTrigger")) {
                        sceneTapTasks.add(sceneTask);
                    }
                }

                HashMap<String, Object> data = new HashMap<>();
                // The edited task's entity id travels together with the list of sibling tasks.
                data.put("entityId", task.getTask().getEntityId());
                data.put("scenes", sceneTapTasks);

                TemplateActivityLauncher.startTemplateWithStyle(
                        ChooseManualActivity.class,
                        activity,
                        "scene_choose_manual.mist",
                        data,
                        "family");
            } else {
                for (SceneTask sceneTask : allTasks) {
                    if (!TextUtils.isEmpty(sceneTask.getActionExecutor()) && (sceneTask.getActionExecutor().equals("ruleEnable")
                            || sceneTask.getActionExecutor().equals("ruleDisable"))) {
                        sceneTapTasks.add(sceneTask);
                    }
                }

                HashMap<String, Object> data = new HashMap<>();
                data.put("entityId", task.getTask().getEntityId());
                data.put("scenes", sceneTapTasks);

                TemplateActivityLauncher.startTemplateWithStyle(
                        ChooseSmartActivity.class,
                        activity,
                        "scene_choose_smart.mist",
                        data,
                        "family");
            }
        } else {
            // Push and phone tasks share one editor; the flags mark which of the two channels the
            // scene already uses.
            if (TextUtils.equals(actionExecutor, "appPushTrigger") || TextUtils.equals(actionExecutor, "mobileVoiceSend")) {
                Intent intent = new Intent(activity, PushOperatorActivity.class);

                List<SceneTask> allTasks = model.getTasks();
                for (SceneTask sceneTask : allTasks) {
                    if (TextUtils.equals(sceneTask.getActionExecutor(), "appPushTrigger")) {
                        intent.putExtra("isChoosePush", true);
                    }
                    if (TextUtils.equals(sceneTask.getActionExecutor(), "mobileVoiceSend")) {
                        intent.putExtra("isChoosePhone", true);
                    }
                }

                ActivityUtils.startActivity(activity, intent, 0, false);
            } else {
                Intent intent = new Intent(activity, OperateListActivity.class);

                // 查找匹配的任务（结果未使用）
                for (SceneDeviceTaskWapperBean sceneDeviceTaskWapperBean : tasks) {
                    if ((sceneDeviceTaskWapperBean.getTempId() == task.getTempId())
                            && (TextUtils.equals(task.getDeviceTaskBean().getDevId(), sceneDeviceTaskWapperBean.getDeviceTaskBean().getDevId()))
                            && (TextUtils.isEmpty(task.getTask().getId())
                            || (TextUtils.equals(sceneDeviceTaskWapperBean.getTask().getId(), task.getTask().getId())))) {
                        break;
                    }
                }
                // The task JSON and the index are read back by
                // ActionEditListPresenter.onDeviceSelected as extra_task_data and
                // extra_task_temp_id.
                intent.putExtra("extra_dev_id", task.getDeviceTaskBean().getDevId());
                intent.putExtra("extra_task_data", JSONObject.toJSONString(task.getTask()));
                intent.putExtra("extra_task_temp_id", index);

                if (TextUtils.equals("deviceGroupDpIssue", task.getTask().getActionExecutor())) {
                    //如果是群组设备，传groupId
                    intent.putExtra("extra_task_group_id", task.getTask().getEntityId());
                }

                Map<String, Object> actionData = task.getTask().getExecutorProperty();
                Map<String, SchemaExt> schemaExtMap = SceneUtils.buildSchemaMap(
                        TuyaHomeSdk.getDataInstance()
                                .getDeviceBean(
                                        task.getDeviceTaskBean().getDevId()
                                )
                );
                Set<String> keySet = actionData.keySet();
                // The percent flags are rewritten for each key, so only the last key iterated
                // decides the values sent. An empty executor property sends neither flag.
                for (String key : keySet) {
                    boolean isPercent = PercentUtils.isPercentInput(schemaExtMap, key);
                    boolean isPercent1 = PercentUtils.isPercent1Input(schemaExtMap, key);
                    intent.putExtra("extra_operate_percent", isPercent);
                    intent.putExtra("extra_operate_percent_1", isPercent1);
                }
                ActivityUtils.startActivity(activity, intent, 0, false);
            }
        }
    }

    /**
     * 检查场景是否修改
     */
    public boolean isSceneChanged() {
        // The scene counts as changed when the typed name differs from the model's description,
        // the model reports a change, or a local edit set sceneChanged.
        return !view.getSceneName().equals(model.getDescription()) || model.isChanged() || sceneChanged;
    }

    /**
     * 查询场景有效性
     */
    protected boolean checkSceneValid() {
        String sceneName = view.getSceneName();
        // An empty or illegal name reopens the name dialog, in its manual-add form when the
        // activity is ManualAddActivity.
        if (TextUtils.isEmpty(sceneName) || !LanguageUtil.isLegalName(sceneName)) {
            view.showEditNameDialog(activity instanceof ManualAddActivity);
            return false;
        }

        List<SceneTask> tasks = model.getTasks();
        // A scene needs at least one action; conditions are not checked here.
        if (tasks == null || tasks.isEmpty()) {
            view.showToast(R.string.actions_not_empty);
            return false;
        }
        return true;
    }

    @Override
    public void onEvent(AddSceneTaskEventModel eventModel) {
        sceneChanged = true;
        // Type 2 updates an existing task; any other type adds a new one.
        if (eventModel.getType() == 2) {
            model.updateTask(eventModel.getBean());
        } else {
            model.addTask(eventModel.getBean());
        }
        view.updateTaskList(model.getDeviceTasks());
    }

    @Override
    public void onEvent(SceneWrapperBundle event) {
        sceneChanged = true;
        // Removes every task wrapper in the event, then refreshes the list from the model.
        model.removeTasks(event.getTaskWrappers());
        view.updateTaskList(model.getDeviceTasks());
    }

    @Override
    public void onEvent(AddSceneConditionEventModel eventModel) {
        sceneChanged = true;
        // Type 2 updates an existing condition; any other type adds a new one.
        if (eventModel.getType() == 2) {
            model.updateCondition(eventModel.getBean());
        } else {
            model.addCondition(eventModel.getBean());
        }
        view.updateConditionList(model.getConditionWrappers());
    }

    @Override
    public void onEvent(SceneWrapperHolder wrapperHolder) {
        sceneChanged = true;
        List<SceneDeviceTaskWapperBean> tasks = wrapperHolder.getTaskWrappers();
        // The holder's scene type is passed so the model can insert the tasks accordingly.
        model.insertTasks(tasks, wrapperHolder.getSceneType());
        view.updateTaskList(model.getDeviceTasks());
    }

    @Override
    public void onDestroy() {
        // Unregisters from the bus and destroys the model; the cast requires the model to extend
        // BaseModel.
        super.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
        ((BaseModel) model).onDestroy();
    }


    public void openCoverSetting() {
        Intent intent = new Intent(activity, CoverSettingActivity.class);
        intent.putExtra("defaultBg", defaultBgs);
        // onEventMainThread reads the chosen cover URL from the "cover" entry of a
        // DataResultEvent.
        ActivityUtils.startActivityForResult(activity, intent, 0, 0, false);
    }

    @Override
    public void onEventMainThread(DataResultEvent event) {
        String url = (String) event.getData().get("cover");
        // Events without a cover entry are ignored and do not mark the scene changed.
        if (null != url) {
            sceneChanged = true;
            view.updateCover(url);
        }
    }

    @Override
    public void onEvent(SceneModifyActionEventModel eventModel) {

    }

    public void setSceneEnabled(boolean isChecked) {
        sceneChanged = true;
        // Toggling the enabled switch alone counts as a change.
        model.setSaveEnabled(isChecked);
    }

    public void setConditionType(int type) {
        sceneChanged = true;
        // Stores the condition mode in the model and mirrors it in the view.
        model.setMode(type);
        view.updateConditionType(type);
    }
}
