/*
 * Drives the detail screen for one share relation, listing the devices shared either from another
 * user to this one (type 101) or from this user to another. The constructor reads the relation id
 * and share type from the hosting Activity's intent, then registers on the SDK event bus, and
 * onDestroy unregisters. loadShareDetail fetches the relation from the device-share SDK, converts
 * its devices into SharedDevicesInfoBean items for the view, and refreshes the stored user and
 * remark names. Renaming and deleting go through dialogs before calling the SDK, and a successful
 * delete reloads the detail. On the sent side, the loaded device ids are kept for openAddDevices.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.DeviceShareBean;
import com.tuya.smart.home.sdk.bean.ShareReceivedUserDetailBean;
import com.tuya.smart.home.sdk.bean.ShareSentUserDetailBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.personal.base.activity.share.AddShareDevicesActivity;
import com.tuya.smart.personal.base.bean.SharedDevicesInfoBean;
import com.tuya.smart.personal.base.view.share.ISelectShareDevsDetailsView;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.syteno.stencil.R;
import com.syteno.stencil.event.ShareNewEvent;
import com.syteno.stencil.event.type.ShareNewEventModel;
import com.syteno.stencil.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

public class ShareDevsDetailPresenter extends BasePresenter implements ShareNewEvent {
    /**
     * Both names start empty and keep their last non-empty value, so an empty or null name in a
     * later response does not overwrite them.
     */
    private String userName = "";
    private String remarkName = "";
    /**
     * Filled only by the sent-share conversion, with a new list on each load. It stays null until
     * a sent detail has loaded, and always in received mode. openAddDevices passes it on as is.
     */
    private ArrayList<String> sharedDeviceIds;

    protected final Activity activity;
    protected final ISelectShareDevsDetailsView view;
    /**
     * Holds -1 when the intent carries no relation id.
     */
    protected long relationId;
    /**
     * A value of 101 selects the received-share calls. Any other value, including -1 for a missing
     * extra, selects the sent-share calls.
     */
    private int shareType;

    public ShareDevsDetailPresenter(Context context, ISelectShareDevsDetailsView view) {
        // The context must be an Activity. The cast throws otherwise, and the intent extras are
        // read from that Activity.
        this.activity = (Activity) context;
        this.view = view;

        // Extras are read before anything else can run, so relationId and shareType are set before
        // loadShareDetail, renameShare or a delete uses them.
        loadIntentExtras();

        // The matching unregister is in onDestroy. Events arrive at onEvent, whose body is empty.
        TuyaSdk.getEventBus().register(this);
    }

    private void loadIntentExtras() {
        Intent intent = activity.getIntent();
        relationId = intent.getLongExtra("intent_share_relation_id", -1);
        shareType = intent.getIntExtra("intent_share_type", -1);
    }

    public void loadShareDetail() {
        L.d("ShareSentDevsPresenter", "mRelationId: " + relationId);
        // 101: shares received from another user, otherwise shares sent to that user
        if (shareType == 101) {
            TuyaHomeSdk.getDeviceShareInstance().getReceivedShareInfo(relationId, new ITuyaResultCallback<ShareReceivedUserDetailBean>() {
                @Override
                public void onSuccess(ShareReceivedUserDetailBean bean) {
                    // The device list reaches the view before the names are updated. A response
                    // with a null device list shows as an empty list.
                    view.updateShareDevsList(toSharedDeviceInfos(bean));

                    // Names only replace the stored ones when non-empty. For example, if the
                    // stored remark is "Mom" and the response has an empty remark, the view still
                    // receives "Mom".
                    if (!TextUtils.isEmpty(bean.getNameWithoutRemark())) {
                        userName = bean.getNameWithoutRemark();
                    }
                    if (!TextUtils.isEmpty(bean.getRemarkName())) {
                        remarkName = bean.getRemarkName();
                    }

                    view.setSharedUserInfo(userName, remarkName);
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    // On failure, the server's message is shown as a toast, and the view keeps
                    // whatever list and names it already had.
                    ToastUtil.showToast(activity, errorMsg);
                }
            });
        } else {
            TuyaHomeSdk.getDeviceShareInstance().getUserShareInfo(relationId, new ITuyaResultCallback<ShareSentUserDetailBean>() {
                @Override
                public void onSuccess(ShareSentUserDetailBean bean) {
                    view.updateShareDevsList(toSharedDeviceInfos(bean));

                    if (!TextUtils.isEmpty(bean.getNameWithoutRemark())) {
                        userName = bean.getNameWithoutRemark();
                    }
                    if (!TextUtils.isEmpty(bean.getRemarkName())) {
                        remarkName = bean.getRemarkName();
                    }

                    view.setSharedUserInfo(userName, remarkName);
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    ToastUtil.showToast(activity, errorMsg);
                }
            });
        }
    }

    /**
     * Copies each device's id, share flag as the open state, icon, name, room and home name.
     * Unlike the sent version, it records no device ids.
     */
    private List<SharedDevicesInfoBean> toSharedDeviceInfos(ShareReceivedUserDetailBean bean) {
        List<DeviceShareBean> devices = bean.getDevices();
        if (devices == null) {
            devices = new ArrayList<>();
        }

        SharedDevicesInfoBean devsInfo;
        List<SharedDevicesInfoBean> results = new ArrayList<>();
        for (DeviceShareBean deviceShareBean : devices) {
            devsInfo = new SharedDevicesInfoBean();
            devsInfo.setId(deviceShareBean.getDevId());
            devsInfo.setOpen(deviceShareBean.isShare());
            devsInfo.setIconUrl(deviceShareBean.getIconUrl());
            devsInfo.setName(deviceShareBean.getDeviceName());
            devsInfo.setBelongRoomName(deviceShareBean.getRoom());
            devsInfo.setBelongHomeName(deviceShareBean.getHomeName());

            results.add(devsInfo);
        }
        return results;
    }

    private List<SharedDevicesInfoBean> toSharedDeviceInfos(ShareSentUserDetailBean bean) {
        List<DeviceShareBean> devices = bean.getDevices();
        if (devices == null) {
            devices = new ArrayList<>();
        }

        SharedDevicesInfoBean devsInfo;
        List<SharedDevicesInfoBean> results = new ArrayList<>();
        // A new list replaces the old one, so ids from an earlier load are dropped. Each id is
        // added in server order, with duplicates kept.
        sharedDeviceIds = new ArrayList<>();
        for (DeviceShareBean deviceShareBean : devices) {
            devsInfo = new SharedDevicesInfoBean();
            devsInfo.setId(deviceShareBean.getDevId());
            devsInfo.setOpen(deviceShareBean.isShare());
            devsInfo.setIconUrl(deviceShareBean.getIconUrl());
            devsInfo.setName(deviceShareBean.getDeviceName());
            devsInfo.setBelongRoomName(deviceShareBean.getRoom());
            devsInfo.setBelongHomeName(deviceShareBean.getHomeName());

            results.add(devsInfo);
            sharedDeviceIds.add(deviceShareBean.getDevId());
        }
        return results;
    }

    /**
     * The input dialog starts filled with oldName, and its confirm action passes the typed text
     * straight to renameShare.
     */
    public void showRenameDialog(String oldName) {
        FamilyDialogUtils.showTextInputDialog(activity, activity.getString(R.string.rename), "", oldName,
                activity.getString(com.tuya.smart.personal.R.string.cancel),
                activity.getString(com.tuya.smart.personal.R.string.save),
                new FamilyDialogUtils.InputDialogListener() {
                    @Override
                    public boolean onConfirm(String inputValue) {
                        // The text goes to the server exactly as typed, with no check for empty
                        // input.
                        renameShare(inputValue);
                        return true;
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * Uses the same 101 test as loadShareDetail to pick between renaming the received-share
     * nickname and the sent-share nickname for relationId.
     */
    protected void renameShare(final String inputValue) {
        if (shareType == 101) {
            TuyaHomeSdk.getDeviceShareInstance().renameReceivedShareNickname(relationId, inputValue, new IResultCallback() {
                @Override
                public void onError(String errorCode, String errorMsg) {
                    ToastUtil.showToast(activity, errorMsg);
                }

                @Override
                public void onSuccess() {
                    // Only the view is given the new remark. The remarkName field keeps its old
                    // value until the next loadShareDetail, and a later load overwrites the view
                    // with what the server returns.
                    view.setSharedUserInfo(userName, inputValue);
                }
            });
        } else {
            TuyaHomeSdk.getDeviceShareInstance().renameShareNickname(relationId, inputValue, new IResultCallback() {
                @Override
                public void onError(String errorCode, String errorMsg) {
                    ToastUtil.showToast(activity, errorMsg);
                }

                @Override
                public void onSuccess() {
                    // As on the received path, remarkName is not updated here.
                    view.setSharedUserInfo(userName, inputValue);
                }
            });
        }
    }

    public void openAddDevices() {
        Intent intent = new Intent(activity, AddShareDevicesActivity.class);
        // Passes relationId as the user id, along with the current shared id list. That list is
        // null if no sent-share detail has loaded yet.
        intent.putExtra("intent action type", 4097);
        intent.putExtra("intent action userId", relationId);
        intent.putStringArrayListExtra("device shared list", sharedDeviceIds);
        ActivityUtils.startActivity(activity, intent, 0, false);
    }

    /**
     * Deletion takes two confirmations: a first dialog titled by the device name, then a simple
     * confirm with the delete tip. Only the second confirm triggers the SDK call. Received shares
     * go to removeReceivedShare, and sent shares go to disableShare.
     */
    public void confirmDeleteShare(final SharedDevicesInfoBean bean) {
        if (shareType == 101) {
            // The received path labels the action with ty_delete_share and passes no cancel text,
            // while the sent path below uses operation_delete.
            FamilyDialogUtils.showConfirmDialog(activity,
                    "", bean.getName(),
                    activity.getString(com.tuya.smart.personal.R.string.ty_delete_share),
                    new FamilyDialogUtils.ConfirmAndCancelListener(){
                        @Override
                        public void onConfirmClick() {
                            FamilyDialogUtils.showSimpleConfirmDialog(activity,
                                    activity.getString(R.string.ty_simple_confirm_title),
                                    activity.getString(com.tuya.smart.personal.R.string.personal_device_receive_share_delete_tips),
                                    new FamilyDialogUtils.ConfirmAndCancelListener() {
                                        @Override
                                        public void onConfirmClick() {
                                            removeReceivedShare(bean);
                                        }

                                        @Override
                                        public void onCancelClick() {
                                        }
                                    });
                        }

                        @Override
                        public void onCancelClick() {

                        }
                    });
        } else {
            FamilyDialogUtils.showConfirmDialog(activity,
                    "", bean.getName(),
                    activity.getString(R.string.operation_delete),
                    new FamilyDialogUtils.ConfirmAndCancelListener(){
                        @Override
                        public void onConfirmClick() {
                            FamilyDialogUtils.showSimpleConfirmDialog(activity,
                                    activity.getString(R.string.ty_simple_confirm_title),
                                    activity.getString(com.tuya.smart.personal.R.string.personal_device_receive_share_delete_tips),
                                    new FamilyDialogUtils.ConfirmAndCancelListener() {
                                        @Override
                                        public void onConfirmClick() {
                                            disableShare(bean);
                                        }

                                        @Override
                                        public void onCancelClick() {
                                        }
                                    });
                        }

                        @Override
                        public void onCancelClick() {
                        }
                    });
        }

    }

    private void removeReceivedShare(SharedDevicesInfoBean bean) {
        // Removes the received share by device id alone. A successful removal reloads the whole
        // detail, so the list and names come fresh from the server.
        TuyaHomeSdk.getDeviceShareInstance().removeReceivedDevShare(bean.getId(), new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                ToastUtil.showToast(activity, errorMsg);
            }

            @Override
            public void onSuccess() {
                loadShareDetail();
            }
        });
    }

    private void disableShare(SharedDevicesInfoBean bean) {
        // Needs both the device id and relationId, so only this one device is unshared from this
        // one user. A successful call reloads the detail.
        TuyaHomeSdk.getDeviceShareInstance().disableDevShare(bean.getId(), relationId, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                ToastUtil.showToast(activity, errorMsg);
            }

            @Override
            public void onSuccess() {
                loadShareDetail();
            }
        });
    }

    @Override
    public void onEvent(ShareNewEventModel eventModel) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters after the BasePresenter cleanup, which pairs with the registration in the
        // constructor.
        TuyaSdk.getEventBus().unregister(this);
    }
}
