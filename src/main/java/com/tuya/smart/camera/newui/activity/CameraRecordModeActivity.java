/*
 * Lists the SD card record modes from a CameraRecordModeModel rather than from Funcs or a
 * presenter. The model is built with a SafeHandler that calls back into this page. On any message
 * the list is redrawn from the model, and ticks are passed to it as CHECK operations. Taps and
 * switches are ignored, and the model is released when the page closes.
 */
package com.tuya.smart.camera.newui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.newui.func.ICameraFunc;
import com.tuya.smart.camera.newui.model.CameraRecordModeModel;

/**
 * The SD card's record mode: event or continuous recording.
 */
public class CameraRecordModeActivity extends BaseListActivity implements Handler.Callback {

    private CameraRecordModeModel mModel;

    public static Intent gotoCameraRecordModeActivity(String devId, Context context) {
        Intent intent = new Intent(context, CameraRecordModeActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SafeHandler gets this page as both owner and callback, so the model's reports come back
        // to handleMessage.
        mModel = new CameraRecordModeModel(this, mDevId, new SafeHandler(this, this));
        updateSettingList(mModel.getListShowData());
    }

    /** The model's message 1203: the camera reported its record mode. */
    @Override
    public boolean handleMessage(Message msg) {
        // The what code is not checked, so any message the model posts redraws the whole list from
        // its current data.
        updateSettingList(mModel.getListShowData());
        return true;
    }

    @Override
    public void onClick(String id) {
    }

    @Override
    public void onChecked(String id, boolean isChecked) {
        mModel.onOperate(id, ICameraFunc.OPERATE_TYPE.CHECK, isChecked);
    }

    @Override
    public void onSwitched(String id, boolean isChecked) {
    }

    @Override
    String getActivityTitle() {
        return getString(R.string.ipc_sdcard_record_mode_settings);
    }

    @Override
    protected void onDestroy() {
        mModel.onDestroy();
        super.onDestroy();
    }
}
