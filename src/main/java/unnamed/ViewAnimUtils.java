/*
 * Animates a view's vertical translation between two dp offsets over 300 ms, converting them to
 * pixels with the screen density.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.view.View;

/** Slides a panel up or down over another by the given dp. */
public class ViewAnimUtils {

    public static void translateIn(View anchor, View panel, int fromDp, int toDp) {
        // Made visible before the slide starts so the panel shows from the first frame;
        // translateOut leaves visibility as it is.
        panel.setVisibility(View.VISIBLE);
        translate(panel, fromDp, toDp);
    }

    public static void translateOut(View anchor, View panel, int fromDp, int toDp) {
        translate(panel, fromDp, toDp);
    }

    private static void translate(View panel, int fromDp, int toDp) {
        float density = panel.getResources().getDisplayMetrics().density;
        // Example: at density 2.0, fromDp 100 and toDp 0 run translationY from 200 px to 0 px.
        ObjectAnimator.ofFloat(panel, "translationY", fromDp * density, toDp * density).setDuration(300).start();
    }
}
