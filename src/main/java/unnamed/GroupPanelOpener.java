/*
 * Opens a device group by resolving it to one device and passing that device down the handler
 * chain. open looks up the members and, with none, shows a no-device prompt and returns 4.
 * Otherwise openGroupDevice turns the group itself (types 0 and 2) or one member (type 1) into a
 * DeviceBean. It hands that bean to the environment checker if one is set, else to the parent
 * handler. When the user may manage groups, the prompts offer to open the group page or to dismiss
 * the group, through the mesh service for mesh groups or the group API otherwise; without that
 * permission only a toast is shown.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.panelcaller.R;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.mesh.BlueMeshService;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.utils.DialogUtil;
import com.syteno.stencil.event.EventSender;

import java.util.List;

public class GroupPanelOpener extends AbstractDeviceHandler<GroupBean> {
    protected Activity activity;
    /**
     * When false, every no-device prompt is reduced to a toast and no dismiss or manage action is
     * offered.
     */
    private boolean canManage=false;
    /**
     * Optional; when set it takes precedence over the parent handler in openGroupDevice.
     */
    private EnvironmentChecker envChecker;

    public GroupPanelOpener(Activity activity, boolean canManage) {
        this.activity = activity;
        this.canManage=canManage;
    }

    public void setEnvChecker(EnvironmentChecker envChecker) {
        this.envChecker = envChecker;
    }

    @Override
    int open(GroupBean group) {
        int[] result = new int[1];
        List<DeviceBean> groupDeviceList = TuyaHomeSdk.getDataInstance().getGroupDeviceList(group.getId());
        // A group counts as empty when the SDK has no member list, or the list is empty and the
        // group reports zero devices; an empty list with a nonzero count still goes on to
        // openGroupDevice.
        if (groupDeviceList == null || (groupDeviceList.size() < 1 && group.getDeviceNum() == 0)) {
            // Only type-1 groups with a mesh id get the mesh prompt.
            if (!TextUtils.isEmpty(group.getMeshId()) && group.getType() == 1) {
                showMeshNoDeviceDialog(group, activity.getString(R.string.group_no_device));
            } else {
                showNoDeviceDialog(group, activity.getString(R.string.group_no_device));
            }
            result[0] = 4;
        } else {
            result[0]=openGroupDevice(group, groupDeviceList);
        }
        return result[0];
    }

    private int openGroupDevice(GroupBean groupBean, List<DeviceBean> deviceList) {
        DeviceBean deviceBean;
        // Types 0 and 2 are opened as the group itself via GroupDeviceConverter, which needs the
        // group's product in the SDK cache.
        if (groupBean.getType() == 0 || groupBean.getType() == 2) {
            deviceBean = GroupDeviceConverter.convertToDevice(groupBean);
        } else if (groupBean.getType() == 1 && deviceList != null) {
            // Type 1 uses a real member. For example, members [null, offline A, online B, online
            // C] give B; if all are offline, the last one is used; an empty list gives null.
            deviceBean = pickOnlineDevice(deviceList);
        } else {
            deviceBean = null;
        }
        if (deviceBean != null) {
            if (envChecker!=null){
                return envChecker.handle(deviceBean);
            }else {
                 // With no parent set, returns 3 without opening anything.
                 return  getParent()!=null?getParent().handle(deviceBean):3;
            }
        } else {
            // Reached for other group types or a type-1 group whose list holds no non-null device;
            // this uses the non-mesh prompt even for mesh groups.
            showNoDeviceDialog(groupBean, activity.getString(R.string.group_no_device));
            return 4;

        }
    }

    // Prefers the first online device, otherwise falls back to the last non-null one.
    private static DeviceBean pickOnlineDevice(List<DeviceBean> deviceList) {
        DeviceBean deviceBean = null;
        for (DeviceBean device : deviceList) {
            if (device == null) {
                continue;
            }
            deviceBean = device;
            if (device.getIsOnline()) {
                break;
            }
        }
        return deviceBean;
    }

    @Override
    void onRelease() {

    }

    protected void showNoDeviceDialog(final GroupBean group, String message) {
        if (group == null) {
            return;
        }
        if (!canManage){
            ToastUtil.showToast(activity, R.string.group_no_device);
            return;
        }
        // Shared groups get only an OK dialog with no dismiss or manage choice.
        if (group.isShare()) {
            DialogUtil.showMessageOkDialog(activity, message, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                }
            });
        } else {
            DialogUtil.createAlertDialog(activity, null, message,
                    activity.getString(com.syteno.stencil.R.string.group_no_device_dismiss),
                    activity.getString(com.syteno.stencil.R.string.group_no_device_manage),
                    null,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The positive button, labelled as dismiss, leads to a dismiss
                            // confirmation; any other button, including the manage one, opens the
                            // group page.
                            if (which != DialogInterface.BUTTON_POSITIVE)
                                openGroupPage(group.getId());
                            else
                                dismissGroup(group.getId());
                        }
                    }).show();
        }
    }

    private void showMeshNoDeviceDialog(final GroupBean group, String message) {
        if (!canManage){
            ToastUtil.showToast(activity, R.string.group_no_device);
            return;
        }
        DialogUtil.createAlertDialog(activity,
                null,
                message,
                activity.getString(R.string.group_no_device_dismiss),
                activity.getString(R.string.ty_mesh_ble_group_retain),
                null,

                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Only the positive button, labelled as dismiss, continues to the
                        // confirmation; the retain button just closes the dialog.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            dismissMeshGroup(group);
                        }
                    }
                }).show();
    }

    private void dismissMeshGroup(final GroupBean group) {
        DialogUtil.showOkCancelDialog(activity,
                activity.getString(R.string.group_dismiss_dialog_title),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            // If the mesh service is not registered, the confirmation closes and
                            // nothing else happens.
                            BlueMeshService blueMeshService = (BlueMeshService) AppContext.getServiceManager().findService(BlueMeshService.class.getName());
                            if (blueMeshService != null) {
                                blueMeshService.getBlueMeshMoreManager().dismissGroup(group, new IResultCallback() {
                                    @Override
                                    public void onError(String code, String error) {
                                        ToastUtil.showToastText(activity, error);
                                    }

                                    @Override
                                    public void onSuccess() {
                                        // Sends a device list update event, then shows the success
                                        // toast; on error the server's message text is shown
                                        // instead.
                                        EventSender.updateDeviceList();
                                        ToastUtil.showToastText(activity, activity.getString(com.syteno.stencil.R.string.group_dismiss_success));

                                    }
                                });
                            }
                        }

                    }
                });
    }

    private void dismissGroup(final long id) {
        DialogUtil.showOkCancelDialog(activity,
                activity.getString(com.syteno.stencil.R.string.group_dismiss_dialog_title),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            // Dissolves the group through the group API; on success the toast is
                            // shown and a group-dissolve event carries the id.
                            TuyaHomeSdk.newGroupInstance(id).dismissGroup(new IResultCallback() {
                                @Override
                                public void onError(String code, String error) {
                                    ToastUtil.showToastText(activity, error);
                                }

                                @Override
                                public void onSuccess() {
                                    ToastUtil.showToastText(activity, activity.getString(com.syteno.stencil.R.string.group_dismiss_success));
                                    EventSender.notifyGroupDissolve(id);
                                }
                            });
                        }

                    }
                });
    }

    /**
     * Reached from the manage choice in the no-device prompt.
     */
    private void openGroupPage(long groupId) {
        Bundle bundle = new Bundle();
        bundle.putLong("extra_group_id", groupId);
        UrlRouter.open(UrlRouter.buildUrl(activity, "group").putExtras(bundle));
    }
}
