package unnamed;

import android.app.Activity;

/**
 * After a scene made from a device's panel is saved (or not), hands the outcome back to the panel
 * that opened the editor and returns to it.
 */
public class SceneEditNavigator {

    public void navigate(Activity activity, boolean ok) {
        activity.setResult(ok ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
