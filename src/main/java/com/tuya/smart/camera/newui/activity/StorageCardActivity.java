/*
 * Hands every row action on this SD card page to a StoragePresenter and shows what the presenter
 * reports. A missing, faulty or full card and a timeout each get a toast, and formatting needs a
 * confirmation first. The presenter is made in onCreate, asked at once whether a card is present,
 * and released in onDestroy.
 */
package com.tuya.smart.camera.newui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.newui.presenter.StoragePresenter;
import com.tuya.smart.camera.newui.view.IStorageCardView;
import com.tuya.smart.utils.DialogUtil;

/**
 * The camera's SD card: capacity, record switch and mode, format with its progress, eject.
 */
public class StorageCardActivity extends BaseListActivity implements IStorageCardView {

    private StoragePresenter mPresenter;

    /**
     * The device id goes in the extra_camera_uuid extra, the same key the other settings pages
     * here use.
     */
    public static Intent getStorageCardActivityIntent(String devId, Context context) {
        Intent intent = new Intent(context, StorageCardActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made after super.onCreate; this page is both the presenter's context and its view.
        mPresenter = new StoragePresenter(this, this, mDevId);
        mPresenter.requestIsExistSDcard();
    }

    @Override
    public void onClick(String id) {
        mPresenter.onClick(id);
    }

    @Override
    public void onChecked(String id, boolean isChecked) {
        mPresenter.onChecked(id, isChecked);
    }

    @Override
    public void onSwitched(String id, boolean isChecked) {
        mPresenter.onSwitch(id, isChecked);
    }

    @Override
    String getActivityTitle() {
        return getString(R.string.ipc_sdcard_settings);
    }

    @Override
    public void showRecycleView() {
    }

    @Override
    public void confirmSDCardFormatDialog() {
        DialogUtil.simpleConfirmDialog(this, getString(R.string.ipc_sdcard_format_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the positive button formats; cancelling does nothing.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    mPresenter.formatSDcard();
                }
            }
        });
    }

    @Override
    public void showSDCardNoneDialog() {
        showToast(R.string.ipc_sdcard_none);
    }

    @Override
    public void dismissSDCardNoneDialog() {
    }

    @Override
    public void showSDCardErrorDialog() {
        showToast(R.string.ipc_sdcard_error);
    }

    @Override
    public void showSDCardMerroylessDialog() {
        showToast(R.string.ipc_sdcard_full);
    }

    @Override
    public void showSDCardFormat() {
        // Formatting always goes through the confirmation dialog.
        confirmSDCardFormatDialog();
    }

    @Override
    public void showTimeOutDialog() {
        showToast(R.string.ipc_sdcard_timeout);
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity's own teardown.
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
