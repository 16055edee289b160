/*
 * Backs a templated phone-login item. Text-field edits, focus changes and taps arrive as NodeEvent
 * handlers and are written into the shared mUpdateState map. initialState folds that map into the
 * template state, and getPhone and getValidateCode read it back for the presenter. The presenter
 * is created in initialState from bizData's mode, so the handlers that call it depend on
 * initialState having run with non-null bizData. Presenter outcomes come back as numeric codes
 * through modelResult. Code 12 starts a scheduled one-second timer that counts down the resend
 * delay for the get-code link and posts each tick to the UI thread; stop and destroy cancel it.
 */
package com.tuya.smart.login.base.controller.style2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.tuya.android.mist.flex.ItemController;
import com.tuya.android.mist.flex.MistItem;
import com.tuya.android.mist.flex.event.NodeEvent;
import com.tuya.android.mist.flex.node.text.MistTextView;
import com.tuya.android.mist.flex.node.textfield.MistTextFieldView;
import com.tuya.android.mist.flex.template.TemplateObject;
import com.tuya.android.mist.util.UiThreadUtil;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.R;
import com.tuya.smart.login.base.view.ILoginHelperView;
import com.tuya.smart.login.base.view.ILoginWithPhoneView;
import com.syteno.stencil.utils.ActivityUtils;
import com.syteno.stencil.utils.PreferencesUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import unnamed.PhoneLoginPresenter;
import unnamed.PhonePasswordLoginPresenter;
import unnamed.AppStartupHelper;
import unnamed.LoadingDialogUtil;
import unnamed.ToastUtil;

public class SmsLoginController extends ItemController implements ILoginHelperView, ILoginWithPhoneView {

    /**
     * Keyed by template field names such as username, validateCode, isEnable, isGetEnable,
     * validateCodeFocus, get, countryName and countryCode. It lives across initialState calls, so
     * values entered so far are re-applied whenever the template rebuilds its state.
     */
    private Map mUpdateState = new HashMap();
    private Context mContext;
    private Activity mActivity;
    private PhoneLoginPresenter mLoginWithPhonePresenter;

    public SmsLoginController(MistItem item) {
        super(item);
        mContext = item.getMistContext().context;
        // The cast throws ClassCastException unless the item's context is an Activity. mActivity
        // is used only to go back after a successful mobile update.
        mActivity = (Activity) mContext;

    }

    @Override
    public TemplateObject initialState() {
        TemplateObject initialState = new TemplateObject();
        if (mistItem.getBizData() != null) {
            Map bizData = (Map) mistItem.getBizData();
            // Mode "phone_smslogin" picks the SMS presenter. Any other value, including a missing
            // mode, picks the password variant, which can share the field only because it is a
            // PhoneLoginPresenter subtype.
            if (TextUtils.equals("phone_smslogin", (String) (bizData.get("mode")))) {
                mLoginWithPhonePresenter = new PhoneLoginPresenter(mistItem.getMistContext().context, this);
            } else {
                mLoginWithPhonePresenter = new PhonePasswordLoginPresenter(mistItem.getMistContext().context, this);
            }
            // bizData is merged first, so the fixed keys below and then any values in mUpdateState
            // override same-named entries from it.
            initialState.putAll(bizData);
        }

        initialState.put("validateCodeFocus", false);
        initialState.put("ty_get_validate_code", mContext.getResources().getString(R.string.ty_get_validate_code));

        if(mUpdateState != null && mUpdateState.size() > 0) {

            initialState.putAll(mUpdateState);
        }

        return initialState;
    }

    /**
     * Runs on each field edit, with data carrying the field's template key under "key"; the new
     * value is read from the view, not from data. isEnable becomes true only when both username
     * and validateCode are non-empty. For example, username "12345" with an empty code gives
     * isEnable false and button alpha 0.6.
     */
    public void onChange(NodeEvent event, Object data) {

        if (data != null) {
            String keyName = (String) ((Map) data).get("key");
            if (event.view != null && event.view instanceof MistTextFieldView) {
                String newValue = ((MistTextFieldView) event.view).getText().toString();
                // Spaces are stripped only from the username field, so "123 456" is stored as
                // "123456". Other fields are stored exactly as typed.
                if(keyName.equals("username") && newValue.contains(" ")) {
                    newValue = newValue.replace(" ", "");
                }
                mUpdateState.put(keyName, newValue);
            }

            String mUserNameKey = (String) mUpdateState.get("username");
            String mCodeKey = (String) mUpdateState.get("validateCode");
            boolean oldLoginState;

            if (mUpdateState.get("isEnable") != null) {
                oldLoginState = (boolean) mUpdateState.get("isEnable");
            } else {
                oldLoginState = false;
            }

            boolean newLoginBtnState = true;
            if (TextUtils.isEmpty(mUserNameKey) || TextUtils.isEmpty(mCodeKey)) {
                newLoginBtnState = false;
            }

            mUpdateState.put("isEnable", newLoginBtnState);

            // The button view is known only after onLoginButtonView has fired; before that the
            // flag changes without visual feedback. Alpha 0.6 dims the button while it is
            // disabled.
            if (onLoginButtonView != null) {
                onLoginButtonView.setBackgroundResource(R.drawable.login_bg_dark_blue_style2);
                onLoginButtonView.setAlpha(newLoginBtnState ? 1.0f : 0.6f);
            }
        }
    }


    private View onLoginButtonView;
    /**
     * Template hook that hands over the login button view so onChange can restyle it directly.
     */
    public void onLoginButtonView(NodeEvent event, Object data) {

        onLoginButtonView = event.view;
    }

    private MistTextView mTextView;

    /**
     * Keeps the tapped text view so the countdown can write to it directly instead of pushing the
     * whole state. A missing isGetEnable counts as enabled, so the first tap works.
     */
    public void onGetValidateCode(NodeEvent event, Object data) {

        if(event.view instanceof MistTextView) {
            mTextView = (MistTextView) event.view;
            mTextView.setTextColor(0xff4285F4);

        }

        String username = (String) mUpdateState.get("username");
        Boolean isGetEnable = (Boolean) mUpdateState.get("isGetEnable");

        if(isGetEnable == null) {
            isGetEnable = true;
        }

        // The same toast covers an empty phone number and a tap while isGetEnable is false, as
        // during the countdown.
        if (TextUtils.isEmpty(username) || !isGetEnable) {
            ToastUtil.showToast(mContext, R.string.phone_number_is_not_correct);
            return;
        }

        mLoginWithPhonePresenter.sendValidateCode();

        // Blocks repeat taps right away. The countdown itself starts only when the presenter
        // reports code 12, and code 13 lifts the block again.
        mUpdateState.put("isGetEnable", false);

    }
    /**
     * Only records focus in the state map; the template sees it on the next initialState or
     * updateState.
     */
    public void enterCodeFocuse(NodeEvent event, Object data) {
        mUpdateState.put("validateCodeFocus", true);
    }
    public void enterPhoneFocus(NodeEvent event, Object data) {
        mUpdateState.put("validateCodeFocus", false);
    }

    public void selectCountryCode(NodeEvent event, Object data) {
        mLoginWithPhonePresenter.openCountryList();
    }

    /**
     * A null isEnable (no edit yet) blocks login the same as false.
     */
    public void onLogin(NodeEvent event, Object data) {
        Boolean isEnable = (Boolean) mUpdateState.get("isEnable");
        if (isEnable != null && isEnable) {
            mLoginWithPhonePresenter.loginWithSmsCode();
        }
    }

    @Override
    public void modelResult(int what, Result result) {
        // 12 starts the resend countdown. 13 re-allows get-code and shows the error. 15 dismisses
        // loading and stores login_from 0, while 16 dismisses loading with the error. 1111 saves
        // the number as the user's mobile and goes back, while 1112 dismisses loading with the
        // error.
        switch (what) {
            case 12:
                disableGetValidateCode();
                break;
            case 13:
                resetGetValidateCode();
                ToastUtil.showToast(mContext, result.error);
                break;
            case 15:
                LoadingDialogUtil.dismissLoading();
                PreferencesUtil.set("login_from", 0);
                break;
            case 16:
                LoadingDialogUtil.dismissLoading();
                ToastUtil.showToast(mContext, result.error);
                break;
            case 1111:
                // getPhone returns the username field, so the stored mobile is the space-stripped
                // number typed on this screen.
                TuyaHomeSdk.getUserInstance().getUser().setMobile(getPhone());
                TuyaHomeSdk.getUserInstance().saveUser(TuyaHomeSdk.getUserInstance().getUser());
                ActivityUtils.back(mActivity);
                break;
            case 1112:
                LoadingDialogUtil.dismissLoading();
                ToastUtil.showToast(mContext, result.error);
                break;
            default:
                break;
        }
    }

    private void resetGetValidateCode() {
        mUpdateState.put("isGetEnable", true);
    }

    @Override
    public void showLoading(int strRes) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showToast(String toast) {

    }

    @Override
    public void showToast(int toastRes) {

    }

    @Override
    public void finishActivity() {

    }

    @Override
    public String getPhone() {
        return (String) mUpdateState.get("username");
    }

    @Override
    public String getValidateCode() {
        return (String) mUpdateState.get("validateCode");
    }

    @Override
    public void checkValidateCode() {

    }

    @Override
    public void setCountdown(int time) {

    }

    private ScheduledThreadPoolExecutor mExcutor;
    /**
     * Seconds left on the resend timer. Each tick decrements it before display, so tick 1 shows
     * "59s", tick 60 shows "0s" and tick 61 resets it to 60. The UI runnable reads index when it
     * runs, not when it is posted.
     */
    private int index = 60;
    // Ticks once per second: counts the resend timer down, then restores the "get code" text
    private Runnable excutorRunnable = new Runnable() {
        @Override
        public void run() {
            if (index > 0) {
                index--;
                UiThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mUpdateState.put("isGetEnable", false);
                        mUpdateState.put("get", index + "s");
                        // With a captured text view the label is set directly. Otherwise the whole
                        // state map, including the "get" label, is pushed through updateState.
                        if(mTextView != null) {
                            mTextView.setText(index + "s");
                            mTextView.requestLayout();
                        } else {
                            updateState(mUpdateState);
                        }
                    }
                });

            } else {
                UiThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the UI thread. Nulling mExcutor lets the next
                        // disableGetValidateCode start a fresh timer.
                        if (mExcutor != null) {
                            mExcutor.shutdownNow();
                            mExcutor = null;
                        }
                        index = 60;
                        mUpdateState.put("isGetEnable", true);
                        mUpdateState.put("get", mContext.getString(R.string.login_reget_code));
                        if(mTextView != null) {
                            mTextView.setText(Html.fromHtml("<u>" + mContext.getString(R.string.ty_get_validate_code) + "</u>"));
                        } else {
                            updateState(mUpdateState);
                        }
                    }
                });

            }

        }
    };

    @Override
    public void enableGetValidateCode() {
        // Cancels any running countdown, resets the count to 60 and re-allows get-code, without
        // touching the label.
        if(mExcutor != null) {
            mExcutor.shutdownNow();
            mExcutor = null;
        }
        index = 60;
        mUpdateState.put("isGetEnable", true);
    }

    @Override
    public void disableGetValidateCode() {
        // While a timer exists, repeated calls do nothing. The first tick runs immediately (delay
        // 0) and then every second.
        if (mExcutor == null) {
            mExcutor = new ScheduledThreadPoolExecutor(2);
            mExcutor.scheduleAtFixedRate(excutorRunnable, 0, 1, TimeUnit.SECONDS);
        }
    }

    @Override
    public void setCountry(String displayName, String code, boolean flag) {

        // With flag true the country is only stored for the next state build. With flag false the
        // state is also pushed at once so the template shows it.
        mUpdateState.put("countryName", displayName);
        mUpdateState.put("countryCode", code);

        if(!flag) {
            updateState(mUpdateState);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An OK result for request code 11 triggers app startup. Every other request code goes to
        // the presenter to handle as a country-list result.
        if(requestCode == 11) {
            if(resultCode == Activity.RESULT_OK) {
                AppStartupHelper.startup(mContext);
            }
        } else {
            mLoginWithPhonePresenter.handleCountryResult(requestCode, resultCode, data);
        }
    }

    /**
     * Stops the timer without resetting index or isGetEnable, so a later disableGetValidateCode
     * resumes from the remaining count.
     */
    public void stop() {
        if(mExcutor != null) {
            mExcutor.shutdownNow();
            mExcutor = null;

        }
    }

    @Override
    public void destroy() {
        // The presenter check covers initialState never having created one because bizData was
        // null.
        super.destroy();
        if (mLoginWithPhonePresenter != null) {
            mLoginWithPhonePresenter.onDestroy();
        }
        if(mExcutor != null) {
            mExcutor.shutdownNow();
            mExcutor = null;

        }
    }
}
