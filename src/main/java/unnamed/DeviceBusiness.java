/*
 * Wraps three network API calls that require a session: device info by device id, sub-device info
 * by mesh and device id, and a third-party control list. Each call is asynchronous and delivers
 * its parsed result to the given listener.
 */
package unnamed;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.panel.base.bean.DevInfoBean;
import com.tuya.smart.panel.base.bean.ThirdControlBean;

import java.util.ArrayList;

public class DeviceBusiness extends Business {

    /**
     * 获取设备信息
     */
    public void requestDevInfo(String devId, final ResultListener<DevInfoBean> resultListener) {
        ApiParams params = new ApiParams("tuya.m.device.get", "1.0");
        params.setSessionRequire(true);
        params.putPostData("devId", devId);
        asyncRequest(params, DevInfoBean.class, resultListener);
    }

    /**
     * 获取子设备 信息
     */
    public void requestSubDevInfo(String meshId, String devId, final ResultListener<DevInfoBean> resultListener) {
        ApiParams params = new ApiParams("tuya.m.device.sub.get", "1.0");
        params.setSessionRequire(true);
        params.putPostData("meshId", meshId);
        params.putPostData("devId", devId);
        asyncRequest(params, DevInfoBean.class, resultListener);
    }

    public void requestThirdControls(final ResultListener<ArrayList<ThirdControlBean>> resultListener) {
        ApiParams params = new ApiParams("tuya.m.third.party.app.info", "1.0");
        params.setSessionRequire(true);
        // asyncArrayList parses the response as a list of ThirdControlBean rather than as one
        // object.
        asyncArrayList(params, ThirdControlBean.class, resultListener);
    }
}
