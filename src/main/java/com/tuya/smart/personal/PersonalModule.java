package com.tuya.smart.personal;

import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.personal.base.activity.AboutActivity;
import com.tuya.smart.personal.base.activity.AddFeedbackActivity;
import com.tuya.smart.personal.base.activity.FeedbackActivity;
import com.tuya.smart.personal.base.activity.message.MessageActivity;

import unnamed.AppModule;

/**
 * The personal center's routes: about, add_feedback (extras hdId, hdType, extra_from), helpAndFeedback
 * and messageCenter.
 */
public class PersonalModule extends AppModule {

    @Override
    public void route(Context context, String route, Bundle bundle, int requestCode) {
        switch (route) {
            case "about":
                startActivity(context, AboutActivity.class, bundle, requestCode);
                break;
            case "add_feedback":
                startActivity(context, AddFeedbackActivity.class, bundle, requestCode);
                break;
            case "helpAndFeedback":
                startActivity(context, FeedbackActivity.class, bundle, requestCode);
                break;
            default:
                startActivity(context, MessageActivity.class, bundle, requestCode);
                break;
        }
    }
}
