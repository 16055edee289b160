/*
 * Backs the extra-options page for a Bluetooth mesh group. On construction it looks up the cached
 * device and group for the inherited devId and groupId, keeps the mesh id, category and product
 * id, and builds a mesh group handle used for renaming. A rename runs from an input dialog through
 * a length check to the SDK call, and the outcome goes back to the shared handler as messages. It
 * subscribes to the SDK event bus at construction and must reach onDestroy to unsubscribe. Any
 * page-close event finishes the page.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.bluemesh.R;
import com.tuya.smart.bluemesh.activity.MeshGroupListActivity;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.base.view.IPanelMoreView;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.syteno.stencil.event.EventSender;
import com.syteno.stencil.event.PageCloseEvent;
import com.syteno.stencil.event.type.PageCloseEventModel;
import com.syteno.stencil.global.model.ISuccessCallback;
import com.syteno.stencil.utils.MessageUtil;

public class MeshGroupMorePresenter extends PanelMorePresenter implements PageCloseEvent {

    /**
     * These three stay null when the device bean is not in the local cache, and they are then
     * passed as null to the group editor.
     */
    private String meshId;
    private String productId;
    private String category;

    /**
     * Null when the group is not cached; blueMeshGroup is then never created, and renameGroup
     * stops with a failure toast.
     */
    private GroupBean group;
    private ITuyaBlueMeshGroup blueMeshGroup;

    public MeshGroupMorePresenter(Context context, Intent intent, IPanelMoreView iPanelMoreView) {
        super(context, intent, iPanelMoreView);
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (deviceBean!= null){
            meshId = deviceBean.getMeshId();
            category = deviceBean.getCategory();
            productId = deviceBean.getProductId();
        }

        initGroup();
        // Registered here and unregistered in onDestroy; if onDestroy is skipped, this presenter
        // stays on the bus.
        TuyaSdk.getEventBus().register(this);
    }

    private void initGroup() {
        group = TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
        if (group!=null){
            blueMeshGroup = TuyaHomeSdk.newBlueMeshGroupInstance(groupId);
        }else {
            ToastUtil.shortToast(context, "group init fail");
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Message 1007 shows an OK dialog with the device-unbound text, and confirming posts 1013
        // back to the same handler. The message still falls through to super.handleMessage
        // afterwards.
        if(msg.what == 1007){
            FamilyDialogUtils.showOkDialog((Activity) context, context.getString(R.string.device_has_unbinded), new FamilyDialogUtils.ConfirmAndCancelListener() {
                @Override
                public void onConfirmClick() {
                    //todo 如果设备离线了也可以删除吗
                    mHandler.sendEmptyMessage(1013);
                }

                @Override
                public void onCancelClick() {

                }
            });
        }
        return super.handleMessage(msg);
    }

    @Override
    protected void editGroup() {
        L.e("PanelMorePresenter", "gotoEditGroup");
        // Opens the group editor in edit mode with the cached mesh fields and the current default
        // name.
        MeshGroupListActivity.startEdit(context, productId, devId, meshId, groupId, defaultName, category);
    }

    @Override
    protected void showRenameDialog(final ISuccessCallback iSuccessCallback) {
        FamilyDialogUtils.showTextInputDialog((Activity) context, context.getString(R.string.rename), "", defaultName,
                context.getString(R.string.cancel), context.getString(R.string.save), new FamilyDialogUtils.InputDialogListener() {
                    @Override
                    public boolean onConfirm(String content) {
                        // The limit comes from a resource integer. If the limit were 20, a
                        // 21-character name would send message 1011 carrying the length-limit
                        // string id and return false without renaming; a 20-character name would
                        // go on to renameGroup and return true.
                        int count = context.getResources().getInteger(R.integer.change_device_name_limit);
                        int changeRes = R.string.ty_modify_device_name_length_limit;
                        if (content.length() > count) {
                            mHandler.sendMessage(MessageUtil.getMessage(1011, changeRes));
                            return false;
                        } else {
                            renameGroup(content);
                            return true;
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    private void renameGroup(final String groupName) {
        if (blueMeshGroup == null) {
            ToastUtil.shortToast(context, context.getString(com.syteno.stencil.R.string.fail));
            return;
        }
        // The SDK answers asynchronously. On success, two app events announce the new name and a
        // device-list refresh, and then message 1012 hands the new name to the handler inside a
        // Result.
        blueMeshGroup.renameGroup(groupName, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                L.e("PanelMorePresenter", "renameGroup onError "+ errorCode+ "  "+ errorMessage);
                ToastUtil.shortToast(context, context.getString(com.syteno.stencil.R.string.fail) + " " + errorMessage);
            }

            @Override
            public void onSuccess() {
                L.e("PanelMorePresenter", "renameGroup success");
                EventSender.groupNameEdit();
                EventSender.updateDeviceList();
                ToastUtil.shortToast(context, context.getString(com.syteno.stencil.R.string.success));
                Result result = new Result();
                result.obj = groupName;
                mHandler.sendMessage(MessageUtil.getMessage(1012, result));
            }
        });
    }

    @Override
    public void onEvent(PageCloseEventModel pageCloseEventModel) {
        // The event's contents are not inspected, so every page-close event finishes this page.
        baseView.finishActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the bus registration made in the constructor.
        TuyaSdk.getEventBus().unregister(this);
    }
}
