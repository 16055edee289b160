package com.syteno.stencil.component.webview.config;

/**
 * Facts about the app and the phone that the web pages receive.
 */
public class TuyaAppParams {
    public String imei;
    public String imsi;
    public String deviceId;
    public String ttid;
    public String appKey;
    public String appTag;
    public String appVersion;
}
