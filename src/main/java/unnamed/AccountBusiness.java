/*
 * Sends the account API calls used before login: the country list, app build configuration, mobile
 * or email verification codes, and email-code login. Each method fills an ApiParams with an API
 * name, a version and usually the country code. It then marks the request as needing no session,
 * adds post fields, and passes it to asyncRequest together with the class the response is parsed
 * into. The listener receives the outcome asynchronously.
 */
package unnamed;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.ValidatorUtil;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.login.base.bean.CommonConfigBean;
import com.tuya.smart.login.base.bean.CountryDataRespBean;

public class AccountBusiness extends Business {

    public void queryCountryList(String appCountryCode, ResultListener<CountryDataRespBean> listener) {
        L.d("Business", "queryCountryList: 获取城市列表");
        // Here the country code goes only into the ApiParams constructor, not into the post data.
        ApiParams apiParams = new ApiParams("tuya.m.country.list", "2.0", appCountryCode);
        apiParams.setSessionRequire(false);
        asyncRequest(apiParams, CountryDataRespBean.class, listener);
    }

    public void queryCommonConfig(String appCountryCode, ResultListener<CommonConfigBean> listener) {
        // No post data is added; the response is parsed into CommonConfigBean.
        ApiParams apiParams = new ApiParams("tuya.m.app.build.common.get", "1.0");
        apiParams.setSessionRequire(false);
        asyncRequest(apiParams, CommonConfigBean.class, listener);
    }

    public void queryCommonServiceConfig(String appCountryCode, ResultListener<String> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.app.build.common.service.get", "1.0");
        apiParams.setSessionRequire(false);
        // With String.class, the listener receives the response body as a string.
        asyncRequest(apiParams, String.class, listener);
    }

    public void sendMobileCode(String countryCode, String account, int codeType, ResultListener<String> listener) {
        // The country code is sent twice: in the constructor and as the countryCode post field.
        ApiParams apiParams = new ApiParams("tuya.m.user.mobile.code.get", "1.0", countryCode);
        apiParams.setSessionRequire(false);
        apiParams.putPostData("countryCode", countryCode);
        apiParams.putPostData("mobile", account);
        // codeType is sent exactly as given by the caller.
        apiParams.putPostData("codeType", codeType);
        asyncRequest(apiParams, String.class, listener);
    }

    public void verifyMobileCode(String countryCode, String account, String code, int codeType, ResultListener<String> listener) {
        // Sends the same fields as sendMobileCode plus the code the user entered.
        ApiParams apiParams = new ApiParams("tuya.m.user.mobile.code.verify", "1.0", countryCode);
        apiParams.setSessionRequire(false);
        apiParams.putPostData("countryCode", countryCode);
        apiParams.putPostData("mobile", account);
        apiParams.putPostData("code", code);
        apiParams.putPostData("codeType", codeType);
        asyncRequest(apiParams, String.class, listener);
    }

    public void sendEmailCode(String countryCode, String account, int codeType, ResultListener<String> listener) {
        // Mirrors sendMobileCode but sends the account under "email".
        ApiParams apiParams = new ApiParams("tuya.m.user.email.code.get", "1.0", countryCode);
        apiParams.setSessionRequire(false);
        apiParams.putPostData("countryCode", countryCode);
        apiParams.putPostData("email", account);
        apiParams.putPostData("codeType", codeType);
        asyncRequest(apiParams, String.class, listener);
    }

    public void verifyEmailCode(String countryCode, String account, String code, int codeType, ResultListener<String> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.user.email.code.verify", "1.0", countryCode);
        apiParams.setSessionRequire(false);
        apiParams.putPostData("countryCode", countryCode);
        apiParams.putPostData("email", account);
        apiParams.putPostData("code", code);
        apiParams.putPostData("codeType", codeType);
        asyncRequest(apiParams, String.class, listener);
    }

    public void loginWithEmailCode(String countryCode, String account, String code, ResultListener<User> listener) {
        // Unlike the verify calls, this sends no codeType, and success is parsed into a User.
        ApiParams apiParams = new ApiParams("tuya.m.user.email.code.login", "1.0", countryCode);
        apiParams.setSessionRequire(false);
        apiParams.putPostData("countryCode", countryCode);
        apiParams.putPostData("email", account);
        apiParams.putPostData("code", code);
        asyncRequest(apiParams, User.class, listener);
    }

    // A code for an account: its form (email or phone number) picks the email or mobile request.
    public void sendVerifyCode(String account, String countryCode, int codeType, ResultListener<String> listener) {
        if (ValidatorUtil.isEmail(account)) {
            sendEmailCode(countryCode, account, codeType, listener);
        } else {
            sendMobileCode(countryCode, account, codeType, listener);
        }
    }

    public void checkValidateCode(String countryCode, String account, String code, int codeType, ResultListener<String> listener) {
        if (ValidatorUtil.isEmail(account)) {
            verifyEmailCode(countryCode, account, code, codeType, listener);
        } else {
            verifyMobileCode(countryCode, account, code, codeType, listener);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
