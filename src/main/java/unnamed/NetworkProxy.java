/*
 * Network bridge plugin that keeps only the context from initialize, ignoring the web view and
 * args, and answers getNetworkType with the base class's own logic.
 */
package unnamed;

import android.content.Context;

import com.syteno.stencil.component.webview.jsbridge.CallBackContext;
import com.syteno.stencil.component.webview.jsbridge.api.Network;
import com.syteno.stencil.component.webview.webview.TuyaWebView;

public class NetworkProxy extends Network {
    @Override
    public void initialize(Context mContext, TuyaWebView webView, Object[] args) {
        this.mContext = mContext;
    }

    @Override
    public void getNetworkType(String params, CallBackContext callbackContext) {
        super.getNetworkType(params, callbackContext);
    }
}
