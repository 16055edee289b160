// Stand-in for the QQ sign-in SDK's error (here under its decompiled name): a code and a message.
package unnamed;

public class SocialLoginError {
    public final int errorCode;
    public final String errorMessage;

    public SocialLoginError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
