/*
 * Drives third-party sign-in through Weixin, QQ, Facebook and Twitter and reports each outcome to
 * a SafeHandler as messages. Each login method sets loginState to WAITING and starts the provider
 * flow. Provider callbacks move the state to REQUESTING while the app-account login runs. Success
 * sends message 103, failures go through onLoginFailed, which sends 102 with a reason string, and
 * a few early aborts send 101. QQ and Twitter results reach this class only when the hosting
 * activity forwards them to handleLoginIntent and onTwitterResult.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sociallogin.R;
import com.tuya.smart.sociallogin.activity.T4JTwitterLoginActivity;
import com.syteno.stencil.app.GlobalConfig;
import com.syteno.stencil.utils.CountryUtils;
import com.syteno.stencil.utils.PreferencesGlobalUtil;

import java.util.Arrays;

import org.json.JSONObject;

public class ThirdPartyLoginManager {
    public final static int LOGIN_STATE_WAITING = 1;
    public final static int LOGIN_STATE_SUCCESS = 2;
    public final static int LOGIN_STATE_FAIL = 3;
    public final static int LOGIN_STATE_CANCEL = 4;
    public final static int LOGIN_STATE_REQUESTING = 5;
    /**
     * Set when a Facebook login starts; this class never reads it.
     */
    public boolean loggingInWithFacebook;
    /**
     * Created lazily by getInstance and set back to null by release.
     */
    private static ThirdPartyLoginManager instance;

    private Context context;
    private Activity activity;
    private SafeHandler handler;

    private CallbackManager facebookCallbackManager;
    private SocialLoginHelper socialLogin;
    private IUiListener qqListener;
    private IWXAPI weixinApi;

    /**
     * Stays 0 until a login method runs, then holds one of the LOGIN_STATE constants.
     */
    private int loginState = 0;


    private ThirdPartyLoginManager(Activity activity, Context context, SafeHandler handler) {
        this.activity = activity;
        this.context = context;
        this.handler = handler;
    }

    /**
     * The arguments are used only on the first call. Later calls return the existing instance with
     * its original activity, context and handler until release clears it. There is no locking
     * here.
     */
    public static ThirdPartyLoginManager getInstance(Activity activity, Context context, SafeHandler handler) {
        if (null == instance) {
            instance = new ThirdPartyLoginManager(activity, context, handler);
        }
        return instance;
    }

    /**
     * Logs out only when the saved platform preference is social_facebook, and initialises the
     * Facebook SDK first if it is not yet initialised.
     */
    public static void logOutFacebook() {
        String platform = PreferencesGlobalUtil.getString("platform_key");
        if ("social_facebook".equals(platform)) {
            if (!FacebookSdk.isInitialized()) {
                FacebookSdk.sdkInitialize(TuyaSdk.getApplication());
            }
            LoginManager.getInstance().logOut();
        }
    }

    /**
     * Clears the shared static instance, which need not be the receiver, and destroys that
     * instance's handler. After this, getInstance builds a new manager, so the cached callback
     * manager, QQ listener and Weixin API are dropped with it.
     */
    public void release() {
        if (null != instance) {
            instance.activity = null;
            instance.context = null;
            if (null != instance.handler) {
                instance.handler.destroy();
            }
        }
        instance = null;
    }

    public int getLoginState() {
        return loginState;
    }


    public void loginWithWeixin(String weixinAppKey) {
        loginState = LOGIN_STATE_WAITING;
        // The API is created and registered once per manager. If the Weixin app is missing,
        // weixinApi still stays set, so a later call skips the install check and goes straight to
        // sendReq.
        if (null == weixinApi) {
            weixinApi = WXAPIFactory.createWXAPI(context, weixinAppKey, true);
            if (!weixinApi.isWXAppInstalled()) {
                Toast.makeText(context, context.getResources().getString(R.string.login_weixin_not_install), Toast.LENGTH_LONG).show();
                // When the app is missing, a toast and message 101 are sent, and loginState stays
                // WAITING.
                handler.sendEmptyMessage(101);
                return;
            } else if (!weixinApi.registerApp(weixinAppKey)) {
                Toast.makeText(context, context.getResources().getString(R.string.login_weixin_failure), Toast.LENGTH_LONG).show();
                return;
            }
        }

        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "airtake_login_auth";
        // Makes the transaction id unique per attempt from the millisecond clock.
        req.transaction = "login2wx_" + String.valueOf(System.currentTimeMillis());
        // sendReq only hands the request to the Weixin app; this class does not handle the login
        // reply, so no success message is sent here.
        if (!weixinApi.sendReq(req)) {
            Toast.makeText(activity, activity.getResources().getString(R.string.login_session_error), Toast.LENGTH_LONG).show();
            loginState = LOGIN_STATE_FAIL;
            handler.sendEmptyMessage(101);
        }
    }

    /**
     * Does nothing until loginWithQQ has created qqListener; that same call sets socialLogin, so
     * socialLogin is set whenever the check passes.
     */
    public void handleLoginIntent(Intent intent) {
        if (null != qqListener) {
            socialLogin.handleResultData(intent, qqListener);
        }
    }

    public void loginWithQQ(String qqAppKey) {

        loginState = LOGIN_STATE_WAITING;

        // A live session is logged out first, so every login below starts a fresh authorisation.
        socialLogin = SocialLoginHelper.getInstance(qqAppKey, context);
        if (socialLogin.isSessionValid()) {
            socialLogin.logout(context);
        }

        if (null == qqListener) {
            qqListener = new QqLoginListener();
        }
        socialLogin.login(activity, "get_simple_userinfo", qqListener);
    }

    /**
     * Dismisses the loading dialog shown by the QQ and Twitter paths, then sends message 103.
     */
    private void onLoginSuccess() {
        LoadingDialogUtil.dismissLoading();
        loginState = LOGIN_STATE_SUCCESS;
        handler.sendEmptyMessage(103);
    }

    /**
     * Builds message 102, whose obj is the reason text. In DEBUG builds with a real error code,
     * the code is put in front: code 401 with message "bad token" gives "401 bad token". Otherwise
     * only the message is used. A reason that is empty, null or the literal "null" becomes the
     * empty string. loginState is left unchanged here, so callers that need FAIL set it first.
     */
    private void onLoginFailed(String errorMsg, String errorCode) {

        Message message = new Message();

        String reason = "";
        if (GlobalConfig.DEBUG && !TextUtils.isEmpty(errorCode) && !"null".equals(errorCode)) {
            reason = errorCode + " " + errorMsg;
        } else {
            reason = errorMsg;
        }
        message.what = 102;
        if (TextUtils.isEmpty(reason) || "null".equals(reason)) {
            message.obj = "";
        } else {
            message.obj = reason;
        }
        Log.d("huohuoLog", "loginFail: " + message.obj + " errorMsg " + errorMsg + " errorCode " + errorCode);
        handler.sendMessage(message);
    }

    /**
     * A cancellation sets CANCEL and is then reported as a failure with empty text.
     */
    private void onLoginCancelled() {
        loginState = LOGIN_STATE_CANCEL;
        onLoginFailed(null, null);
    }

    public CallbackManager getFacebookCallbackManager() {
        return facebookCallbackManager;
    }

    /**
     * Initialises the SDK if needed and creates the CallbackManager once per manager. It then
     * starts a login for the email and public_profile permissions and registers the callback that
     * handles the result.
     */
    public void loginWithFacebook() {

        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(TuyaSdk.getApplication());
        }

        loginState = LOGIN_STATE_WAITING;
        loggingInWithFacebook = true;
        if (null == facebookCallbackManager) {
            facebookCallbackManager = CallbackManager.Factory.create();
        }

        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("email", "public_profile"));
        LoginManager.getInstance().registerCallback(facebookCallbackManager, new FacebookCallback() {
            @Override
            public void onSuccess(Object loginResult) {
                handleLoginResult((LoginResult) loginResult);
            }

            public void handleLoginResult(LoginResult loginResult) {
                // Ignores results that arrive after release has cleared the activity.
                if (activity == null) {
                    return;
                }
                loginState = LOGIN_STATE_REQUESTING;
                // Only the error of the Graph me response is checked; its JSON object is not read.
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        if (response.getError() != null) {
                            System.out.println("ERROR");
                            loginState = LOGIN_STATE_FAIL;
                            onLoginFailed(response.getError().getErrorMessage(), String.valueOf(response.getError().getErrorCode()));
                        } else {
                            // Uses the SDK's current access token, not the token from loginResult.
                            AccessToken accessToken = AccessToken.getCurrentAccessToken();
                            TuyaHomeSdk.getUserInstance().loginByFacebook(CountryUtils.getCountryNumberCode(TuyaSdk.getApplication()), accessToken.getToken(), new ILoginCallback() {
                                @Override
                                public void onSuccess(User user) {
                                    onLoginSuccess();
                                }

                                @Override
                                public void onError(String code, String error) {
                                    onLoginFailed(error, code);
                                }
                            });
                        }
                    }
                });
                request.executeAsync();
            }

            @Override
            public void onCancel() {
                onLoginCancelled();
            }

            @Override
            public void onError(FacebookException error) {
                // A null error sends no message and leaves loginState unchanged.
                if (null != error) {
                    onLoginFailed(error.getMessage(), "");
                }

            }
        });
    }

    /**
     * Request code 1 links this launch to onTwitterResult, which treats any other code as a
     * failure.
     */
    public void loginWithTwitter(String consumerKey, String consumerSecret) {
        loginState = LOGIN_STATE_WAITING;
        Intent intent = new Intent(activity, T4JTwitterLoginActivity.class);
        intent.putExtra("twitter_consumer_key", consumerKey);
        intent.putExtra("twitter_consumer_secret", consumerSecret);
        activity.startActivityForResult(intent, 1);
    }

    /**
     * The activity's result data must be passed here; the tokens are read from the tocken and
     * tokensecret extras.
     */
    public void onTwitterResult(int requestCode, Intent data) {
        if (activity == null) {
            return;
        }
        if (requestCode == 1) {
            loginState = LOGIN_STATE_REQUESTING;
            String oauthToken = data.getStringExtra("tocken");
            String oauthTokenSecret = data.getStringExtra("tokensecret");
            // onLoginSuccess dismisses this dialog.
            LoadingDialogUtil.showLoading(activity, null, activity.getResources().getString(R.string.user_logining));

            TuyaHomeSdk.getUserInstance().loginByTwitter(CountryUtils.getCountryNumberCode(TuyaSdk.getApplication()), oauthToken, oauthTokenSecret, new ILoginCallback() {
                @Override
                public void onSuccess(User user) {
                    onLoginSuccess();
                }

                @Override
                public void onError(String code, String error) {
                    onLoginFailed(error, code);
                }
            });

        } else {
            // Any request code other than 1 ends as a failure with the generic login_failed text.
            onLoginFailed(activity.getResources().getString(R.string.login_failed), null);

        }
    }

    /**
     * Receives the QQ callbacks: a(Object) parses the response for openid and access_token,
     * a(SocialLoginError) reports a failure, and b reports a cancellation.
     */
    public class QqLoginListener implements IUiListener {
        @Override
        public void a(Object o) {
            if (activity == null) {
                return;
            }
            com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSONObject.parseObject(o.toString());
            String openID = (String) json.get("openid");
            final String accessToken = (String) json.get("access_token");
            // If either field is missing, the login aborts with a toast and message 101 instead of
            // going through onLoginFailed.
            if (null == openID || null == accessToken) {
                Toast.makeText(activity, activity.getResources().getString(R.string.login_information_is_wrong_of_QQ), Toast.LENGTH_LONG).show();
                handler.sendEmptyMessage(101);
                loginState = LOGIN_STATE_FAIL;
            } else {
                loginState = LOGIN_STATE_REQUESTING;
                LoadingDialogUtil.showLoading(activity, null, activity.getResources().getString(R.string.user_logining));
                TuyaHomeSdk.getUserInstance().loginByQQ(CountryUtils.getCountryNumberCode(TuyaSdk.getApplication()), openID, accessToken, new ILoginCallback() {
                    @Override
                    public void onSuccess(User user) {
                        onLoginSuccess();
                    }

                    @Override
                    public void onError(String code, String error) {
                        loginState = LOGIN_STATE_FAIL;
                        onLoginFailed(error, code);
                    }
                });
            }
        }

        @Override
        public void a(SocialLoginError error) {
            // A null error still reports a failure, with empty text.
            if (null != error) {
                onLoginFailed(error.errorMessage, String.valueOf(error.errorCode));
            } else {
                onLoginFailed(null, null);
            }

        }

        @Override
        public void b() {
            onLoginCancelled();
        }
    }

}
