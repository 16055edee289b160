/*
 * Sets the password for a new account or after a reset, then signs the user in. The constructor
 * copies the country code, user name and verification code from the view once. submit checks the
 * password against PASSWORD_PATTERN, then the view's mode picks registration (0) or reset (1 and
 * 2), and the view's platform picks email (0) or phone (1) for each SDK call. Each callback posts
 * a numbered message, and handleMessage chains the next step. After a reset it either shows a
 * success dialog that logs in again (mode 2) or logs in with the new password. A phone
 * registration for an existing account offers SMS login or a reset, and failures go to the view's
 * modelResult.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.api.IRegisterCallback;
import com.tuya.smart.android.user.api.IResetPasswordCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.R;
import com.tuya.smart.login.base.view.IPasswordInputView;
import com.tuya.smart.utils.DialogUtil;
import com.syteno.stencil.utils.LoginHelper;
import com.syteno.stencil.utils.MessageUtil;

import java.util.regex.Pattern;

public class PasswordInputPresenter extends BasePresenter {

    /**
     * The first lookahead rejects input made only of non-letters and the second rejects input made
     * only of non-digits; then any 6 to 20 characters follow. For example, "abc123" matches,
     * "abcdef" fails for lack of a digit, and "a1" fails as too short.
     */
    public static Pattern PASSWORD_PATTERN = Pattern.compile("^(?![^a-zA-Z]+$)(?!\\D+$).{6,20}$"); //at least one letter and one digit, 6-20 characters

    private IPasswordInputView passwordView;
    private Activity activity;
    private String userName;
    private String emailAddress;
    private String verificationCode;
    private String countryCode;

    public PasswordInputPresenter(Activity activity, IPasswordInputView passwordView) {
        this.activity = activity;
        this.passwordView = passwordView;
        countryCode = this.passwordView.getCountryCode();
        userName = this.passwordView.getUserName();
        // emailAddress is read from getUserName as well, so it holds the same text as userName;
        // the email reset and email login use it.
        emailAddress = this.passwordView.getUserName();
        // These values are snapshotted here, so later edits to them in the view are not seen by
        // methods that use the fields, while the password is always read fresh from the view.
        verificationCode = this.passwordView.getVeitificationCode();
    }

    public boolean isValidPassword(String password) {
        // Returns exactly the result of the same full-string match that submit uses.
        boolean b = PASSWORD_PATTERN.matcher(password).matches();
        if (b) {
            return true;
        }
        return false;
    }

    public void submit() {
        // A password that fails the rule shows the rule dialog and returns, so no SDK call is
        // made.
        if (!PASSWORD_PATTERN.matcher(passwordView.getPassword()).matches()) {
            DialogUtil.showOkDialog((Context) activity, (CharSequence) activity.getString(R.string.modify_password_rule),
                    (DialogInterface.OnClickListener) null);
            return;
        }
        L.i("PasswordInputPresenter", passwordView.getMode() + "");
        // Modes 1 and 2 both reset the password; they differ only after success, in handleMessage
        // case 14. Any other mode does nothing.
        switch (passwordView.getMode()) {
            case 0:
                registerAccount();
                break;
            case 1:
                resetPassword();
                break;
            case 2:
                resetPassword();
                break;
        }
    }

    /**
     * Register callback
     */
    private IRegisterCallback registerCallback = new IRegisterCallback() {
        public void onSuccess(User user) {
            // A successful registration posts 16 and a failure posts 17 with the SDK's code and
            // text.
            mHandler.sendEmptyMessage(16);
        }

        public void onError(String code, String error) {
            Message msg = MessageUtil.getCallFailMessage(17, code, error);
            mHandler.sendMessage(msg);
        }
    };

    private void registerAccount() {
        // Platform 0 registers by email and reads the country code and user name live from the
        // view; platform 1 registers by phone with the fields copied in the constructor; other
        // values send nothing.
        switch (passwordView.getPlatform()) {
            case 0:
                TuyaHomeSdk.getUserInstance().registerAccountWithEmail(passwordView.getCountryCode(),
                        passwordView.getUserName(), passwordView.getPassword(), verificationCode, registerCallback);
                break;
            case 1:
                TuyaHomeSdk.getUserInstance().registerAccountWithPhone(countryCode,
                        userName, passwordView.getPassword(), verificationCode, registerCallback);
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Message 14 comes from resetCallback success.
            case 14:
                if (passwordView.getMode() == 2) {
                    // In mode 2 the user confirms the success dialog and LoginHelper.reLogin runs;
                    // in modes 0 and 1 the app logs in directly with the new password.
                    DialogUtil.showOkDialog(activity,
                            R.string.modify_password_success,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    LoginHelper.reLogin(activity, false);
                                }
                            });
                } else {
                    loginWithPassword();
                }
                break;
            // Message 15 is a reset failure, forwarded with its Result.
            case 15:
                passwordView.modelResult(msg.what, (Result) msg.obj);
                break;
            // Message 16 is a registration success; the app starts without a separate login call.
            case 16:
                AppStartupHelper.startup(activity);
                break;
            case 17:
                // Only an "IS_EXISTS" error on the phone platform gets the choice dialog; every
                // other registration failure, and IS_EXISTS on email, goes to modelResult.
                if ("IS_EXISTS".equals(((Result) msg.obj).getErrorCode())) {
                    if (1 == passwordView.getPlatform()) {
                        DialogUtil.showOkCancelDialog(activity,
                                activity.getString(R.string.user_exists),
                                activity.getString(R.string.direct_login), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // -1 is DialogInterface.BUTTON_POSITIVE and -2 is
                                        // BUTTON_NEGATIVE. Positive logs in with the SMS code
                                        // already entered. Negative resets the existing account's
                                        // password with the same code, and its success then comes
                                        // back through case 14.
                                        if (which == -1) {
                                            loginWithSmsCode();
                                        } else if (which == -2) {
                                            resetPassword();
                                        }
                                    }
                                }
                        );
                    } else {
                        passwordView.modelResult(msg.what, (Result) msg.obj);
                    }
                } else {
                    passwordView.modelResult(msg.what, (Result) msg.obj);
                }
                break;
            // Message 18 is a login failure from loginCallback.
            case 18:
                passwordView.modelResult(msg.what, (Result) msg.obj);
                break;
        }
        return super.handleMessage(msg);
    }

    private void loginWithSmsCode() {
        // Reuses the verification code captured in the constructor as the SMS login code; the
        // result goes through the same loginCallback as password login.
        TuyaHomeSdk.getUserInstance().loginWithPhone(countryCode, userName, verificationCode, loginCallback);
    }

    /**
     * Reset password callback
     */
    private IResetPasswordCallback resetCallback = new IResetPasswordCallback() {
        public void onSuccess() {
            // A successful reset posts 14 and a failure posts 15, which handleMessage routes
            // separately.
            mHandler.sendEmptyMessage(14);
        }

        public void onError(String code, String error) {
            Message msg = MessageUtil.getCallFailMessage(15, code, error);
            mHandler.sendMessage(msg);

        }
    };

    private void resetPassword() {
        // The platform split is the same as in registerAccount, but here both branches use the
        // fields copied in the constructor.
        switch (passwordView.getPlatform()) {
            case 0:
                TuyaHomeSdk.getUserInstance().resetEmailPassword(countryCode,
                        emailAddress, verificationCode, passwordView.getPassword(), resetCallback);
                break;
            case 1:
                TuyaHomeSdk.getUserInstance().resetPhonePassword(countryCode,
                        userName, verificationCode, passwordView.getPassword(), resetCallback);
                break;
        }
    }

    /**
     * Login callback
     */
    private ILoginCallback loginCallback = new ILoginCallback() {
        public void onSuccess(User user) {
            // On success the app starts directly from the callback without going through the
            // handler; only failures are posted, as 18.
            AppStartupHelper.startup(activity);
        }

        public void onError(String code, String error) {
            Message msg = MessageUtil.getCallFailMessage(18, code, error);
            mHandler.sendMessage(msg);
        }
    };

    /**
     * Login using password
     */
    private void loginWithPassword() {
        // Platform 1 logs in by phone password with userName; any other platform logs in by email
        // with emailAddress.
        if (passwordView.getPlatform() == 1) {
            if (passwordView.getMode() == 1) {
                TuyaHomeSdk.getUserInstance().loginWithPhonePassword(countryCode,
                        userName, passwordView.getPassword(), loginCallback);
            } else {
                TuyaHomeSdk.getUserInstance().loginWithPhonePassword(countryCode,
                        userName, passwordView.getPassword(), loginCallback);
            }
        } else {
            TuyaHomeSdk.getUserInstance().loginWithEmail(countryCode,
                    emailAddress, passwordView.getPassword(), loginCallback);
        }
    }
}
