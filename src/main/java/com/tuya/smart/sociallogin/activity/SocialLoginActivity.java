package com.tuya.smart.sociallogin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.facebook.CallbackManager;
import com.syteno.stencil.utils.PreferencesGlobalUtil;
import com.tuya.smart.android.common.utils.SafeHandler;

import unnamed.LoadingDialogUtil;
import unnamed.ThirdPartyLoginManager;
import unnamed.ToastUtil;

/**
 * The third-party sign-in page (route "social"): signs in with the platform of the extra platform_key
 * (social_qq, social_wechat, social_twitter, social_facebook) through ThirdPartyLoginManager, using the
 * app keys of the extras qq_app_id, wx_app_id, twitter_key, twitter_secret. It ends with RESULT_OK once
 * the user is logged in (the platform is kept as platform_key), else with RESULT_CANCELED.
 */
public class SocialLoginActivity extends Activity implements Handler.Callback {

    private static final int REQUEST_TWITTER = 1;
    private ThirdPartyLoginManager mManager;
    private String mPlatform;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mPlatform = intent.getStringExtra("platform_key");
        mManager = ThirdPartyLoginManager.getInstance(this, this, new SafeHandler(this, this));
        if ("social_qq".equals(mPlatform)) {
            mManager.loginWithQQ(intent.getStringExtra("qq_app_id"));
        } else if ("social_wechat".equals(mPlatform)) {
            mManager.loginWithWeixin(intent.getStringExtra("wx_app_id"));
        } else if ("social_twitter".equals(mPlatform)) {
            mManager.loginWithTwitter(intent.getStringExtra("twitter_key"), intent.getStringExtra("twitter_secret"));
        } else if ("social_facebook".equals(mPlatform)) {
            mManager.loginWithFacebook();
        } else {
            end(RESULT_CANCELED);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mManager == null) {
            return;
        }
        if ("social_twitter".equals(mPlatform) && requestCode == REQUEST_TWITTER) {
            // the Twitter page hands its tokens back only when the user signed in
            mManager.onTwitterResult(resultCode == RESULT_OK && data != null ? requestCode : 0, data);
        } else if ("social_qq".equals(mPlatform)) {
            mManager.handleLoginIntent(data);
        } else {
            CallbackManager facebook = mManager.getFacebookCallbackManager();
            if (facebook != null) {
                facebook.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /** 103: logged in; 102: failed (obj: the reason, may be empty); 101: given up. */
    @Override
    public boolean handleMessage(Message msg) {
        LoadingDialogUtil.dismissLoading();
        if (msg.what == 103) {
            PreferencesGlobalUtil.set("platform_key", mPlatform);
            end(RESULT_OK);
        } else if (msg.what == 102 || msg.what == 101) {
            if (msg.obj instanceof String && !TextUtils.isEmpty((String) msg.obj)) {
                ToastUtil.showToast(this, (String) msg.obj);
            }
            end(RESULT_CANCELED);
        }
        return true;
    }

    private void end(int result) {
        if (mManager != null) {
            mManager.release();
            mManager = null;
        }
        setResult(result);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mManager != null) {
            mManager.release();
        }
    }
}
