/*
 * Requests a token from the server asynchronously, delivering the raw JSON reply to the listener.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;

public class TokenBusiness extends Business {

    public void requestToken(ResultListener<JSONObject> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.token.get", "1.0");
        asyncRequest(apiParams, listener);
    }
}
