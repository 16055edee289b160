/*
 * Runs a templated form for recovering or changing a password. One shared map, mUpdateState, holds
 * every field value and display flag: it seeds the template's initial state and is pushed back
 * through updateState. Template events write typed text into the map, capture the confirm button
 * and the resend text view, and ask the presenter for a code. The presenter reads the map back
 * through the getters and reports outcomes through modelResult. A successful code request starts a
 * countdown from 60 that ticks once a second, then restores the resend label.
 */
package com.tuya.smart.login.base.controller.style2;

import android.app.Activity;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tuya.android.mist.flex.ItemController;
import com.tuya.android.mist.flex.MistItem;
import com.tuya.android.mist.flex.event.NodeEvent;
import com.tuya.android.mist.flex.node.textfield.MistTextFieldView;
import com.tuya.android.mist.flex.template.TemplateObject;
import com.tuya.android.mist.util.UiThreadUtil;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.login.R;
import com.tuya.smart.login.base.view.IAccountConfirmView;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.utils.DialogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import unnamed.AccountConfirmPresenter;
import unnamed.AppActivityUtil;
import unnamed.ToastUtil;

public class FoundOrUpdatePasswordController extends ItemController implements IAccountConfirmView {
    private Activity mActivity;
    private AccountConfirmPresenter mConfirmPresenter;
    /**
     * Shared state read by the template and the getters; keys used here include validateCode,
     * password, username, mode, isPhoneType, secure, isEnable, isGetEnable and get.
     */
    private Map mUpdateState = new HashMap();
    private float shouldEnableAlpha = 1.0f;
    private float shouldDisableAlpha = 0.6f;
    private ScheduledThreadPoolExecutor mExcutor;
    private TextView mTextView;
    private View mButtonView;
    /**
     * Seconds left in the countdown; 60 means no countdown is running, and setting it to 0 makes
     * the next tick finish the countdown early.
     */
    private int index = 60;
    private Handler mHandler;
    /**
     * Fires on an executor thread each second and moves its work to the UI thread. Each tick
     * lowers index and shows it, e.g. 60 becomes "59s". At 0 it stops and clears the executor,
     * shows the underlined resend label and resets index to 60.
     */
    private Runnable excutorRunnable = new Runnable() {
        @Override
        public void run() {
            UiThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
            // Ticks still queued after the executor was cleared do nothing.
            if (mExcutor == null) {
                return;
            }
            if (index > 0) {
                index--;
                mUpdateState.put("isGetEnable", false);
                mUpdateState.put("get", index + "s");

                UiThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Writes straight to the captured text view when there is one; otherwise
                        // the whole map is pushed to the template, where "get" carries the label.
                        if (mTextView != null) {
                            mTextView.setText(index + "s");
                        } else {
                            updateState(mUpdateState);
                        }

                    }
                });

            } else {

                // Nulling mExcutor lets disableGetValidateCode start a fresh countdown later.
                mExcutor.shutdownNow();
                mExcutor = null;

                mUpdateState.put("isGetEnable", true);
                mUpdateState.put("get", mistItem.getMistContext().context.getString(R.string.login_reget_code));

                UiThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mTextView != null) {
                            mTextView.setText(Html.fromHtml("<u>" + mActivity.getString(R.string.login_reget_code) + "</u>"));
                        } else {
                            updateState(mUpdateState);
                        }
                        index = 60;
                    }
                });
            }
                }
            });
        }
    };

    public FoundOrUpdatePasswordController(MistItem mistItem) {
        super(mistItem);
        // mActivity, the handler and the presenter are set only when the context is an Activity.
        if (mistItem.getMistContext().context != null && mistItem.getMistContext().context instanceof Activity) {
            mActivity = (Activity) mistItem.getMistContext().context;
            mHandler = new Handler(mActivity.getMainLooper());
            // Posting to the main looper creates the presenter after this constructor returns, so
            // the presenter is null until that message runs.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mConfirmPresenter = new AccountConfirmPresenter(mActivity, FoundOrUpdatePasswordController.this);
                }
            });

        }
    }

    @Override
    public TemplateObject initialState() {
        TemplateObject templateObject = new TemplateObject();
        // Values supplied by the caller, such as username or mode, enter the shared map here and
        // steer code routing and the getters.
        if (mistItem.getBizData() != null) {
            Map bizData = (Map) mistItem.getBizData();
            mUpdateState.putAll(bizData);
        }
        //支持多语言
        mUpdateState.put("login_reget_code", mActivity.getString(R.string.login_reget_code));
        // validateCodeFocus goes only into the returned template object, not into the shared map.
        templateObject.put("validateCodeFocus", true);
        templateObject.putAll(mUpdateState);
        return templateObject;
    }

    /**
     * The "key" entry of args names the state entry that receives the field's text. The button is
     * enabled only when both validateCode and password are non-empty; for example, code "1234"
     * with an empty password gives alpha 0.6.
     */
    public void onChange(NodeEvent event, Object args) {
        if (args != null && event != null && event.view instanceof MistTextFieldView) {
            MistTextFieldView textFieldView = (MistTextFieldView) event.view;
            String key = (String) ((Map) args).get("key");
            String text = textFieldView.getText().toString();
            mUpdateState.put(key, text);
        }
        String mKeyString = (String) mUpdateState.get("validateCode");
        String mPwdString = (String) mUpdateState.get("password");
        boolean isEnable = false;
        if (!TextUtils.isEmpty(mKeyString) && !TextUtils.isEmpty(mPwdString)) {
            isEnable = true;
        }
        mUpdateState.put("isEnable", isEnable);
        if (mButtonView != null) {
            mButtonView.setBackgroundResource(R.drawable.login_bg_dark_blue_style2);
            mButtonView.setAlpha(isEnable ? shouldEnableAlpha : shouldDisableAlpha);
        }
    }

    /**
     * Email variant: enabling the button depends on the password alone.
     */
    public void onEmailPwdChange(NodeEvent event, Object args) {
        String mPwdString = ((MistTextFieldView) event.view).getText().toString();
        mUpdateState.put("password", mPwdString);
        mUpdateState.put("isEnable", !TextUtils.isEmpty(mPwdString));
        if (mButtonView != null) {
            mButtonView.setBackgroundResource(R.drawable.login_bg_dark_blue_style2);
            mButtonView.setAlpha(!TextUtils.isEmpty(mPwdString) ? shouldEnableAlpha : shouldDisableAlpha);
        }
    }


    public void onConfirm(NodeEvent event, Object args) {
        mConfirmPresenter.confirm();
    }

    /**
     * Flips "secure", treating an absent value as false, so the first call sets it to true, and
     * then re-renders from the map. While a countdown runs (index below 60), the seconds are
     * written back onto the captured view.
     */
    public void switchPassword(NodeEvent event, Object args) {
        Boolean secure = (Boolean) mUpdateState.get("secure");
        if (secure == null) {
            secure = false;
        }
        mUpdateState.put("secure", !secure);
        updateState(mUpdateState);
        if (index < 60 && mTextView != null) {
            mTextView.setText(index + "s");
        }
    }

    /**
     * When absent, isPhoneType defaults to true and mode to -1. An email code is requested only
     * when mode is 0 and the type is not phone; an empty username requests nothing.
     */
    public void onGetValidateCode(NodeEvent event, Object args) {
        String mPhoneString = (String) mUpdateState.get("username");

        Integer mode = (Integer) mUpdateState.get("mode");
        Boolean isPhoneType = (Boolean) mUpdateState.get("isPhoneType");
        if (isPhoneType == null) {
            isPhoneType = true;
        }
        if (mode == null) {
            mode = -1;
        }
        if (!TextUtils.isEmpty(mPhoneString)) {
            if (mode == 0 && !isPhoneType) {
                //请求邮箱验证码
                mConfirmPresenter.sendEmailCode();
            } else {
                //请求手机验证码
                mConfirmPresenter.sendSmsCode();
            }
        }
    }

    /**
     * Keeps the button view so the text handlers can set its alpha.
     */
    public void onButtonView(NodeEvent event, Object args) {
        mButtonView = event.view;
    }

    /**
     * Keeps the text view so countdown ticks write to it directly instead of re-rendering the
     * template.
     */
    public void onClickTextView(NodeEvent event, Object args) {
        mTextView = (TextView) event.view;
        mTextView.setTextColor(0xff4285f4);
    }

    /**
     * Captures the resend view and routes the request like onGetValidateCode, but without the
     * username check. Nothing is sent while the presenter has not yet been created.
     */
    public void onRegetView(NodeEvent event, Object args) {
        mTextView = (TextView) event.view;
        mTextView.setTextColor(0xff4285f4);

        Integer mode = (Integer) mUpdateState.get("mode");
        Boolean isPhoneType = (Boolean) mUpdateState.get("isPhoneType");
        if (isPhoneType == null) {
            isPhoneType = true;
        }
        if (mode == null) {
            mode = -1;
        }
        if (mConfirmPresenter != null) {
            if (mode == 0 && !isPhoneType) {
                //请求邮箱验证码
                UiThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mConfirmPresenter.sendEmailCode();
                    }
                });
            } else {
                //请求手机验证码
                UiThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mConfirmPresenter.sendSmsCode();
                    }
                });
            }
        }
    }

    @Override
    public void checkValidateCode() {

    }

    @Override
    public void enableGetValidateCode() {

    }

    /**
     * Starts a countdown only when none is running; with an initial delay of 0 the first tick runs
     * at once and shows "59s".
     */
    @Override
    public void disableGetValidateCode() {
        if (mExcutor == null) {
            index = 60;
            mExcutor = new ScheduledThreadPoolExecutor(2);
            mExcutor.scheduleAtFixedRate(excutorRunnable, 0, 1, TimeUnit.SECONDS);
        }
    }

    @Override
    public void setCountdown(int second) {

    }

    @Override
    public void setValidateTip(Spanned validateTip) {

    }

    /**
     * Type 12 starts the countdown. Type 13 shows result.error in a dialog when the activity is
     * the target activity, otherwise in a toast; types 15, 17 and 18 show a toast. Each error case
     * sets index to 0 so any running countdown ends at its next tick.
     */
    @Override
    public void modelResult(int type, Result result) {
        switch (type) {
            case 12:
                disableGetValidateCode();
                break;
            case 13:
                if (AppActivityUtil.isTargetActivity(TuyaSdk.getApplication(), mActivity.getClass().getName())) {
                    DialogUtil.showMessageDialog(mActivity, "", result.error);
                } else {
                    ToastUtil.showToast(mActivity, result.error);
                }

                index = 0;

                break;
            case 15:
                ToastUtil.showToast(mActivity, result.error);
                index = 0;
                break;
            case 17:
                ToastUtil.showToast(mActivity, result.error);
                index = 0;
                break;
            case 18:
                ToastUtil.showToast(mActivity, result.error);
                index = 0;
                break;
            default:
                break;
        }
    }

    @Override
    public int getMode() {
        // An Integer mode is returned as it is and a String is parsed, so "0" gives 0; an absent
        // or other value gives 0.
        return mUpdateState.get("mode") != null && mUpdateState.get("mode") instanceof Integer ? (int) mUpdateState.get("mode") : (mUpdateState.get("mode") != null && mUpdateState.get("mode") instanceof String ? Integer.parseInt((String) mUpdateState.get("mode")) : 0);
    }

    @Override
    public String getValidateCode() {
        return (String) mUpdateState.get("validateCode");
    }

    @Override
    public int getPlatform() {
        // Returns 1 for phone, the default when unset, and 0 otherwise.
        Boolean isPhoneType = (Boolean) mUpdateState.get("isPhoneType");
        if (isPhoneType == null) {
            isPhoneType = true;
        }
        return isPhoneType ? 1 : 0;
    }

    @Override
    public String getPassword() {
        return (String) mUpdateState.get("password");
    }
}
