/*
 * build creates the dialog's views lazily, and the methods that need them call it first; the
 * maximum value and the cancel listener can be set earlier and are applied when build runs.
 * setProgress and showAndRun both drive the bar with a ValueAnimator kept in one field. Each
 * cancels the previous animator through stopAnimation before it starts, so only one animation
 * moves the bar at a time; dismiss and hide also stop it.
 */
package com.tuya.smart.uispecs.component;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A dialog with an icon, a message and a progress bar. Either the caller moves the bar
 * (setProgress), or, once a finish listener is set (showAndRun(listener)), the bar runs by itself from 0
 * to the maximum in the maximum time and then tells the listener.
 *
 * setMaxProgress(max) maximum value, setMaxTime(ms) maximum time, setStepTime(ms) time of one step,
 * setIconUrl(url) icon, setMessageText(text) message, setOnCancelListener, showAndRun(finishListener) show and run,
 * setProgress(progress) in one step, hide(), stopAnimation() stop the bar.
 */
public class ProgressView {

    public interface OnAnimationFinishListener {
        void onAnimationFinish();
    }

    private final Context context;
    private Dialog dialog;
    private ProgressBar progressBar;
    private TextView messageView;
    private SimpleDraweeView iconView;
    private ValueAnimator animator;
    private DialogInterface.OnCancelListener cancelListener;
    private int maxProgress = 100;
    private int maxTime = 60000;
    private int stepTime = 300;

    public ProgressView(Context context) {
        this.context = context;
    }

    public ProgressView build() {
        // A second call keeps the existing dialog and views.
        if (dialog != null) {
            return this;
        }
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        // 20 dp in px; the icon is a square three times this size, e.g. 60 by 60 px at density 1.
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        iconView = new SimpleDraweeView(context);
        // Stays hidden until setIconUrl gets a non-empty url; a null or empty url leaves it
        // hidden.
        iconView.setVisibility(android.view.View.GONE);
        layout.addView(iconView, new LinearLayout.LayoutParams(padding * 3, padding * 3));
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        layout.addView(messageView);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(maxProgress);
        layout.addView(progressBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(false);
        // Cancelling with the back key is allowed only when a cancel listener was set; a touch
        // outside never cancels.
        dialog.setCancelable(cancelListener != null);
        dialog.setOnCancelListener(cancelListener);
        return this;
    }

    public void setMessage(String message) {
        build();
        messageView.setText(message);
    }

    public void show() {
        build();
        dialog.show();
    }

    public void dismiss() {
        stopAnimation();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** Moves the bar to the value in the given time (ms). */
    public void setProgress(int progress, int duration) {
        build();
        stopAnimation();
        // Starts from the bar's current value and caps the target at maxProgress, so 150 with a
        // maximum of 100 animates to 100; a lower target animates the bar backwards.
        animator = ValueAnimator.ofInt(progressBar.getProgress(), Math.min(progress, maxProgress));
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progressBar.setProgress((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        cancelListener = listener;
        if (dialog != null) {
            // Keeps a dialog that is already built in step with the new listener; before build the
            // listener is only stored.
            dialog.setCancelable(listener != null);
            dialog.setOnCancelListener(listener);
        }
    }

    public void setMaxProgress(int maxProgressValue) {
        maxProgress = maxProgressValue;
        if (progressBar != null) {
            progressBar.setMax(maxProgressValue);
        }
    }

    public void setMaxTime(int maxTimeMs) {
        // Read only when showAndRun starts, so changing it during a run does not alter the current
        // animation.
        maxTime = maxTimeMs;
    }

    public void setStepTime(int stepTimeMs) {
        // Read by setProgress(int) on each call.
        stepTime = stepTimeMs;
    }

    public void setIconUrl(String iconUrl) {
        build();
        if (!TextUtils.isEmpty(iconUrl)) {
            iconView.setImageURI(Uri.parse(iconUrl));
            iconView.setVisibility(android.view.View.VISIBLE);
        }
    }

    public void setMessageText(String message) {
        setMessage(message);
    }

    /** Shows the dialog and runs the bar to the maximum in the maximum time; then tells the listener. */
    public void showAndRun(final OnAnimationFinishListener listener) {
        show();
        stopAnimation();
        // Runs from wherever the bar is now; with the defaults, from 0 to 100 in 60000 ms, about
        // one unit every 600 ms.
        animator = ValueAnimator.ofInt(progressBar.getProgress(), maxProgress);
        animator.setDuration(maxTime);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progressBar.setProgress((Integer) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // ValueAnimator.cancel also calls onAnimationEnd, so this flag keeps a stopped run
            // from reporting that it finished.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && listener != null) {
                    listener.onAnimationFinish();
                }
            }
        });
        animator.start();
    }

    /** Moves the bar to the value in one step's time. */
    public void setProgress(int progress) {
        setProgress(progress, stepTime);
    }

    public void hide() {
        dismiss();
    }

    public void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
