package com.syteno.stencil.component.webview;

/**
 * The page that shows a BrowserHybridWebView and follows its loading.
 */
public interface IBrowser {

    void onProgressChanged(int progress);

    void onTitleChanged(String title);
}
