/*
 * Builds the model at construction, then sets the view's clock mode and each data point's selected
 * value. saveAlarm copies the shown timer into a new bean with the chosen time, the rotated repeat
 * days and the selected values, and hands it to the model. The model answers with message 101
 * (saved: an event is sent and the page closes) or 102 (an error toast is shown). Subclasses can
 * replace createModel, createAlarm, updateAlarm and openSettingActivity.
 */
package unnamed;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.device.bean.AlarmTimerBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.panel.alarm.model.IAlarmModel;
import com.tuya.smart.panel.alarm.view.IAddAlarmView;
import com.tuya.smart.panel.schedule.fragment.AlarmOptionFragment;
import com.syteno.stencil.bean.AlarmDpBean;
import com.syteno.stencil.bean.AlarmTimerWrapperBean;
import com.syteno.stencil.event.EventSender;

import java.util.List;
import java.util.Locale;

/**
 * Adds (wrapper mode 0) or edits (mode 1) a timer: shows its data points with the values it sets,
 * opens the repeat-day choice, and saves the time, days and values through the model. The page
 * shows the days from Monday; the SDK keeps them from Sunday. A group's timers go through
 * GroupAddAlarmPresenter.
 */
public class AlarmPresenter extends BasePresenter {

    protected Activity activity;
    protected IAddAlarmView view;
    protected AlarmTimerWrapperBean wrapperBean;
    protected String taskName;
    protected IAlarmModel model;

    public AlarmPresenter(Activity activity, IAddAlarmView view, AlarmTimerWrapperBean wrapperBean, String taskName) {
        this.activity = activity;
        this.view = view;
        this.wrapperBean = wrapperBean;
        this.taskName = taskName;
        // createModel runs from this constructor, so a subclass override runs before that
        // subclass's own fields are set. showDps needs wrapperBean and view, both set above.
        createModel();
        view.updateTimeMode(LanguageUtil.is12HourMode(activity) ? IAddAlarmView.TimeMode.MODE_12 : IAddAlarmView.TimeMode.MODE_24);
        showDps();
    }

    protected void createModel() {
        // An empty or null task name means the timer belongs to the device alone; otherwise the
        // family model gets the task name and the device id.
        if (TextUtils.isEmpty(taskName)) {
            model = new DeviceAlarmModel(activity, mHandler);
        } else {
            model = new FamilyAlarmModel(activity, mHandler, taskName, wrapperBean.getDevId());
        }
    }

    /** Each data point shows the value the timer sets, or its default for a new timer. */
    private void showDps() {
        List<AlarmDpBean> dps = wrapperBean.getAlarmDpBeanList();
        if (dps == null) {
            return;
        }
        // A new timer (mode 0) has no stored values, so every point falls back to getRealSelected.
        // An edited timer parses its JSON value, such as {"1":true}, which is keyed by data point
        // id.
        String value = wrapperBean.getMode() == 0 ? null : wrapperBean.getAlarmTimerBean().getValue();
        JSONObject values = TextUtils.isEmpty(value) ? new JSONObject() : JSON.parseObject(value);
        for (AlarmDpBean dp : dps) {
            // The stored value is looked up among the point's range keys. A value not in the list,
            // a missing key or a point with no range keys gives -1, and then the default
            // selection.
            int index = dp.getRangeKeys() == null ? -1 : dp.getRangeKeys().indexOf(values.get(dp.getDpId()));
            dp.setSelected(index >= 0 ? index : dp.getRealSelected());
        }
        view.update(dps);
    }

    public void onRepeatClick(String loops) {
        view.gotoRepeateActivity(loops, AlarmOptionFragment.MODE_CHOOSE_DAY, view.getTitleSegmentColor());
    }

    public void saveAlarm() {
        AlarmTimerBean shown = wrapperBean.getAlarmTimerBean();
        AlarmTimerBean timer = new AlarmTimerBean();
        // A new timer has no id and starts enabled (status 1); an edited timer keeps its id and
        // its status.
        timer.setTimerId(wrapperBean.getMode() == 0 ? null : shown.getTimerId());
        timer.setStatus(wrapperBean.getMode() == 0 ? 1 : shown.getStatus());
        // Locale.US keeps the digits ASCII; hour 7 and minute 5 give "07:05".
        timer.setTime(String.format(Locale.US, "%02d:%02d", view.getHour(), view.getMinute()));
        String loops = shown.getLoops();
        // Moves the last day to the front, turning the page's Monday-first "1000001" (Monday and
        // Sunday) into the Sunday-first "1100000". The days are read from the shown timer, and
        // they must not be an empty string, since substring would then throw.
        timer.setLoops(loops.substring(loops.length() - 1) + loops.substring(0, loops.length() - 1));
        // The ordered JSONObject keeps the points in list order in the saved value.
        JSONObject dps = new JSONObject(true);
        if (wrapperBean.getAlarmDpBeanList() != null) {
            for (AlarmDpBean dp : wrapperBean.getAlarmDpBeanList()) {
                if (dp.getRangeKeys() == null) {
                    continue;
                }
                // Points without range keys are left out. getSelected must be a valid index into
                // the point's keys.
                dps.put(dp.getDpId(), dp.getRangeKeys().get(dp.getSelected()));
            }
        }
        timer.setValue(dps.toJSONString());
        // The fresh wrapper carries only the mode, the ids and the new timer; the data point list
        // is not copied into it.
        AlarmTimerWrapperBean saved = new AlarmTimerWrapperBean();
        saved.setMode(wrapperBean.getMode());
        saved.setDevId(wrapperBean.getDevId());
        saved.setGroupId(wrapperBean.getGroupId());
        saved.setAlarmTimerBean(timer);
        // The mode decides which hook runs; in this class both end in model.saveTimer.
        if (wrapperBean.getMode() == 0) {
            createAlarm(saved);
        } else {
            updateAlarm(saved);
        }
    }

    /** Saves a new timer; the model answers 101 or 102. */
    protected void createAlarm(AlarmTimerWrapperBean bean) {
        model.saveTimer(bean.getDevId(), bean.getAlarmTimerBean());
    }

    /** Saves a changed timer (the model tells it by its id). */
    protected void updateAlarm(AlarmTimerWrapperBean bean) {
        // Edits reuse the same save call. The id kept in saveAlarm is what marks the timer as an
        // existing one.
        createAlarm(bean);
    }

    /** The timer is saved: the lists reload and the page closes. */
    protected void openSettingActivity(AlarmTimerBean timer) {
        EventSender.modifyTimer(timer);
        view.finish();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Message 101 carries the saved timer and 102 carries a Result with the error text. Any
        // other code is passed only to the base class.
        switch (msg.what) {
            case 101:
                openSettingActivity((AlarmTimerBean) msg.obj);
                break;
            case 102:
                ToastUtil.showToast(activity, ((Result) msg.obj).getError());
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        // The model is cast to BaseModel to release it, so every IAlarmModel created for this
        // presenter must extend BaseModel.
        super.onDestroy();
        ((BaseModel) model).onDestroy();
    }
}
