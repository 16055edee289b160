/*
 * Null-tolerant show and hide helpers, where the setView names only forward to them, plus setters
 * that replace the end drawable of a TextView and keep its other three.
 */
package unnamed;

import android.support.v4.content.ContextCompat;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

/**
 * Shows and hides views (null views are skipped), and sets or clears the drawable at the end of a
 * text.
 */
public class ViewVisibilityUtils {

    public static void show(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void hide(View view) {
        if (view != null) {
            // GONE rather than INVISIBLE, so the hidden view takes no space in its layout.
            view.setVisibility(View.GONE);
        }
    }

    public static void setViewVisible(View view) {
        show(view);
    }

    public static void setViewGone(View view) {
        hide(view);
    }

    public static void setDrawableEnd(TextView view, int drawableRes) {
        Drawable end = ContextCompat.getDrawable(view.getContext(), drawableRes);
        // The relative order is start, top, end, bottom, so index 2 is the end slot and the other
        // three are passed back unchanged.
        Drawable[] drawables = view.getCompoundDrawablesRelative();
        // With intrinsic bounds the drawable keeps its own size; in a right-to-left layout the end
        // slot sits on the left.
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(drawables[0], drawables[1], end, drawables[3]);
    }

    public static void clearDrawableEnd(TextView view) {
        Drawable[] drawables = view.getCompoundDrawablesRelative();
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(drawables[0], drawables[1], null, drawables[3]);
    }
}
