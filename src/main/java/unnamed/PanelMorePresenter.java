/*
 * Handles the extra-settings menu for a device group, covering edit, dismiss, member removal,
 * rename, position, feedback and sharing. It reads groupId, devId, roomId, canEdit, defaultName
 * and mHandler from its superclass. Most successful actions refresh the device list and then send
 * code 1013 to mHandler. A rename instead sends 1012 with the new name and can also notify an
 * optional callback. Every confirmation dialog does nothing on cancel.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.R;
import com.tuya.smart.panel.base.activity.ConfigPositionActivity;
import com.tuya.smart.panel.base.view.IPanelMoreView;
import com.tuya.smart.panel.group.activity.GroupDeviceListActivity;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaGroup;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.syteno.stencil.event.EventSender;
import com.syteno.stencil.global.model.ISuccessCallback;
import com.syteno.stencil.utils.MessageUtil;

public class PanelMorePresenter extends MeshMorePresenter {
    /**
     * Built once from groupId in the constructor, while dismissGroup and renameGroup create fresh
     * group instances instead.
     */
    protected ITuyaGroup group;


    public PanelMorePresenter(Context context, Intent intent, IPanelMoreView baseView) {
        super(context, intent, baseView);
        group = TuyaHomeSdk.newGroupInstance(groupId);
    }

    @Override
    public void onMenuItemSelected(int itemId) {
        super.onMenuItemSelected(itemId);

        // canEdit gates edit, rename and position only; dismiss, member removal, feedback and
        // share are not gated.
        if (itemId == R.id.action_edit_group) {
            if (canEdit) {
                editGroup();
            }
        } else if (itemId == R.id.action_group_dismiss) {
            dismissGroup();
        } else if (itemId == R.id.action_unconnect) {
            // The group id itself is passed on as the member id for the share removal.
            confirmRemoveMember(groupId);
        } else if (itemId == R.id.action_group_rename) {
            if (canEdit) {
                // Passes a null callback, so a rename started from the menu reports only through
                // the handler message.
                showRenameDialog(null);
            }
        } else if (itemId == R.id.action_feedback) {
            // Feedback is keyed by devId even on this group screen.
            AppHelper.openFeedback(context, devId);
        } else if (itemId == R.id.action_group_position) {
            if (canEdit) {
                openPositionConfig();
            }
        } else if (itemId == R.id.action_share) {
            share();
        }
    }

    protected void editGroup() {
        GroupDeviceListActivity.startEdit(context, groupId);
    }

    protected void dismissGroup() {
        FamilyDialogUtils.showConfirmDialog((Activity) context, R.string.ty_simple_confirm_title,
                R.string.group_dismiss_dialog_title,
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        // The removal event is posted before the dismiss request, so it fires even
                        // if dismissal fails.
                        TuyaSmartSdk.getEventBus().post(new DeviceRemoveEvent());
                        TuyaHomeSdk.newGroupInstance(groupId).dismissGroup(new IResultCallback() {
                            @Override
                            public void onError(String code, String error) {
                                ToastHelper.showShortToast(context, context.getString(R.string.fail) + " " + error);
                            }

                            @Override
                            public void onSuccess() {
                                ToastHelper.showToast(context, context.getString(R.string.group_dismiss_success));
                                EventSender.updateDeviceList();
                                mHandler.sendEmptyMessage(1013);
                            }
                        });
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
    }

    private void confirmRemoveMember(final long memberId) {

        FamilyDialogUtils.showConfirmDialog((Activity) context, R.string.ty_simple_confirm_title,
                R.string.device_confirm_removeshare,
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        removeMember(memberId);
                    }

                    @Override
                    public void onCancelClick() {
                    }
                });
    }

    private void removeMember(long memberId) {
        TuyaSmartSdk.getEventBus().post(new DeviceRemoveEvent());
        // Uses the raw listener type, and the result object is ignored in both callbacks.
        new DeviceShareBusiness().removeGroupShare(memberId, new Business.ResultListener() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Object o, String error) {
                ToastHelper.showShortToast(context, context.getString(R.string.fail) + " " + error);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Object o, String s) {
                EventSender.updateDeviceList();
                mHandler.sendEmptyMessage(1013);
            }
        });
    }

    protected void share() {
        Bundle bundle = new Bundle();
        // The group id is stored as a long, with mode "group" telling the share page what it is
        // editing.
        bundle.putLong("intent_groupid", groupId);
        bundle.putString("intent_mode", "group");
        bundle.putBoolean("not finish before activity", true);
        UrlRouter.execute(UrlRouter.makeBuilder(context, "group_share_edit").putExtras(bundle));
    }

    protected void openPositionConfig() {
        // Sends the group id under its own key and uses request code 1006, distinct from the 1005
        // used for single devices.
        Intent intent = new Intent(context, ConfigPositionActivity.class);
        intent.putExtra("intent_action_groupid", groupId);
        intent.putExtra("intent_action_roomid", roomId);
        ((Activity) context).startActivityForResult(intent, 1006);
    }

    protected void showRenameDialog(final ISuccessCallback callback) {
        FamilyDialogUtils.showTextInputDialog((Activity) context, context.getString(R.string.rename),
                "", defaultName,
                context.getString(R.string.cancel), context.getString(R.string.save),
                new FamilyDialogUtils.InputDialogListener() {
                    @Override
                    public boolean onConfirm(String content) {
                        // Whitespace-only names are rejected, but the untrimmed content is what
                        // gets passed on to renameGroup.
                        if (content.trim().isEmpty()) {
                            mHandler.sendMessage(MessageUtil.getMessage(1011, com.syteno.stencil.R.string.device_name_is_null));
                            return false;
                        }
                        // Returns true once the rename has started, before the server answers.
                        renameGroup(content, callback);
                        return true;
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }


    protected void renameGroup(final String newGroupName, final ISuccessCallback callback) {
        TuyaHomeSdk.newGroupInstance(groupId).renameGroup(newGroupName, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                ToastHelper.showShortToast(context, context.getString(R.string.fail) + " " + error);
            }

            @Override
            public void onSuccess() {
                // The callback is optional, and the menu path always passes null.
                if (callback != null) {
                    callback.onSuccess(newGroupName);
                }
                // The group-name event is sent before the list refresh and the success toast.
                EventSender.groupNameEdit();
                EventSender.updateDeviceList();
                ToastHelper.showShortToast(context, context.getString(R.string.success));
                // The Result is built empty and its obj set to the new name before it is sent as
                // code 1012.
                Result result = new Result();
                result.obj = newGroupName;
                mHandler.sendMessage(MessageUtil.getMessage(1012, result));
            }
        });
    }

}
