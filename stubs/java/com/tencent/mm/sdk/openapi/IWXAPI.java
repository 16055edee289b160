// Stand-in for the WeChat SDK's API: the calls the app makes to sign in through the WeChat app.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelmsg.SendAuth;

public interface IWXAPI {

    /** Whether the WeChat app is installed on the phone. */
    boolean isWXAppInstalled();

    /** Registers the app's WeChat app id; false when WeChat refuses it. */
    boolean registerApp(String appId);

    /** Hands the request to the WeChat app; false when it cannot be delivered. */
    boolean sendReq(SendAuth.Req req);
}
