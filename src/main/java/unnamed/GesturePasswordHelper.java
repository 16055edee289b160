package unnamed;

import android.app.Activity;

/** Sets the gesture password again, on the page of route "change_gesture". */
public class GesturePasswordHelper {

    public static void resetGesturePassword(Activity activity) {
        UrlRouter.open(activity, PersonalUrlHelper.getUrl("change_gesture"));
    }
}
