/*
 * Presents and edits the list of users a single device is shared with. The constructor reads the
 * device id from the launching Activity's intent and registers on the SDK event bus, and onDestroy
 * unregisters it. loadShareUsers fetches the list and shareUserCallback hands it to the view. Each
 * change path ends by calling loadShareUsers again: the add-share screen's result with request
 * code 1004, an AddUserEventModel event, or a successful removal. Removal runs only after two
 * confirmation dialogs. The context must be an Activity, since it is cast to one for intents and
 * dialogs.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.personal.base.activity.share.AddNewPersonShareActivity;
import com.tuya.smart.personal.base.view.share.IDevShareEditView;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.syteno.stencil.R;
import com.syteno.stencil.event.AddUserEvent;
import com.syteno.stencil.event.type.AddUserEventModel;

import java.util.ArrayList;
import java.util.List;

public class DeviceShareEditPresenter extends BasePresenter implements AddUserEvent {

    protected final IDevShareEditView view;
    protected Context context;
    private String devId;

    public DeviceShareEditPresenter(Context context, IDevShareEditView view) {
        this.context = context;
        this.view = view;
        // context must be assigned before this call because readDevId casts it to an Activity. The
        // group subclass overrides readDevId, and that override runs here, inside this
        // constructor, before the subclass's own field initializers.
        readDevId();
        TuyaSdk.getEventBus().register(this);
    }

    protected void readDevId() {
        this.devId = ((Activity) context).getIntent().getStringExtra("intent_devid");
    }
    public void openAddShare() {

        ArrayList<String> devIds = new ArrayList<>();
        Intent intent = new Intent(context, AddNewPersonShareActivity.class);
        devIds.add(devId);
        // The group subclass sends 65538 and a group id instead. The add-share screen's result
        // comes back with request code 1004, the value handleActivityResult checks.
        intent.putExtra("add share user type", 65537);
        intent.putStringArrayListExtra("devices list to share", devIds);
        ((Activity) context).startActivityForResult(intent, 1004);
    }

    public void onRemoveUserClick(View view, final SharedUserInfoBean user) {
        FamilyDialogUtils.showConfirmDialog((Activity) context, "", user.getRemarkName(),
                context.getString(R.string.operation_delete),
                new FamilyDialogUtils.ConfirmAndCancelListener() {

                    @Override
                    public void onConfirmClick() {
                        // The second dialog shows a delete warning built from the remark name.
                        // Only its confirm button reaches removeUser, so cancelling either dialog
                        // leaves the share in place.
                        FamilyDialogUtils.showSimpleConfirmDialog((Activity) context,
                                context.getString(R.string.ty_simple_confirm_title),
                                context.getString(R.string.delete_member_tips, user.getRemarkName()), new FamilyDialogUtils.ConfirmAndCancelListener() {
                                    @Override
                                    public void onConfirmClick() {
                                        removeUser(user);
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

    protected void removeUser(SharedUserInfoBean user) {
        // The result arrives asynchronously in removeUserCallback, which reloads the list on
        // success and toasts the error text otherwise.
        TuyaHomeSdk.getDeviceShareInstance().disableDevShare(devId, user.getMemeberId() , removeUserCallback);
    }

    public void loadShareUsers() {
        TuyaHomeSdk.getDeviceShareInstance().queryDevShareUserList(devId, shareUserCallback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
    }

    /**
     * This is a field initializer, so it exists before the constructor body runs; context and view
     * are read only when a callback fires. On error the SDK's message is shown as a toast and the
     * current list stays on screen.
     */
    protected ITuyaResultCallback<List<SharedUserInfoBean>> shareUserCallback = new ITuyaResultCallback<List<SharedUserInfoBean>>() {
        @Override
        public void onSuccess(List<SharedUserInfoBean> result) {
            applyShareUsers(result);
        }

        @Override
        public void onError(String errorCode, String errorMessage) {
            ToastUtil.showToast(context, errorMessage);
        }

        public void applyShareUsers(List<SharedUserInfoBean> result) {
            DeviceShareEditPresenter.this.view.updateShareList(result);
        }
    };

    @Override
    public void onEvent(AddUserEventModel eventModel) {
        loadShareUsers();
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result code for 1004, including a cancelled add-share screen, triggers a reload;
        // other request codes are ignored.
        if(requestCode == 1004) {
            loadShareUsers();
        }
    }

    protected IResultCallback removeUserCallback = new IResultCallback() {
        @Override
        public void onError(String code, String error) {
            ToastUtil.showToast(context, error);
        }

        @Override
        public void onSuccess() {
            loadShareUsers();
        }
    };
}
