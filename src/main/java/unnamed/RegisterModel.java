/*
 * Passes code sending and code checking straight to one EmailCodeBusiness, with the same country
 * code, e-mail and code type, and the listener gets the result.
 */
package unnamed;

import com.tuya.smart.android.network.Business;

/** Sends and checks the e-mail codes that confirm a password change (over EmailCodeBusiness). */
public class RegisterModel {

    private final EmailCodeBusiness business = new EmailCodeBusiness();

    public void sendVerifyCode(String countryCode, String email, int codeType, Business.ResultListener<String> listener) {
        business.requestEmailCode(countryCode, email, codeType, listener);
    }

    public void checkVerifyCode(String countryCode, String email, String code, int codeType, Business.ResultListener<String> listener) {
        business.verifyEmailCode(countryCode, email, code, codeType, listener);
    }

    public void onDestroy() {
        // Releases the one business that both calls share.
        business.onDestroy();
    }
}
