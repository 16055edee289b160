/*
 * Sends two user API requests that do not require a session. One asks the server to send a
 * verification code to an email address, and the other checks a code the user entered. Both post
 * the country code, email and code type, and hand the server's reply to the listener as a String.
 */
package unnamed;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;

public class EmailCodeBusiness extends Business {
    public void requestEmailCode(String countryCode, String email, int codeType, ResultListener<String> handler) {
        ApiParams apiParams = new ApiParams("tuya.m.user.email.code.get", "1.0", countryCode);
        apiParams.setSessionRequire(false);
        apiParams.putPostData("countryCode", countryCode);
        apiParams.putPostData("email", email);
        apiParams.putPostData("codeType", codeType);
        // The call returns at once; the result arrives later through the handler.
        asyncRequest(apiParams, String.class, handler);
    }

    public void verifyEmailCode(String countryCode, String email, String code, int codeType, ResultListener<String> handler) {
        ApiParams apiParams = new ApiParams("tuya.m.user.email.code.verify", "1.0", countryCode);
        apiParams.setSessionRequire(false);
        apiParams.putPostData("countryCode", countryCode);
        apiParams.putPostData("email", email);
        apiParams.putPostData("code", code);
        apiParams.putPostData("codeType", codeType);
        asyncRequest(apiParams, String.class, handler);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
