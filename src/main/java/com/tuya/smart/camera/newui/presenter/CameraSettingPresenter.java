/*
 * Drives the camera settings screen by relaying between a CameraSettingModel and the view through
 * the presenter's handler. The model is built with mHandler and posts integer-coded messages back,
 * which handleMessage turns into list refreshes, toasts, confirmation dialogs or navigation to
 * other screens. Public entry points such as onClick, onSwitch and publishPIR forward user actions
 * to the model, and its replies return through the same handler. The hosting screen has to forward
 * onResume, onPause and onDestroy so the model can resume, pause, recheck the version and be
 * released.
 */
package com.tuya.smart.camera.newui.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.camerasdk.mode.PIRMode;
import com.tuya.smart.camera.newui.activity.CameraDoorBellRingActivity;
import com.tuya.smart.camera.newui.activity.CameraElectricActivity;
import com.tuya.smart.camera.newui.activity.CameraFunctionActivity;
import com.tuya.smart.camera.newui.activity.CameraInfoActivity;
import com.tuya.smart.camera.newui.activity.FirmwareinfoActivity;
import com.tuya.smart.camera.newui.activity.MotionMonitorActivity;
import com.tuya.smart.camera.newui.activity.SettingBellChimeActivity;
import com.tuya.smart.camera.newui.activity.SoundCheckActivity;
import com.tuya.smart.camera.newui.activity.StorageCardActivity;
import com.tuya.smart.camera.newui.activity.VideoCloudStorageActivity;
import com.tuya.smart.camera.newui.model.CameraSettingModel;
import com.tuya.smart.camera.newui.model.ICameraSettingModel;
import com.tuya.smart.camera.newui.view.ICameraSettingView;
import com.tuya.smart.camera.utils.CameraConstant;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.panel.base.activity.ConfigPositionActivity;
import com.tuya.smart.personalcenter.api.PersonalService;
import com.tuya.smart.utils.DialogUtil;
import com.syteno.stencil.app.Wgine;
import com.syteno.stencil.utils.ActivityUtils;
import com.syteno.stencil.utils.MessageUtil;

import unnamed.FamilyLocationRoute;
import unnamed.UrlRouter;
import unnamed.MicroServiceManager;
import unnamed.ToastUtil;

public class CameraSettingPresenter extends BasePresenter {
    /**
     * Extra keys and the mode value that gotoDevShareUserActivity puts in the bundle for the
     * share-edit route.
     */
    public static final String INTENT_MODE = "intent_mode";
    public static final String INTENT_MODE_DEV = "dev";
    /**
     * Route names passed to FamilyLocationRoute for the share-edit screen and the feedback screen.
     */
    public static final String ACTIVITY_DEV_SHARE_EDIT = "dev_share_edit";
    public static final String ACTIVITY_ADD_FEEDBACK = "add_feedback";
    public static final String INTENT_DEVID = "intent_devid";
    /**
     * Request codes used when the motion-monitor screen (message 1211) and the sound-check screen
     * (message 1218) are opened, so the host can tell their results apart.
     */
    public static final int BACK_COD_FOR_MONITOR = 30001;
    public static final int BACK_CODE_FOR_SOUND_CHECK = 30002;
    private static final int CASE_VALUE_2 = 2;
    private static final int CASE_VALUE_3 = 3;
    /**
     * Handler code for showing a toast whose string resource id travels in arg1; the rename dialog
     * posts it instead of toasting directly.
     */
    private static final int MSG_TOASTE = 2034;
    public static final int MSG_REQUEST_UPGRADE_PERCENT = 1024;
    /**
     * Equals 1025; handleMessage answers it by hiding loading and opening the firmware info
     * screen.
     */
    public static final int MSG_CLICK_FIRM_WARE_NIFO = 1024 + 1;
    /**
     * 固件升级成功
     */
    public static final int MSG_REQUEST_UPGRADE_SUCC_EXIT = 1024 + 2;
    private Context mContext;
    private ICameraSettingView mView;
    private ICameraSettingModel mModel;
    private String mDevId;
    /**
     * Returned to the caller by exitNormal under the extra_has_formart_sdcard key; it starts
     * false.
     */
    private boolean mHasFormatSdcard = false;
    public CameraSettingPresenter(Context context, ICameraSettingView cameraSettingActivity, String devId) {
        super(context);
        this.mDevId = devId;
        // With a null id the camera flow is finished through CameraConstant, but construction
        // still goes on and the model below receives the null id.
        if (mDevId == null) {
            CameraConstant.finishCamera();
        }
        this.mContext = context;
        mView = cameraSettingActivity;
        // The model gets the base presenter's mHandler, so every reply it sends arrives in
        // handleMessage on that handler's thread.
        mModel = new CameraSettingModel(context, mHandler, mDevId);
        // The first render uses whatever list the model holds right after construction; later
        // messages refresh it.
        mView.updateSettingList(mModel.getListShowData());
    }

    public String getDevId() {
        return mDevId;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Codes come from the model or from this class; each branch updates the view or navigates,
        // and every code, handled or not, is still passed on to the base class at the end.
        switch (msg.what) {
            case 1200:
                mView.hideLoading();
                mView.exit(11102);
                break;
            case 1201:
                removeDevFail(msg);
                break;
            case 1206:
                showRenameDialog();
                break;
            case 1207:
                gotoDevShareUserActivity();
                break;
            case 1209:
                // The service is looked up by interface name; if none is registered, nothing opens
                // and no error is shown.
                PersonalService personalService = (PersonalService) MicroServiceManager.getInstance().findServiceByInterface(PersonalService.class.getName());
                if (personalService != null) {
                    UrlRouter.openUrl(mContext, personalService.getEchoUrl(mContext.getString(R.string.menu_title_echo)));
                }
                break;
            case 1208:
                mView.gotoActivity(CameraInfoActivity.getGotoCameraInfoActivityIntent(mModel.getDevId(), this.mContext));
                break;
            case 1210:
                mView.gotoActivity(CameraFunctionActivity.getGotoFunctionActivityIntent(mModel.getDevId(), mContext));
                break;
            case 1211:
                // Opened with BACK_COD_FOR_MONITOR so the result can be recognized when the screen
                // returns.
                mView.gotoActivity(MotionMonitorActivity.getGotoMovementCheckActivityIntent(mModel.getDevId(), this.mContext), BACK_COD_FOR_MONITOR);
                break;
            // Both codes end a pending operation: the loading indicator is hidden and the list is
            // read again from the model.
            case 2090:
            case 2092:
                mView.hideLoading();
                updateSettingData();
                break;
            case 2088:
                mView.showToast(R.string.ty_network_error);
                break;
            case 2089:
                mView.hideLoading();
                mView.showToast(R.string.fail);
                break;

            case 1203:
            case 2071:
                mView.updateSettingList(mModel.getListShowData());
                break;
            case 2081:
                versionCheckSuccCallback(msg);
                break;
            case 1228:
                handleDevPosition();
                break;
            case 1204:
                // No break follows: after the success toast and list refresh, control falls into
                // the 1202/1205 branch so the loading indicator is hidden as well.
                ToastUtil.showToastRes(mContext, R.string.success);
                mView.updateSettingList(mModel.getListShowData());
            case 1202:
            case 1205:
                mView.hideLoading();
                break;
            case MSG_TOASTE:
                // arg1 holds a string resource id, for example device_name_is_null posted when the
                // rename input is empty.
                ToastUtil.showToastRes(mContext, msg.arg1);
                break;
            case 1223:
                mView.gotoActivity(VideoCloudStorageActivity.getGotoVideoCloudStorageActivityIntent(mContext, mDevId));
                break;
            case 1213:
                mView.gotoActivity(StorageCardActivity.getStorageCardActivityIntent(mDevId, mContext));
                break;
            case MSG_CLICK_FIRM_WARE_NIFO:
                mView.hideLoading();
                mView.gotoActivity(FirmwareinfoActivity.getGotoFirmwareinfoActivity(mModel.getDevId(), mContext));
                break;
            case 1214:
                // Feedback route extras carry the device id as hdId, the choose_feedback source
                // marker and hdType 2.
                Bundle intent = new Bundle();
                intent.putString("hdId", mModel.getDevId());
                intent.putString("extra_from", "choose_feedback");
                intent.putInt("hdType", 2);
                UrlRouter.execute(new FamilyLocationRoute(mContext, ACTIVITY_ADD_FEEDBACK).putExtras(intent));
                break;
            case 1219:
                mView.gotoActivity(CameraElectricActivity.getCameraElectricActivityIntent(mDevId, mContext));
                break;
            case 1218:
                mView.gotoActivity(SoundCheckActivity.getGotoSoundCheckActivityIntent(mDevId, mContext), BACK_CODE_FOR_SOUND_CHECK);
                break;
            case 1216:
                showUnBindDialog();
                break;
            case 1217:
                showUnBindShareDeviceDialog();
                break;

            case 1220:
                mView.showPIRDialog();
                break;
            case 1221:
                mView.gotoActivity(CameraDoorBellRingActivity.gotoCameraDoorBellRingActivity(mDevId, mContext));
                break;
            case 1225:
                showRestartDialog();
                break;
            case 1226:
                mView.gotoActivity(SettingBellChimeActivity.gotoSettingBellChimeActivity(mDevId, mContext));
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * 定位设备在哪个家庭哪个房间
     */
    private void handleDevPosition() {
        // When no room bean is found for the device, -1 is sent as the room id.
        RoomBean roomBean = TuyaHomeSdk.getDataInstance().getDeviceRoomBean(mDevId);
        long roomId;
        if (roomBean == null) {
            roomId = -1;
        } else {
            roomId = roomBean.getRoomId();
        }
        Intent intent = new Intent(mContext, ConfigPositionActivity.class);
        intent.putExtra("intent_action_deviceid", mModel.getDevId());
        intent.putExtra("intent_action_roomid", roomId);
        // mContext is cast to Activity, so the presenter must be built with an Activity context
        // for this path to work.
        ActivityUtils.startActivity((Activity) mContext, intent, 0, false);
    }

    private void showRestartDialog() {
        DialogUtil.simpleConfirmDialog(mContext,
                mContext.getString(R.string.ipc_restart_device_comfirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button restarts the device; any other button does
                        // nothing here.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            restartDevice();
                        }
                    }
                });
    }

    private void restartDevice() {
        mModel.restartDevice();
        // Exit is requested right after the restart command is issued, without waiting for any
        // reply message.
        mView.exit(11103);
    }

    public void updateSettingData() {
        mView.updateSettingList(mModel.getListShowData());
    }

    private void showUnBindShareDeviceDialog() {
        DialogUtil.simpleConfirmDialog(mContext,
                mContext.getString(R.string.device_confirm_removeshare),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            unBindShareDevice();
                        }
                    }
                });
    }

    private void unBindShareDevice() {
        mView.showLoading();
        mModel.removeShareDevice();
    }

    private void removeDevFail(Message msg) {
        mView.hideLoading();
        // msg.obj is cast to Result; when it is null a generic failure toast is shown instead.
        Result result = (Result) msg.obj;
        if (result != null) {
            // Error code and error text are joined with no separator between them.
            ToastUtil.showToastText(mContext, result.getErrorCode() + result.getError());
        } else {
            ToastUtil.showToastRes(mContext, R.string.fail);

        }
    }

    private void versionCheckSuccCallback(Message msg) {
        mView.updateSettingList(mModel.getListShowData());
    }

    public int getPIRValue() {
        return mModel.getPIRValue();
    }

    /**
     * Maps 0 to CLOSE, 1 to LOW, 2 to MID and 3 to HIGH; any other value leaves the model
     * unchanged. It shows no loading; publishPIR is the separate call that does.
     */
    public void setPIRValue(int value) {
        switch (value) {
            case 0:
                mModel.setPIRValue(PIRMode.CLOSE);
                break;
            case 1:
                mModel.setPIRValue(PIRMode.LOW);
                break;
            case 2:
                mModel.setPIRValue(PIRMode.MID);
                break;
            case 3:
                mModel.setPIRValue(PIRMode.HIGH);
                break;
            default:
                break;
        }
    }

    public void publishPIR() {
        // Loading stays visible until a result message handled in handleMessage hides it.
        mView.showLoading();
        mModel.publishPIR();
    }


    public void onClick(String dpId) {
        mModel.onOperateClickItem(dpId);
    }

    public void onSwitch(String dpId, boolean isOn) {
        mModel.onOperateSwitchItem(dpId, isOn);
    }


    public void onThirdSupportClick(String link) {
        // Appends the app id as a clientId query parameter, so a link L becomes L?clientId=
        // followed by the app id.
        String url = link + "?clientId=" + Wgine.appId;
        UrlRouter.openUrl(mContext, url);
    }


    protected void gotoDevShareUserActivity() {
        Bundle intent = new Bundle();
        intent.putString(INTENT_DEVID, mModel.getDevId());
        intent.putString(INTENT_MODE, INTENT_MODE_DEV);
        UrlRouter.execute(new FamilyLocationRoute(mContext, ACTIVITY_DEV_SHARE_EDIT).putExtras(intent));
    }


    public void exitNormal(Activity activity) {
        // Only sets the result; the caller still has to finish the activity for it to be
        // delivered.
        Intent data = new Intent();
        data.putExtra("extra_has_formart_sdcard", mHasFormatSdcard);
        activity.setResult(Activity.RESULT_OK, data);
    }


    private void showRenameDialog() {
        DialogUtil.simpleInputDialog(
                mContext,
                mContext.getString(R.string.rename),
                mModel.getDeviceName(),
                false, new DialogUtil.SimpleInputDialogInterface() {
                    @Override
                    public void onPositive(DialogInterface dialog, String inputValue) {
                        int change_device_name_limit = R.integer.change_device_name_limit;
                        // The limit is read from the change_device_name_limit integer resource. A
                        // name longer than it, or an empty name, gets a toast posted through
                        // MSG_TOASTE and no rename happens; a name of only spaces has length above
                        // 0 and is accepted.
                        int max_length = mContext.getResources().getInteger(change_device_name_limit);
                        //超过最长 提示并停留在当前页面
                        int ty_modify_device_name_length_limit = R.string.ty_modify_device_name_length_limit;
                        if (inputValue.length() > max_length) {
                            mHandler.sendMessage(MessageUtil.getMessage(MSG_TOASTE, ty_modify_device_name_length_limit));

                        }
                        // 输入设备名不能为空，否则提示
                        else if (inputValue.length() == 0) {
                            int device_name_is_null = R.string.device_name_is_null;
                            mHandler.sendMessage(MessageUtil.getMessage(MSG_TOASTE, device_name_is_null));
                        } else {
                            // Only input that passed both checks reaches the model.
                            renameTitle(inputValue);
                        }

                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {

                    }
                });
    }

    private void renameTitle(String title) {
        // Loading stays until a result message handled in handleMessage hides it.
        mView.showLoading();
        mModel.renameTitle(title);

    }

    public String getUuid() {
        return mModel.getUUID();
    }

    public String getDeviceName() {
        return mModel.getDeviceName();
    }

    private void showUnBindDialog() {
        DialogUtil.simpleConfirmDialog(mContext,
                mContext.getString(R.string.device_confirm_remove),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button removes the device.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            unBindDevice();
                        }

                    }
                });
    }

    private void unBindDevice() {
        // Loading is shown before the request; the failure reply 1201 hides it and shows the
        // error.
        mView.showLoading();
        mModel.removeDevice();
    }

    public void onPause() {
        mModel.onPause();
    }

    public void onResume() {
        // Each resume resumes the model and also starts a new version check.
        mModel.onResume();
        mModel.checkVersion();

    }

    @Override
    public void onDestroy() {
        ((BaseModel) mModel).onDestroy();
        super.onDestroy();
    }
}
