// Stand-in for the WeChat SDK's factory: WeChat is not installed on this host, so every sign-in is refused.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelmsg.SendAuth;

public final class WXAPIFactory {
    /** The package of the WeChat app. */
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean isWXAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean registerApp(String id) {
                return id != null && !id.isEmpty() && isWXAppInstalled();
            }

            @Override
            public boolean sendReq(SendAuth.Req req) {
                // no WeChat app answers on this host: the request is not delivered
                return false;
            }
        };
    }
}
