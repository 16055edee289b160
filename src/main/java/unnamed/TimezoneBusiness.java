/*
 * Sends the timezone id from TyCommonUtil.getTimeZoneId() to the device timezone update API for
 * the given device. No listener is passed, so callers never learn whether it succeeded.
 */
package unnamed;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.common.utils.TyCommonUtil;
import com.tuya.smart.android.network.Business;

public class TimezoneBusiness extends Business {
    private static String updateTimezoneApi = "tuya.m.device.timezone.update";

    public void updateTimezone(String devId) {
        ApiParams apiParams = new ApiParams(updateTimezoneApi, "1.0");
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("timezoneId", TyCommonUtil.getTimeZoneId());
        asyncRequest(apiParams);
    }
}
