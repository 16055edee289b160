// Stand-in for the QQ sign-in SDK's listener (its methods under their obfuscated names a, a, b).
package com.tencent.tauth;

import unnamed.SocialLoginError;

public interface IUiListener {

    /** Signed in: the answer is a JSON object with openid and access_token. */
    void a(Object response);

    /** The sign-in failed. */
    void a(SocialLoginError error);

    /** The user cancelled. */
    void b();
}
