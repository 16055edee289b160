package com.tuya.smart.personal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tuya.smart.personal.base.activity.GesturePasswordActivity;
import com.tuya.smart.personal.base.activity.HybridBrowserActivity;
import com.tuya.smart.personalcenter.api.PersonalService;
import com.tuya.smart.sdk.TuyaSdk;

import unnamed.GestureHelper;
import unnamed.GuideScoreHelper;
import unnamed.GuideScoreStateHelper;

/**
 * The personal center's service: the voice assistants' pages, the gesture lock's check, the count of app
 * entries that the rating prompt waits for, and the phone-call service page.
 */
public class PersonalServiceImpl extends PersonalService {

    public PersonalServiceImpl() {
        GuideScoreHelper.register();
    }

    @Override
    public String getEchoUrl(String name) {
        return TuyaSdk.getApplication().getString(R.string.personal_echo_url);
    }

    @Override
    public String getGoogleUrl(String name) {
        return TuyaSdk.getApplication().getString(R.string.personal_google_url);
    }

    /** While the gesture lock is on, opens the page where the gesture is drawn; it answers the request code. */
    @Override
    public void checkGesturePassword(Context context, int requestCode) {
        if (!GestureHelper.isGestureOpen()) {
            return;
        }
        Intent intent = new Intent(context, GesturePasswordActivity.class)
                .putExtra(GesturePasswordActivity.EXTRA_MODE, GesturePasswordActivity.MODE_VERIFY);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    public void addEnterAppMessage() {
        GuideScoreStateHelper.countEnter();
    }

    /** Opens the page where the phone-call notices are bought. */
    @Override
    public void gotoPhoneService(Context context, String url) {
        context.startActivity(HybridBrowserActivity.getHybridBrowserIntent(context, url));
    }

    @Override
    public void onDestroy() {
        GuideScoreHelper.unregister();
    }
}
