package unnamed;

import com.tuya.sdk.personal.bean.DevShareUserBean;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Share requests the SDK's sharing handle lacks: who shared a device with the user, giving a device
 * back, and the accounts a group is shared with.
 */
public class DeviceShareBusiness2 extends Business {

    /** The name of the account that shared the device with the user. */
    public void getDeviceFrom(String devId, ResultListener<String> listener) {
        ApiParams params = new ApiParams("tuya.m.sharing.sharer.resowner.find", "1.0");
        params.putPostData("resId", devId);
        params.putPostData("resType", "device");
        asyncRequest(params, String.class, "name", listener);
    }

    /** The user gives back the device shared with them. */
    public void removeShare(String devId, ResultListener<Boolean> listener) {
        ApiParams params = new ApiParams("tuya.m.sharing.receiver.device.remove", "1.0");
        params.putPostData("devId", devId);
        asyncRequestBoolean(params, listener);
    }

    public void queryGroupShareUsers(long groupId, ResultListener<ArrayList<DevShareUserBean>> listener) {
        ApiParams params = new ApiParams("tuya.m.sharing.group.users", "1.0");
        params.putPostData("groupId", groupId);
        asyncArrayList(params, DevShareUserBean.class, listener);
    }

    public void removeGroupShareUser(long groupId, long relationId, ResultListener<Boolean> listener) {
        ApiParams params = new ApiParams("tuya.m.sharing.group.user.remove", "1.0");
        params.putPostData("groupId", groupId);
        params.putPostData("relationId", relationId);
        asyncRequestBoolean(params, listener);
    }

    /** Shares the group of the home with the account (country code first, as the SDK takes it). */
    public void addDeviceShare(long homeId, String countryCode, String account, long groupId, ResultListener<DevShareUserBean> listener) {
        ApiParams params = new ApiParams("tuya.m.sharing.sharer.add", "1.0");
        params.putPostData("homeId", homeId);
        params.putPostData("countryCode", countryCode);
        params.putPostData("account", account);
        params.putPostData("groupIds", Collections.singletonList(groupId));
        asyncRequest(params, DevShareUserBean.class, listener);
    }
}
