package com.tuya.smart.personal;

import android.content.Context;

import com.tuya.smart.personal.base.activity.HybridBrowserActivity;
import com.tuya.smart.personalcenter.api.PersonalService;
import com.tuya.smart.sdk.TuyaSdk;

import unnamed.GuideScoreHelper;
import unnamed.GuideScoreStateHelper;

/**
 * The personal center's service: the voice assistants' pages, the count of app entries that the rating
 * prompt waits for, and the phone-call service page.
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

    /** The gesture lock is not offered (is_gesture_support is false): there is nothing to check. */
    @Override
    public void checkGesturePassword(Context context, int requestCode) {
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
