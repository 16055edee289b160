/*
 * Backs a family settings screen. It loads the member list and room count, updates or dismisses
 * the home, removes a member, and opens the room, member, add-member and friends pages. It
 * registers on the TuyaSdk event bus at construction and unregisters in onDestroy. Each
 * HomeIdHolder event reloads the members of the home it names. Model results arrive via mHandler,
 * and handleMessage maps each code to a view call or a toast. The context must be an Activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.family.activity.AddMemberActivity;
import com.tuya.smart.family.activity.FamilyMemberActivity;
import com.tuya.smart.family.activity.RoomManageActivity;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.bean.MemberBean;
import com.tuya.smart.family.event.MemberAddEvent;
import com.tuya.smart.family.model.IFamilySettingModel;
import com.tuya.smart.family.view.IFamilySettingView;
import com.tuya.smart.sdk.TuyaSdk;
import com.syteno.stencil.utils.ActivityUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FamilySettingPresenter extends BasePresenter implements MemberAddEvent {
    private IFamilySettingView view;

    private IFamilySettingModel model;
    private Activity activity;

    public FamilySettingPresenter(Context context, IFamilySettingView view) {
        model = new FamilySettingModel(context, mHandler);
        this.view = view;
        activity = (Activity) context;
        // Paired with the unregister in onDestroy; without it the presenter keeps receiving
        // onEvent after the screen is gone.
        TuyaSdk.getEventBus().register(this);
    }

    public void loadSettings(long homeId) {
        model.queryMemberList(homeId);
    }

    public void removeFamily(long homeId) {
        model.dismissHome(homeId);
    }

    @Override
    public boolean handleMessage(Message msg) {
        String error;
        String errorCode;
        Result result;
        switch (msg.what) {
            // Case 1 carries the room count as an Integer, and case 2 carries the member list.
            case 1:
                result = (Result) msg.obj;
                view.updateRoomCount((Integer) result.obj);
                break;
            case 2:
                result = (Result) msg.obj;
                List<MemberBean> dataList = (List<MemberBean>) result.obj;
                view.updateData(dataList);
                break;
            case 3:
                result = (Result) msg.obj;
                error = result.error;
                errorCode = result.errorCode;
                // Errors for code 3 are only toasted, through the application context.
                ToastHelper.showMessage(activity.getApplicationContext(), error);
                break;
            case 4:
                // Codes 4 and 6 both end in removeFamilySuc.
                view.removeFamilySuc();
                break;
            case 5:
                result = (Result) msg.obj;
                error = result.error;
                errorCode = result.errorCode;
                view.removeFamilyFail(error, errorCode);
                break;
            case 6:
                view.removeFamilySuc();
                break;
            case 7:
                result = (Result) msg.obj;
                error = result.error;
                errorCode = result.errorCode;
                view.leaveFamilyFail(error, errorCode);
                break;
            case 8:
                view.updateFamilySuc();
                break;
            case 9:
                result = (Result) msg.obj;
                error = result.error;
                ToastHelper.showMessage(activity.getApplicationContext(), error);
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    public void leaveFamily(long homeId, long memberId) {
        // Leaving is done by removing the given member id from the home.
        model.removeMember(homeId, memberId);
    }

    public void openRoomManage(FamilyBean familyBean) {
        Intent intent = new Intent(activity, RoomManageActivity.class);
        intent.putExtra("familybean", familyBean);
        ActivityUtils.startActivityForResult(activity, intent, 0, 0, false);
    }

    public void openMemberDetail(MemberBean memberBean, boolean isAdmin) {
        // A raw Map passed to MistPageLauncher; isAdmin is autoboxed to Boolean.
        Map bundle = new HashMap();
        bundle.put("member", memberBean);
        bundle.put("isAdmin", isAdmin);
        MistPageLauncher.launchForResult(FamilyMemberActivity.class, activity, "", "family_member.mist", "", bundle, false, true, 0, 0);
    }

    public void openAddMember(long homeId) {
        Map bundle = new HashMap();
        bundle.put("homeId", homeId);
        MistPageLauncher.launchForResult(AddMemberActivity.class, activity, "", "family_add_member.mist", "", bundle, false, true, 0, 0);
    }

    public void openHomeFriends(long homeId){
        Bundle bundle = new Bundle();
        bundle.putLong("homeId", homeId);
        // Routes to "friend" with the home id as a long in the Bundle.
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "friend", bundle));
    }

    public void updateFamily(FamilyBean familyBean) {
        model.updateHome(familyBean);
    }

    public void loadRoomCount(long homeId) {
        model.queryBindInfo();
    }

    public FamilyBean getCurrentFamily() {
        return model.getCurrentFamily();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The activity reference is dropped, and the bus registration ends so no further reloads
        // are triggered.
        activity = null;
        TuyaSdk.getEventBus().unregister(this);
    }

    @Override
    public void onEvent(HomeIdHolder homeIdHolder) {
        // Reloads members for the home carried by the event, not for any stored id.
        long homeId = homeIdHolder.getHomeId();
        model.queryMemberList(homeId);
    }
}
