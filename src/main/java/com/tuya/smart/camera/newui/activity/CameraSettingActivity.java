/*
 * Shows a camera's settings as a list and hands every item event to CameraSettingPresenter, which
 * decides what each key does. The list base class calls onClick, onSwitched and
 * onThirdSupportClick with an item key. The presenter calls back to open the PIR sensitivity
 * dialog, start child screens for result, or close the camera flow. Lifecycle events reach the
 * presenter before the base class handles them.
 */
package com.tuya.smart.camera.newui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.View;
import android.widget.NumberPicker;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.newui.presenter.CameraSettingPresenter;
import com.tuya.smart.camera.newui.view.ICameraSettingView;
import com.tuya.smart.camera.utils.CameraConstant;
import com.tuya.smart.camera.widget.dialog.BaseDialog;
import com.tuya.smart.camera.widget.dialog.NormalDialog;
import com.tuya.smart.camera.widget.dialog.ViewConvertListener;
import com.tuya.smart.camera.widget.dialog.ViewHolder;
import com.syteno.stencil.utils.ActivityUtils;

/**
 * Hosts the settings list and serves as the presenter's view.
 */
public class CameraSettingActivity extends BaseListActivity implements ICameraSettingView {

    private static final String TAG = "CameraSettingActivity";

    private CameraSettingPresenter mPresenter;
    private BaseDialog mPIRDialog;

    private BaseDialog mMontionTrackingDialog;


    /**
     * Starts the screen for result with the device id under extra_camera_uuid; only devId is put
     * into the intent.
     */
    public static void gotoCameraSettingActivity(String devId, String param1, String param2, Activity activity, int requestCode) {
        Intent intent = new Intent(activity, CameraSettingActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        ActivityUtils.startActivityForResult(activity, intent, requestCode, 0, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mDevId comes from the base activity and is handed to the presenter.
        mPresenter = new CameraSettingPresenter(this, this, mDevId);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // Saves the presenter's device id under the key "devId", a different key from the launch
        // extra.
        outState.putString("devId", mPresenter.getDevId());
    }

    @Override
    public void onBackPressed() {
        // Lets the presenter run its exit step before the base class closes the screen.
        mPresenter.exitNormal(this);
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only results from request codes 30001 and 30002 reload the settings; other results
        // change nothing.
        if (requestCode == 30001 || requestCode == 30002) {
            mPresenter.updateSettingData();
        }
    }

    @Override
    protected void onResume() {
        mPresenter.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mPresenter.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onClick(String itemKey) {
        Log.d(TAG, "onclick" + itemKey);
        mPresenter.onClick(itemKey);
    }

    @Override
    public void onChecked(String itemKey, boolean checked) {

    }

    @Override
    public void onThirdSupportClick(String itemKey) {
        mPresenter.onThirdSupportClick(itemKey);
    }


    @Override
    public void onSwitched(String itemKey, boolean isChecked) {
        Log.d(TAG, "onSwitched" + itemKey);
        mPresenter.onSwitch(itemKey, isChecked);
    }

    @Override
    public void showPIRDialog() {
        // Builds the PIR dialog with a four-step picker whose value is the index into the labels:
        // 0 off, 1 low, 2 mid, 3 high. Picking "mid" stores 2 in the presenter at once, but the
        // value is published only when btn_cancel_pir is tapped, which also closes the dialog.
        if (mPIRDialog != null && mPIRDialog.isAdded()) {
            return;
        }
        mPIRDialog = new NormalDialog()
                .setmViewConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(ViewHolder holder, final BaseDialog dialog) {
                        String[] showed = {getResources().getString(R.string.ipc_settings_status_off),
                                getResources().getString(R.string.ipc_settings_status_low),
                                getResources().getString(R.string.ipc_settings_status_mid),
                                getResources().getString(R.string.ipc_settings_status_high)};
                        holder.setNumberPickDisplay(R.id.np_pir, showed);
                        holder.setNumberPickStartAndEndValue(R.id.np_pir, 0, 3);
                        holder.setNumberPickerCurValue(R.id.np_pir, mPresenter.getPIRValue());
                        holder.setOnValueChangeListener(R.id.np_pir, new NumberPicker.OnValueChangeListener() {
                            @Override
                            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                                L.d(TAG, "oldVal " + oldVal + "newVal " + newVal);
                                mPresenter.setPIRValue(newVal);
                            }
                        });
                        holder.setOnClickListener(R.id.btn_cancel_pir, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mPresenter.publishPIR();
                                dialog.dismiss();
                            }
                        });
                    }

                })
                .setLayoutId(R.layout.camera_dialog_pir_setting)
                .setOutCancel(true);
        // Shows the dialog only if it is not already attached.
        if (!mPIRDialog.isAdded()) {
            mPIRDialog.show(getSupportFragmentManager(), "pir_dialog");
        }
    }


    @Override
    String getActivityTitle() {
        return getString(R.string.action_more);
    }

    @Override
    public void exit(int type) {
        // 关闭整个相机流程
        CameraConstant.finishCamera();
    }

    @Override
    public void gotoActivity(Intent intent, int requestCode) {
        // Child screens are started for result, so their return reaches onActivityResult.
        ActivityUtils.startActivityForResult(this, intent, requestCode, 0, false);
    }

}
