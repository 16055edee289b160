/*
 * Drives a phone verification-code screen: sending a code, checking it, logging in and running the
 * resend countdown. Every SDK or network callback becomes a Message on the base presenter's
 * mHandler, and handleMessage switches on its what code to update the IVertificationInputView,
 * start the countdown, or on login success run AppStartupHelper.startup and save the country
 * preferences. The constructor takes user name and country code from the view and resolves country
 * name and phone code from CountryUtils' login country, then the location manager, then the system
 * country.
 */
package unnamed;

import android.app.Activity;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.network.util.TimeStampManager;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.api.IValidateCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.base.utils.CountryUtils;
import com.tuya.smart.login.base.view.IVertificationInputView;
import com.syteno.stencil.bean.location.LocationBean;
import com.syteno.stencil.location.TuyaLocationManager;
import com.syteno.stencil.utils.MessageUtil;
import com.syteno.stencil.utils.PreferencesGlobalUtil;

public class VerificationCodeInputPresenter extends BasePresenter {
    /**
     * Reset to false on every send failure, both in handleError and when
     * MSG_SEND_VALIDATE_CODE_ERROR is handled.
     */
    protected boolean isSending;
    /**
     * Resolved by initCountry and stored under "phoneCode" after a login success.
     */
    protected String phoneCode;
    private static final String TAG = "VerificationCodeInputPresenter";
    private Activity activity;
    private IVertificationInputView view;
    /**
     * At most one timer runs: startCountDown cancels the previous one, and onDestroy cancels and
     * clears it.
     */
    private CountDownTimer countDownTimer;
    private String userName;
    /**
     * Read from the view once in the constructor and used by login(); initCountry does not change
     * it.
     */
    private String countryCode;
    private String countryName;
    /**
     * Success posts the same message as a sent code, so it also starts the countdown; errors are
     * only logged.
     */
    private IValidateCallback validateCallback = new IValidateCallback() {
        @Override
        public void onSuccess() {
            mHandler.sendEmptyMessage(MSG_SEND_VALIDATE_CODE_SUCCESS);
        }

        @Override
        public void onError(String code, String error) {
            L.i(TAG, "onError" + code + " " + error);
        }
    };

    private AccountBusiness userService;
    /**
     * Shared by verifyCode and checkCode; both outcomes end as MSG_VERTIFY_CODE_ERROR or
     * MSG_VERTIFY_CODE_OK.
     */
    Business.ResultListener<String> verifyCodeListener = new Business.ResultListener<String>() {
        @Override
        public void onFailure(BusinessResponse bizResponse, String apiResponse, String apiName) {
            handleFailure(bizResponse, apiResponse, apiName);
        }

        @Override
        public void onSuccess(BusinessResponse bizResponse, String apiResponse, String apiName) {
            handleSuccess(bizResponse, apiResponse, apiName);
        }

        public void handleFailure(BusinessResponse bizResponse, String apiResponse, String apiName) {
            Message msg = MessageUtil.getCallFailMessage(MSG_VERTIFY_CODE_ERROR, apiResponse, bizResponse.getErrorMsg());
            mHandler.sendMessage(msg);
        }

        public void handleSuccess(BusinessResponse bizResponse, String apiResponse, String apiName) {
            L.e(TAG, "onSuccess" + bizResponse.getResult());
            // The result is compared as text: exactly "false" is a failure and any other non-null
            // value counts as OK; a null result throws NullPointerException here.
            if (bizResponse.getResult().equals("false")) {
                Message msg = MessageUtil.getCallFailMessage(MSG_VERTIFY_CODE_ERROR, apiResponse, bizResponse.getErrorMsg());
                mHandler.sendMessage(msg);
            } else {
                Message msg = MessageUtil.getMessage(MSG_VERTIFY_CODE_OK);
                mHandler.sendMessage(msg);
            }
        }
    };

    /**
     * Shared by sendCode and requestCode; failures go through handleError, and success posts
     * MSG_SEND_VALIDATE_CODE_SUCCESS, which starts the 60 second countdown.
     */
    Business.ResultListener<String> codeGetListener = new Business.ResultListener<String>() {
        @Override
        public void onFailure(BusinessResponse bizResponse, String apiResponse, String apiName) {
            handleFailure(bizResponse, apiResponse, apiName);
        }

        @Override
        public void onSuccess(BusinessResponse bizResponse, String apiResponse, String apiName) {
            handleSuccess(bizResponse, apiResponse, apiName);
        }

        public void handleFailure(BusinessResponse bizResponse, String apiResponse, String apiName) {

            L.e(TAG, "codeGetListener onFailure");
            handleError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());

        }

        public void handleSuccess(BusinessResponse bizResponse, String apiResponse, String apiName) {
            L.e(TAG, "codeGetListener onSuccess" + bizResponse.getResult());
            mHandler.sendEmptyMessage(MSG_SEND_VALIDATE_CODE_SUCCESS);
        }
    };

    /**
     * view may be null, which leaves userName and countryCode null, but handleMessage, login and
     * the countdown dereference it, so those need a non-null view.
     */
    public VerificationCodeInputPresenter(Activity activity, IVertificationInputView iVertificationInputView) {
        super();
        this.activity = activity;
        this.view = iVertificationInputView;
        if (this.view != null) {
            userName = this.view.getUserName();
            countryCode = this.view.getCountryCode();
        }
        // Must run after activity is assigned, since the location and country lookups use it.
        initCountry();
        userService = new AccountBusiness();
    }


    private void initCountry() {
        // locationBean is dereferenced whenever CountryUtils gives no login country, so
        // getLocation must return non-null in that case.
        LocationBean locationBean = TuyaLocationManager.getInstance(activity).getLocation();
        // This local shadows the countryCode field, which keeps the value read from the view.
        String countryCode = CountryUtils.getLoginCountryIso(activity);
        if (!TextUtils.isEmpty(countryCode)) {
            countryName = CountryUtils.getCountryName(countryCode);
            phoneCode = CountryUtils.getPhoneCode(countryCode);
        } else {
            if (!TextUtils.isEmpty(locationBean.getCountryCode())) {
                // 根据定位，若有国家码，则根据国家码获得电话区号
                phoneCode = locationBean.getPhoneCode();
                countryName = locationBean.getCountryName();
            } else {
                // 根据取得的systemCountry进行相应的phonecode的设置
                String systemCountry = CountryUtils.getSystemCountryIso(activity);
                countryName = CountryUtils.getCountryName(systemCountry);
                phoneCode = CountryUtils.getPhoneCode(systemCountry);
            }
        }

    }

    /**
     * handleMessage casts msg.obj to Result for codes 13, 16, 17 and 18, so their senders must put
     * a Result or null there; codes 12 and 15 ignore obj.
     */
    public static final int MSG_SEND_VALIDATE_CODE_SUCCESS = 12;
    public static final int MSG_SEND_VALIDATE_CODE_ERROR = 13;
    public static final int MSG_LOGIN_SUCCESS = 15;
    public static final int MSG_LOGIN_ERROR = 16;
    public static final int MSG_VERTIFY_CODE_ERROR = 17;
    public static final int MSG_VERTIFY_CODE_OK = 18;

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {

            case MSG_SEND_VALIDATE_CODE_SUCCESS:
                L.i(TAG, "MSG_SEND_VALIDATE_CODE_SUCCESS");

                startCountDown();
                break;
            case MSG_SEND_VALIDATE_CODE_ERROR:

                L.i(TAG, "FAIL");
                view.modelResult(msg.what, (Result) msg.obj);
                isSending = false;
                break;
            case MSG_LOGIN_SUCCESS:
                L.i(TAG, "MSG_LOGIN_SUCCESS");
                view.modelResult(msg.what, null);
                AppStartupHelper.startup(activity);

                // The saved country name and phone code are the ones initCountry resolved at
                // construction, not values from the login response.
                saveCountryPreferences();
                break;

            case MSG_LOGIN_ERROR:
                L.i(TAG, "MSG_LOGIN_ERROR");
                view.modelResult(msg.what, (Result) msg.obj);
                break;

            case MSG_VERTIFY_CODE_ERROR:

                L.i(TAG, "MSG_VERTIFY_CODE_ERROR");
                view.modelResult(msg.what, (Result) msg.obj);
                break;
            case MSG_VERTIFY_CODE_OK:

                L.i(TAG, "MSG_VERTIFY_CODE_OK");
                view.modelResult(msg.what, (Result) msg.obj);
                break;
            default:
                break;
        }
        // Every message, whether handled above or not, also goes to the base handler, and its
        // return value is returned.
        return super.handleMessage(msg);
    }

    private void saveCountryPreferences() {

        PreferencesGlobalUtil.set("countryName", countryName);
        PreferencesGlobalUtil.set("phoneCode", phoneCode);
    }

    /**
     * Name and code are read from the view at call time, but countryCode is the one captured in
     * the constructor.
     */
    public void login() {
        String name = view.getUserName();
        String code = view.getValidateCode();

        TuyaHomeSdk.getUserInstance().loginWithPhone(countryCode, name, code, new ILoginCallback() {

            @Override
            public void onSuccess(User user) {
                mHandler.sendEmptyMessage(MSG_LOGIN_SUCCESS);
            }

            @Override
            public void onError(String code, String error) {
                Message msg = MessageUtil.getCallFailMessage(MSG_LOGIN_ERROR, code, error);
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * phone, token and vCode go to AccountBusiness.loginWithEmailCode in that order; outcomes are
     * posted as MSG_LOGIN_SUCCESS or MSG_LOGIN_ERROR, as in login().
     */
    public void loginWithCredentials(String phone, String token, String vCode) {
        userService.loginWithEmailCode(phone, token, vCode, new Business.ResultListener<User>() {


            @Override
            public void onFailure(BusinessResponse bizResponse, User user, String apiName) {
                handleFailure(bizResponse, user, apiName);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, User user, String apiName) {
                handleSuccess(bizResponse, user, apiName);
            }

            public void handleFailure(BusinessResponse bizResponse, User user, String apiName) {
                Message msg = MessageUtil.getCallFailMessage(MSG_LOGIN_ERROR, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                mHandler.sendMessage(msg);
            }

            public void handleSuccess(BusinessResponse response, User user, String apiName) {
                // The success message is posted before the timestamp and the user are saved.
                mHandler.sendEmptyMessage(MSG_LOGIN_SUCCESS);

                // set timestamp after login
                TimeStampManager.instance().onCreated();

                // store session after login
                TuyaHomeSdk.getUserInstance().saveUser(user);
            }
        });
    }

    /**
     * Posts the send-code error for the view and clears isSending at once instead of waiting for
     * the message.
     */
    protected void handleError(String code, String error) {
        Message msg = MessageUtil.getCallFailMessage(MSG_SEND_VALIDATE_CODE_ERROR, code, error);
        mHandler.sendMessage(msg);
        isSending = false;
    }

    private void startCountDown() {

        // Cancelling first keeps a repeated send success from running two timers that both update
        // the view.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // 60 seconds with 1 second ticks; the get-code control is disabled now and re-enabled by
        // onFinish.
        countDownTimer = new CodeCountDownTimer(60 * 1000L, 1000L);
        countDownTimer.start();
        view.disableGetValidateCode();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from reaching the view after the presenter is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Seconds left, truncated: 59,999 ms shows 59, so the display usually starts at 59
            // rather than 60.
            view.setCountdown((int) (millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // Runs once, 60 seconds after start, unless the timer was cancelled first.
            view.enableGetValidateCode();
            view.checkValidateCode();
        }
    }

    /**
     * verifyCode and checkCode send the same request through verifyCodeListener.
     */
    public void verifyCode(String countryCode, String phoneNum, String code, int type) {

        userService.checkValidateCode(countryCode, phoneNum, code, type, verifyCodeListener);
    }

    public void checkCode(String countryCode, String phoneNum, String code, int type) {

        userService.checkValidateCode(countryCode, phoneNum, code, type, verifyCodeListener);
    }

    /**
     * sendCode and requestCode are the same; sendVerifyCode takes the phone number before the
     * country code, the reverse of this method's parameters.
     */
    public void sendCode(String countryCode, String phoneNum, int type) {
        userService.sendVerifyCode(phoneNum, countryCode, type, codeGetListener);
    }

    public void requestCode(String countryCode, String phoneNum, int type) {

        userService.sendVerifyCode(phoneNum, countryCode, type, codeGetListener);
    }
}
