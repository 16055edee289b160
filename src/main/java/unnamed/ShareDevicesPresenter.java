/*
 * Presents the current home's devices for sharing and shares the chosen ones with one member. The
 * member id is read once from the starting intent; shareDevices sends the chosen device ids for
 * that member through the Tuya SDK and, on success, signals the shared list to refresh and closes
 * the screen. goToAddPersonShare instead hands the ids to the screen for inviting a new person.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.personal.base.activity.share.AddNewPersonShareActivity;
import com.tuya.smart.personal.base.view.share.ISelectDevsToShareView;
import com.tuya.smart.sdk.api.IResultCallback;
import com.syteno.stencil.event.EventSender;
import com.syteno.stencil.utils.ActivityUtils;

import java.util.ArrayList;

public class ShareDevicesPresenter extends BasePresenter {

    protected final Activity activity;
    protected final ISelectDevsToShareView view;
    private long userId;

    public ShareDevicesPresenter(Context context, ISelectDevsToShareView view) {
        // The context must be an Activity, or this cast throws.
        this.activity = (Activity) context;
        this.view = view;
        // Defaults to -1 when the intent has no "intent action userId" extra.
        userId = activity.getIntent().getLongExtra("intent action userId", -1);
    }


    /*前进到AddPersonShareActivity*/
    public void goToAddPersonShare(ArrayList<String> mAppModeDevIds) {
        Intent mIntent = new Intent(activity, AddNewPersonShareActivity.class);
        // The receiving screen reads the ids under this exact key.
        mIntent.putStringArrayListExtra("devices list to share", mAppModeDevIds);
        ActivityUtils.startActivity(activity, mIntent, 0, false);
    }

    /*加载分享的家庭*/
    public void loadShareHome(){
        HomeBean homeBean = TuyaHomeSdk.newHomeInstance(CurrentHomeHolder.getInstance().getFamilyManagerCurrentHomeId()).getHomeBean();
        view.updateDeviceShareList(homeBean);
    }

    public void shareDevices(ArrayList<String> ids) {
        TuyaHomeSdk.getDeviceShareInstance().addShareWithMemberId(userId, ids, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                // The SDK error text is shown as a toast and the screen stays open.
                ToastUtil.showToastText(activity,error);
            }

            @Override
            public void onSuccess() {
                EventSender.updateSharedDeviceList();
                activity.finish();
            }
        });
    }


    public RoomBean getDeviceRoom(String devId) {
        return TuyaHomeSdk.getDataInstance().getDeviceRoomBean(devId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
