/*
 * Edits one family member's name, admin flag and avatar through FamilyMemberModel, and loads the
 * devices tied to that member. The constructor stores memberId and at once starts the device
 * query, so creating the presenter is enough to trigger it. Results return through mHandler.
 * handleMessage maps each code to a matching view callback: 3 and 4 for the device list, 11 to 13
 * for update successes, and 21 to 23 for update failures.
 */
package unnamed;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.family.bean.MemberBean;
import com.tuya.smart.family.model.IFamilyMemberModel;
import com.tuya.smart.family.view.IFamilyMemberView;

import java.util.HashMap;

public class FamilyMemberPresenter extends BasePresenter {

    private IFamilyMemberModel model;
    private IFamilyMemberView view;
    private long memberId;
    /**
     * Kept from updateMemberAvatar and handed back on code 13, because the success branch reads no
     * path from the message.
     */
    private String avatarPath;

    public FamilyMemberPresenter(Context context, long memberId, IFamilyMemberView view) {
        model = new FamilyMemberModel(context, mHandler);
        this.view = view;
        this.memberId = memberId;
        // Runs after memberId is assigned, since the query uses it.
        loadMemberDevices();
    }

    public void updateMemberName(MemberBean memberBean) {
        model.updateMemberName(memberBean);
    }

    public void updateMemberAdmin(MemberBean memberBean) {
        model.updateMemberAdmin(memberBean);
    }

    public void updateMemberAvatar(MemberBean memberBean, String avatarPath) {
        // The path is stored only for the case 13 callback; the model call receives just the bean.
        model.updateMemberAvatar(memberBean);
        this.avatarPath = avatarPath;
    }

    public void loadMemberDevices() {
        model.queryMemberDeviceList(memberId);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 3:
                Result result = (Result) msg.obj;
                // Raw HashMap cast; the view gets the map exactly as the model built it.
                view.getMemberDeviceListSuc((HashMap) result.obj);
                break;
            case 4:
                Result deviceFailResult = (Result) msg.obj;
                view.getMemberDeviceListFial(deviceFailResult.error, deviceFailResult.errorCode);
                break;
            case 11:
                Result nameResult = (Result) msg.obj;
                // The success result carries the new name as a String.
                view.updateMemberNameSuc((String)nameResult.obj);
                break;
            case 12:
                view.updateMemberAdminSuc();
                break;
            case 13:
                view.updateMemberAvatarSuc(avatarPath);
                break;
            case 21:
                Result updateFailResult = (Result) msg.obj;
                view.updateMemberNameFail(updateFailResult.error, updateFailResult.errorCode);
                break;
            case 22:
                Result updateAdminFailResult = (Result) msg.obj;
                view.updateMemberAdminStatusFail(updateAdminFailResult.error, updateAdminFailResult.errorCode);
                break;
            case 23:
                Result updateAvatarFailResult = (Result) msg.obj;
                view.updateMemberAvatarFail(updateAvatarFailResult.error, updateAvatarFailResult.errorCode);
                break;
        }
        return super.handleMessage(msg);
    }
}
