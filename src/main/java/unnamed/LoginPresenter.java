/*
 * Drives the account-and-password login screen: it keeps the chosen country, lets the user pick
 * another, and logs in through the Tuya user API. The constructor seeds the country and pushes it
 * to the view. openCountryList and handleCountryResult share request code 1 to change it, and
 * loginWithAccount sends the stored countryCode with the phone or email login. The login callback
 * posts message 15 or 16; on 15 handleMessage closes the activity, saves the country and starts
 * the app, and on 16 it passes the failure Result to the view.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.base.activity.CountryListActivity;
import com.tuya.smart.login.base.bean.CountryData;
import com.tuya.smart.login.base.utils.CountryUtils;
import com.tuya.smart.login.base.view.ILoginView;
import com.syteno.stencil.app.GlobalConfig;
import com.syteno.stencil.utils.MessageUtil;
import com.syteno.stencil.utils.PreferencesGlobalUtil;
import com.syteno.stencil.utils.PreferencesUtil;
import com.syteno.stencil.utils.TemperatureUtils;
import com.syteno.stencil.utils.UmengHelper;

public class LoginPresenter extends BasePresenter {

    private String countryName;
    private String countryCode;
    private String countryFlagUrl;
    protected ILoginView loginView;
    protected Activity activity;

    public LoginPresenter(Context context, ILoginView iLoginView) {
        // The context must be an Activity, or this cast throws ClassCastException; openCountryList
        // later needs it to start an activity for a result.
        this.activity = (Activity) context;
        this.loginView = iLoginView;
        // Runs after loginView is assigned because loadDefaultCountry pushes the country straight
        // to the view.
        this.loadDefaultCountry();
    }

    private void loadDefaultCountry() {
        CountryData data = CountryUtils.getInitialCountry(activity);
        countryName = data.getCountryName();
        // Name and flag come from CountryUtils, but the phone code is the literal "34" whatever
        // country getInitialCountry returns.
        countryCode = "34";
        countryFlagUrl = data.getCountryFlagUrl();
        loginView.initCountryForSocialLogin(countryCode);
        loginView.setCountry(countryName, countryCode, countryFlagUrl, true);
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    /**
     * Open country list
     */
    public void openCountryList() {
        UmengHelper.event(activity, "login_country");
        Intent intent = new Intent(activity, CountryListActivity.class);
        intent.putExtra("countryCode", countryCode);
        // Request code 1 must match the check in handleCountryResult, or the picked country is
        // ignored.
        activity.startActivityForResult(intent, 1);
    }

    /**
     * Callback for CountryListActivity
     */
    public void handleCountryResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1
                && resultCode == Activity.RESULT_OK) {
            // Any extra the picker did not set comes back as null and overwrites the stored value.
            countryName = data.getStringExtra("COUNTRY_NAME");
            countryCode = data.getStringExtra("PHONE_CODE");
            countryFlagUrl = data.getStringExtra("flag_url");
            loginView.setCountry(countryName, countryCode, countryFlagUrl, false);
        }
    }

    /**
     * Login using email or phone number and password
     */
    public void loginWithAccount(String account, String password, int type) {
        if (GlobalConfig.DEBUG) {
            PreferencesUtil.set("cache_username", account);
            PreferencesUtil.set("cache_password", password);
        }
        // Type 0 logs in by phone and 1 by email; any other value sends no request, so neither
        // callback method ever runs.
        if (type == 0) {
            TuyaHomeSdk.getUserInstance().loginWithPhonePassword(countryCode, account, password, loginCallback);
        } else if (type == 1) {
            TuyaHomeSdk.getUserInstance().loginWithEmail(countryCode, account, password, loginCallback);
        }
    }

    /**
     * Login callback
     */
    ILoginCallback loginCallback = new ILoginCallback() {
        public void onSuccess(User user) {
            mHandler.sendEmptyMessage(15);
            // Unit 1 selects the Celsius sign (U+2103) and 2 the Fahrenheit sign (U+2109); any
            // other value leaves the current unit unchanged.
            if (user.getTempUnit() == 1) {
                TemperatureUtils.setTempUnit("\u2103");
            } else if (user.getTempUnit() == 2) {
                TemperatureUtils.setTempUnit("\u2109");
            }
        }

        public void onError(String code, String error) {
            Message msg = MessageUtil.getCallFailMessage(16, code, error);
            mHandler.sendMessage(msg);
        }
    };

    private void saveCountryPreferences() {
        PreferencesGlobalUtil.set("countryName", countryName);
        // The phone code is stored under "phoneCode", the same key PhoneLoginPresenter and
        // RegisterPresenter write.
        PreferencesGlobalUtil.set("phoneCode", countryCode);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 15:
                // Success path: the activity is finished first, then the country is saved, the
                // loading dialog dismissed, "login_from" set to 1 and AppStartupHelper.startup
                // called with the finishing activity.
                activity.finish();
                saveCountryPreferences();
                LoadingDialogUtil.dismissLoading();
                PreferencesUtil.set("login_from", 1);
                AppStartupHelper.startup(activity);
                break;
            case 16:
                // Failure path: the Result built in onError is passed on with its message code.
                loginView.modelResult(msg.what, (Result) msg.obj);
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
