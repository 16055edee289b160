package com.tuya.smart.login.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.syteno.stencil.bean.CountryBean;
import com.syteno.stencil.utils.ActivityUtils;
import com.tuya.android.mist.flex.ItemController;
import com.tuya.smart.login.R;
import com.tuya.smart.login.base.api.IGetCountryListCallback;
import com.tuya.smart.login.base.view.ILoginHelperView;
import com.tuya.smart.mistbase.MistReactPageActivity;
import com.tuya.smart.mistbase.bean.MistConfigBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import unnamed.CountryListBusiness;
import unnamed.MistConfigManager;

/**
 * The login page: the "login" template of the app's style (LoginController), opened by the route
 * login_registerstyle1 or directly; it needs nobody logged in. It loads the country table that the
 * account pages start from. It hands the results of the pages it
 * opened (country list, third-party sign-in) to the controller, and opens the sign-up and e-mail
 * password pages from the template's links "register", "register_email" and "forget_email".
 */
public class LoginRegisterActivity extends MistReactPageActivity {

    public static final String STYLE_CONFIG = "mist_style1_config.json";

    /** The app's template style, read from its asset on first use. */
    public static MistConfigBean styleConfig(android.content.Context context) {
        MistConfigManager manager = MistConfigManager.getInstance();
        if (!manager.isLoaded()) {
            manager.loadConfig(context, STYLE_CONFIG);
        }
        return manager.getConfig();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (TextUtils.isEmpty(intent.getStringExtra(EXTRA_TEMPLATE_ID))) {
            intent.putExtra(EXTRA_TEMPLATE_ID, styleConfig(this).getLogin().getName());
        }
        if (TextUtils.isEmpty(intent.getStringExtra(EXTRA_TITLE))) {
            intent.putExtra(EXTRA_TITLE, getString(R.string.login));
        }
        super.onCreate(savedInstanceState);
        // the country table (CountryUtils) of the pages that start from here
        new CountryListBusiness().loadCountryList(Locale.getDefault().getLanguage(), new IGetCountryListCallback() {
            @Override
            public void onSuccess(ArrayList<CountryBean> countries) {
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
            }
        });
        if (mMistItem != null && mMistItem.getItemView() != null) {
            View root = mMistItem.getItemView();
            bindLink(root.findViewWithTag("register"), AccountInputActivity.class, 0);
            bindLink(root.findViewWithTag("register_email"), RegisterPasswordActivity.class, -1);
            bindLink(root.findViewWithTag("forget_email"), ForgetPassActivity.class, -1);
        }
    }

    /** A link opening a page: the sign-up account page (mode 0), or an e-mail page with the typed account. */
    private void bindLink(View link, final Class<?> page, final int mode) {
        if (link == null) {
            return;
        }
        link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent next = new Intent(LoginRegisterActivity.this, page);
                if (mode == 0) {
                    Map<String, Object> obj = new HashMap<>();
                    obj.put("mode", 0);
                    obj.put("title", getString(R.string.login_register));
                    next.putExtra("obj", (Serializable) obj);
                } else {
                    View account = mMistItem.getItemView().findViewWithTag("username");
                    if (account instanceof android.widget.TextView) {
                        next.putExtra(ForgetPassActivity.EMAIL, ((android.widget.TextView) account).getText().toString().trim());
                    }
                }
                ActivityUtils.startActivity(LoginRegisterActivity.this, next, ActivityUtils.ANIMATE_FORWARD, false);
            }
        });
    }

    @Override
    public boolean needLogin() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ItemController controller = mMistItem == null ? null : mMistItem.getController();
        if (controller instanceof ILoginHelperView) {
            ((ILoginHelperView) controller).onActivityResult(requestCode, resultCode, data);
        }
    }
}
