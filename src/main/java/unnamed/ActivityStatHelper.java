package unnamed;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * The page statistics of the activity lifecycle: each hook is logged in the statistics debug log,
 * and a page that is left reports how long it was shown as the event "page_exit".
 */
public class ActivityStatHelper {

    private static final String TAG = "ActivityStat";
    static final String EVENT_PAGE_EXIT = "page_exit";

    public static void onCreated(Activity activity) {
        log(activity, "created");
    }

    public static void onStarted(Activity activity) {
        log(activity, "started");
    }

    public static void onResumed(Activity activity) {
        log(activity, "resumed");
    }

    public static void onPaused(Activity activity) {
        log(activity, "paused");
    }

    public static void onStopped(Activity activity) {
        log(activity, "stopped");
    }

    public static void onSaveInstanceState(Activity activity) {
        log(activity, "state saved");
    }

    public static void onDestroyed(Activity activity) {
        log(activity, "destroyed");
    }

    /**
     * @param duration how long the page was shown, in ms
     * @param page     the page's class name
     */
    public static void reportPageExit(long duration, String page) {
        Map<String, String> attrs = new HashMap<>();
        attrs.put("page", page);
        attrs.put("duration", String.valueOf(duration));
        TuyaStatManager.reportEvent(EVENT_PAGE_EXIT, attrs);
    }

    private static void log(Activity activity, String state) {
        StatLogger.debug(TAG, activity.getClass().getSimpleName() + " " + state);
    }
}
