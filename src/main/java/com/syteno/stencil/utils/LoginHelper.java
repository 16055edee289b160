package com.syteno.stencil.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.syteno.stencil.StencilRouter;
import com.syteno.stencil.app.Constant;
import com.syteno.stencil.global.model.TuyaUIDownloadManager;
import com.syteno.stencil.manager.FamilyManager;

import unnamed.FamilyLocationRoute;
import unnamed.FcmManager;
import unnamed.ThirdPartyLoginManager;
import unnamed.UrlRouter;

/**
 * Logging out: ending the session on the server and clearing what the app keeps for the user.
 */
public class LoginHelper {

    /** Ends the user's session on the server. */
    public static void logoutServer(ILogoutCallback callback) {
        TuyaHomeSdk.getUserInstance().logout(callback);
    }

    /** Clears what the app keeps for the user who logs out. */
    public static void onLogout(Context context) {
        Bundle userEvent = new Bundle();
        userEvent.putBoolean("login", false);
        UrlRouter.sendEvent("global_user_event", userEvent);
        FamilyManager.getInstance().logout();
        TuyaUIDownloadManager.getInstance().onDestroy();
        UmengHelper.unRegister();
        TuyaHomeSdk.onDestroy();
        UrlRouter.clearModule(UrlRouter.getModule(context, "socialLayout"));
        TuyaHomeSdk.getUserInstance().removeUser();
        PreferencesGlobalUtil.set("add_device_has_tip", false);
        ThirdPartyLoginManager.logOutFacebook();
        new Thread(new Runnable() {
            @Override
            public void run() {
                FcmManager.getInstance().deleteInstanceId();
            }
        }).start();
    }

    /**
     * Sends the user back to the login page, closing the other pages; with {@code logoutServer}
     * the server session is ended first.
     */
    public static void reLogin(final Activity activity, boolean logoutServer) {
        UmengHelper.event(activity, "logout");
        if (!logoutServer) {
            toLoginPage(activity);
            return;
        }
        logoutServer(new ILogoutCallback() {
            @Override
            public void onSuccess() {
                toLoginPage(activity);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                toLoginPage(activity);
            }
        });
    }

    private static void toLoginPage(Activity activity) {
        Constant.finishOtherActivity(activity);
        onLogout(activity.getApplicationContext());
        UrlRouter.navigate(new FamilyLocationRoute(activity, StencilRouter.ACTIVITY_LOGIN_REGISTER_STYLE));
        activity.finish();
    }
}
