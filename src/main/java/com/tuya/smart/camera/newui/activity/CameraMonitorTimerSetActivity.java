/*
 * Edits a camera's motion-monitoring time window, made of a start and an end time, and sends it to
 * the device. onCreate resolves the device, builds a FuncBaseMotionMonitorTimePiece (optionally
 * prefilled from a "start|end" extra) and renders its items as the settings list. A row click goes
 * to the func together with mSafeHandler, and handleMessage reacts to the two message codes given
 * to the func at construction by opening a time-picker dialog. The dialog is built once, converts
 * between "HH:mm" strings and 12- or 24-hour pickers, and writes the picked time back into the
 * func. Save calls executeDps, and the device's answer arrives as a CameraNotifyModel on the event
 * bus.
 */
package com.tuya.smart.camera.newui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.camerasdk.CameraSdkProvider;
import com.tuya.smart.camera.camerasdk.ITuyaSmartCamera;
import com.tuya.smart.camera.camerasdk.TuyaSmartCameraFactory;
import com.tuya.smart.camera.camerasdk.event.CameraNotifyEvent;
import com.tuya.smart.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.smart.camera.newui.func.FuncBaseMotionMonitorTimePiece;
import com.tuya.smart.camera.newui.func.ICameraFunc;
import com.tuya.smart.camera.utils.CameraConstant;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.NumberPicker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import unnamed.DialogUtil;
import unnamed.LanguageUtil;
import unnamed.ToastUtil;

public class CameraMonitorTimerSetActivity extends BaseListActivity implements Handler.Callback, CameraNotifyEvent {
    private static final String EXTRA_PIECE = "EXTRA_PIECE";

    private static final int MIN_MINUTE = 0;
    private static final int MAX_MINUTE = 59;
    private static final int MIN_HOUR_24 = 0;
    private static final int MAX_HOUR_24 = 23;
    private static final int MIN_HOUR_12 = 1;
    private static final int MAX_HOUR_12 = 12;
    private static final int NORMAL_HOUR = 8;
    private static final int NORMAL_MINUTE = 0;
    private static final int HALF_DAY_HOUR = 12;
    /**
     * Shares the same constants and picker logic as CameraMotionSettingAlarmTimerActivity.
     */
    private static final int CORRECT_TIME_LENGTH = 2;
    enum TIME_MODE{
        MODE_12,
        MODE_24
    }

    /**
     * Set by updateTimeMode; setNumberPicker and getHour both branch on it, so it must match the
     * hour picker's range.
     */
    private TIME_MODE mTimeMode = TIME_MODE.MODE_24;

    private NumberPicker mHourNumberPickerOpen, mMinuteNumberPickerOpen,mNumberPickerOpenMeridiem;
    private Dialog mTimeChooseDialog;

    FuncBaseMotionMonitorTimePiece mFunc;
    /**
     * Id of the list item whose time the dialog edits. It is set on row click and again from the
     * handler message, then read when the dialog commits.
     */
    private String mCurEditId = "";
    /**
     * Passed to the func at construction and matched in handleMessage to tell a start-time edit
     * from an end-time edit.
     */
    private static final int MSG_START_TIME_CLICK = 1024;
    private static final int MSG_END_TIME_CLICK = 1025;
    private SafeHandler mSafeHandler;

    /**
     * Builds the launch intent. The piece is expected as "start|end", as initData parses it. An
     * empty or null piece is left out, so no prefill happens.
     */
    public static Intent getCameraMonitorTimerSetActivityIntent(String devId, String piece, Context context) {
        Intent intent = new Intent(context, CameraMonitorTimerSetActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        if (!TextUtils.isEmpty(piece)) {
            intent.putExtra(EXTRA_PIECE, piece);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
        // mFunc stays null when initData returns early on a device with no skills, so the screen
        // closes instead of building the list.
        if (mFunc != null) {
            initList();
        } else {
            finish();
        }
        // Registration lets onEventMainThread receive the save result. It is balanced by the
        // unregister in onDestroy.
        TuyaSdk.getEventBus().register(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.camera_activity_time_setting;
    }

    private void initData() {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        Map<String, Object> skills = deviceBean.getSkills();
        // A device without skills cannot pick an SDK provider. Returning here leaves mFunc null,
        // which onCreate treats as a reason to finish.
        if (skills == null || skills.size() == 0) {
            CameraConstant.finishCamera();
            return;
        }
        // A p2pType of 2 selects TUYA and 1 selects TUTK. Any other or missing value leaves
        // sdkProvider as it was.
        Integer p2pType = (Integer) skills.get("p2pType");
        if (p2pType != null && p2pType == 2) {
            sdkProvider = CameraSdkProvider.TUYA;
        } else if (p2pType != null && p2pType == 1) {
            sdkProvider = CameraSdkProvider.TUTK;
        }
        ITuyaSmartCamera camera = TuyaSmartCameraFactory.generateSyteNoCamera(sdkProvider, deviceBean);

        mFunc = new FuncBaseMotionMonitorTimePiece(
                camera
                , MSG_START_TIME_CLICK, MSG_END_TIME_CLICK);


        String piece = getIntent().getStringExtra(EXTRA_PIECE);
        if (!TextUtils.isEmpty(piece)) {
            // The pipe is escaped because split takes a regex. For example, "08:00|18:30" sets
            // start 08:00 and end 18:30. Any result other than exactly two parts is ignored.
            String[] split = piece.split("\\|");
            if (split.length == 2) {
                mFunc.setStartTime(split[0]);
                mFunc.setEndTime(split[1]);
            }
        }
        // The handler is created last. onClick passes it to the func, and it routes messages back
        // to handleMessage.
        mSafeHandler = new SafeHandler(this, this);
    }

    protected CameraSdkProvider sdkProvider;

    private void initView() {
        findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toasts map a result of -1 to "no data" and -2 to "wrong order". Other
                // results show nothing here; the device's reply is handled in onEventMainThread.
                int i = mFunc.executeDps();
                switch (i) {
                    case -1:
                        ToastUtil.show(CameraMonitorTimerSetActivity.this,R.string.ipc_motion_time_no_data);
                        break;
                    case -2:
                        ToastUtil.show(CameraMonitorTimerSetActivity.this, R.string.ipc_motion_time_order_wrong);
                        break;
                    default:
                        break;
                }
            }
        });
    }


    private void initDialog() {
        LinearLayout contentView = (LinearLayout) getLayoutInflater().inflate(R.layout.camera_layout_widget_time_choose, null);
        TextView tvCancel = contentView.findViewById(R.id.dialog_action_sheet_cancel);
        mTimeChooseDialog = DialogUtil.createBottomDialog(this, contentView, R.style.Theme_BottomDialog);
        mHourNumberPickerOpen = (NumberPicker) contentView.findViewById(R.id.np_hour);
        mMinuteNumberPickerOpen = (NumberPicker) contentView.findViewById(R.id.np_minute);
        mNumberPickerOpenMeridiem = (NumberPicker) contentView.findViewById(R.id.np_meridiem);
        // The meridiem picker holds 0 for AM and 1 for PM, as the formatter below renders. Typing
        // is disabled so only those two values can be chosen.
        mNumberPickerOpenMeridiem.setMaxValue(1);
        mNumberPickerOpenMeridiem.setMinValue(0);
        mNumberPickerOpenMeridiem.setValue(0);
        mNumberPickerOpenMeridiem.disableInput();
        mNumberPickerOpenMeridiem.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                if(value==0){
                    return getString(R.string.timer_am);
                }else{
                    return getString(R.string.timer_pm);
                }

            }
        });

        // This view's click commits the edit. It stores the converted 24-hour time for mCurEditId,
        // rebuilds the list to show it and then closes the dialog.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mFunc.updateTime(mCurEditId, getHour(),getMinute());
                initList();
                mTimeChooseDialog.dismiss();
            }
        });

        // The 12- or 24-hour mode is read from the locale once, when the dialog is first built.
        TIME_MODE mode = LanguageUtil.is12HourMode(this) ? TIME_MODE.MODE_12 : TIME_MODE.MODE_24;
        updateTimeMode(mode);
    }

    /**
     * Sets the hour range to 0–23 or 1–12, resets the pickers to 08:00 and pads values to two
     * digits, so 5 shows as "05". setNumberPicker later overwrites these values before each show.
     */
    public void updateTimeMode(TIME_MODE mode) {
        mTimeMode = mode;

        if (mTimeMode == TIME_MODE.MODE_24) {
            mHourNumberPickerOpen.setMaxValue(MAX_HOUR_24);
            mHourNumberPickerOpen.setMinValue(MIN_HOUR_24);
        } else {
            mHourNumberPickerOpen.setMaxValue(MAX_HOUR_12);
            mHourNumberPickerOpen.setMinValue(MIN_HOUR_12);
        }
        mHourNumberPickerOpen.setValue(NORMAL_HOUR);
        mHourNumberPickerOpen.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format("%02d", value);
            }
        });

        mMinuteNumberPickerOpen.setMinValue(MIN_MINUTE);
        mMinuteNumberPickerOpen.setMaxValue(MAX_MINUTE);
        mMinuteNumberPickerOpen.setValue(NORMAL_MINUTE);
        mMinuteNumberPickerOpen.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format("%02d", value);
            }
        });
    }

    /**
     * Expects an "HH:mm" 24-hour string. A string without ":" or with non-numeric parts throws. In
     * 12-hour mode, 0 becomes 12 AM, 12 stays 12 PM and 13–23 become 1–11 PM; for example, "18:30"
     * sets hour 6, PM, minute 30. In 24-hour mode the meridiem picker is hidden.
     */
    private void setNumberPicker(String timeStr) {
        String[] time = timeStr.split(":");
        mMinuteNumberPickerOpen.setValue(Integer.parseInt(time[1]));
        int hour =Integer.parseInt(time[0]);
        if(mTimeMode ==TIME_MODE.MODE_12) {
            mNumberPickerOpenMeridiem.setVisibility(View.VISIBLE);
            if (hour >= HALF_DAY_HOUR) {
                if (hour == HALF_DAY_HOUR) {
                    hour=HALF_DAY_HOUR;
                } else {
                    hour=hour - HALF_DAY_HOUR;
                }
                mNumberPickerOpenMeridiem.setValue(1);
            } else {
                if(hour==0){
                    hour=HALF_DAY_HOUR;
                }
                mNumberPickerOpenMeridiem.setValue(0);
            }
        }else{
            mNumberPickerOpenMeridiem.setVisibility(View.GONE);
        }
        mHourNumberPickerOpen.setValue(hour);

    }

    /**
     * Reverses the 12-hour mapping of setNumberPicker. 12 PM gives 12, any other PM hour h gives
     * h+12 (6 PM gives 18), 12 AM gives 0 and other AM hours are unchanged. In 24-hour mode the
     * picker value is returned as is.
     */
    public int getHour(){
        int hour = mHourNumberPickerOpen.getValue();
        if (mTimeMode == TIME_MODE.MODE_12) {
            if(mNumberPickerOpenMeridiem.getValue()==1){
                if(hour==HALF_DAY_HOUR){
                    hour=HALF_DAY_HOUR;
                }else{
                    hour=hour+HALF_DAY_HOUR;
                }
            }else{
                if(hour==HALF_DAY_HOUR){
                    hour=0;
                }
            }
        }

        return hour;
    }

    public int getMinute(){
        return mMinuteNumberPickerOpen.getValue();
    }

    /**
     * Rebuilds the whole list from the func's current items. It is called after each committed
     * edit so the rows show the new times.
     */
    private void initList() {
        updateSettingList(mFunc.getDisplayableItemClassType(this));
    }

    @Override
    public void onSwitched(String id, boolean isChecked) {
    }

    @Override
    public void onChecked(String id, boolean isChecked) {
    }


    @Override
    public void onClick(String id) {
        // The id is recorded before delegating, because the func may answer through mSafeHandler
        // with a message that opens the dialog for this item.
        mCurEditId = id;
        mFunc.onOperate(id, ICameraFunc.OPERATE_TYPE.CLICK, false, mSafeHandler);
    }

    @Override
    String getActivityTitle() {
        return getString(R.string.ipc_motion_settings);
    }

    /**
     * msg.obj carries the item id. Start edits preload getShowStartTime and end edits preload
     * getEndTime.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {

            case MSG_START_TIME_CLICK:
                mCurEditId = (String) msg.obj;
                showTimeChoose(mFunc.getShowStartTime());
                break;
            case MSG_END_TIME_CLICK:
                mCurEditId = (String) msg.obj;
                showTimeChoose(mFunc.getEndTime());
                break;

            default:
                break;
        }
        return false;
    }

    /**
     * Gives the current local time as 24-hour "HH:mm", for example "14:05", in the format
     * setNumberPicker parses.
     */
    public static String getNowDateStr() {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(new Date());
    }

    private void showTimeChoose(String time) {
        // The dialog and its pickers are created on first use only, and later calls reuse them.
        if (mTimeChooseDialog == null) {
            initDialog();
        }
        // When no time is stored for the item, the pickers are preloaded with the current time.
        if(TextUtils.isEmpty(time)){
            setNumberPicker(getNowDateStr());
        }else{
            setNumberPicker(time);
        }
        //默认显示当前时间作为预览
        mTimeChooseDialog.show();
    }

    @Override
    public void onEventMainThread(CameraNotifyModel baseEvent) {
        // Only motion-monitor time-piece events are handled. A status of 1 toasts success and
        // closes the screen; any other status toasts failure and keeps the screen open so the user
        // can retry.
        if (baseEvent.getAction() == CameraNotifyModel.ACTION.MOTION_MONITOR
                && baseEvent.getSubAction() == CameraNotifyModel.SUB_ACTION.TIME_PIECE) {
            if (baseEvent.getStatus() == 1) {
                ToastUtil.show(this,R.string.success);
                this.finish();
            } else {
                ToastUtil.show(this,R.string.fail);
            }
        }
    }

}
