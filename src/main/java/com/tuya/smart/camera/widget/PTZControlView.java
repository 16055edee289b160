/*
 * Builds a centred row of four buttons (Left, Up, Down, Right) and turns a finger down on one into
 * a single direction callback, and a release or cancel into onTouchEventUp. The direction string
 * passed to key is both the button text and the value press checks, so the two must match exactly.
 * Until a listener is set, the touch listener consumes nothing.
 */
package com.tuya.smart.camera.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/** Four direction keys: pressing one turns the camera that way until it is let go. */
public class PTZControlView extends LinearLayout {

    /**
     * Each direction callback fires once on finger down, and onTouchEventUp follows on up or
     * cancel from the same button, so a direction runs between the two calls.
     */
    public interface OnPTZTouchLisenter {
        void onLeft();

        void onRight();

        void onUp();

        void onDown();

        void onTouchEventUp();
    }

    private OnPTZTouchLisenter mListener;

    public PTZControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        addView(key(context, "Left"));
        addView(key(context, "Up"));
        addView(key(context, "Down"));
        addView(key(context, "Right"));
    }

    @SuppressLint("ClickableViewAccessibility")
    private Button key(Context context, final String direction) {
        Button key = new Button(context);
        key.setText(direction);
        key.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // With no listener the touch is left to the button's own handling.
                if (mListener == null) {
                    return false;
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    press(direction);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    mListener.onTouchEventUp();
                }
                return true;
            }
        });
        return key;
    }

    /**
     * Any text other than Left, Right or Up falls through to onDown.
     */
    private void press(String direction) {
        if ("Left".equals(direction)) {
            mListener.onLeft();
        } else if ("Right".equals(direction)) {
            mListener.onRight();
        } else if ("Up".equals(direction)) {
            mListener.onUp();
        } else {
            mListener.onDown();
        }
    }

    public void setOnPTZTouchLisenter(OnPTZTouchLisenter listener) {
        mListener = listener;
    }
}
