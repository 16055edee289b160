/*
 * Presenter for a screen where the user picks what a scene should act on. It asks a model for
 * rooms and devices, either by a position or by a filter rule. The model answers through the
 * handler that is passed to it, and handleMessage forwards the results to the view. The presenter
 * also opens the follow-up screens for manual scenes, automations, device actions, device
 * conditions and push operators. It registers on the SDK event bus in the constructor and
 * unregisters in onDestroy, and a close event finishes the hosting activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.activity.ActionCreateListActivity;
import com.tuya.smart.scene.base.activity.DevConditionCreateListActivity;
import com.tuya.smart.scene.house.activity.ChooseManualActivity;
import com.tuya.smart.scene.house.activity.ChooseSmartActivity;
import com.tuya.smart.scene.house.activity.PushOperatorActivity;
import com.tuya.smart.scene.house.bean.SceneDeviceBean;
import com.tuya.smart.scene.house.event.ScenePageCloseEvent;
import com.tuya.smart.scene.house.model.IActionChooseModel;
import com.tuya.smart.scene.house.view.IActionChooseView;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.syteno.stencil.utils.ActivityUtils;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActionChoosePresenter extends BasePresenter implements ScenePageCloseEvent {

    /**
     * The constructor casts the given Context to Activity, so it must be an Activity; onDestroy
     * sets this field to null.
     */
    private Activity activity;
    private IActionChooseModel model;
    private IActionChooseView view;


    public ActionChoosePresenter(Context context, IActionChooseView view) {
        this.activity = (Activity) context;
        this.view = view;
        // The model gets this presenter's mHandler, so its replies come back as messages into
        // handleMessage.
        model = new ActionChooseModel(context, mHandler);
        // This registration lets onEvent receive close events, and onDestroy removes it again.
        TuyaSdk.getEventBus().register(this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {

            // Code 0 is success, and the Result object holds a map with a "rooms" list and a
            // "devices" list of SceneDeviceBean.
            case 0:
                Result result = (Result) msg.obj;
                Map<String, Object> data = (Map<String, Object>) result.getObj();
                List homeBeanList = (List) data.get("rooms");
                List<SceneDeviceBean> deviceBeanList = (List<SceneDeviceBean>) data.get("devices");
                // The device list is sorted in place, newest first: Long.compare(tb, ta) reverses
                // the natural order, so times 100 and 200 come out as 200, 100.
                Collections.sort(deviceBeanList, new Comparator() {
                    @Override
                    public int compare(Object o, Object t1) {
                        return compareByTime((SceneDeviceBean)o, (SceneDeviceBean)t1);
                    }

                    public int compareByTime(SceneDeviceBean a, SceneDeviceBean b) {
                        long ta = a.getTime();
                        long tb = b.getTime();
                        return Long.compare(tb, ta);
                    }
                });
                view.updateData(homeBeanList, deviceBeanList);
                break;
            // Code 1 is failure, and only the error string from the Result reaches the view.
            case 1:
                Result resultError = (Result) msg.obj;
                String error = resultError.error;
                view.getDataFail(error);
                break;
        }
        // The base handler still runs after any code, including codes that neither case handles.
        return super.handleMessage(msg);
    }

    /**
     * The tasks go into the template data under the "scenes" key, and the manual-scene template
     * opens in the "family" style.
     */
    public void openChooseManual(List<SceneTask> taskData) {
        Map<String, Object> data = new HashMap<>();
        data.put("scenes", taskData);
        TemplateActivityLauncher.startTemplateWithStyle(ChooseManualActivity.class, activity, "scene_choose_manual.mist", data, "family");
    }

    /**
     * This works like openChooseManual but opens the smart-scene template and activity.
     */
    public void openChooseSmart(List<SceneTask> taskData) {
        Map<String, Object> data = new HashMap<>();
        data.put("scenes", taskData);
        TemplateActivityLauncher.startTemplateWithStyle(ChooseSmartActivity.class, activity, "scene_choose_smart.mist", data, "family");
    }

    /**
     * Nothing is returned here; the device list arrives later as message 0 or 1.
     */
    public void selectAction(int position) {
        model.requestDeviceList(position);
    }

    public void openActionCreate(String groupName, String devId, String roomName, boolean isGroup, long groupId) {
        // The launching intent may carry a map from a device id, or from a group id as a string,
        // to the data points already chosen.
        Map<String, List<String>> taskDevDps = (Map<String, List<String>>) activity.getIntent().getSerializableExtra("taskDevDp");
        Intent intent = new Intent(activity, ActionCreateListActivity.class);
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        // If no device bean exists for devId, nothing is opened and the user gets no message; this
        // lookup also uses devId when isGroup is true.
        if (deviceBean != null) {
            // An offline ZigBee sub-device blocks the action screen and only shows a toast.
            if (deviceBean.isZigBeeSubDev() && !deviceBean.getIsOnline()) {
                ToastUtil.showToast(activity, R.string.scene_zigbee_offline);
                return;
            }
            intent.putExtra("extra_dev_id", devId);
            intent.putExtra("extra_room_name", roomName);
            intent.putExtra("extra_is_group", isGroup);
            intent.putExtra("extra_group_id", groupId);
            intent.putExtra("extra_group_name", groupName);
            if (taskDevDps != null) {
                List<String> dps = null;
                if (isGroup) {
                    // Groups are keyed by the group id as text, for example 42 becomes "42".
                    dps = taskDevDps.get(groupId + "");
                } else {
                    dps = taskDevDps.get(devId);
                }
                // The selected-dps extra is added only when the map has an entry for this key.
                if (dps != null) {
                    intent.putExtra("extra_has_select_dps", (Serializable) dps);
                }
            }
            ActivityUtils.startActivity(activity, intent, 0, false);
        }
    }

    public void openDevConditionCreate(String devId, String roomName) {
        Intent intent = new Intent(activity, DevConditionCreateListActivity.class);
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);

        // As in openActionCreate, an unknown devId opens nothing.
        if (deviceBean != null) {
            intent.putExtra("extra_dev_id", devId);
            intent.putExtra("extra_room_name", roomName);
            ActivityUtils.startActivity(activity, intent, 0, false);
        }
    }

    /**
     * Every close event finishes the activity, whatever its content.
     */
    @Override
    public void onEvent(IntEvent intEvent) {
        // 关闭execute页
        activity.finish();
    }

    @Override
    public void onDestroy() {
        // The model and activity are cleared before the base teardown, and unregistering comes
        // last.
        model = null;
        activity = null;
        super.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
    }

    /**
     * The filter rule goes to the model's ZigBee sub-device request, and the results return
     * through the handler like selectAction.
     */
    public void filterActions(String filterRule) {
        model.requestZigBeeSubDevices(filterRule);
    }

    /**
     * 打开推送和推送电话列表
     */
    public void openPushOperator() {
        // Two flags are copied from the launching intent to the push screen, and each defaults to
        // false when absent.
        Intent intent = new Intent(activity, PushOperatorActivity.class);
        intent.putExtra("isChoosePush", activity.getIntent().getBooleanExtra("isChoosePush", false));
        intent.putExtra("isChoosePhone", activity.getIntent().getBooleanExtra("isChoosePhone", false));
        ActivityUtils.startActivity(activity, intent, 0, false);
    }
}
