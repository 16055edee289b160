/*
 * Exposes a token request to web pages through a dsbridge JavaScript interface. On success it sets
 * a token cookie on the hosting browser view and returns the token; every outcome is sent back as
 * a serialized Response.
 */
package unnamed;

import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.personal.base.bean.Response;
import com.tuya.smart.personal.base.controller.HybridBrowserController;

import wendu.dsbridge.CompletionHandler;

/**
 * 供网页通过 dsbridge 调用的 js 接口
 */
public class TokenBridge {

    TokenBusiness tokenBusiness=new TokenBusiness();
    private HybridBrowserController.HybridBrowserView browser;

    public TokenBridge(HybridBrowserController.HybridBrowserView browser) {
        this.browser = browser;
    }

    /**
     * 通过异步回调来获取token
     */
    @JavascriptInterface
    public void getToken(Object msg, final CompletionHandler<String> handler){
        tokenBusiness.requestToken(new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject bizResult, String apiName) {
                L.d("TokenApi", "token 获取失败");
                Response response = new Response();
                response.setErrorCode(Response.REQUEST_SERVER_FAIL);
                response.setErrorMsg("token请求失败");
                // A request failure uses REQUEST_SERVER_FAIL. The two cases below, a missing body
                // and a missing token field, both use REQUEST_SERVER_NO_DATA but carry different
                // messages.
                handler.a(JSONObject.toJSONString(response));
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject bizResult, String apiName) {
                Response response = new Response();
                if (bizResult == null) {
                    response.setErrorCode(Response.REQUEST_SERVER_NO_DATA);
                    response.setErrorMsg("没有token");
                    handler.a(JSONObject.toJSONString(response));
                } else {
                    String token = bizResult.getString("token");
                    if (token == null) {
                        response.setErrorCode(Response.REQUEST_SERVER_NO_DATA);
                        response.setErrorMsg("token为空");
                        handler.a(JSONObject.toJSONString(response));
                    } else {
                        // The cookie is set on the browser before the handler is called, so it is
                        // already in place when the page gets the success response.
                        String cookieTuya = "tuya-token=" + token;
                        response.setSuccess(true);
                        // The token is returned both as a cookie and inside the response data,
                        // under the key "token".
                        JSONObject data=new JSONObject();
                        data.put("token",token);
                        response.setData(data);
                        browser.setCookie(cookieTuya);
                        handler.a(JSONObject.toJSONString(response));
                    }
                }

            }
        });
    }
}
