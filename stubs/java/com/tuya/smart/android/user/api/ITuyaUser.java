// Stand-in for the vendor SDK's user API: what TuyaHomeSdk.getUserInstance() offers the app.
package com.tuya.smart.android.user.api;

import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.enums.TempUnitEnum;

/**
 * Implemented by the app-side user model (com.tuya.smart.common.UserModel), which TuyaHomeSdk loads.
 */
public interface ITuyaUser {
    void loginWithPhonePassword(String countryCode, String phone, String passwd, ILoginCallback callback);

    void loginWithEmail(String countryCode, String email, String passwd, ILoginCallback callback);

    /** Signs in with a code sent by {@link #getValidateCode}. */
    void loginWithPhone(String countryCode, String phone, String code, ILoginCallback callback);

    /** Sends a sign-in code by SMS. */
    void getValidateCode(String countryCode, String phone, IValidateCallback callback);

    /** Sends a code by email (sign-up or password reset). */
    void getEmailValidateCode(String countryCode, String email, IValidateCallback callback);

    void registerAccountWithEmail(String countryCode, String email, String passwd, String code, IRegisterCallback callback);

    void registerAccountWithPhone(String countryCode, String phone, String passwd, String code, IRegisterCallback callback);

    void resetEmailPassword(String countryCode, String email, String code, String newPasswd, IResetPasswordCallback callback);

    void resetPhonePassword(String countryCode, String phone, String code, String newPasswd, IResetPasswordCallback callback);

    void loginByQQ(String countryCode, String openId, String accessToken, ILoginCallback callback);

    void loginByFacebook(String countryCode, String accessToken, ILoginCallback callback);

    void loginByTwitter(String countryCode, String token, String secret, ILoginCallback callback);

    /** Sends a code by SMS to a phone number that the signed-in user wants to bind. */
    void sendBindVerifyCode(String countryCode, String phone, IResultCallback callback);

    boolean isLogin();

    User getUser();

    boolean saveUser(User user);

    /** Forgets the signed-in user on this phone. */
    void removeUser();

    void logout(ILogoutCallback callback);

    /** Deletes the signed-in user's account. */
    void cancelAccount(IResultCallback callback);

    void setTempUnit(TempUnitEnum unit, IResultCallback callback);

    void updateTimeZone(String timezoneId, IResultCallback callback);

    void reRickName(String nickName, IReNickNameCallback callback);
}
