/*
 * Exposes a logoff call to JavaScript through a DSBridge handler: it asks the Tuya home SDK to
 * cancel the user's account and, once that succeeds, completes the handler and runs the local
 * logout. The logout path starts the server logout without waiting for it, clears other activities
 * and login state, routes to the login screen and finishes the activity.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.syteno.stencil.app.Constant;
import com.syteno.stencil.utils.LoginHelper;
import com.syteno.stencil.utils.UmengHelper;

import java.util.HashMap;

import wendu.dsbridge.CompletionHandler;

public class LogoffBridge {
    private final Activity activity;

    public LogoffBridge(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void logoff(Object msg, CompletionHandler<String> handler) {
        TuyaHomeSdk.getUserInstance().cancelAccount(new IResultCallback() {
            @Override
            @SuppressLint("LongLogTag")
            public void onError(String code, String error) {
                // On failure the account is kept and no local logout runs.
                Log.i("TerminateHybridBrowserPresenter", "errorMsg is: " + error);
                handler.a(error);
            }

            @Override
            public void onSuccess() {
                // The page is answered before the local logout tears the activity down.
                handler.complete();
                logoutAndFinish();
            }
        });
    }

    private void logoutAndFinish() {
        // The server callbacks only record a "setting_logout" analytics event with logout "1" or
        // "0" (plus the error text on failure); the steps below run right away without waiting for
        // them.
        LoginHelper.logoutServer( new ILogoutCallback() {
            @Override
            public void onSuccess() {
                HashMap<String, String> map = new HashMap<>();
                map.put("logout", "1");
                UmengHelper.event(activity, "setting_logout", map);
            }

            @Override
            public void onError(String code, String error) {
                HashMap<String, String> map = new HashMap<>();
                map.put("logout", "0");
                map.put("msg", error);
                UmengHelper.event(activity, "setting_logout", map);
            }
        });
        Constant.finishOtherActivity();
        LoginHelper.onLogout(TuyaSdk.getApplication());
        UrlRouter.execute(new FamilyLocationRoute(activity, "login_registerstyle1"));
        activity.finish();
    }
}
