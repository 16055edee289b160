// Stand-in for the vendor BLE module's firmware upgrade of a single-BLE device: asks the app's model for the offered
// firmware, offers it in a dialog, has the model download it and sends it to the device over the app's BLEManager.
package com.tuya.smart.ble;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.conga.smart.R;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.ble.bean.BLEUpgradeInfoBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.firmware.presenter.IFirmwareUpgrade;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.utils.DialogUtil;

import unnamed.BLEManager;
import unnamed.BleFirmwareUpgradeModel;

public class BleFirmwarePresenter implements IFirmwareUpgrade, Handler.Callback {
    private final Context context;
    private final String devId;
    private final BleFirmwareUpgradeModel model;

    public BleFirmwarePresenter(Context context, String devId) {
        this.context = context;
        this.devId = devId;
        this.model = new BleFirmwareUpgradeModel(context, new SafeHandler(this, this));
    }

    @Override
    public void a() {
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        model.requestUpgradeInfo(device.getUuid(), device.getProductId());
    }

    @Override
    public boolean handleMessage(Message msg) {
        Result result = (Result) msg.obj;
        if (msg.what == 1001) {
            offer((BLEUpgradeInfoBean) result.getObj());
        } else if (msg.what == 1004) {
            upgrade((String) result.getObj());
        } else {
            Toast.makeText(context, result.getError(), Toast.LENGTH_SHORT).show();
        }
        return true;
    }

    private void offer(final BLEUpgradeInfoBean info) {
        if (info.getUpgradeStatus() != 1) {
            DialogUtil.showTitledOkDialog(context, context.getString(R.string.firmware_no_update_one), "");
            return;
        }
        DialogUtil.createAlertDialog(context, context.getString(R.string.firmware_has_upgrade_title, info.getGw().getVersion()),
                info.getGw().getDesc(), context.getString(R.string.firmware_upgrade_now), context.getString(R.string.cancel),
                null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            model.downloadFirmware(info);
                        }
                    }
                }).show();
    }

    private void upgrade(String path) {
        String uuid = TuyaHomeSdk.getDataInstance().getDeviceBean(devId).getUuid();
        boolean linked = BLEManager.getInstance().upgradeDevice(uuid, path, new BLELinkPresenter.OnUpgradeListener() {
            @Override
            public void onProgress(int percent) {
            }

            @Override
            public void onSuccess() {
                Toast.makeText(context, R.string.firmware_upgrade_success, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(String code, String error) {
                Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
            }
        });
        if (!linked) {
            Toast.makeText(context, R.string.bluetooth_off_ex, Toast.LENGTH_SHORT).show();
        }
    }
}
