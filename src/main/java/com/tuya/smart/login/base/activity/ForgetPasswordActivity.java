/*
 * Hosts a Mist page and adjusts its toolbar. The style extra defaults to style1 when it is missing
 * or empty. For style1 only, the toolbar height is set to dip2px of 54 minus the status bar
 * height. Activity results are forwarded to the page's controller, but only when that controller
 * implements ILoginHelperView.
 */
package com.tuya.smart.login.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.tuya.android.mist.flex.ItemController;
import com.tuya.smart.login.base.view.ILoginHelperView;
import com.tuya.smart.mistbase.MistReactPageActivity;

import unnamed.LanguageUtil;
import unnamed.DensityUtil3;

public class ForgetPasswordActivity extends MistReactPageActivity {

    /**
     * Toolbar height before conversion by dip2px.
     */
    private final int toolbarHeight = 54;
    private String mTitle = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar();

        String style = getIntent().getStringExtra("style");

        // TextUtils.isEmpty covers both null and "", so the equals call below never runs on null.
        if (TextUtils.isEmpty(style)) {
            style = "style1";
        }

        if (style.equals("style1")) {
            ViewGroup.LayoutParams layoutParams = mToolBar.getLayoutParams();
            int statusBarHeight = LanguageUtil.getStatusBarHeight(ForgetPasswordActivity.this.getApplicationContext());
            // Example: if dip2px returns 162 and the status bar is 72, the toolbar becomes 90
            // pixels high.
            layoutParams.height = DensityUtil3.dip2px(ForgetPasswordActivity.this.getApplicationContext(),toolbarHeight) - statusBarHeight;
            mToolBar.setLayoutParams(layoutParams);

        }

        setDisplayHomeAsUpEnabled();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ItemController itemController= mMistItem.getController();

        // The result is handed on only to a controller that implements ILoginHelperView; otherwise
        // it is ignored here.
        if (itemController != null && itemController instanceof ILoginHelperView) {
            ((ILoginHelperView) itemController).onActivityResult(requestCode, resultCode, data);
        }
    }
}
