/*
 * Implements the account flows of the user model over UserApi: checking accounts, sending and
 * verifying codes, several kinds of login, and updating the nickname, temperature unit and
 * timezone. Every public method issues one asynchronous api call and translates its ResultListener
 * outcome into the caller's callback, and a null callback is tolerated everywhere. Login methods
 * pass the returned User through onUserLogin before notifying the caller. Profile setters write
 * the new value into the session user on success, so the session already reflects the change when
 * the callback fires.
 */
package com.tuya.smart.common;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.api.ICheckAccountCallback;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.api.IReNickNameCallback;
import com.tuya.smart.android.user.api.IValidateCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.sdk.api.IResultCallback;

/**
 * Inherits logout and onUserLogin from AbstractUserModel and adds AccountService's operations,
 * plus extra login and profile methods that the interface does not declare.
 */
public class AccountModel extends AbstractUserModel implements AccountService {
    public AccountModel(Context context, SafeHandler handler) {
        super(context, handler);
        // Assigns the inherited api after super runs; AbstractUserModel.logout and every method
        // below depend on it being set.
        api = new UserApi();
    }

    /**
     * 校验验证码
     *
     * @param countryCode 国家code
     * @param account     账号
     * @param callback
     */
    @Override
    public void verifyCode(String countryCode,
                           String account,
                           final IValidateCallback callback) {
        // Server failures pass the business error code and message straight through; the Boolean
        // result is inspected only on success.
        api.verifyCode(countryCode, account, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean bean, String errorMessage) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean bean, String errorMessage) {
                if (callback != null) {
                    // A delivered success with a false result is treated as an error, using the
                    // code and message carried by the same response. For example, a reply whose
                    // bean is false reaches callback.onError and never onSuccess.
                    if (bean) {
                        callback.onSuccess();
                    } else {
                        callback.onError(response.getErrorCode(), response.getErrorMsg());
                    }
                }
            }
        });
    }

    /**
     * 账号登录
     *
     * @param countryCode 国家code
     * @param account     账号
     * @param password    密码
     * @param callback
     */
    @Override
    public void loginWithPassword(String countryCode,
                                  String account,
                                  String password,
                                  final ILoginCallback callback) {
        // On failure the caller gets the business error and no session state is touched.
        api.loginWithPassword(countryCode, account, password, new Business.ResultListener<User>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, User bean, String errorMessage) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, User user, String errorMessage) {
                // Saves the user and starts device services before the caller hears of success, so
                // code in callback.onSuccess can already read the session user. This also runs
                // when callback is null.
                onUserLogin(user);
                if (callback != null) {
                    callback.onSuccess(user);
                }
            }
        });
    }


    /**
     * 校验账号
     *
     * @param countryCode 国家code
     * @param account     账号
     * @param type
     * @param callback
     */
    @Override
    public void checkAccount(String countryCode,
                             String account,
                             String type,
                             final ICheckAccountCallback callback) {
        // Follows the same pattern as verifyCode: a false result on a successful reply is reported
        // through onError with the response's own code and message.
        api.checkAccount(countryCode, account, type, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean bean, String errorMessage) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean bean, String errorMessage) {
                if (callback != null) {
                    if (bean) {
                        callback.onSuccess();
                    } else {
                        callback.onError(response.getErrorCode(), response.getErrorMsg());
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        if (api != null) {
            // Calls api.cancelAll when api is set, instead of the api.onDestroy call that
            // AvatarUploadModel makes.
            api.cancelAll();
        }
    }

    /**
     * 更新用户昵称
     *
     * @param nickName
     * @param callback
     */
    public void updateNickName(final String nickName, final IReNickNameCallback callback) {
        // Only the name is sent; the server's Boolean result is not examined, so any success reply
        // counts.
        api.updateNickName(nickName, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean bean, String errorMessage) {
                if (null != callback) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean bean, String errorMessage) {
                // The session user gets the nickName argument itself, not a value from the reply.
                // It is saved before the callback check, so the local update also happens when no
                // callback was given.
                User user = UserSessionHolder.getSession().getUser();
                user.setNickName(nickName);
                UserSessionHolder.getSession().saveUser(user);
                if (null == callback) {
                    return;
                }
                callback.onSuccess();
            }
        });
    }

    /**
     * 发送普通验证码
     *
     * @param account  账号
     * @param callback 返回
     */
    public void sendCode(String countryCode, String account, final IResultCallback callback) {
        // The Boolean result is ignored here: any success reply becomes callback.onSuccess,
        // whereas checkAccount and verifyCode turn false into an error.
        api.sendCode(countryCode, account, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean bean, String errorMessage) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean bean, String errorMessage) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * 根据不同type发送对应的验证码
     *
     * @param account  账号
     * @param type     类型
     * @param callback 返回
     */
    public void sendCodeWithCountry(String countryCode, String account, String type, final IResultCallback callback) {
        // Same handling as sendCode, with type passed unchanged to api.sendCodeWithCountry; the
        // Boolean result is likewise ignored.
        api.sendCodeWithCountry(countryCode, account, type, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean result, String errorMsg) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean result, String errorMsg) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * 验证码快捷登录
     *
     * @param countryCode 国家code
     * @param account     账号
     * @param code        验证码
     * @param callback    返回
     */
    public void loginBySmsCode(String countryCode, String account, String code, final ILoginCallback callback) {
        // As in loginWithPassword, a success runs onUserLogin with the returned user before the
        // optional callback, so the session is saved and device services are started first.
        api.loginBySmsCode(countryCode, account, code, new Business.ResultListener<User>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, User bean, String errorMessage) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, User user, String errorMessage) {
                onUserLogin(user);
                if (callback != null) {
                    callback.onSuccess(user);
                }
            }
        });
    }

    /**
     * 邮箱快捷登录
     *
     * @param countryCode 国家code
     * @param account     账号
     * @param code        验证码
     * @param callback
     */
    public void loginByEmailCode(String countryCode, String account, String code, final ILoginCallback callback) {
        // Mirrors loginBySmsCode with the email-code request, and onUserLogin again runs before
        // the callback.
        api.loginByEmailCode(countryCode, account, code, new Business.ResultListener<User>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, User bean, String errorMessage) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, User user, String errorMessage) {
                onUserLogin(user);
                if (callback != null) {
                    callback.onSuccess(user);
                }
            }
        });
    }

    /**
     * 直接登录
     *
     * @param account  账号
     * @param password 密码
     * @param callback 返回
     */
    public void loginWithCredentials(String account, String password, final ILoginCallback callback) {
        // Login without a country code; success and failure are handled exactly as in the other
        // login methods.
        api.loginWithCredentials(account, password, new Business.ResultListener<User>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, User bean, String errorMessage) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, User user, String errorMessage) {
                onUserLogin(user);
                if (callback != null) {
                    callback.onSuccess(user);
                }
            }
        });
    }

    /**
     * @param account  账号
     * @param token
     * @param callback 返回
     */
    public void loginByToken(String account, final String token, final ILoginCallback callback) {
        // Sends the account and token; on success the returned user goes through onUserLogin
        // before the caller is told.
        api.loginByToken(account, token, new Business.ResultListener<User>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, User bean, String errorMessage) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, User user, String errorMessage) {
                onUserLogin(user);
                if (callback != null) {
                    callback.onSuccess(user);
                }
            }
        });
    }

    /**
     * 改变密码
     *
     * @param account  账号
     * @param password 密码
     * @param callback 返回
     */
    public void changePassword(String account, String password, final IResultCallback callback) {
        // Only forwards the outcome; no session state changes, and the Boolean result is not
        // examined.
        api.changePassword(account, password, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean result, String errorMsg) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean result, String errorMsg) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * 设置温度单位
     *
     * @param tempUnit 温度单位
     * @param callback 返回
     */
    public void setTempUnitType(final int tempUnit, final IResultCallback callback) {
        // Sends tempUnit as given; no range check is done here, so any int reaches the server.
        api.setTempUnit(tempUnit, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean result, String errorMsg) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean result, String errorMsg) {
                // Writes tempUnit into the session's user object, then hands the session's user to
                // saveUser. The local change happens only after the server accepts the request.
                UserSessionHolder.getSession().getUser().setTempUnit(tempUnit);
                UserSessionHolder.getSession().saveUser(UserSessionHolder.getSession().getUser());
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * 设置时区
     *
     * @param timezoneId 时区ID
     * @param callback   返回
     */
    @Override
    public void setTimezoneId(final String timezoneId, final IResultCallback callback) {
        // Implements setTimezoneId with the same two steps as setTempUnitType: the server request
        // first, and the local session update only on success.
        api.setTimezoneId(timezoneId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean result, String errorMsg) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean result, String errorMsg) {
                // Stores the timezoneId argument, not anything from the reply, on the session user
                // before calling saveUser and then the callback.
                UserSessionHolder.getSession().getUser().setTimezoneId(timezoneId);
                UserSessionHolder.getSession().saveUser(UserSessionHolder.getSession().getUser());
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

}
