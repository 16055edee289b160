/*
 * The user API that TuyaHomeSdk.getUserInstance() hands to the app: AccountModel's account flows under
 * the names the app calls, plus sign-up, password reset, third-party sign-in and account deletion over
 * UserApi. Every sign-in saves the user in the session before the caller's onSuccess runs.
 */
package com.tuya.smart.common;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.api.IReNickNameCallback;
import com.tuya.smart.android.user.api.IRegisterCallback;
import com.tuya.smart.android.user.api.IResetPasswordCallback;
import com.tuya.smart.android.user.api.ITuyaUser;
import com.tuya.smart.android.user.api.IValidateCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.enums.TempUnitEnum;

/**
 * Adapts the app-facing ITuyaUser calls onto AccountModel's flows and the inherited api, and reads
 * and writes the signed-in user only through UserSessionHolder's current session.
 */
public class UserModel extends AccountModel implements ITuyaUser {
    /** Code types sent with a code request. */
    private static final String CODE_LOGIN = "2";
    private static final String CODE_RESET = "3";
    private static final String CODE_BIND = "4";

    public UserModel(Context context, SafeHandler handler) {
        // The session is swapped after AccountModel's constructor runs, so every new UserModel
        // starts signed out, and storage set with setUserStorage on the old session is dropped as
        // well.
        super(context, handler);
        UserSessionHolder.reset();
    }

    @Override
    public void loginWithPhonePassword(String countryCode, String phone, String passwd, ILoginCallback callback) {
        // Phone and email password sign-in share one AccountModel call; only the account string
        // differs between them.
        loginWithPassword(countryCode, phone, passwd, callback);
    }

    @Override
    public void loginWithEmail(String countryCode, String email, String passwd, ILoginCallback callback) {
        loginWithPassword(countryCode, email, passwd, callback);
    }

    @Override
    public void loginWithPhone(String countryCode, String phone, String code, ILoginCallback callback) {
        loginBySmsCode(countryCode, phone, code, callback);
    }

    @Override
    public void getValidateCode(String countryCode, String phone, IValidateCallback callback) {
        // sendCodeWithCountry takes an IResultCallback, so the IValidateCallback is wrapped by
        // validated(); sendBindVerifyCode passes its callback straight through.
        sendCodeWithCountry(countryCode, phone, CODE_LOGIN, validated(callback));
    }

    @Override
    public void getEmailValidateCode(String countryCode, String email, IValidateCallback callback) {
        // The email variant sends CODE_RESET as its code type, unlike the phone variant's
        // CODE_LOGIN.
        sendCodeWithCountry(countryCode, email, CODE_RESET, validated(callback));
    }

    @Override
    public void sendBindVerifyCode(String countryCode, String phone, IResultCallback callback) {
        sendCodeWithCountry(countryCode, phone, CODE_BIND, callback);
    }

    @Override
    public void registerAccountWithEmail(String countryCode, String email, String passwd, String code, IRegisterCallback callback) {
        register(countryCode, email, passwd, code, callback);
    }

    @Override
    public void registerAccountWithPhone(String countryCode, String phone, String passwd, String code, IRegisterCallback callback) {
        register(countryCode, phone, passwd, code, callback);
    }

    /**
     * Shared by email and phone sign-up. With a null callback the request is still sent and its
     * outcome is dropped.
     */
    private void register(String countryCode, String account, String passwd, String code, final IRegisterCallback callback) {
        api.register(countryCode, account, passwd, code, new Business.ResultListener<User>() {
            @Override
            public void onFailure(BusinessResponse response, User bean, String apiName) {
                if (callback != null) {
                    callback.onError(response.getErrorCode(), response.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, User user, String apiName) {
                // onUserLogin runs before the caller is told, so whatever it records is already in
                // place when the caller's onSuccess reads it, for example through getUser().
                onUserLogin(user);
                if (callback != null) {
                    callback.onSuccess(user);
                }
            }
        });
    }

    @Override
    public void resetEmailPassword(String countryCode, String email, String code, String newPasswd, IResetPasswordCallback callback) {
        resetPassword(countryCode, email, code, newPasswd, callback);
    }

    @Override
    public void resetPhonePassword(String countryCode, String phone, String code, String newPasswd, IResetPasswordCallback callback) {
        resetPassword(countryCode, phone, code, newPasswd, callback);
    }

    /**
     * Shared by the email and phone resets. It leaves the session untouched, and the Boolean body
     * is not read: reaching onSuccess is enough to report success.
     */
    private void resetPassword(String countryCode, String account, String code, String newPasswd, final IResetPasswordCallback callback) {
        api.resetPassword(countryCode, account, code, newPasswd, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse response, Boolean bean, String apiName) {
                if (callback != null) {
                    callback.onError(response.getErrorCode(), response.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean bean, String apiName) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public void loginByQQ(String countryCode, String openId, String accessToken, ILoginCallback callback) {
        // Each platform fills only the credentials it has and passes null for the rest: QQ sends
        // openId as uid plus a token, Facebook only a token, and Twitter a token and a secret.
        loginBySocial("qq", countryCode, openId, accessToken, null, callback);
    }

    @Override
    public void loginByFacebook(String countryCode, String accessToken, ILoginCallback callback) {
        loginBySocial("facebook", countryCode, null, accessToken, null, callback);
    }

    @Override
    public void loginByTwitter(String countryCode, String token, String secret, ILoginCallback callback) {
        loginBySocial("twitter", countryCode, null, token, secret, callback);
    }

    /**
     * Maps the server response onto the callback in the same way as register, including
     * onUserLogin before onSuccess.
     */
    private void loginBySocial(String platform, String countryCode, String uid, String token, String secret,
                               final ILoginCallback callback) {
        api.loginBySocial(platform, countryCode, uid, token, secret, new Business.ResultListener<User>() {
            @Override
            public void onFailure(BusinessResponse response, User bean, String apiName) {
                if (callback != null) {
                    callback.onError(response.getErrorCode(), response.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, User user, String apiName) {
                onUserLogin(user);
                if (callback != null) {
                    callback.onSuccess(user);
                }
            }
        });
    }

    @Override
    public boolean isLogin() {
        // The session is fetched on each call rather than held in a field, because
        // UserSessionHolder.reset() replaces it. Signed in means a saved user with a non-empty
        // sid, so a saved user without a sid counts as signed out.
        return UserSessionHolder.getSession().isLoggedIn();
    }

    @Override
    public User getUser() {
        return UserSessionHolder.getSession().getUser();
    }

    @Override
    public boolean saveUser(User user) {
        // A null user is refused and returns false without reaching the storage.
        return UserSessionHolder.getSession().saveUser(user);
    }

    @Override
    public void removeUser() {
        UserSessionHolder.getSession().removeUser();
    }

    @Override
    public void cancelAccount(final IResultCallback callback) {
        api.cancelAccount(new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse response, Boolean bean, String apiName) {
                if (callback != null) {
                    callback.onError(response.getErrorCode(), response.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean bean, String apiName) {
                // The local user is cleared only after the server confirms, so on failure the
                // session still holds the user.
                UserSessionHolder.getSession().removeUser();
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public void setTempUnit(TempUnitEnum unit, IResultCallback callback) {
        // Only the enum's numeric type goes to AccountModel; a null unit throws before any request
        // is made.
        setTempUnitType(unit.getType(), callback);
    }

    @Override
    public void updateTimeZone(String timezoneId, IResultCallback callback) {
        setTimezoneId(timezoneId, callback);
    }

    @Override
    public void reRickName(String nickName, IReNickNameCallback callback) {
        updateNickName(nickName, callback);
    }

    /**
     * Forwards error and success one-to-one; a null callback yields an adapter that does nothing.
     */
    private static IResultCallback validated(final IValidateCallback callback) {
        return new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (callback != null) {
                    callback.onError(code, error);
                }
            }

            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        };
    }
}
