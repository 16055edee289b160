package unnamed;

import android.content.Context;

import com.syteno.stencil.utils.PreferencesGlobalUtil;

/**
 * When the rating prompt may show: once the app was entered a few times, and never again after it was
 * shown.
 */
public class GuideScoreStateHelper {

    static final String KEY_SHOWN = "guide_score_shown";
    static final String KEY_ENTER_COUNT = "guide_score_enter_count";
    static final int ENTERS_BEFORE_GUIDE = 3;

    public static boolean canShowGuide(Context context) {
        return !PreferencesGlobalUtil.getBoolean(KEY_SHOWN)
                && PreferencesGlobalUtil.getLong(KEY_ENTER_COUNT) >= ENTERS_BEFORE_GUIDE;
    }

    public static void markGuideShown() {
        PreferencesGlobalUtil.set(KEY_SHOWN, true);
    }

    /** Counts one more entry into the app. */
    public static void countEnter() {
        PreferencesGlobalUtil.set(KEY_ENTER_COUNT, PreferencesGlobalUtil.getLong(KEY_ENTER_COUNT) + 1);
    }
}
