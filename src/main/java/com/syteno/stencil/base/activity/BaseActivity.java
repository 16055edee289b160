package com.syteno.stencil.base.activity;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.MenuRes;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.syteno.stencil.R;
import com.syteno.stencil.StencilRouter;
import com.syteno.stencil.app.Constant;

import unnamed.UrlRouter;

/**
 * The base of the app's pages: keeps the page in the activity stack of {@link Constant}, sends a
 * page that needs a logged-in user to the login page when nobody is logged in, and drives the
 * shared title bar (a Toolbar with id toolbar_top_view, see layout toolbar_top_view).
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Toolbar mToolBar;
    /** The page's root view, for pages that inflate it themselves. */
    protected View mPanelTopView;

    /** The page's name, used in statistics. */
    protected abstract String getPageName();

    /** Whether the page may only be shown to a logged-in user. */
    public boolean needLogin() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Constant.attachActivity(this);
        initSystemBarColor();
        if (needLogin() && !TuyaHomeSdk.getUserInstance().isLogin()) {
            UrlRouter.execute(UrlRouter.makeBuilder(this, StencilRouter.ACTIVITY_LOGIN_REGISTER_STYLE));
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Constant.attachForeActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Constant.detachForeActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Constant.detachActivity(this);
    }

    /** Binds the title bar of the page's layout, if it has one. */
    protected void initToolbar() {
        View view = findViewById(R.id.toolbar_top_view);
        if (view instanceof Toolbar) {
            mToolBar = (Toolbar) view;
        }
    }

    public Toolbar getToolBar() {
        return mToolBar;
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (mToolBar == null) {
            return;
        }
        TextView titleView = (TextView) mToolBar.findViewById(R.id.toolbar_title);
        if (titleView != null) {
            titleView.setText(title);
        } else {
            mToolBar.setTitle(title);
        }
    }

    @Override
    public void setTitle(@StringRes int titleId) {
        setTitle(getString(titleId));
    }

    /** Shows the back arrow, which closes the page. */
    public void setDisplayHomeAsUpEnabled() {
        setDisplayHomeAsUpEnabled(R.drawable.stencil_ic_back, null);
    }

    /** Shows the given icon as the navigation button; without a listener it closes the page. */
    public void setDisplayHomeAsUpEnabled(@DrawableRes int iconRes, View.OnClickListener listener) {
        if (mToolBar == null) {
            return;
        }
        mToolBar.setNavigationIcon(iconRes);
        mToolBar.setNavigationOnClickListener(listener != null ? listener : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /** Replaces the title bar's menu. */
    public void setMenu(@MenuRes int menuRes, Toolbar.OnMenuItemClickListener listener) {
        if (mToolBar == null) {
            return;
        }
        mToolBar.getMenu().clear();
        mToolBar.inflateMenu(menuRes);
        mToolBar.setOnMenuItemClickListener(listener);
    }

    /** Colours the status bar; a page drawn under it overrides this. */
    public void initSystemBarColor() {
    }

    public void setToolBarColor(int color) {
        if (mToolBar != null) {
            mToolBar.setBackgroundColor(color);
        }
    }

    /** Hides the line under the title bar. */
    public void hideTitleBarLine() {
        setViewGone(findViewById(R.id.v_title_down_line));
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showToast(@StringRes int resId) {
        showToast(getString(resId));
    }

    public void finishActivity() {
        finish();
    }

    public static void setViewGone(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public static void setViewVisible(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
