package com.syteno.stencil.component.webview.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;

import com.syteno.stencil.component.webview.TuyaWebViewSDK;
import com.syteno.stencil.component.webview.jsbridge.ApiPlugin;
import com.syteno.stencil.component.webview.jsbridge.CallBackContext;
import com.syteno.stencil.component.webview.jsbridge.PluginManager;

import java.util.HashMap;
import java.util.Map;

import wendu.dsbridge.DWebView;

/**
 * The app's WebView (a DWebView, so that pages also reach the objects added with
 * addJavascriptObject): JavaScript on, the app's user agent, and a bridge through which the page
 * calls the registered plugins:
 * {@code window.TuyaJSBridge.invoke(plugin, action, jsonArgs, callbackId)}; answers come back
 * through {@code window.TuyaJSBridge.onResult(callbackId, result)}.
 */
public class TuyaWebView extends DWebView {

    public static final String JS_BRIDGE = "TuyaJSBridge";

    private final Map<String, ApiPlugin> plugins = new HashMap<>();

    public TuyaWebView(Context context) {
        super(context);
        init();
    }

    public TuyaWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        String userAgent = settings.getUserAgentString();
        settings.setUserAgentString((userAgent == null ? "" : userAgent) + TuyaWebViewSDK.getUserAgentSuffix());
        addJavascriptInterface(new Bridge(), JS_BRIDGE);
    }

    /** Runs a script in the page, on the UI thread. */
    public void callJs(final String script) {
        post(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(script, null);
            }
        });
    }

    /** Sends the page's script events (see CallBackContext.fireEvent). */
    public CallBackContext getCallBackContext() {
        return new CallBackContext(this);
    }

    private void invokePlugin(String name, String action, String args, String callbackId) {
        CallBackContext callBackContext = new CallBackContext(this, callbackId);
        ApiPlugin plugin = plugins.get(name);
        if (plugin == null) {
            plugin = PluginManager.createPlugin(name);
            if (plugin == null) {
                callBackContext.error("no plugin " + name);
                return;
            }
            plugin.initialize(getContext(), this, PluginManager.getParams(name));
            plugins.put(name, plugin);
        }
        if (!plugin.execute(action, args, callBackContext)) {
            callBackContext.error("no action " + action);
        }
    }

    private class Bridge {
        @JavascriptInterface
        public void invoke(final String plugin, final String action, final String args, final String callbackId) {
            post(new Runnable() {
                @Override
                public void run() {
                    invokePlugin(plugin, action, args, callbackId);
                }
            });
        }
    }
}
