package com.tuya.smart.login;

import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.login.base.activity.CountryListActivity;
import com.tuya.smart.login.base.activity.ForgetPasswordActivity;
import com.tuya.smart.login.base.activity.LoginRegisterActivity;
import com.tuya.smart.mistbase.MistReactPageActivity;
import com.tuya.smart.sociallogin.activity.SocialLoginActivity;

import java.io.Serializable;
import java.util.Map;

import unnamed.AppModule;

/**
 * The login module's routes: login_registerstyle1 and socialLayout open the login page; social the
 * third-party sign-in page; bind_cellphonestyle1 the phone-binding template page the route's extras
 * name; change_password the template "change_password" for the account of the extra "obj" (username,
 * countryCode, mode, isPhoneType, title); country_list the country list (result PHONE_CODE, COUNTRY_NAME).
 */
public class LoginModule extends AppModule {

    public static final String CHANGE_PASSWORD_TEMPLATE = "change_password";

    @Override
    public void route(Context context, String route, Bundle bundle, int requestCode) {
        switch (route) {
            case "social":
                startActivity(context, SocialLoginActivity.class, bundle, requestCode);
                break;
            case "bind_cellphonestyle1":
                startActivity(context, ForgetPasswordActivity.class, bundle, requestCode);
                break;
            case "country_list":
                startActivity(context, CountryListActivity.class, bundle, requestCode);
                break;
            case "change_password":
                startActivity(context, ForgetPasswordActivity.class, changePassword(bundle), requestCode);
                break;
            default:
                startActivity(context, LoginRegisterActivity.class, bundle, requestCode);
                break;
        }
    }

    private static Bundle changePassword(Bundle bundle) {
        Bundle extras = bundle == null ? new Bundle() : new Bundle(bundle);
        Object obj = extras.getSerializable("obj");
        extras.putString(MistReactPageActivity.EXTRA_TEMPLATE_ID, CHANGE_PASSWORD_TEMPLATE);
        extras.putBoolean(MistReactPageActivity.EXTRA_NEED_LOGIN, true);
        if (obj instanceof Map) {
            extras.putSerializable(MistReactPageActivity.EXTRA_TEMPLATE_DATA, (Serializable) obj);
            Object title = ((Map) obj).get("title");
            if (title != null) {
                extras.putString(MistReactPageActivity.EXTRA_TITLE, String.valueOf(title));
            }
        }
        return extras;
    }
}
