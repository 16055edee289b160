/*
 * Stacks a spinner, a message and a retry button in the centre, and setState switches them among
 * three states. The loading and error messages are only stored by their setters and read when
 * setState runs, so a new message appears on the next setState call. The retry button calls the
 * refresh listener.
 */
package com.tuya.smart.camera.widget.loading;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tuya.smart.camera.R;

/**
 * The cover over the camera's video: state 0 shows a spinner with a message, 1 hides the cover
 * (the video plays), 2 shows an error message with a retry key.
 */
public class LoadingView1 extends LinearLayout {

    public interface OnRefreshListener {
        void refresh();
    }

    private final ProgressBar mProgress;
    private final TextView mMessage;
    private final Button mRetry;
    private String mLoadingMsg = "";
    private String mErrorMsg = "";
    private OnRefreshListener mRefreshListener;

    public LoadingView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mProgress = new ProgressBar(context);
        mMessage = new TextView(context);
        mMessage.setTextColor(Color.WHITE);
        mRetry = new Button(context);
        mRetry.setText(R.string.ipc_panel_monitor_retry);
        mRetry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRefreshListener != null) {
                    mRefreshListener.refresh();
                }
            }
        });
        addView(mProgress);
        addView(mMessage);
        addView(mRetry);
        // Starts in the loading state, with retry hidden.
        setState(0);
    }

    public void setRefrechListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        // Setting or clearing the listener also shows or hides retry at once, whatever the current
        // state.
        mRetry.setVisibility(listener == null ? View.GONE : View.VISIBLE);
    }

    /** In full screen the cover takes the taps on the video. */
    public void setFlag(boolean fullScreen) {
        setClickable(fullScreen);
    }

    public void setLoadingMsg(String msg) {
        mLoadingMsg = msg;
    }

    public void setErrorMsg(String msg) {
        mErrorMsg = msg;
    }

    public void setErrorTextBtnVisibility(int visibility) {
        mRetry.setVisibility(visibility);
    }

    public void setState(int state) {
        setVisibility(state == 1 ? View.GONE : View.VISIBLE);
        mProgress.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
        mMessage.setText(state == 2 ? mErrorMsg : mLoadingMsg);
        // In state 1, and in state 2 without a listener, retry keeps its previous visibility, so a
        // setErrorTextBtnVisibility call made between states still holds.
        if (state == 0) {
            mRetry.setVisibility(View.GONE);
        } else if (state == 2 && mRefreshListener != null) {
            mRetry.setVisibility(View.VISIBLE);
        }
    }
}
