// Stand-in for the QQ sign-in SDK's entry point (here under its decompiled name): hands out a QQ sign-in.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.tauth.IUiListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * One helper per QQ app id. No QQ app or server is reachable, so a sign-in is answered here: with an
 * app id, the listener gets {openid, access_token}, where the openid stays the same for the app id (one
 * QQ user per phone) and the token is new each time; without an app id, the sign-in fails.
 */
public final class SocialLoginHelper {
    private static final Map<String, SocialLoginHelper> HELPERS = new HashMap<>();

    private final String appId;
    private final String openId = UUID.randomUUID().toString().replace("-", "").toUpperCase();
    private String accessToken;

    private SocialLoginHelper(String appId) {
        this.appId = appId;
    }

    public static synchronized SocialLoginHelper getInstance(String appId, Context context) {
        String key = appId == null ? "" : appId;
        SocialLoginHelper helper = HELPERS.get(key);
        if (helper == null) {
            helper = new SocialLoginHelper(key);
            HELPERS.put(key, helper);
        }
        return helper;
    }

    public boolean isSessionValid() {
        return accessToken != null;
    }

    public void logout(Context context) {
        accessToken = null;
    }

    /** Signs in with the permissions in {@code scope}; the outcome reaches the listener on the main thread. */
    public void login(Activity activity, String scope, final IUiListener listener) {
        final Object answer;
        if (TextUtils.isEmpty(appId)) {
            answer = new SocialLoginError(-6, "No QQ app id");
        } else {
            accessToken = UUID.randomUUID().toString().replace("-", "");
            JSONObject json = new JSONObject();
            try {
                json.put("openid", openId);
                json.put("access_token", accessToken);
                json.put("scope", scope);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            answer = json;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (answer instanceof SocialLoginError) {
                    listener.a((SocialLoginError) answer);
                } else {
                    listener.a(answer);
                }
            }
        });
    }

    /** The QQ app's answer arrives through login's listener here, so there is nothing to read from the intent. */
    public void handleResultData(Intent data, IUiListener listener) {
    }
}
