/*
 * Sends a dp command to a group and, when the model reports an empty group or a group with no
 * online device, explains this to the user. checkOnlineDevices sends the request and picks a
 * message by result code. showGroupAlert chooses the form of the notice: non-managers get a toast,
 * managers get a plain dialog for shared groups, and managers of other groups get a two-button
 * dialog. One button of that dialog opens the group settings page and the other leads to a
 * dismiss-group confirmation that calls the SDK.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.homepage.model.IDpStatusModel;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.utils.DialogUtil;
import com.syteno.stencil.R;
import com.syteno.stencil.event.EventSender;

public class GroupNoDeviceDialog {
    private String devId;
    private String groupDevId;
    /**
     * Set from the admin flag; when false, every alert becomes a toast without actions.
     */
    private boolean canManage;
    private Activity activity;
    private IDpStatusModel statusModel;

    public GroupNoDeviceDialog(Activity activity, IDpStatusModel statusModel, String devId, String groupDevId, boolean canManage) {
        this.statusModel = statusModel;
        this.devId = devId;
        this.groupDevId = groupDevId;
        this.activity = activity;
        this.canManage = canManage;

    }

    /**
     * Returns -1 only when no status model was given, and 0 otherwise, whatever the request result
     * was.
     */
    public int checkOnlineDevices(GroupBean groupBean) {
        if (statusModel != null) {
            long groupId = groupBean.getId();
            // The constructor's groupDevId and devId are passed straight through with the group's
            // id; the model's result code picks the message.
            int result = statusModel.requestGroupDpOperate(groupDevId, groupId, devId);

            // Only -2 and -3 produce an alert; any other code means the command went out and
            // nothing is shown.
            switch (result) {
                case -2:
                    //空组
                    showGroupAlert(statusModel.getGroupBean(groupId), activity.getString(R.string.group_no_device));
                    break;
                case -3:
                    //无在线设备
                    showGroupAlert(statusModel.getGroupBean(groupId), activity.getString(R.string.group_no_online_device));
                    break;
            }
            return 0;
        }
        return -1;
    }

    protected void showGroupAlert(final GroupBean groupBean, String msg) {
        // The group is read again from the model, so a group that is no longer known there gets no
        // alert.
        if (null == groupBean) {
            return;
        }
        if (!canManage) {
            ToastUtil.showToastText(activity, msg);
            return;
        }
        // Shared groups only get an OK dialog, with no way to manage or dismiss them.
        if (groupBean.isShare()) {
            DialogUtil.showMessageOkDialog(activity, msg, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        } else {
            DialogUtil.createAlertDialog(activity, null, msg, activity.getString(R.string.group_no_device_dismiss), activity.getString(R.string.group_no_device_manage), null, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // The positive button leads to the dismiss confirmation; any other button
                    // opens the group settings page.
                    if (DialogInterface.BUTTON_POSITIVE != which) {
                        openGroupSetting(groupBean.getId());
                    } else {
                        confirmDismissGroup(groupBean.getId());
                    }
                }
            }).show();
        }
    }

    private void confirmDismissGroup(final long groupId) {
        // Dismissing needs a second confirmation. A failure shows the SDK's error message, and a
        // success shows a toast and sends the group-dissolve event for the group id.
        DialogUtil.showOkCancelDialog(activity, activity.getString(R.string.group_dismiss_dialog_title), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (DialogInterface.BUTTON_POSITIVE == which) {
                    TuyaHomeSdk.newGroupInstance(groupId).dismissGroup(new IResultCallback() {
                        @Override
                        public void onSuccess() {
                            ToastUtil.showToastText(activity, activity.getString(R.string.group_dismiss_success));
                            EventSender.notifyGroupDissolve(groupId);
                        }

                        @Override
                        public void onError(String errorCode, String errorMessage) {
                            ToastUtil.showToastText(activity, errorMessage);
                        }
                    });
                }
            }
        });
    }

    /**
     * Routes to the "group" page with the id under "extra_group_id".
     */
    private void openGroupSetting(long groupId) {
        Bundle bundle = new Bundle();
        bundle.putLong("extra_group_id", groupId);
        UrlRouter.open(UrlRouter.makeBuilder(activity, "group").putExtras(bundle));
    }

}
