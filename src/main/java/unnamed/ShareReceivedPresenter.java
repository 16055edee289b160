/*
 * Backs the list of users who have shared devices with the current user. SharedModel runs the
 * requests and posts results to this presenter's handler, and handleMessage routes them by code.
 * Code 51 fills the list, -30 ends loading and shows the error, and 49 marks a removed share,
 * which triggers a reload and a device-list update. Deleting a member takes two confirmations, and
 * opening a member starts the detail screen in received mode.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.personal.base.activity.share.UserShareDetailActivity;
import com.tuya.smart.personal.base.view.share.ISharedReceivedView;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.syteno.stencil.R;
import com.syteno.stencil.event.EventSender;
import com.syteno.stencil.utils.ActivityUtils;

import java.util.ArrayList;

public class ShareReceivedPresenter extends BasePresenter {
    private Activity activity;
    protected ISharedReceivedView view;
    protected SharedModel shareManager;

    public ShareReceivedPresenter(Activity activity, ISharedReceivedView view) {
        this.activity = activity;
        this.view = view;
        // The model gets mHandler, so its results come back through handleMessage below. The model
        // is torn down in onDestroy.
        this.shareManager = new SharedModel(activity, mHandler);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.shareManager.onDestroy();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // received share list loaded
            case 51:
                view.finishLoad();
                // msg.obj must be a Result whose object is an ArrayList of SharedUserInfoBean, or
                // the casts throw.
                view.updateList((ArrayList<SharedUserInfoBean>) ((Result) msg.obj).getObj());
                break;
            // request failed
            case -30:
                view.finishLoad();
                view.reloadBaseView();
                ToastUtil.showToast(activity, ((Result) msg.obj).error);
                break;
            // share removed
            case 49:
                // After a removal, the received list is queried again, and EventSender is asked to
                // update the device list. The sent-side presenter does not send that update.
                refreshShareList();
                EventSender.updateDeviceList();
                break;
        }
        // Every message, handled here or not, is passed on to BasePresenter.
        return super.handleMessage(msg);
    }

    public void refreshShareList() {
        shareManager.queryReceivedUserShares();
    }

    public void removeShareMember(String memberId) {
        shareManager.removeReceivedUserShare(memberId);
    }

    public void openUserDetail(SharedUserInfoBean bean) {
        Intent intent = new Intent(activity, UserShareDetailActivity.class);
        // The 101 type makes ShareDevsDetailPresenter use the received-share calls. The member id
        // becomes the relation id it reads.
        intent.putExtra("intent_share_type", 101);
        intent.putExtra("intent_share_username", bean.getUserName());
        intent.putExtra("intent_share_relation_id", Long.valueOf(bean.getMemeberId()));
        ActivityUtils.startActivity(activity, intent, 0, false);
    }

    public void confirmDeleteMember(final SharedUserInfoBean bean) {
        // The display name falls back from remark to user name to mobile. For example, an empty
        // remark and the user name "Ann" show "Ann".
        String name = bean.getRemarkName();
        if (TextUtils.isEmpty(name)) {
            name = bean.getUserName();
        }

        if (TextUtils.isEmpty(name)) {
            name = bean.getMobile();
        }
        FamilyDialogUtils.showConfirmDialog(activity, "", name, activity.getString(R.string.operation_delete),
                activity.getString(R.string.cancel),
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        FamilyDialogUtils.showSimpleConfirmDialog(activity,
                                activity.getString(R.string.ty_simple_confirm_title),
                                activity.getString(R.string.delete_member_tips, bean.getUserName() != null ? bean.getUserName() : bean.getMobile()),
                                new FamilyDialogUtils.ConfirmAndCancelListener() {
                                    @Override
                                    public void onConfirmClick() {
                                        removeShareMember(String.valueOf(bean.getMemeberId()));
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
