// Stand-in for the WeChat SDK's sign-in request: what the app fills in before asking WeChat to sign in.
package com.tencent.mm.sdk.modelmsg;

public final class SendAuth {

    private SendAuth() {
    }

    /** A sign-in request: the permissions asked for, a state echoed back, and the request's id. */
    public static class Req {
        public String scope;
        public String state;
        public String transaction;
    }
}
