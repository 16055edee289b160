/*
 * The account requests of the user models (AccountModel, AvatarUploadModel, UserModel): each method sends
 * one API request and hands the parsed result to the listener. The account is sent as "email" when it is
 * an email address and as "mobile" otherwise, choosing the email or mobile variant of the API.
 */
package com.tuya.smart.common;

import com.tuya.sdk.user.bean.StorageSign;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.common.utils.ValidatorUtil;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.bean.ResultBean;
import com.tuya.smart.android.user.bean.User;

/**
 * Sends user account requests through the Business base class. Each method fills an ApiParams via
 * params() or accountParams() and has the answer parsed for the listener. Sign-in, sign-up, code
 * and reset requests go without a session, while requests about the signed-in account (logout,
 * profile, settings, upload sign) require one. The code-login methods fix the email or mobile
 * variant by their name instead of checking the account.
 */
public class UserApi extends Business {

    /**
     * countryCode goes both to the ApiParams constructor and, when not null, into the
     * "countryCode" post field; a null leaves out only the field.
     */
    private static ApiParams params(String api, String countryCode, boolean session) {
        ApiParams params = new ApiParams(api, "1.0", countryCode);
        params.setSessionRequire(session);
        if (countryCode != null) {
            params.putPostData("countryCode", countryCode);
        }
        return params;
    }

    /** "tuya.m.user.email.<action>" or "tuya.m.user.mobile.<action>", with the account under its field. */
    private static ApiParams accountParams(String action, String countryCode, String account, boolean session) {
        boolean email = ValidatorUtil.isEmail(account);
        ApiParams params = params("tuya.m.user." + (email ? "email." : "mobile.") + action, countryCode, session);
        params.putPostData(email ? "email" : "mobile", account);
        return params;
    }

    public void logout(ResultListener<ResultBean> listener) {
        // Needs the session of the account being signed out and posts no field.
        asyncRequest(params("tuya.m.user.logout", null, true), ResultBean.class, listener);
    }

    /** Whether a code sent to the account is still unused. */
    public void verifyCode(String countryCode, String account, ResultListener<Boolean> listener) {
        // The account goes as plain "account", not split into email or mobile.
        ApiParams params = params("tuya.m.user.code.check", countryCode, false);
        params.putPostData("account", account);
        asyncRequest(params, Boolean.class, listener);
    }

    public void loginWithPassword(String countryCode, String account, String password, ResultListener<User> listener) {
        ApiParams params = params("tuya.m.user.password.login", countryCode, false);
        // Unlike register, this picks no email or mobile API: any account goes under "account".
        params.putPostData("account", account);
        params.putPostData("passwd", password);
        asyncRequest(params, User.class, listener);
    }

    /** Whether the account exists. */
    public void checkAccount(String countryCode, String account, String type, ResultListener<Boolean> listener) {
        ApiParams params = params("tuya.m.user.account.check", countryCode, false);
        params.putPostData("account", account);
        // type is passed through unchanged; this class gives it no meaning.
        params.putPostData("type", type);
        asyncRequest(params, Boolean.class, listener);
    }

    public void updateNickName(String nickName, ResultListener<Boolean> listener) {
        ApiParams params = params("tuya.m.user.nick.name.update", null, true);
        params.putPostData("nickName", nickName);
        asyncRequest(params, Boolean.class, listener);
    }

    public void sendCode(String countryCode, String account, ResultListener<Boolean> listener) {
        // Uses codeType "0"; sendCodeWithCountry takes other types.
        sendCodeWithCountry(countryCode, account, "0", listener);
    }

    /** Sends a code by email or SMS; type 1 asks for a sign-up code. */
    public void sendCodeWithCountry(String countryCode, String account, String type, ResultListener<Boolean> listener) {
        // The API variant and account field follow accountParams, and codeType is added after
        // them.
        ApiParams params = accountParams("code.get", countryCode, account, false);
        params.putPostData("codeType", type);
        asyncRequest(params, Boolean.class, listener);
    }

    public void loginBySmsCode(String countryCode, String account, String code, ResultListener<User> listener) {
        // The account's form is not checked: it always goes as "mobile". loginByEmailCode is the
        // email counterpart.
        ApiParams params = params("tuya.m.user.mobile.code.login", countryCode, false);
        params.putPostData("mobile", account);
        params.putPostData("code", code);
        asyncRequest(params, User.class, listener);
    }

    public void loginByEmailCode(String countryCode, String account, String code, ResultListener<User> listener) {
        ApiParams params = params("tuya.m.user.email.code.login", countryCode, false);
        params.putPostData("email", account);
        params.putPostData("code", code);
        asyncRequest(params, User.class, listener);
    }

    public void loginWithCredentials(String account, String password, ResultListener<User> listener) {
        // No country code: params() gets null, so no "countryCode" field is posted.
        ApiParams params = params("tuya.m.user.credentials.login", null, false);
        params.putPostData("account", account);
        params.putPostData("passwd", password);
        asyncRequest(params, User.class, listener);
    }

    /** Signs in again with the session id of the account's last sign-in. */
    public void loginByToken(String account, String token, ResultListener<User> listener) {
        // Needs no session, because the token itself stands for the earlier sign-in.
        ApiParams params = params("tuya.m.user.token.login", null, false);
        params.putPostData("account", account);
        params.putPostData("token", token);
        asyncRequest(params, User.class, listener);
    }

    /** Signs in with a third-party platform ("qq", "facebook", "twitter"). */
    public void loginBySocial(String platform, String countryCode, String uid, String token, String secret,
                              ResultListener<User> listener) {
        // All four platform values are posted as given under their own names.
        ApiParams params = params("tuya.m.user.social.login", countryCode, false);
        params.putPostData("platform", platform);
        params.putPostData("uid", uid);
        params.putPostData("token", token);
        params.putPostData("secret", secret);
        asyncRequest(params, User.class, listener);
    }

    public void register(String countryCode, String account, String password, String code, ResultListener<User> listener) {
        ApiParams params = accountParams("register", countryCode, account, false);
        // The password and code are added after accountParams has set the email or mobile field.
        params.putPostData("passwd", password);
        params.putPostData("code", code);
        asyncRequest(params, User.class, listener);
    }

    public void resetPassword(String countryCode, String account, String code, String newPassword, ResultListener<Boolean> listener) {
        // Same account handling as register, and it runs without a session, unlike changePassword.
        ApiParams params = accountParams("password.reset", countryCode, account, false);
        params.putPostData("code", code);
        params.putPostData("newPasswd", newPassword);
        asyncRequest(params, Boolean.class, listener);
    }

    public void changePassword(String account, String password, ResultListener<Boolean> listener) {
        // Requires the session and still sends the account alongside the new password.
        ApiParams params = params("tuya.m.user.password.change", null, true);
        params.putPostData("account", account);
        params.putPostData("passwd", password);
        asyncRequest(params, Boolean.class, listener);
    }

    public void cancelAccount(ResultListener<Boolean> listener) {
        // Only the session tells which account is cancelled; no field is posted.
        asyncRequest(params("tuya.m.user.cancel", null, true), Boolean.class, listener);
    }

    public void setTempUnit(int tempUnit, ResultListener<Boolean> listener) {
        ApiParams params = params("tuya.m.user.temp.unit.update", null, true);
        // tempUnit is posted as an int; its value is not checked here.
        params.putPostData("tempUnit", tempUnit);
        asyncRequest(params, Boolean.class, listener);
    }

    public void setTimezoneId(String timezoneId, ResultListener<Boolean> listener) {
        ApiParams params = params("tuya.m.user.timezone.update", null, true);
        params.putPostData("timezoneId", timezoneId);
        asyncRequest(params, Boolean.class, listener);
    }

    public void getStorageSign(String fileName, String type, String method, String biz, ResultListener<StorageSign> listener) {
        // Requires a session; fileName, type, method and biz are posted as given, and the answer
        // is parsed into StorageSign.
        ApiParams params = params("tuya.m.storage.upload.sign", null, true);
        params.putPostData("fileName", fileName);
        params.putPostData("type", type);
        params.putPostData("method", method);
        params.putPostData("biz", biz);
        asyncRequest(params, StorageSign.class, listener);
    }

    /** Makes the uploaded avatar file the user's head picture; answers its URL. */
    public void setHeadPic(String nickName, String fileName, ResultListener<String> listener) {
        ApiParams params = params("tuya.m.user.head.pic.update", null, true);
        params.putPostData("nickName", nickName);
        params.putPostData("fileName", fileName);
        // The answer is parsed as a plain String rather than a bean.
        asyncRequest(params, String.class, listener);
    }
}
