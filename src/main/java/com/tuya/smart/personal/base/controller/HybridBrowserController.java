package com.tuya.smart.personal.base.controller;

/** The service browser as its token bridge and page loading see it. */
public class HybridBrowserController {

    public interface HybridBrowserView {
        void addJavaScriptBridge();

        void loadWebUrl();

        void setCookie(String cookie);
    }
}
