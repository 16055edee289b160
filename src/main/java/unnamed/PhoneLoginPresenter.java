/*
 * Logs in with a phone number and an SMS code. The constructor picks a default country, and
 * openCountryList and handleCountryResult let the user change it. sendValidateCode asks the SDK
 * for a code; on success handleMessage starts a 60-second SmsCountdownTimer that disables the send
 * button and shows the seconds left. loginWithSmsCode sends the phone, code and current country;
 * on success handleMessage starts the app and saves the country. sendingCode is set when a request
 * starts and cleared on failure or when the countdown ends.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.api.IValidateCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.base.activity.CountryListActivity;
import com.tuya.smart.login.base.utils.CountryUtils;
import com.tuya.smart.login.base.view.ILoginWithPhoneView;
import com.syteno.stencil.bean.location.LocationBean;
import com.syteno.stencil.location.TuyaLocationManager;
import com.syteno.stencil.utils.MessageUtil;
import com.syteno.stencil.utils.PreferencesGlobalUtil;
import com.syteno.stencil.utils.UmengHelper;

public class PhoneLoginPresenter extends BasePresenter {

    protected ILoginWithPhoneView loginView;
    protected Activity activity;
    protected String countryCode;
    private String countryName;
    private CountDownTimer countdownTimer;
    protected boolean sendingCode;

    public PhoneLoginPresenter(Context context, ILoginWithPhoneView view) {
        // The context must be an Activity; it is cast here and later used to start the country
        // picker.
        this.activity = (Activity) context;
        this.loginView = view;
        loadDefaultCountry();
    }

    /**
     * Load default country
     */
    private void loadDefaultCountry() {
        // The location is read first because the second branch needs it. If it is null and no
        // login country ISO exists, location.getCountryCode() throws NullPointerException.
        LocationBean location = TuyaLocationManager.getInstance(activity).getLocation();
        String country = CountryUtils.getLoginCountryIso(activity);
        // Country sources are tried in order: the login country ISO, then the location, then the
        // system country ISO.
        if (!TextUtils.isEmpty(country)) {
            countryName = CountryUtils.getCountryName(country);
            countryCode = CountryUtils.getPhoneCode(country);
        } else if (!TextUtils.isEmpty(location.getCountryCode())) {
            countryCode = location.getPhoneCode();
            countryName = location.getCountryName();
        } else {
            String cachedCountry = CountryUtils.getSystemCountryIso(activity);
            countryName = CountryUtils.getCountryName(cachedCountry);
            countryCode = CountryUtils.getPhoneCode(cachedCountry);
        }
        loginView.setCountry(countryName, countryCode, true);
    }

    /**
     * Callback for CountryListActivity
     */
    public void handleCountryResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1
                && resultCode == Activity.RESULT_OK) {
            countryName = data.getStringExtra("COUNTRY_NAME");
            countryCode = data.getStringExtra("PHONE_CODE");
            loginView.setCountry(countryName, countryCode, false);
        }
    }

    /**
     * Send phone validation code
     */
    public void sendValidateCode() {
        // Set before the request is made; it is cleared only by handleValidateError or when the
        // countdown finishes, not on success.
        sendingCode = true;
        String phoneNumber = loginView.getPhone();
        TuyaHomeSdk.getUserInstance().getValidateCode(countryCode,
                phoneNumber, new IValidateCallback() {
            public void onSuccess() {
                // Success posts 12, which starts the countdown; errors go through the overridable
                // handleValidateError.
                mHandler.sendEmptyMessage(12);
            }

            public void onError(String code, String error) {
                handleValidateError(code, error);
            }
        });
    }

    protected void handleValidateError(String code, String error) {
        Message msg = MessageUtil.getCallFailMessage(13, code, error);
        mHandler.sendMessage(msg);
        // Clearing the flag after posting 13 lets a new code request start at once after a
        // failure.
        sendingCode = false;
    }

    /**
     * Login using phone number and received sms code
     */
    public void loginWithSmsCode() {
        UmengHelper.event(activity, "event_login_reg_sms_login");
        String phoneNumber = loginView.getPhone();
        String validateCode = loginView.getValidateCode();
        TuyaHomeSdk.getUserInstance().loginWithPhone(countryCode, phoneNumber,
                validateCode, new ILoginCallback() {
            public void onSuccess(User user) {
                // Success posts 15 and failure posts 16 with the SDK's code and text.
                mHandler.sendEmptyMessage(15);
            }

            public void onError(String code, String error) {
                Message msg = MessageUtil.getCallFailMessage(16, code, error);
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Open country list
     */
    public void openCountryList() {
        UmengHelper.event(activity, "login_country");
        Intent intent = new Intent(activity, CountryListActivity.class);
        intent.putExtra("countryCode", countryCode);
        activity.startActivityForResult(intent, 1);
    }

    private void startCountdown() {
        // 60 * 1000 = 60000 ms in total with 1000 ms ticks. onTick divides the remaining
        // milliseconds by 1000 as an integer, so 59500 ms shows as 59.
        countdownTimer = new SmsCountdownTimer(60* 1000, 1000);
        countdownTimer.start();
        loginView.disableGetValidateCode();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what){
            case 12:
                // The countdown starts only once the code has actually been sent, not when the
                // button is pressed.
                startCountdown();
                loginView.modelResult(msg.what, null);
                break;
            case 13:
                loginView.modelResult(msg.what, (Result) msg.obj);
                break;
            case 15:
                loginView.modelResult(msg.what, null);
                // Startup is called before the country is saved, both within this same message.
                AppStartupHelper.startup(activity);
                //保存国家信息
                saveCountryPreferences();
                break;
            case 16:
                loginView.modelResult(msg.what, (Result) msg.obj);
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    private void saveCountryPreferences() {
        PreferencesGlobalUtil.set("countryName", countryName);
        PreferencesGlobalUtil.set("phoneCode", countryCode);
    }

    @Override
    public void onDestroy() {
        if (countdownTimer != null) {
            // Cancelling stops further ticks from reaching the view after destruction. Nulling the
            // field makes a second onDestroy skip the cancel.
            countdownTimer.cancel();
        }
        countdownTimer = null;
    }

    /**
     * Countdown Timer
     */
    class SmsCountdownTimer extends CountDownTimer {
        public SmsCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Passes whole seconds left to the view on each tick.
            loginView.setCountdown((int) (millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // At the end the button is re-enabled, sendingCode is cleared so a new code can be
            // requested, and the view re-checks the entered code.
            loginView.enableGetValidateCode();
            sendingCode = false;
            loginView.checkValidateCode();
        }
    }
}
