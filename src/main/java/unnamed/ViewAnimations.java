/*
 * Two view animations: a short horizontal shake with the view Animation API, and a combined
 * slide-up and fade-in with property animators.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;

public final class ViewAnimations {

    public static void shake(View view) {
        if (view == null) {
            return;
        }

        TranslateAnimation shake = new TranslateAnimation(
            TranslateAnimation.ABSOLUTE, +5f,
            TranslateAnimation.ABSOLUTE, -5f,
            TranslateAnimation.ABSOLUTE, 0,
            TranslateAnimation.ABSOLUTE, 0);
        shake.setInterpolator(new OvershootInterpolator());
        shake.setDuration(50);
        // Three repeats in REVERSE mode give four 50 ms passes, 200 ms in all, moving between +5
        // and -5 pixels.
        shake.setRepeatCount(3);
        shake.setRepeatMode(Animation.REVERSE);

        view.startAnimation(shake);
    }

    public static void slideAndFadeIn(View view) {
        // view must be non-null here; it starts 100 px lower and transparent, and both animators
        // finish together after 500 ms.
        ObjectAnimator slideIn = ObjectAnimator.ofFloat(view, "translationY", 100f, 0f);
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(view, "alpha", 0, 1);

        AnimatorSet setAnim = new AnimatorSet();
        setAnim.play(slideIn).with(fadeIn);
        setAnim.setDuration(500);
        setAnim.start();
    }
}
