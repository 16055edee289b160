/*
 * Answers a web page's getAppInfo call through a dsbridge CompletionHandler with a JSON string of
 * the app's version name, package name and language, read fresh on each call.
 */
package unnamed;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.TyCommonUtil;

import wendu.dsbridge.CompletionHandler;

/** Tells a service page about the app: its version, package and language. */
public class AppInfoJsBridge {

    private final Context context;

    public AppInfoJsBridge(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public void getAppInfo(Object msg, CompletionHandler<String> handler) {
        JSONObject info = new JSONObject();
        info.put("appVersion", AppContext.getInstance().getVersionName());
        info.put("packageName", context.getPackageName());
        info.put("lang", TyCommonUtil.getLang(context));
        handler.a(info.toJSONString());
    }
}
