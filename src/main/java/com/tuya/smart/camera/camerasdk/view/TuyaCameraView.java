/*
 * Hosts one of two video views, chosen by provider, and forwards clicks and pan swipes to a single
 * callback. setCameraViewCallback should come before createVideoView, since the callback is read
 * while the view is built. supportPTZ works only after a TUTK view exists. Its gesture listener
 * adds scroll distances into shared fields until one axis passes 150 pixels, then maps the larger
 * axis to a PTZ direction. onPause and onResume reach only the Monitor view.
 */
package com.tuya.smart.camera.camerasdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tutk.IOTC.MonitorClickListener;
import com.tuya.smart.camera.camerasdk.CameraSdkProvider;
import com.tuya.smart.camera.camerasdk.mode.PTZDirection;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OnCameraGestureListener;
import com.tuya.smart.camera.camerasdk.typlayer.monitor.Monitor;
import com.tuya.tutk.view.TutkMoniterVideoView;

public class TuyaCameraView extends RelativeLayout {

    private static final String TAG = "TuyaCameraView";
    private Context mContext;
    private Monitor mTuyaMoniterView;
    private TutkMoniterVideoView mTutkMoniterView;
    private CameraSdkProvider mProvider;
    private CreateVideoViewCallback mCallback;

    public TuyaCameraView(Context context) {
        super(context);
        mContext = context;
    }

    public TuyaCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public TuyaCameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    /**
     * The child fills this layout. A provider other than TUTK or TUYA adds nothing, and
     * createdView then returns null. A second call adds a second child.
     */
    public void createVideoView(com.tuya.smart.camera.camerasdk.CameraSdkProvider provider) {
        mProvider = provider;
        final LayoutParams param = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // For TUTK, onCreated fires before the click listener is attached. For TUYA, it fires
        // after the gesture listener is set.
        if (CameraSdkProvider.TUTK == provider) {
            mTutkMoniterView = new TutkMoniterVideoView(mContext, null);
            mTutkMoniterView.setLayoutParams(param);
            addView(mTutkMoniterView);
            if (mCallback != null) {
                mCallback.onCreated(mTutkMoniterView);
            }
            mTutkMoniterView.SetOnMonitorClickListener(new MonitorClickListener() {
                @Override
                public void OnClick() {
                    if (mCallback != null) {
                        mCallback.videoViewClick();
                    }
                }
            });
        } else if (CameraSdkProvider.TUYA == provider) {

            mTuyaMoniterView = new Monitor(mContext);
            mTuyaMoniterView.setLayoutParams(param);
            addView(mTuyaMoniterView);

            mTuyaMoniterView.setOnCameraGestureListener(new OnCameraGestureListener() {
                @Override
                public void onActionUp() {
                    if (mCallback != null) {
                        mCallback.videoViewClick();
                    }
                }
            });

            if (mCallback != null) {
                mCallback.onCreated(mTuyaMoniterView);
            }
        }
    }

    /**
     * Only the TUYA Monitor gets lifecycle calls. The TUTK view is left untouched.
     */
    public void onPause() {
        if (mTuyaMoniterView != null)
            mTuyaMoniterView.onPause();
    }

    public void onResume() {
        if (mTuyaMoniterView != null) {
            mTuyaMoniterView.onResume();
        }
    }

    /**
     * Returns Object because the two views share no type here, so callers must cast according to
     * the provider they passed.
     */
    public Object createdView() {

        if (CameraSdkProvider.TUTK == mProvider) {
            return mTutkMoniterView;
        } else if (CameraSdkProvider.TUYA == mProvider) {
            return mTuyaMoniterView;
        }
        return null;
    }

    private GestureDetector mGestureDetector;

    /**
     * Does nothing unless createVideoView already built a TUTK view.
     */
    public void supportPTZ() {
        if (mTutkMoniterView != null && CameraSdkProvider.TUTK == mProvider) {
            mGestureDetector = new GestureDetector(mContext, new OnPlayViewGestureListener());
            mTutkMoniterView.setOnGestureListener(mGestureDetector);
        }
    }

    public void setCameraViewCallback(CreateVideoViewCallback callback) {
        mCallback = callback;
    }

    /**
     * T is the created view's type. The field is stored raw, so onCreated receives whichever view
     * was built.
     */
    public interface CreateVideoViewCallback<T> {
        void onCreated(T view);

        void videoViewClick();

        void startCameraMove(PTZDirection ptzDirection);

        void onActionUP();
    }

    /**
     * Threshold in pixels of accumulated scroll before one move command is sent.
     */
    private static final int SCROLL_DISTANCE = 150;
    /**
     * These totals persist across gestures and are cleared only when a command fires, so leftover
     * distance from one swipe counts toward the next.
     */
    float mDistanceX = 0;
    float mDistanceY = 0;

    class OnPlayViewGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            //--画面已放大时不转动云台
            if (mTutkMoniterView != null && mTutkMoniterView.getScale() > 1.0f)
                return true;

            // GestureDetector reports distance as previous minus current position, so dragging
            // left adds positive X. Example: three events of 60 px in X and 10 px in Y total 180
            // and 30, which passes 150 and sends RIGHT.
            mDistanceX += distanceX;
            mDistanceY += distanceY;

            Log.d(TAG, "direciton startCameraMoveOnLongPress ");
            if (Math.abs(mDistanceX) > SCROLL_DISTANCE || Math.abs(mDistanceY) > SCROLL_DISTANCE) {

                // The axis with the larger magnitude wins; equal magnitudes fall through to the
                // vertical branch.
                if (Math.abs(mDistanceX) > Math.abs(mDistanceY)) {
                    if (mDistanceX > 0) {
                        if (mCallback != null) {
                            mCallback.startCameraMove(PTZDirection.RIGHT);
                        }
                    } else {
                        if (mCallback != null) {
                            mCallback.startCameraMove(PTZDirection.LEFT);
                        }
                    }
                } else {
                    if (mDistanceY > 0) {
                        if (mCallback != null) {
                            mCallback.startCameraMove(PTZDirection.DOWN);
                        }
                    } else {
                        if (mCallback != null) {
                            mCallback.startCameraMove(PTZDirection.UP);
                        }
                    }
                }
                // Resetting both totals means each further command needs another full 150 pixels
                // of scrolling.
                mDistanceX = 0;
                mDistanceY = 0;
            }

            // Returns false even after sending a command, so the scroll is not reported as
            // consumed.
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            // Only an unzoomed view (scale exactly 1) reports onActionUP. A zoomed fling returns
            // false and sends nothing.
            if (mTutkMoniterView != null && mTutkMoniterView.getScale() == 1.0f) {
                if (mCallback != null) {
                    mCallback.onActionUP();
                }
                return true;
            }

            return false;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            Log.d(TAG, "onSingleTapConfirmed...");
            return false;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return false;
        }
    }
}
