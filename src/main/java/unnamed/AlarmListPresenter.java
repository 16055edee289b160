/*
 * Drives an alarm-timer list screen. It creates a model, loads timers through it, and turns the
 * model's handler messages into view updates, toasts and timer events. Both constructors go
 * through init, which registers on the SDK event bus, reads the repeat mode from the launching
 * intent and only then calls the overridable createModel. Bus events reload either the timers or
 * the home detail. Opening a timer wraps it with gateway, device and dp data before a settings
 * activity or fragment starts. onDestroy unregisters from the bus and destroys the model.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.bean.AlarmTimerBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.panel.R;
import com.tuya.smart.panel.alarm.activity.AlarmSettingActivity;
import com.tuya.smart.panel.alarm.adapter.AlarmListAdapter;
import com.tuya.smart.panel.alarm.event.IScheduleUpdateEvent;
import com.tuya.smart.panel.alarm.model.IAlarmModel;
import com.tuya.smart.panel.alarm.view.IAlarmListView;
import com.tuya.smart.panel.schedule.fragment.AlarmSettingFragment;
import com.tuya.smart.panel.schedule.fragment.ScheduleFragment;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.utils.DialogUtil;
import com.syteno.stencil.bean.AlarmDpBean;
import com.syteno.stencil.bean.AlarmTimerWrapperBean;
import com.syteno.stencil.event.AlarmTimerEvent;
import com.syteno.stencil.event.EventSender;
import com.syteno.stencil.event.FamilyShiftEvent;
import com.syteno.stencil.event.UIUpdateEvent;
import com.syteno.stencil.event.type.AlarmTimerEventModel;
import com.syteno.stencil.event.type.FamilyShiftModel;
import com.syteno.stencil.event.type.UIUpdateEventModel;
import com.syteno.stencil.manager.FamilyManager;
import com.syteno.stencil.utils.ActivityUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AlarmListPresenter extends BasePresenter implements AlarmListAdapter.OnModifyTimerListener, IScheduleUpdateEvent, AlarmTimerEvent, FamilyShiftEvent, UIUpdateEvent {

    protected IAlarmListView view;

    /**
     * Assigned only by createModel; an empty taskName gives a DeviceAlarmModel, a non-empty one a
     * FamilyAlarmModel, and subclasses may supply their own.
     */
    protected IAlarmModel model;

    protected String gwId;
    protected Activity activity;
    private List<AlarmDpBean> alarmDpBeans;
    private String devId;
    /**
     * Stays empty unless a public constructor sets it, and emptiness decides both the model type
     * and whether the task name extra is sent.
     */
    private String taskName = "";
    /**
     * 0 when the intent has no extra; in buildWrapperBean, 1 forces "0000000" loops, 2 forces
     * "1111111", and any other value keeps the bean's loops.
     */
    private int repeatMode = 0;

    /**
     * Lets subclasses assign their own fields before calling init, because init invokes
     * createModel, which they may override to read those fields.
     */
    protected AlarmListPresenter() {

    }

    public AlarmListPresenter(Activity activity, IAlarmListView view, String gwId, String devId, String taskName, List<AlarmDpBean> alarmDpBeans) {
        // Must be set before init, since createModel checks it.
        this.taskName = taskName;
        init(activity, view, gwId, devId, alarmDpBeans);
    }

    public AlarmListPresenter(Activity activity, IAlarmListView view, String taskName, List<AlarmDpBean> alarmDpBeans) {
        this.taskName = taskName;
        // This path never sets gwId or devId, so they stay null until setGwId is called.
        init(activity, view, alarmDpBeans);
    }

    protected void init(Activity activity, IAlarmListView view, String gwId, String devId,
                        List<AlarmDpBean> alarmDpBeans) {
        this.activity = activity;
        this.view = view;
        this.alarmDpBeans = alarmDpBeans;
        this.gwId = gwId;
        // setGwId also copies gwId into devId, which is why devId is assigned again on the next
        // line.
        setGwId(gwId);
        this.devId = devId;
        TuyaSdk.getEventBus().register(this);
        // Needs activity and alarmDpBeans already assigned; alarmDpBeans must be non-null for the
        // loop inside.
        loadRepeatMode();
        createModel();
    }

    protected void init(Activity activity, IAlarmListView view, List<AlarmDpBean> alarmDpBeans) {
        this.activity = activity;
        this.view = view;
        this.alarmDpBeans = alarmDpBeans;
        TuyaSdk.getEventBus().register(this);
        loadRepeatMode();
        createModel();
    }

    protected void createModel() {
        if (TextUtils.isEmpty(taskName)) {
            model = new DeviceAlarmModel(activity, mHandler);
        } else {
            model = new FamilyAlarmModel(activity, mHandler, taskName, devId);
        }
    }

    private void loadRepeatMode() {
        repeatMode = activity.getIntent().getIntExtra("extra_repeat_mode", 0);
        for (AlarmDpBean alarmDpBean : alarmDpBeans) {
            // Copies each dp's selected flag into its realSelected flag.
            alarmDpBean.setRealSelected(alarmDpBean.getSelected());
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Codes 99 and 100 report a timer refresh, 95 and 97 carry the affected bean for switch
        // and delete, and 96 and 98 carry a Result whose error is toasted.
        switch (msg.what) {
            case 99:
                L.d("AlarmPresenter", "getAlarmTimerList onSuccess");
                Bundle data = msg.getData();
                ArrayList<AlarmTimerBean> list = new ArrayList<>();
                // Each entry is cast to AlarmTimerBean and has its loops rotated before display; a
                // missing list still updates the view with an empty list.
                ArrayList<Parcelable> getList = data.getParcelableArrayList("key_refresh_data");
                if (getList != null) {
                    for (Parcelable p : getList) {
                        AlarmTimerBean bean = (AlarmTimerBean) p;
                        fillLoops(bean);
                        list.add(bean);
                    }
                }
                view.update(list);
                break;
            case 100:
                // 刷新失败
                view.update(new ArrayList<AlarmTimerBean>());
                break;
            case 95:
                AlarmTimerBean bean = (AlarmTimerBean) msg.obj;
                EventSender.modifyTimer(bean);
                view.updateListSwitchButton(bean);
                break;
            case 96:
                Result result = (Result) msg.obj;
                ToastUtil.showToast(activity, result.getError());
                // The failed Result carries the bean in obj so the view can redraw that row's
                // switch.
                AlarmTimerBean resultBean = (AlarmTimerBean) result.obj;
                view.updateListSwitchButton(resultBean);
                break;
            case 97:
                bean = (AlarmTimerBean) msg.obj;
                EventSender.deleteTimer(bean);
                view.delete(bean);
                break;
            case 98:
                result = (Result) msg.obj;
                ToastUtil.showToast(activity, result.getError());
                break;
            default:
                break;
        }
        // Every code falls through to the base handler as well.
        return super.handleMessage(msg);
    }

    protected void fillLoops(AlarmTimerBean bean) {
        // Moves the first loop character to the end, e.g. "1000000" becomes "0000001".
        bean.setLoops(rotateLoops(bean.getLoops(), 1));
    }

    private String reverseString(String str) {
        return new StringBuilder().append(str).reverse().toString();
    }

    /**
     * Reversing twice around the split amounts to a left rotation by i: for "ABCDEFG" and i = 1,
     * reversed is "GFEDCBA", head "GFEDCB" and tail "A" give "BCDEFG" + "A" = "BCDEFGA".
     */
    private String rotateLoops(final String loops, int i) {
        final String reversed = reverseString(loops);
        final String head = reversed.substring(0, reversed.length() - i);
        final String tail = reversed.substring(reversed.length() - i);
        return reverseString(head) + reverseString(tail);
    }

    public void loadAlarms() {
        // 刷新所有的定时
        model.loadTimers(gwId);
    }

    /**
     * Sets both ids to the same value and reloads timers only when a model already exists.
     */
    public void setGwId(String gwId) {
        this.gwId = gwId;
        this.devId = gwId;
        // init() calls this before the model has been created
        if (model != null) {
            model.loadTimers(gwId);
        }
    }

    // 删除闹钟
    private void deleteAlarm(AlarmTimerBean bean) {
        model.removeTimer(bean);
    }

    /**
     * The fragment receives the same wrapper bean, task name, repeat mode and title color as the
     * settings activity.
     */
    public void openRepeatFragment(AlarmTimerBean bean, final ScheduleFragment scheduleFragment) {
        AlarmSettingFragment fragment = AlarmSettingFragment.newInstance(buildWrapperBean(bean), taskName, repeatMode, view.getTitleColorSegment());
        scheduleFragment.start(fragment, 1);
    }

    public void openSettingActivity(AlarmTimerBean bean) {
        final Intent intent = new Intent(activity, AlarmSettingActivity.class);
        intent.putExtra("GWTIMER", buildWrapperBean(bean));
        intent.putExtra("extra_repeat_mode", repeatMode);
        intent.putExtra("extra_title_background_color", view.getTitleColorSegment());
        // The task name extra is added only for a non-empty name.
        if (!TextUtils.isEmpty(taskName))
            intent.putExtra("extro_task_name", taskName);
        ActivityUtils.startActivity(activity, intent, 0, false);
    }

    /**
     * 包装数据
     */
    @NonNull
    protected AlarmTimerWrapperBean buildWrapperBean(AlarmTimerBean bean) {
        final AlarmTimerWrapperBean wBean = new AlarmTimerWrapperBean();
        if (bean == null) {
            wBean.setMode(0);
            final AlarmTimerBean newBean = new AlarmTimerBean();
            newBean.setTime(currentTime());
            wBean.setAlarmTimerBean(newBean);
        } else {
            wBean.setMode(1);
            wBean.setAlarmTimerBean(bean);
        }

        // Applied after choosing the bean, so a repeat mode of 1 or 2 also overwrites the loops of
        // the bean passed in by the caller.
        switch (repeatMode) {
            case 1:       // 只响一次
                wBean.getAlarmTimerBean().setLoops("0000000");
                break;
            case 2: // 每天都响
                wBean.getAlarmTimerBean().setLoops("1111111");
                break;
            default:
                break;
        }

        wBean.setGwId(gwId);
        wBean.setDevId(devId);
        wBean.setAlarmDpBeanList(alarmDpBeans);
        return wBean;
    }

    private String currentTime() {
        // Formats as 24-hour hours and minutes; Locale.US keeps the digits ASCII.
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", Locale.US);
        return formatter.format(new Date());
    }

    // 开始设置闹钟
    public void addAlarm() {
        openSettingActivity(null);
    }

    // 确定删除
    public void confirmDelete(final AlarmTimerBean timer) {
        // The confirm button deletes through the model; the cancel button only dismisses the
        // dialog.
        Dialog mDialog = DialogUtil.createAlertDialog(activity, activity.getString(R.string.lesheng_delete_schedule_title), "",
                activity.getString(R.string.lesheng_delete_schedule_delete),
                activity.getResources().getString(R.string.lesheng_delete_schedule_cancel), "", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            deleteAlarm(timer);
                        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                            dialog.dismiss();
                        }
                    }
                });
        mDialog.show();
    }

    @Override
    public void onEvent(AlarmTimerEventModel eventModel) {
        L.d("AlarmPresenter", "onEvent");
        // Any alarm timer event triggers a full reload for the current gateway id.
        model.loadTimers(gwId); // 重新刷一次
    }

    @Override
    public void onTimerSwitched(AlarmTimerBean timer, int status) {
        model.switchTimer(timer, status);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here balances the registration in init.
        TuyaSdk.getEventBus().unregister(this);
        if (model != null)
            ((BaseModel) model).onDestroy();
    }


    @Override
    public void onEventMainThread(UIUpdateEventModel eventModel) {
        // Only events of type 10000 reload the home detail; all others are ignored.
        if (eventModel.getTpye() == 10000) {
            loadHomeDetail();
        }
    }

    public void loadHomeDetail() {
        FamilyManager.getInstance().getHomeDetail(homeCallback, false);
    }

    /**
     * Successful home detail refreshes the view; an error is shown as a toast with the error
     * message.
     */
    ITuyaHomeResultCallback homeCallback = new ITuyaHomeResultCallback() {
        @Override
        public void onSuccess(HomeBean bean) {
            view.refresh(bean);
        }

        @Override
        public void onError(String errorCode, String error) {
            ToastUtil.showToast(activity, error);
        }
    };


    // 触发事件
    @Override
    public void onEventMainThread(FamilyShiftModel shiftModel) {
        // Takes the home bean for the new family id from the SDK data instance instead of
        // requesting the home detail again.
        view.refresh(TuyaHomeSdk.getDataInstance().getHomeBean(shiftModel.getFamilyId()));
    }

    @Override
    public void onEvent(GroupUpdateEvent eventModel) {
        loadHomeDetail();
    }
}
