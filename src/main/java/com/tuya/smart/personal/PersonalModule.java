package com.tuya.smart.personal;

import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.personal.base.activity.AboutActivity;
import com.tuya.smart.personal.base.activity.AddFeedbackActivity;
import com.tuya.smart.personal.base.activity.FeedbackActivity;
import com.tuya.smart.personal.base.activity.GesturePasswordActivity;
import com.tuya.smart.personal.base.activity.MoreServiceActivity;
import com.tuya.smart.personal.base.activity.message.MessageActivity;

import unnamed.AppModule;

/**
 * The personal center's routes: about, add_feedback (extras hdId, hdType, extra_from), helpAndFeedback,
 * messageCenter, more_service, and gesture_guide / change_gesture (set or change the gesture password).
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
            case "more_service":
                startActivity(context, MoreServiceActivity.class, bundle, requestCode);
                break;
            case "gesture_guide":
            case "change_gesture":
                Bundle extras = bundle == null ? new Bundle() : new Bundle(bundle);
                extras.putString(GesturePasswordActivity.EXTRA_MODE, "gesture_guide".equals(route)
                        ? GesturePasswordActivity.MODE_SET : GesturePasswordActivity.MODE_CHANGE);
                startActivity(context, GesturePasswordActivity.class, extras, requestCode);
                break;
            default:
                startActivity(context, MessageActivity.class, bundle, requestCode);
                break;
        }
    }
}
