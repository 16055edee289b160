/*
 * Converts dp and sp to whole pixels and reads the screen size in pixels. All four dp methods
 * delegate to ContextUtils.dpToPx, so a change there changes every one of them.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;

/**
 * Converts dp and sp to pixels for the screen's density, rounding to the nearest pixel.
 */
public class DensityUtil3 {

    public static int dip2px(Context context, float dp) {
        return ContextUtils.dpToPx(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return ContextUtils.dpToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return ContextUtils.dpToPx(context, dp);
    }

    public static int dp(Context context, float dp) {
        return ContextUtils.dpToPx(context, dp);
    }

    public static int spToPx(Context context, float sp) {
        // Adding 0.5 before the int cast rounds positive values: 10.4 becomes 10 and 10.6 becomes
        // 11. A negative value rounds toward zero instead.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
