/*
 * Drives the extra-settings menu of a single device's panel. It maps menu item ids to dialogs,
 * activities and SDK calls such as rename, remove, unshare, factory reset and firmware checks. The
 * constructor registers on the SDK event bus and onDestroy unregisters, so the two must stay
 * paired. initDevice must run before any action that uses tuyaDevice or deviceUpdateHelper.
 * Outcomes reach the screen as codes 1011, 1012 and 1013 sent through the inherited mHandler, or
 * through the view and toasts. It reads fields it does not declare, such as context, devId,
 * roomId, canEdit and defaultName.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.R;
import com.tuya.smart.panel.base.activity.ConfigPositionActivity;
import com.tuya.smart.panel.base.activity.DevInfoActivity;
import com.tuya.smart.panel.base.activity.NetworkCheckActivity;
import com.tuya.smart.panel.base.bean.ThirdControlBean;
import com.tuya.smart.panel.base.view.IPanelMoreExtensionView;
import com.tuya.smart.panel.base.view.IPanelMoreView;
import com.tuya.smart.panel.firmware.presenter.IFirmwareUpgrade;
import com.tuya.smart.panel.group.activity.GroupDeviceListActivity;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.DialogUtil;
import com.syteno.stencil.event.DeviceRelinkEvent;
import com.syteno.stencil.event.EventSender;
import com.syteno.stencil.event.PageCloseEvent;
import com.syteno.stencil.event.type.DevRelinkEventModel;
import com.syteno.stencil.event.type.PageCloseEventModel;
import com.syteno.stencil.utils.MessageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing both event interfaces is what lets the event bus deliver the two onEvent overloads
 * below.
 */
public class BasePanelPresenter extends MeshMorePresenter implements DeviceRelinkEvent,PageCloseEvent {
    /**
     * Only set by checkUpdate on the ability-5 path and stays null otherwise.
     */
    protected IFirmwareUpgrade firmwareUpgrade;
    /**
     * Created inside initDevice's UI-thread runnable, so it is null until that runnable has run.
     */
    protected BaseRobotPresenter deviceUpdateHelper;
    /**
     * Either a Bluetooth device or a regular device instance, chosen in initDevice. removeDevice,
     * factoryReset and renameDevice call it directly, so they rely on initDevice having already
     * run.
     */
    protected ITuyaDevice tuyaDevice;
    /**
     * Holds only the entries that thirdControlFilter kept for devId, and is null until the first
     * successful request.
     */
    protected List<ThirdControlBean> thirdControlList;
    protected IPanelMoreExtensionView  extensionView;
    /**
     * Kept as a field so that onDestroy can cancel any request that is still pending.
     */
    protected DeviceBusiness thirdControlRequest;
    public BasePanelPresenter(Context context, Intent intent, IPanelMoreView devicePanelMoreView) {
        super(context, intent, devicePanelMoreView);
        // The view passed in must also implement IPanelMoreExtensionView, or this cast throws
        // ClassCastException during construction.
        extensionView = (IPanelMoreExtensionView) devicePanelMoreView;
        // Matched by unregister in onDestroy; without that call the bus would keep delivering
        // events to a finished presenter.
        TuyaSdk.getEventBus().register(this);
    }

    /**
     * Every call replaces thirdControlRequest, so onDestroy only cancels requests made through the
     * latest one.
     */
    public void loadThirdControlList() {
        thirdControlRequest = new DeviceBusiness();
        thirdControlRequest.requestThirdControls(new Business.ResultListener<ArrayList<ThirdControlBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<ThirdControlBean> list, String apiName) {
                L.i("queryThirdControlList...", apiName);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<ThirdControlBean> list, String apiName) {
                // The filtered result replaces any earlier list rather than being merged into it.
                thirdControlList = thirdControlFilter.getThirdControls(devId, list);
                // The view is only told when at least one entry survives the filter, so an empty
                // result leaves the view as it was.
                if(thirdControlList.size() > 0) {
                    // new Handler() binds to the Looper of the thread running this callback, so
                    // the view update runs on a later pass of that loop and not inside the
                    // callback.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            extensionView.showAvailableThirdControl(thirdControlList);
                        }
                    });

                }
            }
        });
    }


    /**
     * The body is handed to runOnUiThread, so context must be an Activity, and a caller off the UI
     * thread returns before the fields are set.
     */
    public void initDevice() {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                deviceUpdateHelper = new BaseRobotPresenter(context, devId);
                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
                // When there is no cached bean (null), a regular device instance is created.
                if(deviceBean != null && deviceBean.isBluetooth()) {
                    tuyaDevice = new BleDeviceBusiness().getTuyaBleDevice(devId);
                } else {
                    tuyaDevice = TuyaHomeSdk.newDeviceInstance(devId);
                }
            }
        });

    }

    @Override
    public void onMenuItemSelected(int itemId) {
        // The superclass sees every id first; the branches below then add device-specific
        // handling.
        super.onMenuItemSelected(itemId);

        if (itemId == R.id.action_rename) {
            // canEdit gates rename, add to group, share and position; the other actions run
            // whatever its value.
            if (canEdit) {
                showRenameDialog();
            }
        } else if (itemId == R.id.action_close) {
            // This is the same code that the removal, unshare and factory-reset success callbacks
            // send.
            mHandler.sendEmptyMessage(1013);
        } else if (itemId == R.id.action_check_update) {
            checkUpdate();
        } else if (itemId == R.id.action_unconnect) {
            confirmRemove();
        } else if (itemId == R.id.action_add_group) {
            if (canEdit) {
                addToGroup();
            }
        } else if (itemId == R.id.action_resume_factory_reset) {
            factoryReset();
        } else if (itemId == R.id.action_feedback) {
            AppHelper.openFeedback(context, devId);
        } else if (itemId == R.id.action_share) {
            if (canEdit) {
                share();
            }
        } else if (itemId == R.id.action_dev_info) {
            openDevInfo();
        } else if (itemId == R.id.action_remove_share) {
            confirmRemoveShare();
        } else if (itemId == R.id.action_dev_network_check) {
            checkNetwork();
        } else if (itemId == R.id.action_dev_position) {
            if (canEdit) {
                openPositionConfig();
            }
        }
    }


    protected void checkUpdate() {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        // ZigBee sub-devices are never checked and always get the no-update dialog.
        if(null!=deviceBean&&deviceBean.isZigBeeSubDev()) {
            showNoUpdateDialog();
        } else {
            // Devices with ability 5 use a dedicated firmware upgrade presenter
            if(null!=deviceBean&&deviceBean.getAbility()==5){
                firmwareUpgrade = new BleBusiness().getFirmwareUpgradePresenter(context,devId);
                // When no presenter is returned, nothing happens and no dialog appears.
                if(null!=firmwareUpgrade){
                    firmwareUpgrade.a();
                }
            } else{
                // Skipped silently if initDevice has not created the helper yet.
                if(null!=deviceUpdateHelper){
                    deviceUpdateHelper.checkFirmwareUpdate();
                }
            }
        }
    }

    protected void openPositionConfig() {
        // The room id travels with the device id, and request code 1005 below differs from the
        // 1006 used for groups.
        Intent intent = new Intent(context, ConfigPositionActivity.class);
        intent.putExtra("intent_action_deviceid", devId);
        intent.putExtra("intent_action_roomid", roomId);
        ((Activity) context).startActivityForResult(intent, 1005);
    }
    protected void showNoUpdateDialog() {
        DialogUtil.createAlertDialog(context, context.getString(R.string.firmware_no_update_title),
                "",context.getString(R.string.ty_confirm),
                null,null,null)
                .show();
    }

    protected void checkNetwork() {
        NetworkCheckActivity.StartCheckNetActivity(context, devId);
    }

    protected void openDevInfo() {
        DevInfoActivity.gotoDevInfoActivity((Activity) context, devId);
    }

    protected void confirmRemove() {
        // Only onConfirmClick leads to removeDevice; cancelling does nothing.
        FamilyDialogUtils.showConfirmDialog((Activity) context, R.string.ty_simple_confirm_title,
                R.string.device_confirm_remove,
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        removeDevice();
                    }

                    @Override
                    public void onCancelClick() {
                    }
                });
    }

    protected void removeDevice() {
        // The removal event is posted before the request, so listeners receive it even when
        // removal then fails.
        TuyaSmartSdk.getEventBus().post(new DeviceRemoveEvent());
        baseView.showLoading();
        tuyaDevice.removeDevice(new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                baseView.hideLoading();
                // The failure toast shows the error code, whereas the unshare and rename failure
                // toasts show the error text.
                ToastHelper.showShortToast(context, context.getString(R.string.fail) + " " + code);
            }

            @Override
            public void onSuccess() {
                baseView.hideLoading();
                ToastHelper.showShortToast(context, R.string.device_has_unbinded);
                // The device list refresh is requested before the 1013 message is sent to the
                // handler.
                EventSender.updateDeviceList();
                mHandler.sendEmptyMessage(1013);
            }
        });
    }

    protected void confirmRemoveShare() {
        FamilyDialogUtils.showConfirmDialog((Activity) context, R.string.ty_simple_confirm_title,
                R.string.device_confirm_removeshare,
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        removeShare();
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
    }

    protected void removeShare() {
        TuyaSmartSdk.getEventBus().post(new DeviceRemoveEvent());
        // Unlike removeDevice, no loading indicator is shown here, so there is nothing to hide in
        // the callbacks.
        TuyaHomeSdk.getDeviceShareInstance().removeReceivedDevShare(devId,new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                ToastHelper.showShortToast(context, context.getString(R.string.fail) + " " + error);
            }

            @Override
            public void onSuccess() {
                EventSender.updateDeviceList();
                mHandler.sendEmptyMessage(1013);
            }
        });
    }

    protected void addToGroup() {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        // When the device is not in the local cache, nothing happens.
        if (null != deviceBean) {
            String productId = deviceBean.getProductId();
            GroupDeviceListActivity.startAdd(context, productId, devId);
        }
    }

    protected void share() {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (null != deviceBean) {
            // Only Wi-Fi devices open the share editor; all other devices are routed to the help
            // page.
            if (deviceBean.isWifiDevice()) {
                Bundle bundle = new Bundle();
                bundle.putString("intent_devid", devId);
                bundle.putString("intent_mode", "dev");
                bundle.putBoolean("not finish before activity", true);
                UrlRouter.execute(UrlRouter.makeBuilder(context, "dev_share_edit").putExtras(bundle));
            } else {
                UrlRouter.execute(UrlRouter.makeBuilder(context, "not_share_support_help"));
            }
        }
    }

    protected void factoryReset() {
        FamilyDialogUtils.showConfirmDialog((Activity)context, context.getString(R.string.ty_simple_confirm_title), context.getString(R.string.ty_control_panel_factory_reset_info),
                context.getString(R.string.ty_confirm), context.getString(R.string.ty_cancel),
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        // The loading dialog is shown before the request, and both callbacks hide
                        // it.
                        LoadingDialogUtil.showLoading(context, R.string.ty_control_panel_factory_reseting);
                        tuyaDevice.resetFactory(new IResultCallback() {
                            @Override
                            public void onError(String code, String error) {
                                LoadingDialogUtil.hideLoading();
                                ToastHelper.showShortToast(context, R.string.ty_control_panel_factory_reset_fail);
                            }

                            @Override
                            public void onSuccess() {
                                LoadingDialogUtil.hideLoading();
                                ToastHelper.showShortToast(context, R.string.ty_control_panel_factory_reset_succ);
                                mHandler.sendEmptyMessage(1013);
                            }
                        });
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
    }

    protected void showRenameDialog() {
        FamilyDialogUtils.showTextInputDialog((Activity)context, context.getString(R.string.rename),
                "", defaultName,
                context.getString(R.string.cancel), context.getString(R.string.save),
                new FamilyDialogUtils.InputDialogListener() {
                    @Override
                    public boolean onConfirm(String content) {
                        // A null or empty name is rejected, but whitespace-only names pass this
                        // check, unlike the trim check in the group rename.
                        if (content == null || content.length() == 0) {
                            // Posts code 1011 with the empty-name string resource and returns
                            // false instead of renaming.
                            mHandler.sendMessage(MessageUtil.getMessage(1011, com.syteno.stencil.R.string.device_name_is_null));
                            return false;
                        }
                        // Returns true as soon as the rename request starts, before its result is
                        // known.
                        renameDevice(content);
                        return true;
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    protected void renameDevice(final String newName) {
        tuyaDevice.renameDevice(newName, new IResultCallback() {

            @Override
            public void onError(String code, String error) {
                ToastHelper.showShortToast(context, context.getString(R.string.fail) + " " + error);
            }

            @Override
            public void onSuccess() {
                ToastHelper.showShortToast(context, context.getString(R.string.success));
                // The new name is wrapped in a Result and sent as code 1012 only on success.
                Result result = new Result(newName);
                mHandler.sendMessage(MessageUtil.getMessage(1012, result));
            }
        });
    }

    @Override
    public void onEvent(PageCloseEventModel eventModel) {
        // Any page-close event finishes the activity, without checking which device the event
        // concerns.
        baseView.finishActivity();
    }

    @Override
    public void onEvent(DevRelinkEventModel eventModel) {
        // The loading dialog is hidden for every relink event, but refreshState only runs when the
        // event's id equals devId.
        LoadingDialogUtil.hideLoading();
        if(eventModel.getId().equals(devId)){
            refreshState();
        }
    }

    @Override
    public void onDestroy() {
        // The superclass is torn down first, then the device, pending requests and helper are
        // released, and the bus registration is removed.
        super.onDestroy();
        if(tuyaDevice!= null){
            tuyaDevice.onDestroy();
        }
        if (thirdControlRequest != null) {
            thirdControlRequest.cancelAll();
        }
        if(deviceUpdateHelper!=null){
            deviceUpdateHelper.onDestroy();
        }
        TuyaSdk.getEventBus().unregister(this);
    }

}
