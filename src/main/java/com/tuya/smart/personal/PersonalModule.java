/*
 * Maps each personal-center route string to the activity that serves it, passing the caller's
 * bundle and request code through to startActivity. Most routes pass the bundle unchanged. The two
 * gesture routes share one activity and add a mode extra to a copy of the bundle.
 */
package com.tuya.smart.personal;

import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.personal.base.activity.AboutActivity;
import com.tuya.smart.personal.base.activity.AddFeedbackActivity;
import com.tuya.smart.personal.base.activity.FeedbackActivity;
import com.tuya.smart.personal.base.activity.GesturePasswordActivity;
import com.tuya.smart.personal.base.activity.MoreServiceActivity;
import com.tuya.smart.personal.base.activity.message.MessageActivity;
import com.tuya.smart.personal.base.activity.share.DevShareEditActivity;
import com.tuya.smart.personal.base.activity.share.GroupShareEditActivity;
import com.tuya.smart.personal.base.activity.share.NotSupportShareHelpActivity;
import com.tuya.smart.personal.base.activity.share.SharedActivity;

import unnamed.AppModule;

/**
 * The personal center's routes: about, add_feedback (extras hdId, hdType, extra_from), helpAndFeedback,
 * messageCenter, more_service, gesture_guide / change_gesture (set or change the gesture password), and
 * sharing: friend (the share overview), dev_share_edit (extra intent_devid), group_share_edit (extra
 * intent_groupid) and not_share_support_help.
 */
public class PersonalModule extends AppModule {

    @Override
    public void route(Context context, String route, Bundle bundle, int requestCode) {
        // A switch on a String throws NullPointerException for a null route, so callers must
        // always pass one.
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
            // Both routes open GesturePasswordActivity and differ only in the mode extra set
            // below.
            case "gesture_guide":
            case "change_gesture":
                // Works on a copy so the caller's bundle is never altered, and a null bundle
                // becomes an empty one so the mode can still be added.
                Bundle extras = bundle == null ? new Bundle() : new Bundle(bundle);
                // "gesture_guide" gives MODE_SET and "change_gesture" gives MODE_CHANGE.
                extras.putString(GesturePasswordActivity.EXTRA_MODE, "gesture_guide".equals(route)
                        ? GesturePasswordActivity.MODE_SET : GesturePasswordActivity.MODE_CHANGE);
                startActivity(context, GesturePasswordActivity.class, extras, requestCode);
                break;
            case "friend":
                startActivity(context, SharedActivity.class, bundle, requestCode);
                break;
            case "dev_share_edit":
                startActivity(context, DevShareEditActivity.class, bundle, requestCode);
                break;
            case "group_share_edit":
                startActivity(context, GroupShareEditActivity.class, bundle, requestCode);
                break;
            case "not_share_support_help":
                startActivity(context, NotSupportShareHelpActivity.class, bundle, requestCode);
                break;
            // Every route not listed above, including "messageCenter", an empty string or a
            // misspelt name, opens MessageActivity.
            default:
                startActivity(context, MessageActivity.class, bundle, requestCode);
                break;
        }
    }
}
