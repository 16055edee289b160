/*
 * Entry screen of the robot-adding flow, offering either to add a robot or to log out. It
 * registers on the SDK event bus in onCreate and unregisters in onDestroy, so a
 * PageCloseEventModel posted while it lives finishes it. Logging out shows a loading dialog and
 * asks the server to log out. On success it closes other activities, clears local login state and
 * routes to the login page; on error it dismisses the dialog and shows the error code.
 */
package com.tuya.smart.tuyaconfig.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.tuyaconfig.R;
import com.syteno.stencil.app.Constant;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.event.PageCloseEvent;
import com.syteno.stencil.event.type.PageCloseEventModel;
import com.syteno.stencil.utils.ActivityUtils;
import com.syteno.stencil.utils.LoginHelper;

import unnamed.FamilyLocationRoute;
import unnamed.LoadingDialogUtil;
import unnamed.ToastUtil;
import unnamed.UrlRouter;

public class LeshengConfigActivity extends BaseActivity implements View.OnClickListener, PageCloseEvent {

    private static final String TAG = "LeshengConfigActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lesheng_config_add_robot_layout);
        initToolbar();
        hideTitleBarLine();
        mToolBar.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        initView();

        TuyaSmartSdk.getEventBus().register(this);
    }

    public void initView() {
        findViewById(R.id.toolbar_left).setOnClickListener(this);
        findViewById(R.id.lesheng_tv_add_robot).setOnClickListener(this);
    }

    /**
     * The hardware back key does not leave this screen.
     */
    @Override
    public void onBackPressed() {
        //do nothing
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (R.id.toolbar_left == i) {
            LoadingDialogUtil.show(this, R.string.ty_logout_loading);
            logout();

        } else if (R.id.lesheng_tv_add_robot == i) {
            ActivityUtils.startActivity(this, new Intent(this, LeshengResetRobotActivity.class), 0, false);
        }
    }


    /**
     * The callback decides the outcome: success runs startFinishResource, and error undoes the
     * loading dialog shown by onClick.
     */
    public void logout() {
        LoginHelper.logoutServer(new ILogoutCallback() {
            @Override
            public void onSuccess() {
                startFinishResource();
            }

            @Override
            public void onError(String errorCode, String error) {
                LoadingDialogUtil.dismiss();
                ToastUtil.showError(LeshengConfigActivity.this, errorCode);
            }
        });
    }

    /**
     * Runs only after the server confirms the logout.
     */
    private void startFinishResource() {
        Constant.finishOtherActivity();
        LoginHelper.onLogout(TuyaSdk.getApplication());
        UrlRouter.open(new FamilyLocationRoute(LeshengConfigActivity.this, "login_registerstyle1"));
    }

    /**
     * Unregistering here pairs with the registration in onCreate, so the bus stops delivering
     * page-close events to a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        TuyaSmartSdk.getEventBus().unregister(this);
    }

    @Override
    public void onEvent(PageCloseEventModel pageCloseEventModel) {
        finish();
    }

    @Override
    protected String getPageName() {
        return TAG;
    }
}
