/*
 * Reads the notice's extras from the launching intent, sets up the toolbar with the title, loads
 * the notice page into a hybrid web view and makes the button close the screen.
 */
package com.tuya.smart.homepage.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.component.webview.BrowserHybridWebView;
import com.tuya.smart.homepage.R;

/**
 * A notice from the server: its title, its page and a button that closes it. Extras: "notice
 * title", "Uri", "notice button text", "notice id".
 */
public class UserTipsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.homepage_activity_user_tips);
        initToolbar();
        setTitle(getIntent().getStringExtra("notice title"));
        String uri = getIntent().getStringExtra("Uri");
        BrowserHybridWebView webView = (BrowserHybridWebView) findViewById(R.id.web_notice);
        // An empty or missing "Uri" loads a blank page instead of an empty address.
        webView.loadUrl(TextUtils.isEmpty(uri) ? "about:blank" : uri);
        TextView button = (TextView) findViewById(R.id.tv_notice_button);
        String text = getIntent().getStringExtra("notice button text");
        // Without button text, the layout's own label stays.
        if (!TextUtils.isEmpty(text)) {
            button.setText(text);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the screen is the button's only action.
                finish();
            }
        });
    }

    @Override
    protected String getPageName() {
        // The name this screen reports to the base activity.
        return "UserTipsActivity";
    }
}
