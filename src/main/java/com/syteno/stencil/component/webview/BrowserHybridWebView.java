/*
 * Extends the app's web view with page load tracking: a WebViewClient flips the loading flag and
 * shows or hides an error notice, and a WebChromeClient feeds load progress both to the in-view
 * progress bar and to the registered IBrowser. UIModel creates its progress bar and error text as
 * child views only the first time each is needed. The bar stays off until enableShowLoading is
 * called, while the error notice works regardless.
 */
package com.syteno.stencil.component.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syteno.stencil.R;
import com.syteno.stencil.component.webview.webview.TuyaWebView;

/**
 * The web view of the app's browser pages: it reports progress and title to its IBrowser page,
 * shows a progress bar while loading and an error notice when the page failed.
 */
public class BrowserHybridWebView extends TuyaWebView {

    /**
     * Optional listener; both chrome callbacks check it for null, so a page may leave it unset.
     */
    private IBrowser browser;
    /**
     * True from onPageStarted until the page finishes or its main frame fails; errors in
     * sub-resources leave it unchanged.
     */
    private boolean loading;
    private final UIModel uiModel = new UIModel();

    public BrowserHybridWebView(Context context) {
        super(context);
        init();
    }

    public BrowserHybridWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                loading = true;
                // Clears a notice left from an earlier failed load, so a retry that starts does
                // not keep showing it.
                uiModel.hideErrorPage();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                loading = false;
                // Forces the bar to 100 so it hides even if the last progress callback reported
                // less.
                uiModel.showProgress(100);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only main-frame failures count; otherwise a broken image or script inside a
                // loaded page would cover the whole page with the notice.
                if (request.isForMainFrame()) {
                    loading = false;
                    uiModel.showErrorPage();
                }
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                uiModel.showProgress(newProgress);
                if (browser != null) {
                    browser.onProgressChanged(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (browser != null) {
                    browser.onTitleChanged(title);
                }
            }
        });
    }

    public void setBrower(IBrowser browser) {
        this.browser = browser;
    }

    public boolean isLoading() {
        return loading;
    }

    public UIModel getUIModel() {
        return uiModel;
    }

    /** Makes the page JavaScript-visible object {@code obj} available under {@code name}. */
    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public void addJsObject(String name, Object obj) {
        addJavascriptInterface(obj, name);
    }

    public void pause() {
        onPause();
    }

    public void resume() {
        onResume();
    }

    /** The loading bar and error notice drawn over the page. */
    public class UIModel {
        private boolean showLoading;
        private ProgressBar progressBar;
        private TextView errorView;

        public void enableShowLoading() {
            showLoading = true;
        }

        void showProgress(int progress) {
            // Returns before creating anything, so without enableShowLoading no bar is ever added
            // to the view.
            if (!showLoading) {
                return;
            }
            if (progressBar == null) {
                progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
                progressBar.setMax(100);
                // Placed at x 0, y 0, full width and 6 pixels high; this LayoutParams is the
                // WebView's absolute-layout kind, which takes width, height, x and y.
                addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, 6, 0, 0));
            }
            progressBar.setProgress(progress);
            // At 100 the bar is hidden; any later value below 100, as when a new page starts,
            // shows it again.
            progressBar.setVisibility(progress >= 100 ? View.GONE : View.VISIBLE);
        }

        void showErrorPage() {
            if (errorView == null) {
                errorView = new TextView(getContext());
                errorView.setGravity(Gravity.CENTER);
                errorView.setText(R.string.stencil_load_error);
                addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0, 0));
            }
            errorView.setVisibility(View.VISIBLE);
        }

        public void hideErrorPage() {
            if (errorView != null) {
                errorView.setVisibility(View.GONE);
            }
        }
    }
}
