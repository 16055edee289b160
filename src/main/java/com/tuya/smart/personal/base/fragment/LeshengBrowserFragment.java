/*
 * Hosts a hybrid web view that loads one address passed as an argument. onCreate reads the address
 * and title, replaces a missing or invalid address with about:blank, and also pulls a title from
 * the address's query string. onCreateView sets up the toolbar, refresh menu, web view and script
 * plugins, then loads the page with an Accept-Language header. The web view is paused and resumed
 * with the fragment, back presses walk web history first, and onDestroy removes and destroys the
 * web view. Titles reported by the page are shown only when no title came from the address or the
 * arguments.
 */
package com.tuya.smart.personal.base.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.smart.android.common.utils.TyCommonUtil;
import com.tuya.smart.personal.R;
import com.syteno.stencil.base.fragment.BaseFragment;
import com.syteno.stencil.component.webview.BrowserHybridWebView;
import com.syteno.stencil.component.webview.IBrowser;
import com.syteno.stencil.component.webview.jsbridge.LocationProxy;
import com.syteno.stencil.component.webview.jsbridge.PluginManager;
import com.syteno.stencil.component.webview.jsbridge.api.Base;

import java.util.HashMap;
import java.util.Map;

import unnamed.ColorUtil;
import unnamed.LanguageUtil;

public class LeshengBrowserFragment extends BaseFragment implements IBrowser {

    private static final String TAG = "Browser";
    protected BrowserHybridWebView mWebView;
    /**
     * Set in onCreate. Whenever arguments are present, it holds either a valid address or
     * about:blank.
     */
    String url;
    public static final String EXTRA_URI = "Uri";
    public static final String EXTRA_TITLE = "Title";
    public static final String EXTRA_REFRESH = "Refresh";
    public static final String EXTRA_LOGIN = "Login";
    public static final String EXTRA_TOOLBAR = "Toolbar";
    public static final String EXTRA_FROM_PANNEL = "from_pannel";
    /**
     * The title that wins. It is first taken from the address's query string, then replaced by a
     * non-empty argument title. While it is non-empty, titles from page content are ignored.
     */
    private String mTitle;
    /**
     * The argument title exactly as passed; callers in this package pass an empty string.
     */
    private String title;
    View view;

    public static LeshengBrowserFragment newInstance(String uri, String title) {
        LeshengBrowserFragment fragment = new LeshengBrowserFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_URI, uri);
        bundle.putString(EXTRA_TITLE, title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            url = bundle.getString(EXTRA_URI);
            title = bundle.getString(EXTRA_TITLE);
            // Example: an empty string, or an address that isValidUrl rejects, becomes
            // about:blank, so loadUrl always gets a value.
            if (TextUtils.isEmpty(url) || !LanguageUtil.isValidUrl(url)) {
                url = "about:blank";
            }
            // Example: an address ending in ?Title=Help yields "Help". An address without that
            // parameter yields null.
            mTitle = getTitleByUri(url);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_browser, container, false);
        // Must run after onCreate has filled mTitle, because initTitleBar reads it.
        initTitleBar(view, title);
        setMenu(com.syteno.stencil.R.menu.toolbar_top_refresh, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Refresh is ignored while a load is in progress. Otherwise the error page is
                // hidden before reloading, so an earlier failure does not stay on screen.
                if (item.getItemId() == R.id.menu_refresh && !mWebView.isLoading()) {
                    mWebView.getUIModel().hideErrorPage();
                    mWebView.reload();
                    return true;
                }
                return false;
            }
        });
        // The lookup must come before the plugin setup and loadUrl below. setBrower(this) routes
        // the progress and title callbacks back to this fragment.
        mWebView = (BrowserHybridWebView) view.findViewById(com.syteno.stencil.R.id.hybridWebView);
        mWebView.setBrower(this);
        mWebView.getUIModel().enableShowLoading();
        // The resource call on the next line replaces this color, so the view ends with the white
        // background.
        mWebView.setBackgroundColor(ColorUtil.getColor(getActivity(), com.syteno.stencil.R.color.transparent));
        mWebView.setBackgroundResource(com.syteno.stencil.R.color.white);
        initHybridPlugin(getActivity(), mWebView);
        Map<String, String> map = new HashMap<>();
        // Sends the app's language with the initial request.
        map.put("Accept-Language", TyCommonUtil.getLang(getActivity()));
        mWebView.loadUrl(url, map);
        return view;
    }

    private String getTitleByUri(String uriStr) {
        try {
            // Any parse failure falls through to null, which leaves the toolbar without a query
            // title.
            return Uri.parse(uriStr).getQueryParameter(EXTRA_TITLE);
        } catch (Exception ignore) {

        }
        return null;
    }

    private void initTitleBar(View rootView, String title) {
        initToolbar(rootView);
        showToolBarView();

        // The query title is applied first, then a non-empty argument title replaces both the
        // toolbar text and mTitle.
        if (!TextUtils.isEmpty(mTitle)) {
            setTitle(mTitle);
        }

        if (!TextUtils.isEmpty(title)) {
            mTitle = title;
            setTitle(title);
        }

        setDisplayHomeAsUpEnabled(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
    }

    private void initHybridPlugin(Context context, BrowserHybridWebView webView) {
        try {
            // Any Exception or Error from removing this interface is swallowed, so setup always
            // continues to the plugin registration.
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
        } catch (Exception ignore) {
        } catch (Error ignore) {
        }
        // Registers the location plugin class under the name TYLocation and exposes a Base object
        // to page scripts under the name Base.
        PluginManager.registerPlugin("TYLocation", LocationProxy.class);
        webView.addJsObject("Base", new Base());
    }

    @Override
    public void onProgressChanged(int progress) {

    }

    @Override
    public void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.pause();
        }
    }

    @Override
    public boolean onBackDown() {
        // Back steps through web history while the fragment is not being removed. At the start of
        // history, the base handler decides.
        if (!isRemoving() && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onBackDown();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The web view is detached from its container, then destroyed. The field is cleared
        // afterwards, so the null checks in onResume and onPause skip it.
        ViewGroup viewGroup = view.findViewById(com.syteno.stencil.R.id.browser_layout);
        viewGroup.removeView(mWebView);
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
    }

    @Override
    public void onTitleChanged(String title) {
        // A page title is used only when it is non-empty and no title came from the address or the
        // arguments.
        if (!TextUtils.isEmpty(title) && TextUtils.isEmpty(mTitle)) {
            setTitle(title);
        }
    }

    @Override
    protected String getPageName() {
        return TAG;
    }
}
