package com.tuya.smart.tuyaconfig.base.view;

import com.syteno.stencil.component.webview.webview.TuyaWebView;

/** A pairing help page whose web view talks to the app. */
public interface IConfigDeviceWebViewView {
    TuyaWebView getWebView();
}
