package com.conga.smart;

import android.app.Activity;
import android.os.Bundle;

import com.syteno.stencil.StencilRouter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import unnamed.UrlRouter;

/**
 * The launcher: opens the main tabs when a user is logged in, else the login page.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String route = TuyaHomeSdk.getUserInstance().isLogin() ? "home" : StencilRouter.ACTIVITY_LOGIN_REGISTER_STYLE;
        UrlRouter.execute(UrlRouter.makeBuilder(this, route));
        finish();
    }
}
