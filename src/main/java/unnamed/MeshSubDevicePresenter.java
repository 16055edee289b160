/*
 * Backs a mesh sub-device's settings panel by finding the device in the local cache and sending
 * rename, remove, share removal, group add and firmware checks to the mesh or the SDK. initDevice
 * fills device, meshId, category and productId, which the other actions read. Results are shown as
 * toasts, and removal and rename also post numeric handler messages to the base presenter. It
 * finishes its page when a PageCloseEventModel arrives and releases the upgrade presenter on
 * destroy.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.bluemesh.activity.MeshGroupListActivity;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.base.view.IPanelMoreView;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.syteno.stencil.R;
import com.syteno.stencil.event.EventSender;
import com.syteno.stencil.event.PageCloseEvent;
import com.syteno.stencil.event.type.PageCloseEventModel;
import com.syteno.stencil.utils.MessageUtil;

public class MeshSubDevicePresenter extends BasePanelPresenter implements PageCloseEvent {

    private DeviceBean device;
    protected String meshId;
    private String productId;
    private String category;
    private ITuyaBlueMeshDevice meshDevice;
    /**
     * Created only when the device is found in the cache, so checkUpdate and onDestroy null-check
     * it.
     */
    private FirmwarePresenter upgradePresenter;

    public MeshSubDevicePresenter(Context context, Intent intent, IPanelMoreView view) {
        super(context, intent, view);
    }

    /**
     * If devId has no cached device, meshId stays null and the mesh instance is still built from
     * it; rename and remove later return early because device is null.
     */
    @Override
    public void initDevice() {
        super.initDevice();
        device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (device != null) {
            upgradePresenter = new FirmwareUpgradePresenter(context, devId);
        }

        if (device != null) {
            meshId = device.getMeshId();
            category = device.getCategory();
            productId = device.getProductId();
        }
        meshDevice = TuyaHomeSdk.newBlueMeshDeviceInstance(meshId);
    }

    @Override
    protected void checkUpdate() {
        if (upgradePresenter != null) {
            upgradePresenter.requestUpgradeInfo();
        }
    }

    /**
     * Virtual devices go through the generic device instance and real ones through the mesh
     * sub-device call, sharing one callback; on success the list refresh event goes out and
     * message 1013 goes to the base handler.
     */
    @Override
    protected void removeDevice() {
        if (device == null) {
            return;
        }
        baseView.showLoading();
        IResultCallback cb = new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                baseView.hideLoading();
                ToastUtil.showMessage(context, context.getString(R.string.fail) + " " + error);
            }

            @Override
            public void onSuccess() {
                baseView.hideLoading();
                ToastUtil.showMessage(context, R.string.device_has_unbinded);
                EventSender.updateDeviceList();
                mHandler.sendEmptyMessage(1013);
            }
        };
        if (device.isVirtual()) {
            TuyaHomeSdk.newDeviceInstance(devId).removeDevice(cb);
        } else
            meshDevice.removeMeshSubDev(device.getDevId(), cb);
    }

    /**
     * Only confirming acts; cancelling just closes the dialog.
     */
    @Override
    protected void confirmRemoveShare() {
        FamilyDialogUtils.showConfirmDialog((Activity) context, context.getString(com.tuya.smart.bluemesh.R.string.ty_simple_confirm_title),
                context.getString(com.tuya.smart.bluemesh.R.string.device_confirm_removeshare),
                context.getString(com.tuya.smart.bluemesh.R.string.ty_confirm),
                context.getString(com.tuya.smart.bluemesh.R.string.ty_cancel),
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

    /**
     * Confirming runs removeDevice; cancelling does nothing.
     */
    @Override
    protected void confirmRemove() {
        FamilyDialogUtils.showConfirmDialog((Activity) context, context.getString(com.tuya.smart.bluemesh.R.string.ty_simple_confirm_title),
                context.getString(com.tuya.smart.bluemesh.R.string.device_confirm_remove),
                context.getString(com.tuya.smart.bluemesh.R.string.ty_confirm),
                context.getString(com.tuya.smart.bluemesh.R.string.ty_cancel),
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

    /**
     * Passes the ids gathered in initDevice, so a device missing from the cache launches with null
     * values.
     */
    @Override
    protected void addToGroup() {
        MeshGroupListActivity.startAdd(context, productId, devId, meshId, category);
    }

    @Override
    protected void showRenameDialog() {
        // This holds the resource id, not the limit; onConfirm resolves it to the integer value,
        // so with a limit of 20 a 21-character name is rejected through message 1011 and the
        // dialog stays open.
        int maxLength = com.tuya.smart.bluemesh.R.integer.change_device_name_limit;
        FamilyDialogUtils.showTextInputDialog((Activity) context, context.getString(com.tuya.smart.bluemesh.R.string.rename), "", defaultName,
                context.getString(com.tuya.smart.bluemesh.R.string.cancel),
                context.getString(com.tuya.smart.bluemesh.R.string.save),
                new FamilyDialogUtils.InputDialogListener() {
                    @Override
                    public boolean onConfirm(final String text) {
                        int length = context.getResources().getInteger(maxLength);
                        int resId = R.string.ty_modify_device_name_length_limit;
                        if (text.length() > length) {
                            mHandler.sendMessage(MessageUtil.getMessage(1011, resId));
                            return false;
                        }

                        if (text.length() == 0) {
                            mHandler.sendMessage(MessageUtil.getMessage(1011, com.tuya.smart.bluemesh.R.string.device_name_is_null));
                            return false;
                        }
                        renameDevice(text);
                        return true;
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * On success the new name is wrapped in a Result and posted as message 1012 so the base
     * presenter can update the panel.
     */
    @Override
    protected void renameDevice(final String name) {
        if (device == null) {
            return;
        }

        meshDevice.renameMeshSubDev(device.getDevId(), name, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                ToastUtil.showMessage(context, context.getString(R.string.fail) + " " + error);
            }

            @Override
            public void onSuccess() {
                ToastUtil.showMessage(context, context.getString(R.string.success));
                Result result = new Result(name);
                mHandler.sendMessage(MessageUtil.getMessage(1012, result));
            }
        });
    }

    /**
     * Fired by PageCloseEventModel, which MeshGroupDevicePresenter posts after dismissing a group
     * in edit mode.
     */
    @Override
    public void onEvent(PageCloseEventModel eventModel) {
        baseView.finishActivity();
    }

    /**
     * Unregisters from the SDK event bus so onEvent stops arriving after the page is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
        if (upgradePresenter != null) {
            upgradePresenter.onDestroy();
        }
    }
}
