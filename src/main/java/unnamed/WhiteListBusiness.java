/*
 * Makes network calls through the Business base class. fetchClientConfig asks the client config
 * API, version 1.0, with a session required, and delivers a JSONObject to the listener.
 * requestTyped sends any given params and passes the target class along for a typed result.
 * loadDomainWhiteList keeps the config's domain white list for the app's web pages.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;

public class WhiteListBusiness  extends Business {

    /**
     * Fetches the client config's domain white list, caches it (preferences "whiteList", key "domainWhiteList"),
     * hands the cached list to {@link HostChecker}, whose hosts the web pages may use, and then runs {@code then}
     * (also when the request fails).
     */
    public void loadDomainWhiteList(Context context, final Runnable then) {
        final Context app = context.getApplicationContext();
        fetchClientConfig(new ResultListener<JSONObject>() {
            @Override
            public void onSuccess(BusinessResponse response, JSONObject config, String api) {
                String domainList = config == null ? null : config.getString("domainWhiteList");
                if (!TextUtils.isEmpty(domainList)) {
                    new PreferenceHelper(app, "whiteList").putString("domainWhiteList", domainList);
                }
                load();
            }

            @Override
            public void onFailure(BusinessResponse response, JSONObject config, String api) {
                load();
            }

            private void load() {
                HostChecker.loadDomains(app, "whiteList", "domainWhiteList");
                if (then != null) {
                    then.run();
                }
            }
        });
    }

    public void fetchClientConfig(ResultListener<JSONObject> listener) {

        ApiParams apiParams = new ApiParams("tuya.m.client.conf.get", "1.0");
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, listener);
    }

    public   <T> void requestTyped(ApiParams apiParams, Class<T> clz, ResultListener<T> listener) {
        this.asyncRequest(apiParams, clz, (String)null, listener);
    }
}
