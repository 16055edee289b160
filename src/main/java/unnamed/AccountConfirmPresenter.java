/*
 * Sends a verification code by email or SMS, checks the new password locally, then asks the user
 * SDK to reset it by email or by phone according to the view's platform. The SDK callbacks do no
 * work themselves; they post numbered messages to the presenter's handler. handleMessage turns 14
 * (reset done) into either a re-login dialog or an immediate login, and passes every other message
 * to the view's modelResult. The account and country code are fixed at construction and shared by
 * every request.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.syteno.stencil.utils.LoginHelper;
import com.syteno.stencil.utils.MessageUtil;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.api.IResetPasswordCallback;
import com.tuya.smart.android.user.api.IValidateCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.R;
import com.tuya.smart.login.base.view.IAccountConfirmView;
import com.tuya.smart.utils.DialogUtil;

import java.util.Map;

/**
 * Confirms an account with a code sent to it and sets its new password. The account and its country
 * code are those the page was opened for: its template data (username, countryCode) or the extras
 * extra_account / extra_country_code. Mode 2 changes the signed-in user's password, who then logs in
 * again; the other modes reset a forgotten password and log in with the new one.
 * Messages to the view: 12 code sent, 13 code not sent, 15 password not set, 17 password breaks the
 * rules, 18 login failed.
 */
public class AccountConfirmPresenter extends BasePresenter {

    private final Activity activity;
    private final IAccountConfirmView view;
    /**
     * Read once from the launching intent. Spaces are removed and null becomes an empty string, so
     * the SDK calls never get a null account.
     */
    private final String account;
    private final String countryCode;

    public AccountConfirmPresenter(Activity activity, IAccountConfirmView view) {
        this.activity = activity;
        this.view = view;
        Intent intent = activity.getIntent();
        // Template data wins over the extras. A map with username "a b" and extra_account "c"
        // yields the account "ab". A present value that is not a String is converted with
        // String.valueOf, so a numeric country code 86 becomes "86".
        Object data = intent.getSerializableExtra("_template_data_");
        // Anything other than a Map, including null, skips the template path.
        Map map = data instanceof Map ? (Map) data : null;
        String name = map != null && map.get("username") != null ? String.valueOf(map.get("username"))
                : intent.getStringExtra("extra_account");
        String code = map != null && map.get("countryCode") != null ? String.valueOf(map.get("countryCode"))
                : intent.getStringExtra("extra_country_code");
        this.account = name == null ? "" : name.replace(" ", "");
        this.countryCode = code == null ? "" : code;
    }

    public void sendEmailCode() {
        TuyaHomeSdk.getUserInstance().getEmailValidateCode(countryCode, account, validateCallback);
    }

    public void sendSmsCode() {
        TuyaHomeSdk.getUserInstance().getValidateCode(countryCode, account, validateCallback);
    }

    /**
     * Shared by both code requests, so messages 12 and 13 do not tell the view which channel was
     * used.
     */
    private final IValidateCallback validateCallback = new IValidateCallback() {
        @Override
        public void onSuccess() {
            mHandler.sendEmptyMessage(12);
        }

        @Override
        public void onError(String code, String error) {
            // MessageUtil packs the SDK's error code and text into the message; handleMessage
            // later passes its obj to the view cast to Result.
            mHandler.sendMessage(MessageUtil.getCallFailMessage(13, code, error));
        }
    };

    /** Sets the new password with the code the user entered. */
    public void confirm() {
        String password = view.getPassword();
        // Checked before any request. An empty password, or one that fails
        // PasswordInputPresenter's pattern, posts 17 with the rule text and returns, so no reset
        // call is made.
        if (TextUtils.isEmpty(password) || !PasswordInputPresenter.PASSWORD_PATTERN.matcher(password).matches()) {
            mHandler.sendMessage(MessageUtil.getCallFailMessage(17, "PASSWORD_RULE",
                    activity.getString(R.string.modify_password_rule)));
            return;
        }
        // Success posts 14, which handleMessage handles itself instead of passing it to the view.
        IResetPasswordCallback callback = new IResetPasswordCallback() {
            @Override
            public void onSuccess() {
                mHandler.sendEmptyMessage(14);
            }

            @Override
            public void onError(String code, String error) {
                mHandler.sendMessage(MessageUtil.getCallFailMessage(15, code, error));
            }
        };
        // Platform 0 treats the account as an email address; any other value treats it as a phone
        // number.
        if (view.getPlatform() == 0) {
            TuyaHomeSdk.getUserInstance().resetEmailPassword(countryCode, account, view.getValidateCode(), password, callback);
        } else {
            TuyaHomeSdk.getUserInstance().resetPhonePassword(countryCode, account, view.getValidateCode(), password, callback);
        }
    }

    /**
     * Runs only after a successful reset outside mode 2. It reads the password from the view
     * again, so it logs in with whatever the field holds at that moment, normally the password
     * just set.
     */
    private void login() {
        ILoginCallback callback = new ILoginCallback() {
            @Override
            public void onSuccess(User user) {
                // A successful login hands over to the app's start-up flow for this activity.
                AppStartupHelper.startup(activity);
            }

            @Override
            public void onError(String code, String error) {
                mHandler.sendMessage(MessageUtil.getCallFailMessage(18, code, error));
            }
        };
        if (view.getPlatform() == 0) {
            TuyaHomeSdk.getUserInstance().loginWithEmail(countryCode, account, view.getPassword(), callback);
        } else {
            TuyaHomeSdk.getUserInstance().loginWithPhonePassword(countryCode, account, view.getPassword(), callback);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Message 14 is consumed here and never reaches modelResult.
        if (msg.what == 14) {
            if (view.getMode() == 2) {
                // In mode 2, only the dialog's OK button leads to reLogin. Closing the dialog any
                // other way does not call it, because no other listener is set.
                DialogUtil.showOkDialog(activity, R.string.modify_password_success, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LoginHelper.reLogin(activity, false);
                    }
                });
            } else {
                login();
            }
        } else {
            // Every other message, including 12, 13, 15, 17 and 18, reaches the view with msg.obj
            // cast to Result. For 12 the obj is null, since it was sent as an empty message.
            view.modelResult(msg.what, (Result) msg.obj);
        }
        // The base class is still called for every message, whether it was handled above or not.
        return super.handleMessage(msg);
    }
}
