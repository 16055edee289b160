/*
 * Runs email registration: choosing a country, fetching the service agreement and privacy policy
 * URLs, sending and checking a verification code, and registering. AccountBusiness handles code
 * sending, code checking and the config queries, while registration goes through the Tuya user
 * API. Network callbacks post numbered messages, and handleMessage forwards results to
 * IRegisterView and clears codeSending; on success (16) it saves the country and starts the app.
 * The country name is kept here, but the country code is always read back from the view.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.api.IRegisterCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.R;
import com.tuya.smart.login.base.activity.CountryListActivity;
import com.tuya.smart.login.base.bean.CommonConfigBean;
import com.tuya.smart.login.base.bean.CountryData;
import com.tuya.smart.login.base.utils.CountryUtils;
import com.tuya.smart.login.base.view.IRegisterView;
import com.syteno.stencil.utils.MessageUtil;
import com.syteno.stencil.utils.PreferencesGlobalUtil;
import com.syteno.stencil.utils.PreferencesUtil;

/**
 * 用户注册
 */
public class RegisterPresenter extends BasePresenter {

    /**
     * Also cast to Activity in openCountryList and handleCountryResult, so it must be an Activity
     * for those calls.
     */
    private Context context;

    private IRegisterView registerView;
    private AccountBusiness accountBusiness;
    protected boolean codeSending;
    /**
     * Stays null until loadCountryInfo runs or a country is picked; savePreferences handles the
     * null case.
     */
    private String countryName;


    public RegisterPresenter(Context context, IRegisterView view) {
        this.context = context;
        this.registerView = view;
        accountBusiness = new AccountBusiness();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // AccountBusiness is released after the base class has cleaned up.
        accountBusiness.onDestroy();
    }

    public void loadCountryInfo() {
        CountryData data = CountryUtils.getInitialCountry(context);
        String countryName = data.getCountryName();
        // The code pushed to the view is the CountryData code itself, not a fixed value.
        String countryCode = data.getCountryCode();
        String flagUrl = data.getCountryFlagUrl();
        registerView.setCountryInfo(countryName, countryCode, flagUrl, true);
        this.countryName = countryName;
    }

    /**
     * 打开国家列表.
     */
    public void openCountryList() {
        // Unlike the login presenters, no current country code is sent to the picker.
        Intent intent = new Intent(context, CountryListActivity.class);
        ((Activity) context).startActivityForResult(intent, 1);
    }

    /**
     * CountryListActivity退出时的回调方法
     */
    public void handleCountryResult(int requestCode, int resultCode, Intent data) {
        L.i("RegisterPresenter", "onActivityResult " + requestCode + "   " + resultCode);
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    String countryName = data.getStringExtra("COUNTRY_NAME");
                    String countryCode = data.getStringExtra("PHONE_CODE");
                    String flagUrl = data.getStringExtra("flag_url");
                    registerView.setCountryInfo(countryName, countryCode, flagUrl, false);
                    this.countryName = countryName;
                }
                break;
            // A return on request code 101 with result code 1 finishes the hosting activity; other
            // result codes are ignored.
            case 101:
                if (resultCode == 1) {
                    ((Activity) context).finish();
                }
                break;
        }
    }

    public void getServiceAgreement() {
        accountBusiness.queryCommonServiceConfig(registerView.getCountryCode(), new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, String result, String s) {
                // The last argument tells the view which document this is: 2 for the service
                // agreement here, 1 for the privacy policy in getPrivacyPolicy.
                registerView.onServiceResult(false, bizResponse.getErrorMsg(), null, 2);
                L.e("RegisterPresenter", "getServiceAgreement onFailure:" + bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, String result, String s) {
                // The raw result is parsed as JSON and "service_url" is cast to String; if the key
                // is absent, a null URL is still reported as success.
                JSONObject safeObj = JSONObject.parseObject(bizResponse.getResult());
                String serviceAgreementUrl = (String) safeObj.get("service_url");
                registerView.onServiceResult(true, null, serviceAgreementUrl, 2);
            }
        });
    }

    public void getPrivacyPolicy() {
        accountBusiness.queryCommonConfig(registerView.getCountryCode(), new Business.ResultListener<CommonConfigBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, CommonConfigBean result, String s) {
                L.e("Guide", "get netprivate error");
                registerView.onServiceResult(false, bizResponse.getErrorMsg(), null, 1);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, CommonConfigBean result, String s) {
                String privacyPolicyUrl = result.getPrivacy();
                // The privacy URL is always cached. The FAQ value is written only when it differs
                // from the stored one, and TextUtils.equals treats two nulls as equal.
                PreferencesUtil.set("common_config_privacy", privacyPolicyUrl);
                String faq = PreferencesUtil.getString("common_config_faq");
                String commonFaq = result.getFaq();
                if (!TextUtils.equals(faq, commonFaq)) {
                    PreferencesUtil.set("common_config_faq", commonFaq);
                }
                registerView.onServiceResult(true, null, privacyPolicyUrl, 1);
            }
        });
    }

    /**
     * 发送验证码.
     */
    public void sendValidateCode(String countryCode, String account, int type) {
        // sendValidateCode, requestVerifyCode and sendRegisterCode all end in this same call with
        // sendCodeListener, so their replies arrive as message 12 or 13.
        accountBusiness.sendVerifyCode(account, countryCode, type, sendCodeListener);
    }

    public void requestVerifyCode(String countryCode, String account, int type) {
        sendValidateCode(countryCode, account, type);
    }

    public void checkVerifyCode(String countryCode, String account, String code, int type) {
        checkValidateCode(countryCode, account, code, type);
    }

    public void register() {
        // Registration always goes by email here.
        registerWithEmail();
    }

    /**
     * 发送注册码.
     */
    public void sendRegisterCode(String countryCode, String account, int type) {
        accountBusiness.sendVerifyCode(account, countryCode, type, sendCodeListener);
    }

    /**
     * 校验验证码.
     */
    public void checkValidateCode(String countryCode, String account, String code, int type) {
        // The outcome arrives through verifyCodeListener as message 1000 (accepted) or 1001
        // (rejected or failed).
        accountBusiness.checkValidateCode(countryCode, account, code, type, verifyCodeListener);
    }

    /**
     * 发送注册码请求
     */
    Business.ResultListener<String> sendCodeListener = new Business.ResultListener<String>() {
        @Override
        public void onFailure(BusinessResponse bizResponse, String countryCode, String error) {
            L.i("RegisterPresenter", "codeGetListene " + bizResponse.getErrorMsg() + "   " + bizResponse.getErrorCode());
            Message msg = MessageUtil.getCallFailMessage(
                    13,
                    bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            mHandler.sendMessage(msg);
        }

        @Override
        public void onSuccess(BusinessResponse bizResponse, String result, String error) {
            L.i("RegisterPresenter", "onSuccess");
            Message msg = MessageUtil.getMessage(12);
            mHandler.sendMessage(msg);
        }
    };

    Business.ResultListener<String> verifyCodeListener = new Business.ResultListener<String>() {
        @Override
        public void onFailure(BusinessResponse bizResponse, String countryCode, String error) {
            Message msg = MessageUtil.getCallFailMessage(
                    1001, countryCode,
                    bizResponse.getErrorMsg());
            mHandler.sendMessage(msg);
        }

        @Override
        public void onSuccess(BusinessResponse bizResponse, String result, String error) {
            L.e("RegisterPresenter", "onSuccess" + bizResponse.getResult());
            // A successful call can still reject the code, by returning the text "false". That
            // case is reported as 1001 with the localized wrong-code message.
            if (bizResponse.getResult().equals("false")) {
                Message msg = MessageUtil.getCallFailMessage(1001,
                        result, context.getString(R.string.login_error_verify_code));
                mHandler.sendMessage(msg);
            } else {
                Message msg = MessageUtil.getMessage(1000);
                mHandler.sendMessage(msg);
            }
        }
    };

    /**
     * 发送验证码请求后返回处理
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 12://发送验证码成功
                L.i("RegisterPresenter", "MSG_SEND_VALIDATE_CODE_SUCCESS");
                registerView.modelResult(msg.what, (Result) msg.obj);
                codeSending = false;
                break;
            case 13://发送验证码失败
            // Message 17 is a registration failure from registerCallback; 13, 17 and 1001 all pass
            // their failure Result to the view.
            case 17:
            case 1001:
                L.i("RegisterPresenter", "MSG_SEND_VALIDATE_CODE_ERROR");
                registerView.modelResult(msg.what, (Result) msg.obj);
                codeSending = false;
                break;
            case 1000:
                // Message 1000 means the code was verified, so the view moves on to the password
                // step.
                registerView.gotoChangePWD();
                codeSending = false;
                break;
            case 16://注册成功

                // Preferences are saved before AppStartupHelper.startup is called.
                savePreferences();
                registerView.modelResult(msg.what, null);
                AppStartupHelper.startup(context);
                break;
        }
        return super.handleMessage(msg);
    }

    private void savePreferences() {
        if (countryName == null) {
            // the page never loaded a country, so the one the login pages show stays
            countryName = CountryUtils.getInitialCountry(context).getCountryName();
        }
        PreferencesGlobalUtil.set("countryName", countryName);
        // The phone code is read from the view at save time, so it reflects whatever country the
        // view currently shows.
        PreferencesGlobalUtil.set("phoneCode", registerView.getCountryCode());
    }

    /**
     * Register callback
     */
    private IRegisterCallback registerCallback = new IRegisterCallback() {
        public void onSuccess(User user) {
            // Success posts 16, handled by saving preferences and starting the app; failure posts
            // 17 with the SDK's code and text.
            mHandler.sendEmptyMessage(16);
        }

        public void onError(String code, String error) {
            Message msg = MessageUtil.getCallFailMessage(17, code, error);
            mHandler.sendMessage(msg);
        }
    };

    /**
     * 注册
     */
    public void registerWithEmail() {
        // Country code, user name, password and code are all read from the view at the moment of
        // the call.
        TuyaHomeSdk.getUserInstance().registerAccountWithEmail(registerView.getCountryCode(), registerView.getUserName(), registerView.getPassword(), registerView.getValidateCode(), registerCallback);
    }
}
