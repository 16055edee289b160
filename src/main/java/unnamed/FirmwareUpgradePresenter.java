/*
 * Drives a firmware upgrade for one mesh device. The constructor builds an upgrade model for the
 * device's mesh, sharing mHandler with it, and attaches an OTA listener; requestUpgradeInfo starts
 * the flow. Handler messages carry the results: 1001 holds upgrade info and shows a confirm
 * dialog, 1004 holds a downloaded file path that is then sent to the device, 1002 and 1003 report
 * errors, and 1005 ends a failed upgrade. The info stored on 1001 is reused when the file is sent,
 * so 1001 must precede 1004. Progress, success and failure from the device arrive through the OTA
 * listener, which posts view updates through the handler.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;

import com.tuya.smart.android.blemesh.bean.BLEUpgradeInfoBean;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.bluemesh.model.IFirmwareUpgradeMeshModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IOtaListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.syteno.stencil.R;

public class FirmwareUpgradePresenter extends FirmwarePresenter {

    private IFirmwareUpgradeMeshModel upgradeModel;
    private DeviceBean deviceBean;
    private BLEUpgradeInfoBean upgradeInfo;
    private String meshId;

    /**
     * The device must be in the SDK cache, because its mesh id is read without a null check.
     */
    public FirmwareUpgradePresenter(Context context, String devId) {
        super(context, devId);
        // 获取deivceBean
        deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        meshId = deviceBean.getMeshId();
        upgradeModel = new UpgradeModelImpl(context, mHandler, mDevId, meshId);
        upgradeModel.setOtaListener(otaListener);
    }

    private IOtaListener otaListener = new IOtaListener() {
        @Override
        public void onSuccess(int flag) {
            L.d("FirmwareBLEAlex", "onUpgrade onSuccess:" + flag);

            // Flag 1 stops the progress view and shows a reconnect loading dialog, leaving the
            // model alive. Any other flag stops progress, reports success and destroys the model.
            // Flag 3 also restarts the mesh client and waits 5000 ms before hiding the loading
            // dialog and showing success.
            if (flag == 1) {
                mUpgradeView.stopUpgradeProgress();
                LoadingDialogUtil.showLoading(mContext, mContext.getString(R.string.bluetooth_reconnection));
            } else {
                mUpgradeView.stopUpgradeProgress();
                if (flag == 3) {
                    cancelUpgradeFlow();

                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LoadingDialogUtil.hideLoading();
                            FamilyDialogUtils.showOkDialog((Activity) mContext
                                    , mContext.getString(com.tuya.smart.bluemesh.R.string.upgrade_success), null);
                        }
                    }, 5000);
                } else {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mUpgradeView.setUpgradeStatus(0);
                            FamilyDialogUtils.showOkDialog((Activity) mContext
                                    , mContext.getString(com.tuya.smart.bluemesh.R.string.upgrade_success), null);
                        }
                    });
                }
                upgradeModel.onDestroy();
            }
        }

        @Override
        public void onFailure(int type, String code, String error) {
            L.d("FirmwareBLEAlex", "onUpgrade otaType:" + type + "   onFailure:" + code + "  " + error);
            // Failures are not handled here; they are forwarded as message 1005 so that
            // handleMessage runs the failure steps.
            mHandler.sendEmptyMessage(1005);
        }

        @Override
        public void onProgress(int type, final int percent) {
            L.d("FirmwareBLEAlex", "onUpgrade otaType:" + type + "   percent:" + percent);
            // Posted to the handler so the view is updated from the handler's thread.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mUpgradeView.updateProgress(percent, 50);
                }
            });
        }
    };

    @Override
    public boolean handleMessage(Message msg) {
        L.d("FirmwareBLEAlex", "handleMessage:" + msg.what);
        // After the switch, every message, including the ones handled here, is also passed to the
        // base handleMessage.
        switch (msg.what) {
            case 1001:
                showUpgradeConfirm(msg);
                break;
            case 1002:
                LoadingDialogUtil.hideLoading();
                if (msg.obj != null) {
                    Result resultInfo = (Result) msg.obj;
                    ToastUtil.showToast(mContext, resultInfo.getError());
                }
                break;
            case 1003:
                LoadingDialogUtil.hideLoading();
                ToastUtil.showToast(mContext, "下载升级包失败");
                break;
            case 1004:
                LoadingDialogUtil.hideLoading();
                handleDownloadedFirmware(msg);
                break;
            case 1005:
                // Restarts the mesh client immediately, then after 5000 ms hides the loading
                // dialog, resets the status to 0 and shows the failure.
                cancelUpgradeFlow();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialogUtil.hideLoading();
                        mUpgradeView.setUpgradeStatus(0);
                        mUpgradeView.showUpgradeFailed();
                    }
                }, 5000);
                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * Expects msg.obj to be a Result whose obj is the local file path. The path is sent together
     * with the upgradeInfo stored by showUpgradeConfirm.
     */
    private void handleDownloadedFirmware(Message msg) {
        mUpgradeView.resetUpgradeView();
        mUpgradeView.showUpgradeProgress();
        Result resultInfo = (Result) msg.obj;
        String path = (String) resultInfo.getObj();
        L.e("FirmwareBLEAlex", "downloadOverRequestFirmwareUpgrade path:" + path);
        upgradeModel.sendFirmware(upgradeInfo, path);
    }

    /**
     * 显示升级对话框
     */
    private void showUpgradeConfirm(Message msg) {
        // Stores the info from the 1001 message so a later 1004 can send the file with it.
        Result resultInfo = (Result) msg.obj;
        upgradeInfo = (BLEUpgradeInfoBean) resultInfo.getObj();
        // Gateway type 0 starts a self upgrade at once. Type 1 downloads the file first, but only
        // while the device is locally online; otherwise it either asks for Bluetooth to be turned
        // on or, with Bluetooth on, restarts the mesh client and warns that the device is
        // disconnected. Any other type does nothing on confirm. With no upgrade needed, the
        // no-update text and the version hint are shown joined together.
        if (upgradeInfo.isNeedUpgrade()) {
            L.d("FirmwareBLEAlex", "showUpgradeConfimDiaolg show");
            FamilyDialogUtils.showConfirmDialog((Activity) mContext
                    , mContext.getString(com.tuya.smart.bluemesh.R.string.firmware_has_upgrade_title, upgradeInfo.getGw().getVersion())
                    , upgradeInfo.getGw().getDesc(), mContext.getString(R.string.firmware_upgrade_now)
                    , mContext.getString(R.string.cancel), new FamilyDialogUtils.ConfirmAndCancelListener() {
                        @Override
                        public void onConfirmClick() {
                            if (upgradeInfo.getGw().getType() == 0) {
                                mUpgradeView.showUpgradeProgress();
                                upgradeModel.startSelfUpgrade();
                            } else if (upgradeInfo.getGw().getType() == 1) {
                                if (deviceBean.getIsLocalOnline()) {
                                    // Cancelling this loading dialog cancels the download in the
                                    // model.
                                    LoadingDialogUtil.showCancelableLoading(mContext
                                            , mContext.getString(com.tuya.smart.bluemesh.R.string.update_downloading, upgradeInfo.getGw().getVersion()), new DialogInterface.OnCancelListener() {
                                        @Override
                                        public void onCancel(DialogInterface dialog) {
                                            L.e("FirmwareBLEAlex", "ProgressUtil onCancel");
                                            upgradeModel.cancelDownload();
                                        }
                                    });
                                    upgradeModel.downloadFirmware(upgradeInfo);
                                } else if (!BluetoothUtils2.isBluetoothEnabled()) {
                                    FamilyDialogUtils.showOkDialog((Activity) mContext
                                            , mContext.getString(com.tuya.smart.bluemesh.R.string.bluemesh_please_open_bluetooth), null);
                                } else {
                                    // 蓝牙连接断开了，提醒用户升级需要蓝牙连接
                                    cancelUpgradeFlow();
                                    FamilyDialogUtils.showOkDialog((Activity) mContext
                                            , mContext.getString(com.tuya.smart.bluemesh.R.string.bluemesh_device_disconnect_tip), null);
                                }
                            }
                        }

                        @Override
                        public void onCancelClick() {
                            // do nothing
                        }
                    });
        } else {
            String content = mContext.getString(R.string.firmware_no_update_one);
            String versionSplit = upgradeInfo.getVersionHintMessage();
            FamilyDialogUtils.showOkDialog((Activity) mContext, content + versionSplit, null);
        }
        L.d("FirmwareBLEAlex", "ProgressUtil.hideLoading");
        // Runs on both branches, so the loading dialog from requestUpgradeInfo is always hidden
        // once the info arrives.
        LoadingDialogUtil.hideLoading();
    }

    @Override
    public void requestUpgradeInfo() {
        LoadingDialogUtil.showLoading(mContext, mContext.getString(R.string.upgrade_get_infoing));
        // With no devId the model is not asked; message 1002 is sent with no obj, so only the
        // loading dialog is hidden.
        if (mDevId != null) {
            upgradeModel.requestUpgradeInfo();
        } else {
            mHandler.sendEmptyMessage(1002);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        upgradeModel.onDestroy();
    }

    /**
     * Restarts the mesh client. It is called after failures, after a flag-3 success, and when the
     * Bluetooth link is lost before a download.
     */
    private void cancelUpgradeFlow() {
        MeshClientManager.getInstance().startClient();
    }
}
