/*
 * Shows a web page inside the app, gives it session cookies and script bridges only when its host
 * passes HostChecker, and lets page scripts change the toolbar and open a phone dialog. onCreate
 * first loads the domain white list. When that finishes it requests a token and sets area cookies,
 * and the token callback then loads the page through loadWebUrlProxy, because this class's own
 * loadWebUrl override is empty. The WebViewClient checks the host of each navigation and
 * subresource request, hands payment schemes to outside apps and routes "syteno" links. Callbacks
 * from page scripts post their work to the UI thread through runOnUiThread.
 */
package com.tuya.smart.personal.base.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.jsbridge.BaseBrowserActivity;
import com.tuya.smart.mistbase.bean.MistConfigBean;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.controller.HybridBrowserController;
import com.tuya.smart.personal.base.hyb.ServiceHybridBrowserView;
import com.syteno.stencil.component.webview.TuyaCookieManager;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import unnamed.FamilyLocationRoute;
import unnamed.UrlRouter;
import unnamed.HostChecker;
import unnamed.MistConfigManager;
import unnamed.TokenBusiness;
import unnamed.NavigatorApi;
import unnamed.PhoneJsBridge;
import unnamed.AppInfoJsBridge;
import unnamed.TokenBridge;
import unnamed.PhoneIntentHelper;
import unnamed.WhiteListBusiness;

public class HybridBrowserActivity extends BaseBrowserActivity implements HybridBrowserController.HybridBrowserView, ServiceHybridBrowserView {
    private static final String TAG = "HybridBrowserActivity";

    private MenuItem mRight;

    private MistConfigBean mMistConfigBean;
    private String mStyle;

    /**
     * The page address travels in the "Uri" extra of an intent aimed at this activity.
     */
    public static Intent getHybridBrowserIntent(Context context, String url) {
        Intent intent = new Intent(context, HybridBrowserActivity.class);
        intent.putExtra("Uri", url);
        return intent;
    }

    @Override
    protected String getPageName() {
        return "HybridBrowserActivity";
    }

    @Override
    protected boolean isShowTitle() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the hosts that the page may use come with the white list: then the cookies and the page
        new WhiteListBusiness().loadDomainWhiteList(this, new Runnable() {
            @Override
            public void run() {
                // Both calls run only once the white list is in, because setCookie drops any
                // cookie whose page host HostChecker does not allow.
                getToken();
                getAreaCode();
            }
        });

        MistConfigManager manager = MistConfigManager.getInstance();
        // The style config is loaded from the asset file only if the shared manager has not loaded
        // it yet, so later activities reuse the same bean.
        if (!manager.isLoaded()) {
            manager.loadConfig(this, "mist_style1_config.json");
        }

        // The bean is kept for the phone-bind route below, which reads its template name and style
        // name from it.
        mMistConfigBean = manager.getConfig();
        mStyle = mMistConfigBean.getStyleName();

        initToolbar();

        setDisplayHomeAsUpEnabled(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Up steps back through the web history first and leaves the activity only when
                // there is none; the isFinishing checks stop either action on an activity already
                // closing.
                if (!isFinishing() && mTuyaWebview.canGoBack()) {
                    mTuyaWebview.goBack();
                } else if (!isFinishing()) {
                    onBackPressed();
                }

            }
        });

        mTuyaWebview.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                String host = Uri.parse(s).getHost();
                // Bridges are added at the start of a page load only when that page's host is
                // allowed, so pages from other hosts do not get them added in that load.
                if (HostChecker.isAllowedHost(host)) {
                    addJavaScriptBridge();
                }

                // Every new page starts with the right menu item hidden and a white toolbar, so a
                // button or colour set by the previous page does not carry over.
                updateOptionMenu(false, "");
                if (getToolBar() != null) {
                    setToolBarColor(R.color.white);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                L.d(TAG, "url " + url);
                String host = Uri.parse(url).getHost();
                // A WeChat pay link is handed to whatever app handles it. If starting it throws, a
                // toast asks the user to install WeChat and the code falls through to the host
                // check below instead of returning.
                if (url.contains("weixin://wap/pay?prepayid")) {
                    final String payUrl = url;
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(payUrl));
                        startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        L.d(TAG, "START ACTIVITY FAILE ");
                        Toast.makeText(HybridBrowserActivity.this, "请下载安装最新版微信", Toast.LENGTH_SHORT).show();
                    }
                } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    try {
                        startActivity(new Intent("android.intent.action.VIEW",
                                android.net.Uri.parse(url)));
                    } catch (Exception e) {
                        new AlertDialog.Builder(HybridBrowserActivity.this)
                                .setMessage("未检测到支付宝客户端，请安装后重试。")
                                .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {// 添加确定按钮
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                        startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
                                    }
                                }).setNegativeButton("取消", null).show();
                    }
                    return true;
                } else if (url.startsWith("syteno")) {
                    String pageUrl = webView.getUrl();
                    String pageHost = pageUrl == null ? null : Uri.parse(pageUrl).getHost();
                    // "syteno" links are obeyed only when the page currently shown is on an
                    // allowed host; otherwise they are swallowed without action.
                    if (pageHost == null || !HostChecker.isAllowedHost(pageHost)) {
                        return true;
                    }
                    // A link ending in "bind_cellphonestyle1" opens the phone-binding template
                    // screen with mode "phone_bind", login required and scrolling off.
                    if (url.endsWith("bind_cellphonestyle1")) {
                        Map<String, Object> data = new HashMap<>();
                        data.put("mode", "phone_bind");
                        Bundle b = new Bundle();
                        b.putString("_title_", getString(R.string.mobile_binding));
                        b.putString("_template_id_", mMistConfigBean.getPhoneBind().getName());
                        b.putString("_template_json_", "");
                        b.putSerializable("_template_data_", (Serializable) data);
                        b.putBoolean("_scroll_", false);
                        b.putBoolean("_needlogin_", true);
                        b.putString("style", mMistConfigBean.getStyleName());
                        FamilyLocationRoute route = new FamilyLocationRoute(HybridBrowserActivity.this, "bind_cellphonestyle1");
                        route.setParams(b);
                        UrlRouter.execute(route);
                    } else {
                        url = url.replace("syteno", "syteNo");
                        UrlRouter.openUrl(HybridBrowserActivity.this, url);
                    }
                    return true;
                }

                // Any other link to a host that is not allowed is consumed, so the WebView never
                // loads it.
                if (!HostChecker.isAllowedHost(host)) {
                    return true;
                }

                return super.shouldOverrideUrlLoading(webView, url);
            }

            @SuppressLint("NewApi")
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                try {
                    // A blocked subresource gets an empty text/plain response with no data stream.
                    // A URL that java.net.URL cannot parse, such as one whose protocol has no
                    // handler, skips this check and loads normally.
                    String host = new URL(url).getHost();
                    if (!HostChecker.isAllowedHost(host)) {
                        return new WebResourceResponse("text/plain", "utf-8", null);
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }

                return super.shouldInterceptRequest(view, request);
            }

        });


    }

    private void getAreaCode() {
        // The region code and phone country code of the signed-in user become two cookies, and
        // each passes through the host check in setCookie.
        String areaCode = TuyaHomeSdk.getUserInstance().getUser().getDomain().getRegionCode();
        String countryCode = TuyaHomeSdk.getUserInstance().getUser().getPhoneCode();
        setCookie("tuya-area-code=" + areaCode);
        setCookie("countryCode=" + countryCode);
    }

    @Override
    public void addJavaScriptBridge() {
        // Four bridge objects are registered under the script names "token", "appInfo", "nav" and
        // "phone", each given this activity.
        mTuyaWebview.addJavascriptObject(new TokenBridge(this), "token");
        mTuyaWebview.addJavascriptObject(new AppInfoJsBridge(this), "appInfo");
        mTuyaWebview.addJavascriptObject(new NavigatorApi(this), "nav");
        mTuyaWebview.addJavascriptObject(new PhoneJsBridge(this), "phone");
    }

    private void getToken() {
        // Failure, a null body and success all end in loadWebUrlProxy, so the page loads even
        // without a token. When a token comes back, its cookie is set before the load starts.
        TokenBusiness businessEngine = new TokenBusiness();
        businessEngine.requestToken(new Business.ResultListener() {
            @Override
            public void onFailure(BusinessResponse result, Object o, String tag) {
                logTokenFailure(result, (JSONObject) o, tag);
            }

            @Override
            public void onSuccess(BusinessResponse result, Object o, String tag) {
                handleTokenResponse(result, (JSONObject) o, tag);
            }

            public void logTokenFailure(BusinessResponse result, JSONObject jsonObject, String tag) {
                L.d(TAG, "token 获取失败");
                loadWebUrlProxy();
            }

            public void handleTokenResponse(BusinessResponse result, JSONObject jsonObject, String tag) {
                if (jsonObject == null) {
                    L.d(TAG, "jsonObject 获取失败");
                    loadWebUrlProxy();
                    return;
                }

                String token = jsonObject.getString("token");
                if (token != null) {
                    String cookie = "tuya-token=" + token;
                    setCookie(cookie);
                }

                loadWebUrlProxy();
            }
        });

    }

    /**
     * The page load goes through here to the base class version, because this class overrides
     * loadWebUrl with an empty body.
     */
    public void loadWebUrlProxy() {
        super.loadWebUrl();
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();

        // The toolbar becomes the action bar, so onCreateOptionsMenu inflates into it. The title
        // line is hidden and the title stays blank until a page script sets one.
        setSupportActionBar(getToolBar());

        findViewById(R.id.v_title_down_line).setVisibility(View.GONE);
        setTitle("");
        getToolBar().setTitle("");
    }


    @Override
    public void setTopTitle(final Object data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String title = JSONObject.parseObject(data.toString()).getString("title");
                setTitle(title);
            }
        });
    }

    @Override
    public void hideTopBar() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(mTuyaWebview.getLayoutParams());
                rlp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                rlp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                rlp.setMargins(0, 0, 0, 0);
                mTuyaWebview.setLayoutParams(rlp);
            }
        });
    }


    @Override
    public void showTopBar() {
        // The top margin equals the toolbar's current height. If the toolbar has not been laid out
        // yet, getHeight returns 0 and no space is left for it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int toolbarheight = getToolBar().getHeight();

                RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(mTuyaWebview.getLayoutParams());
                rlp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                rlp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                rlp.setMargins(0, toolbarheight, 0, 0);
                mTuyaWebview.setLayoutParams(rlp);

            }

        });

    }

    @Override
    public void topBarBgColor(final Object data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String color = JSONObject.parseObject(data.toString()).getString("color");
                setToolBarColor(color);
            }
        });
    }

    /**
     * A null or empty colour does nothing. A string that Color.parseColor rejects throws
     * IllegalArgumentException and is ignored, so the toolbar keeps its colour.
     */
    public void setToolBarColor(String color) {
        Toolbar toolbar = getToolBar();
        if (TextUtils.isEmpty(color)) {
            return;
        }

        try {
            int parsedColor = Color.parseColor(color);
            toolbar.setBackgroundColor(parsedColor);
        } catch (IllegalArgumentException e) {
            // colour not understood; keep the current one
        }
    }

    @Override
    public void setRightUrlButton(final Object data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = JSONObject.parseObject(data.toString());
                String title = jsonObject.getString("title");
                final String urlParse = jsonObject.getString("url");

                if (!TextUtils.isEmpty(title)) {
                    updateOptionMenu(true, title);

                    getToolBar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            if (!TextUtils.isEmpty(urlParse)) {
                                mTuyaWebview.loadUrl(urlParse);
                            }

                            return true;

                        }
                    });
                } else {
                    updateOptionMenu(false, "");
                }

            }

        });


    }

    @Override
    public void handlePhoneNumber(final Object data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JSONObject phoneObject = JSONObject.parseObject(data.toString());
                String phoneNumber = phoneObject.getString("phoneNumber");
                showPhoneDialog(phoneNumber);
            }
        });
    }

    /**
     * The dialog sits at the bottom of the screen at full width, with no decor padding. Each of
     * its four actions dismisses it after acting, and copy uses the helper with this activity as
     * context.
     */
    private void showPhoneDialog(final String phoneNumber) {
        View view = LayoutInflater.from(this).inflate(R.layout.personal_dialog_hyb_phone, null);
        TextView tvCallPhone = (TextView) view.findViewById(R.id.tv_call_phone);
        TextView tvCopy = (TextView) view.findViewById(R.id.tv_copy);
        TextView tvAddContact = (TextView) view.findViewById(R.id.tv_add_contact);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);

        final Dialog dialog = new Dialog(this, R.style.style_dialog);
        dialog.setContentView(view);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_animation);
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);

        tvCallPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(PhoneIntentHelper.getCallIntent(phoneNumber));
                dialog.dismiss();
            }
        });

        tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhoneIntentHelper.copyToClipboard(HybridBrowserActivity.this, phoneNumber);
                dialog.dismiss();
            }
        });

        tvAddContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(PhoneIntentHelper.getAddContactIntent(phoneNumber));
                dialog.dismiss();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }


    /**
     * Left empty on purpose, so the page loads only through loadWebUrlProxy after the token step.
     */
    @Override
    public void loadWebUrl() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.personal_toolbar_stencil_config, menu);
        // mRight stays null until the menu is created, which is why updateOptionMenu checks it
        // first.
        mRight = menu.findItem(R.id.action_commit);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Each time the menu is prepared the right item is reset to hidden, so invalidating the
        // menu removes a button the page set.
        updateOptionMenu(false, "");
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * The title is always replaced, and visibility and enabled state are switched together so a
     * hidden item can never be tapped.
     */
    private void updateOptionMenu(boolean visible, String text) {
        if (mRight != null) {
            mRight.setTitle(text);
            if (visible) {
                mRight.setVisible(true);
                mRight.setEnabled(true);
            } else {
                mRight.setVisible(false);
                mRight.setEnabled(false);
            }
        }

    }


    @Override
    public void setCookie(String cookie) {
        URL url = null;
        try {
            url = new URL(mUrl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        if (url == null) {
            return;
        }

        String host = url.getHost();
        if (host == null || !HostChecker.isAllowedHost(host)) {
            return;
        }

        TuyaCookieManager.setCookie(host, cookie);

    }

}
