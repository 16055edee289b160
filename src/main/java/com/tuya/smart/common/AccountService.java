/*
 * Declares the account operations a model offers: checking an account, password login, verifying a
 * code and setting the user's timezone. Every method is asynchronous, returns nothing and reports
 * only through the callback passed in. AccountModel implements them over UserApi.
 */
package com.tuya.smart.common;

import com.tuya.smart.android.user.api.ICheckAccountCallback;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.api.IValidateCallback;
import com.tuya.smart.sdk.api.IResultCallback;

public interface AccountService {
    /**
     * 校验账号
     *
     * @param countryCode 国家code
     * @param account     账号
     * @param type
     * @param callback
     */
    void checkAccount(String countryCode,
                      String account,
                      String type,
                      ICheckAccountCallback callback);

    /**
     * 账号登录
     *
     * @param countryCode 国家code
     * @param account     账号
     * @param password    密码
     * @param callback
     */
    void loginWithPassword(String countryCode,
                           String account,
                           String password,
                           ILoginCallback callback);

    /**
     * 校验验证码
     *
     * @param countryCode 国家code
     * @param account     账号
     * @param callback
     */
    void verifyCode(String countryCode,
                    String account,
                    IValidateCallback callback);

    /**
     * 设置时区
     *
     * @param timezoneId 时区ID
     * @param callback   返回
     */
    void setTimezoneId(String timezoneId, final IResultCallback callback);

}
