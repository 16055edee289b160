package unnamed;

import com.syteno.stencil.utils.PreferencesUtil;

/** Whether the gesture lock is switched on. */
public class GestureHelper {

    public static final String KEY_GESTURE_OPEN = "setting_gesture_open";

    public static boolean isGestureOpen() {
        return PreferencesUtil.getBoolean(KEY_GESTURE_OPEN, false);
    }
}
