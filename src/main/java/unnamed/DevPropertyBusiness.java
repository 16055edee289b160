/*
 * Wraps two session-requiring version 2.0 property API calls for a device and business type.
 * saveProperty posts one code and value and delivers a Boolean. getProperty delivers the stored
 * properties as a raw Map. Both return at once, and results arrive through the given listener.
 */
package unnamed;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;

import java.util.Map;

public class DevPropertyBusiness extends Business {
    public void saveProperty(int bizType, String devId, String code, String value, ResultListener<Boolean> resultListener) {
        ApiParams apiParams = new ApiParams("s.m.dev.property.save", "2.0");
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("bizType", bizType);
        apiParams.putPostData("code", code);
        apiParams.putPostData("value", value);
        // The request needs a logged-in session, and getProperty sets the same flag.
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Boolean.class, resultListener);
    }

    public void getProperty(int bizType, String devId, ResultListener<Map> resultListener) {
        ApiParams apiParams = new ApiParams("s.m.dev.property.get", "2.0");
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("bizType", bizType);
        apiParams.setSessionRequire(true);
        // The untyped Map class means callers must read keys and value types themselves.
        asyncRequest(apiParams, Map.class, resultListener);
    }
}
