/*
 * Makes network calls through the Business base class. fetchClientConfig asks the client config
 * API, version 1.0, with a session required, and delivers a JSONObject to the listener.
 * requestTyped sends any given params and passes the target class along for a typed result.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;

public class WhiteListBusiness  extends Business {

    public void fetchClientConfig(ResultListener<JSONObject> listener) {

        ApiParams apiParams = new ApiParams("tuya.m.client.conf.get", "1.0");
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, listener);
    }

    public   <T> void requestTyped(ApiParams apiParams, Class<T> clz, ResultListener<T> listener) {
        this.asyncRequest(apiParams, clz, (String)null, listener);
    }
}
