/*
 * Writes one cookie for a URL into the system store, enabling cookies first and flushing so it
 * persists at once.
 */
package com.syteno.stencil.component.webview;

import android.webkit.CookieManager;

/**
 * Cookies for the app's web pages.
 */
public class TuyaCookieManager {

    public static void setCookie(String url, String value) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, value);
        cookieManager.flush();
    }
}
