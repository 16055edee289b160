/*
 * Hosts a web page. onCreate reads the extras, sets up the title bar, binds the hybrid web view,
 * asks for the domain white list, registers NavigatorApi as "nav" and loads the URL after
 * UrlBuilder has added the app's parameters. Each bridge callback that touches the page or its
 * views posts its work with runOnUiThread. apiRequest checks the current page URL with HostChecker
 * before requestApi turns the page's JSON into a cloud call and writes the answer back through the
 * handler.
 */
package com.syteno.stencil.base.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.support.v7.widget.Toolbar;

import com.alibaba.fastjson.JSONObject;
import com.syteno.stencil.R;
import com.syteno.stencil.business.StencilHomeBusiness;
import com.syteno.stencil.component.webview.BrowserHybridWebView;
import com.syteno.stencil.component.webview.IBrowser;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.jsbridge.IHyBridBrowserView;

import unnamed.HostChecker;
import unnamed.NavigatorApi;
import unnamed.UrlBuilder;
import unnamed.WhiteListBusiness;
import wendu.dsbridge.CompletionHandler;

/**
 * Shows a web page, its URL carrying the app's device parameters (UrlBuilder); the page's script
 * reaches the top bar through NavigatorApi under "nav", and the cloud when its host is on the domain
 * white list (HostChecker). Extras: "Uri" the page, "Title" the title (else the page's own), "Login"
 * whether a logged-in user is needed (default no), "Refresh" a reload button, "Toolbar" whether
 * the title bar shows (default yes).
 */
public class BrowserActivity extends BaseActivity implements IBrowser, IHyBridBrowserView {

    /**
     * Intent extra keys; defaults are applied where each one is read.
     */
    public static final String EXTRA_URI = "Uri";
    public static final String EXTRA_TITLE = "Title";
    public static final String EXTRA_LOGIN = "Login";
    public static final String EXTRA_REFRESH = "Refresh";
    public static final String EXTRA_TOOLBAR = "Toolbar";

    protected BrowserHybridWebView mWebView;
    /**
     * The title from the extra; while it is set, titles reported by the page do not replace it.
     */
    private String mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // BaseActivity may finish the page here when needLogin holds and nobody is logged in; the
        // rest of onCreate still runs.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        // Must come before setTitle, setDisplayHomeAsUpEnabled and setMenu, which do nothing while
        // mToolBar is null.
        initToolbar();
        mTitle = getIntent().getStringExtra(EXTRA_TITLE);
        if (!TextUtils.isEmpty(mTitle)) {
            setTitle(mTitle);
        }
        setDisplayHomeAsUpEnabled();
        // The title bar is shown unless the extra is explicitly false.
        if (mToolBar != null && !getIntent().getBooleanExtra(EXTRA_TOOLBAR, true)) {
            mToolBar.setVisibility(View.GONE);
        }
        if (getIntent().getBooleanExtra(EXTRA_REFRESH, false)) {
            setMenu(R.menu.toolbar_top_refresh, new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // A refresh is ignored while a page is loading. The error page is hidden
                    // before the reload so the reload's result is what shows.
                    if (item.getItemId() == R.id.menu_refresh && !mWebView.isLoading()) {
                        mWebView.getUIModel().hideErrorPage();
                        mWebView.reload();
                        return true;
                    }
                    return false;
                }
            });
        }
        mWebView = (BrowserHybridWebView) findViewById(R.id.hybridWebView);
        mWebView.setBrower(this);
        mWebView.getUIModel().enableShowLoading();
        // Requests the white list that HostChecker checks in apiRequest; no callback is passed.
        new WhiteListBusiness().loadDomainWhiteList(this, null);
        // Registered before loadUrl so the page's script can reach "nav" from its first load.
        mWebView.addJavascriptObject(new NavigatorApi(this), "nav");
        String url = getIntent().getStringExtra(EXTRA_URI);
        // A missing or empty URI shows a blank page.
        mWebView.loadUrl(TextUtils.isEmpty(url) ? "about:blank" : UrlBuilder.buildUrl(url));
    }

    @Override
    public boolean needLogin() {
        // Defaults to false, so unlike other pages a browser page opens without a logged-in user
        // unless the extra asks for one.
        return getIntent().getBooleanExtra(EXTRA_LOGIN, false);
    }

    @Override
    protected String getPageName() {
        return "BrowserActivity";
    }

    @Override
    public void onBackPressed() {
        // Back steps through the web history first and closes the page only when there is nothing
        // to go back to.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // mWebView is set to null so the null checks in onBackPressed, onResume, onPause and
        // apiRequest skip a destroyed view.
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onProgressChanged(int progress) {
    }

    @Override
    public void onTitleChanged(String title) {
        // The page's own title is used only when no title extra was given; empty titles are
        // ignored.
        if (TextUtils.isEmpty(mTitle) && !TextUtils.isEmpty(title)) {
            setTitle(title);
        }
    }

    @Override
    public void setTopTitle(final Object data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // data is JSON text such as {"title":"Settings"}; a missing key sets a null title.
                setTitle(JSONObject.parseObject(String.valueOf(data)).getString("title"));
            }
        });
    }

    @Override
    public void hideTopBar() {
        showTopBar(false);
    }

    @Override
    public void showTopBar() {
        showTopBar(true);
    }

    private void showTopBar(final boolean show) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mToolBar != null) {
                    mToolBar.setVisibility(show ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    @Override
    public void topBarBgColor(final Object data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Color.parseColor accepts forms such as "#FF0000" or "red"; anything else throws
                // and the current colour stays.
                String color = JSONObject.parseObject(String.valueOf(data)).getString("color");
                if (!TextUtils.isEmpty(color)) {
                    try {
                        setToolBarColor(Color.parseColor(color));
                    } catch (IllegalArgumentException e) {
                        // colour not understood; keep the current one
                    }
                }
            }
        });
    }

    @Override
    public void startFinish() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    /** Calls the cloud for a page of the domain white list alone: another page gets no answer. */
    @Override
    public void apiRequest(final Object data, final CompletionHandler<String> handler) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String url = mWebView == null ? null : mWebView.getUrl();
                // The URL is read on the UI thread. A page off the white list never gets an
                // answer, because the handler is not called.
                if (url != null && HostChecker.matchesDomain(url)) {
                    requestApi(data, handler);
                }
            }
        });
    }

    /** Calls the cloud API a page asked for and answers the page {success, data} or {success, errorCode, errorMsg}. */
    public static void requestApi(Object data, final CompletionHandler<String> handler) {
        // The request's "a" is the API name, "v" its version and "postData" its parameters.
        JSONObject request = JSONObject.parseObject(String.valueOf(data));
        new StencilHomeBusiness().apiRequest4Json(null, null, request.getString("a"), request.getString("v"),
                request.getString("postData"), new Business.ResultListener<JSONObject>() {
                    @Override
                    public void onFailure(BusinessResponse response, JSONObject result, String apiName) {
                        JSONObject answer = new JSONObject();
                        answer.put("success", false);
                        // Example failure answer:
                        // {"success":false,"errorCode":<code>,"errorMsg":<message>}.
                        answer.put("errorCode", response.getErrorCode());
                        answer.put("errorMsg", response.getErrorMsg());
                        handler.a(answer.toJSONString());
                    }

                    @Override
                    public void onSuccess(BusinessResponse response, JSONObject result, String apiName) {
                        JSONObject answer = new JSONObject();
                        answer.put("success", true);
                        // The cloud's result object is nested whole under "data".
                        answer.put("data", result);
                        handler.a(answer.toJSONString());
                    }
                });
    }
}
