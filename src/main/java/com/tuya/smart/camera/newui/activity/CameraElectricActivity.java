/*
 * Settings list screen for a camera's power options, built on BaseListActivity and driven by
 * CameraElectricPresenter. A list click whose id matches the ELECTRIC_LOW_POWER_TIP action opens a
 * dialog with a number picker. The picker's range comes from the presenter's minimum and maximum,
 * and its starting value from the presenter's current level. Each picker change is stored in the
 * presenter at once, and the confirm button tells the presenter to submit the stored value. The
 * presenter is created after super.onCreate and destroyed before super.onDestroy.
 */
package com.tuya.smart.camera.newui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.NumberPicker;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.smart.camera.newui.presenter.CameraElectricPresenter;
import com.tuya.smart.camera.newui.view.ICameraElectricView;
import com.tuya.smart.camera.widget.dialog.BaseDialog;
import com.tuya.smart.camera.widget.dialog.NormalDialog;
import com.tuya.smart.camera.widget.dialog.ViewConvertListener;
import com.tuya.smart.camera.widget.dialog.ViewHolder;

/**
 * 电力管理页面.
 */
public class CameraElectricActivity extends BaseListActivity implements ICameraElectricView {
    private final static String TAG = "CameraElectricActivity";
    private CameraElectricPresenter mPresenter;
    private BaseDialog mLowPowerDialog;

    public static Intent getCameraElectricActivityIntent(String devId, Context context) {
        Intent intent = new Intent(context, CameraElectricActivity.class);
        // Uses the same "extra_camera_uuid" key as the other camera screens.
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the base class tears down.
        mPresenter.onDestroy();
        super.onDestroy();
    }

    /**
     * 初始化电量presenter
     */
    private void initPresenter() {
        mPresenter = new CameraElectricPresenter(this, this, mDevId);
    }


    @Override
    public void onClick(String id) {
        Log.d(TAG, "onOperate " + id);
        // List item ids are compared with the enum constant's name, so the id must equal the exact
        // string "ELECTRIC_LOW_POWER_TIP".
        if (CameraNotifyModel.ACTION.ELECTRIC_LOW_POWER_TIP.name().equals(id)) {
            showLowPowerDialog();
        }
    }

    /**
     * 显示低电量设置提醒的dialog
     */
    @Override
    public void showLowPowerDialog() {
        // Prevents a second dialog while one is still attached to the fragment manager.
        if (mLowPowerDialog != null && mLowPowerDialog.isAdded()) {
            return;
        }
        mLowPowerDialog = new NormalDialog()
                .setmViewConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(ViewHolder holder, final BaseDialog baseDialog) {
                        // The range is set before the current value, so that the value falls
                        // inside the picker's bounds.
                        holder.setNumberPickStartAndEndValue(R.id.np_electric_low_power, mPresenter.getMinElectricTip(), mPresenter.getMaxElectricTip());
                        holder.setNumberPickerCurValue(R.id.np_electric_low_power, mPresenter.getElectricLowPowerLevelValue());
                        holder.setOnValueChangeListener(R.id.np_electric_low_power, new NumberPicker.OnValueChangeListener() {
                            @Override
                            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                                L.d(TAG, "oldVal " + oldVal + "newVal " + newVal);
                                // Each scroll updates the presenter's value right away; nothing is
                                // submitted until confirm is pressed.
                                mPresenter.setElectricLowPowerLevelValue(newVal);
                            }
                        });
                        holder.setOnClickListener(R.id.btn_confirm_low_power_tip, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Confirm does not dismiss the dialog here; hideLowPowerDialog
                                // does that.
                                mPresenter.putElectricLowPowerLevelValue();
                            }
                        });
                    }
                })
                .setLayoutId(R.layout.camera_dialog_electric_low_power_setting)
                .setOutCancel(true);
        if (!mLowPowerDialog.isAdded()) {
            // The tag "lowPowerTipDialog" names the fragment in the support fragment manager.
            mLowPowerDialog.show(getSupportFragmentManager(), "lowPowerTipDialog");
        }
    }

    @Override
    public void hideLowPowerDialog() {
        if (mLowPowerDialog != null) {
            mLowPowerDialog.dismiss();
            // Clearing the field makes the next showLowPowerDialog build a new dialog.
            mLowPowerDialog = null;
        }
    }

    /**
     * Checkbox and switch events have no effect on this screen.
     */
    @Override
    public void onChecked(String id, boolean isChecked) {
    }

    @Override
    public void onSwitched(String id, boolean isChecked) {

    }

    @Override
    String getActivityTitle() {
        return getString(R.string.ipc_electric_title);
    }

}
