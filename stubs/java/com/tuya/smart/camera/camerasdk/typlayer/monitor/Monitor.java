// Stand-in for the camera SDK's video view of its own P2P library: a plain view (no video decoding here) that reports a lifted finger.
package com.tuya.smart.camera.camerasdk.typlayer.monitor;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.tuya.smart.camera.camerasdk.typlayer.callback.OnCameraGestureListener;

public class Monitor extends View {
    private OnCameraGestureListener mListener;

    public Monitor(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    public void setOnCameraGestureListener(OnCameraGestureListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && mListener != null) {
            mListener.onActionUp();
        }
        return true;
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
