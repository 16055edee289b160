// Stand-in for the TUTK P2P library's video view: a plain view (no video decoding here) that hands touches to the app's gesture detector and reports clicks; it never zooms.
package com.tuya.tutk.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.tutk.IOTC.MonitorClickListener;

public class TutkMoniterVideoView extends View {
    private MonitorClickListener mClickListener;
    private GestureDetector mGestureDetector;

    public TutkMoniterVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void SetOnMonitorClickListener(MonitorClickListener listener) {
        mClickListener = listener;
    }

    public void setOnGestureListener(GestureDetector detector) {
        mGestureDetector = detector;
    }

    public float getScale() {
        return 1.0f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mGestureDetector != null) {
            mGestureDetector.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP && mClickListener != null) {
            mClickListener.OnClick();
        }
        return true;
    }
}
