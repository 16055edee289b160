/*
 * Stacks a PTZControlView above a cancel button and passes the listener straight to the control
 * view. The shown flag lives only in mShow: setShow does not change visibility, while the cancel
 * button both clears the flag and hides the panel. Code that shows the panel must therefore set
 * both the flag and the visibility itself.
 */
package com.tuya.smart.camera.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/** The pan/tilt panel over the control board: the direction keys and a close key. */
public class PTZPopupWindow extends LinearLayout {

    private final PTZControlView mControlView;
    private boolean mShow;

    public PTZPopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#FF1F2230"));
        mControlView = new PTZControlView(context, null);
        addView(mControlView);
        Button close = new Button(context);
        close.setText(android.R.string.cancel);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setShow(false);
                setVisibility(View.GONE);
            }
        });
        addView(close);
    }

    public boolean isShow() {
        return mShow;
    }

    public void setShow(boolean show) {
        mShow = show;
    }

    public void setmPtzLisenter(PTZControlView.OnPTZTouchLisenter listener) {
        mControlView.setOnPTZTouchLisenter(listener);
    }
}
