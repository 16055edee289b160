/*
 * Lets a web page's script bridge pick a device pairing mode. Each of the three recognised actions
 * closes the current screen through the activity's back handling, then broadcasts a mode with
 * ConfigEventSender. initialize must run before execute, because it stores the activity that every
 * push method uses.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.syteno.stencil.component.webview.jsbridge.ApiPlugin;
import com.syteno.stencil.component.webview.jsbridge.CallBackContext;
import com.syteno.stencil.component.webview.webview.TuyaWebView;

public class ActivatorViewJsPlugin extends ApiPlugin {

    private Activity activity;

    @Override
    public void initialize(Context mContext, TuyaWebView webView, Object[] params) {
        this.mContext = mContext;
        // The activity comes from the second plugin parameter, so params must hold at least two
        // entries and that entry must be an Activity, or the cast fails.
        activity = (Activity) params[1];
    }

    @Override
    public boolean execute(final String action, final String jsonArgs, final CallBackContext callbackContext) {
        if ("pushActivatorAPModeView".equals(action)) {
            pushApActivatorView();
            return true;
        } else if ("pushActivatorEZModeView".equals(action)) {
            pushEzActivatorView();
            return true;
        } else if ("pushBLEActivatorView".equals(action)) {
            pushBleActivatorView();
            return true;
        }
        // Unknown actions return false and touch nothing.
        return false;
    }

    private void pushBleActivatorView() {
       activity.onBackPressed();
       ConfigEventSender.sendModeEvent(ConfigDeviceType.EZ);
    }

    private void pushApActivatorView() {
        activity.onBackPressed();
        ConfigEventSender.sendModeEvent(ConfigDeviceType.AP);
    }

    private void pushEzActivatorView() {
        activity.onBackPressed();
        ConfigEventSender.sendModeEvent(ConfigDeviceType.EZ);
    }

}
