/*
 * The constructor adds the ripple views at index 0, each filling the layout, so they sit below any
 * children added later, and keeps them in a list. startRippleAnimation makes them visible and
 * plays endless scale and fade animators on all of them. stopRippleAnimation ends those animators
 * and hides the ripples again.
 */
package com.tuya.smart.uispecs.component;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Circles that grow from the centre and fade out, one after another, behind the layout's content
 * (a "searching" animation).
 */
public class RippleBackground extends RelativeLayout {

    private static final int RIPPLES = 3;
    private static final int DURATION_MS = 3000;

    private final List<View> ripples = new ArrayList<>();
    private AnimatorSet animatorSet;

    public RippleBackground(Context context) {
        this(context, null);
    }

    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        // One Paint is shared by every ripple, so all circles have the same colour.
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0x661E6FD9);
        for (int i = 0; i < RIPPLES; i++) {
            View ripple = new View(context) {
                @Override
                protected void onDraw(Canvas canvas) {
                    // The radius is half the shorter side, so at full scale the circle fits inside
                    // the layout.
                    float radius = Math.min(getWidth(), getHeight()) / 2f;
                    canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
                }
            };
            ripple.setVisibility(INVISIBLE);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(ripple, 0, params);
            ripples.add(ripple);
        }
    }

    public void startRippleAnimation() {
        // A second start while the animation runs is ignored, so animators are not stacked.
        if (animatorSet != null && animatorSet.isRunning()) {
            return;
        }
        List<Animator> animators = new ArrayList<>();
        for (int i = 0; i < ripples.size(); i++) {
            View ripple = ripples.get(i);
            ripple.setVisibility(VISIBLE);
            // Spaces the ripples evenly: with 3 ripples and 3000 ms, the delays are 0, 1000 and
            // 2000 ms. A start delay applies only once, so the spacing holds across repeats.
            long delay = (long) i * DURATION_MS / RIPPLES;
            animators.add(repeating(ObjectAnimator.ofFloat(ripple, "scaleX", 0f, 1f), delay));
            animators.add(repeating(ObjectAnimator.ofFloat(ripple, "scaleY", 0f, 1f), delay));
            animators.add(repeating(ObjectAnimator.ofFloat(ripple, "alpha", 1f, 0f), delay));
        }
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        animatorSet.start();
    }

    public void stopRippleAnimation() {
        if (animatorSet != null) {
            // end jumps the animators to their end values; the ripples are then hidden anyway.
            animatorSet.end();
            animatorSet = null;
        }
        for (View ripple : ripples) {
            ripple.setVisibility(INVISIBLE);
        }
    }

    private static ObjectAnimator repeating(ObjectAnimator animator, long delay) {
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setDuration(DURATION_MS);
        animator.setStartDelay(delay);
        return animator;
    }
}
