/*
 * Calls the sharing API for devices and device groups. Two lookups fetch the owner of a shared
 * resource as a ShareInfoBean, one for a device by string id and one for a group by long id. The
 * third call removes a group share and yields a Boolean. The resType value selects device or
 * device_group on the same endpoints. No session flag is set on these requests, and results arrive
 * asynchronously through the listener.
 */
package unnamed;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.panel.base.bean.ShareInfoBean;

public class DeviceShareBusiness extends Business {
    public void findDeviceOwner(String devId, ResultListener<ShareInfoBean> resultListener) {
        L.d("PanelShareBusiness", "--devId--" + devId);
        ApiParams apiParams = new ApiParams("tuya.m.sharing.sharer.resowner.find", "1.0");
        apiParams.putPostData("resId", devId);
        apiParams.putPostData("resType", "device");
        asyncRequest(apiParams, ShareInfoBean.class, resultListener);
    }

    public void findGroupOwner(long groupId, ResultListener<ShareInfoBean> resultListener) {
        L.d("PanelShareBusiness", "--devId--" + groupId);
        ApiParams apiParams = new ApiParams("tuya.m.sharing.sharer.resowner.find", "1.0");
        apiParams.putPostData("resId", groupId);
        apiParams.putPostData("resType", "device_group");
        asyncRequest(apiParams, ShareInfoBean.class, resultListener);
    }

    public void removeGroupShare(long groupId, ResultListener<Boolean> resultListener) {
        L.d("Business", "--groupId--" + groupId);
        ApiParams apiParams = new ApiParams("tuya.m.sharing.sharer.remove.res", "1.0");
        apiParams.putPostData("resId", groupId);
        apiParams.putPostData("resType", "device_group");
        // Uses asyncRequestBoolean instead of asyncRequest with a result class, so the listener
        // receives the call's Boolean outcome.
        asyncRequestBoolean(apiParams, resultListener);
    }
}
