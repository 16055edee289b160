package com.syteno.stencil.component.webview.jsbridge;

import com.syteno.stencil.component.webview.webview.TuyaWebView;

import org.json.JSONObject;

/**
 * Hands the result of a plugin call back to the page's JavaScript, either to the callback that
 * made the call or, without a callback id, as an event.
 */
public class CallBackContext {

    private final TuyaWebView webView;
    private final String callbackId;

    public CallBackContext(TuyaWebView webView) {
        this(webView, null);
    }

    public CallBackContext(TuyaWebView webView, String callbackId) {
        this.webView = webView;
        this.callbackId = callbackId;
    }

    public void success() {
        success(new Result());
    }

    public void success(Result result) {
        send(result.toJson(true));
    }

    public void error(String message) {
        error(new Result(message));
    }

    public void error(Result result) {
        send(result.toJson(false));
    }

    /** Dispatches the event {@code name} on the page's document, its detail the JSON {@code data}. */
    public void fireEvent(String name, String data) {
        fireEvent(webView, name, data);
    }

    public void fireEvent(TuyaWebView target, String name, String data) {
        if (target == null) {
            return;
        }
        String detail = data == null || data.isEmpty() ? "null" : JSONObject.quote(data);
        target.callJs("document.dispatchEvent(new CustomEvent(" + JSONObject.quote(name) + ", {detail: " + detail + "}))");
    }

    private void send(String json) {
        if (webView == null) {
            return;
        }
        String id = callbackId == null ? "null" : JSONObject.quote(callbackId);
        webView.callJs("window." + TuyaWebView.JS_BRIDGE + " && window." + TuyaWebView.JS_BRIDGE
                + ".onResult && window." + TuyaWebView.JS_BRIDGE + ".onResult(" + id + "," + json + ")");
    }
}
