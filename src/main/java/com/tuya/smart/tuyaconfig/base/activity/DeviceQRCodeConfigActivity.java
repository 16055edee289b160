package com.tuya.smart.tuyaconfig.base.activity;

import android.content.Context;

import com.tuya.smart.tuyaconfig.base.view.IDeviceConfigView;

import unnamed.DeviceConfigPresenter;
import unnamed.QcConfigPresenter;
import unnamed.QrCodeConfigPresenter;

/**
 * QR code pairing: with extra_device_qrcode_uuid, the device of that scanned code is paired at once;
 * otherwise a camera reads a QR code that the phone shows (QC mode).
 */
public class DeviceQRCodeConfigActivity extends BaseDeviceConfigActivity {

    @Override
    public DeviceConfigPresenter getPresenter(Context context, IDeviceConfigView view) {
        if (getIntent().hasExtra("extra_device_qrcode_uuid")) {
            return new QrCodeConfigPresenter(context, view);
        }
        return new QcConfigPresenter(context, view);
    }

    @Override
    public void initMenu() {
    }

    @Override
    public void goToOtherModeByCamera() {
    }
}
