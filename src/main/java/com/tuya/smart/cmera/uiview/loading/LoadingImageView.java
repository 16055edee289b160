/*
 * Stacks a spinner and three texts: a plain message, an error/retry text and a wake-up text, the
 * last two with ids so the page can reach them through getChildView and attach clicks. setState
 * picks the visible parts from one state number. Every setState call resets the error text to the
 * retry string, so setErrorState must write its button text after calling setState.
 */
package com.tuya.smart.cmera.uiview.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tuya.smart.camera.R;

/**
 * The cover over the video: state 0 a sleeping camera (message + wake-up button), 1 loading (spinner +
 * message), 2 hidden (live video), 3 failed (message + retry button), 4 a message alone (offline).
 */
public class LoadingImageView extends LinearLayout {

    private final ProgressBar mProgress;
    private final TextView mMessage;
    private final TextView mError;
    private final TextView mWakeUp;

    public LoadingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xFF161823);
        mProgress = new ProgressBar(context);
        addView(mProgress);
        // View.NO_ID leaves the message without an id, so getChildView cannot reach it.
        mMessage = addText(context, View.NO_ID);
        mError = addText(context, R.id.tv_error);
        mWakeUp = addText(context, R.id.tv_wake_up);
        mWakeUp.setText(R.string.ipc_panel_open_camera);
        // Starts in the loading state with no message.
        setState(1, null);
    }

    private TextView addText(Context context, int id) {
        TextView text = new TextView(context);
        text.setId(id);
        text.setTextColor(0xFFFFFFFF);
        text.setGravity(Gravity.CENTER);
        addView(text);
        return text;
    }

    public void setState(int state, String message) {
        setVisibility(state == 2 ? GONE : VISIBLE);
        mProgress.setVisibility(state == 1 ? VISIBLE : GONE);
        // The message view's visibility is never changed, so it shows in every state the cover is
        // visible; a null message clears it.
        mMessage.setText(message);
        mError.setText(R.string.ipc_panel_monitor_retry);
        mError.setVisibility(state == 3 ? VISIBLE : GONE);
        mWakeUp.setVisibility(state == 0 ? VISIBLE : GONE);
    }

    /** A failure with its message and the text of its retry button. */
    public void setErrorState(String message, String button) {
        setState(3, message);
        mError.setText(button);
    }

    public View getChildView(int id) {
        return findViewById(id);
    }
}
