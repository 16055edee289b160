/*
 * Returns a view to its untransformed state: full opacity, unit scale, no translation or rotation,
 * the pivot at the centre of its measured size, and no interpolator or start delay on its property
 * animator.
 */
package unnamed;

import android.support.v4.view.ViewCompat;
import android.view.View;

/**
 * 重置View的属性
 *
 */

public final class ViewResetUtils {
    public static void resetViewProperties(View view) {

        ViewCompat.setAlpha(view, 1.0F);
        ViewCompat.setScaleY(view, 1.0F);
        ViewCompat.setScaleX(view, 1.0F);
        ViewCompat.setTranslationY(view, 0.0F);
        ViewCompat.setTranslationX(view, 0.0F);
        ViewCompat.setRotation(view, 0.0F);
        ViewCompat.setRotationY(view, 0.0F);
        ViewCompat.setRotationX(view, 0.0F);
        // An unmeasured view has size 0, so its pivot lands at 0, 0; integer division drops the
        // half pixel on odd sizes.
        ViewCompat.setPivotY(view, (float) (view.getMeasuredHeight() / 2));
        ViewCompat.setPivotX(view, (float) (view.getMeasuredWidth() / 2));
        ViewCompat.animate(view).setInterpolator(null).setStartDelay(0L);
    }
}
