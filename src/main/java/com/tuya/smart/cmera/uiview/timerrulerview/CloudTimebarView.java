/*
 * Shows a 3600-second window centred on mCurrent, with each clip drawn as a band scaled to the
 * width and a fixed centre line marking the current time. A drag shifts mCurrent opposite to the
 * finger, measured from the time at touch-down, then finds the clip at or after it. Moves report
 * that clip, and release snaps the time into it and asks for playback. Times are in seconds
 * throughout, so the millisecond setter divides by 1000.
 */
package com.tuya.smart.cmera.uiview.timerrulerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tuya.smart.cmera.uiview.bean.TimePieceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The time bar of recorded clips: an hour around the current play time across the view's width, the clips as
 * bands and the current time as a line in the middle. Dragging moves the time; letting go asks the listener to
 * play the clip that holds the time reached (or the next one after it) from that time.
 */
public class CloudTimebarView extends View {

    /** Times in seconds since 1970: the clip's start and end and the time to play from. */
    public interface OnBarMoveListener {
        void onBarActionDown();

        void onBarMove(long startTime, long endTime, long playTime);

        void OnBarMoveFinish(long startTime, long endTime, long playTime);
    }

    /**
     * Seconds across the full width; the left edge is mCurrent minus half of it.
     */
    private static final int WINDOW = 3600;

    private final Paint mClipPaint = new Paint();
    private final Paint mLinePaint = new Paint();
    private final List<TimePieceBean> mClips = new ArrayList<>();
    private OnBarMoveListener mListener;
    private long mCurrent;
    private float mDownX;
    private long mDownTime;
    private int mMode;
    private boolean mQueryNewVideoData;
    private boolean mChangeOrientation;

    public CloudTimebarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mClipPaint.setColor(0x802C8CF0);
        mLinePaint.setColor(0xFFFF9800);
        mLinePaint.setStrokeWidth(3);
    }

    public void initData() {
        mClips.clear();
        invalidate();
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public void setOnBarMoveListener(OnBarMoveListener listener) {
        mListener = listener;
    }

    public void setChangeOrientation(boolean changeOrientation) {
        mChangeOrientation = changeOrientation;
    }

    public void setQueryNewVideoData(boolean queryNewVideoData) {
        mQueryNewVideoData = queryNewVideoData;
    }

    public void setRecordDataExistTimeClipsList(List<TimePieceBean> clips) {
        mClips.clear();
        mClips.addAll(clips);
        // Only a zero time is replaced, so new clips never move a time already set; the first clip
        // in the list supplies the start.
        if (mCurrent == 0 && !clips.isEmpty()) {
            mCurrent = clips.get(0).getStartTime();
        }
        invalidate();
    }

    public void setCurrentTimeInMillisecond(long time) {
        mCurrent = time / 1000;
        invalidate();
    }

    private float secondsPerPixel() {
        // Before layout the width is 0, so this falls back to 1 second per pixel rather than
        // dividing by zero; a 1200 px view gives 3 s per pixel.
        return getWidth() > 0 ? (float) WINDOW / getWidth() : 1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long left = mCurrent - WINDOW / 2;
        for (TimePieceBean clip : mClips) {
            // x = (time - left) / seconds per pixel: at 1200 px, a clip starting 600 s after the
            // left edge begins at x = 200.
            float from = (clip.getStartTime() - left) / secondsPerPixel();
            float to = (clip.getEndTime() - left) / secondsPerPixel();
            canvas.drawRect(from, 0, to, getHeight(), mClipPaint);
        }
        canvas.drawLine(getWidth() / 2f, 0, getWidth() / 2f, getHeight(), mLinePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownTime = mCurrent;
                if (mListener != null) {
                    mListener.onBarActionDown();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging right moves to earlier times: 100 px right at 3 s per pixel sets
                // mCurrent 300 s before the down time.
                mCurrent = mDownTime - (long) ((event.getX() - mDownX) * secondsPerPixel());
                invalidate();
                TimePieceBean moving = clipAt(mCurrent);
                if (mListener != null && moving != null) {
                    // A time inside a gap is raised to the next clip's start before it is
                    // reported.
                    mListener.onBarMove(moving.getStartTime(), moving.getEndTime(), Math.max(mCurrent, moving.getStartTime()));
                }
                return true;
            case MotionEvent.ACTION_UP:
                mCurrent = mDownTime - (long) ((event.getX() - mDownX) * secondsPerPixel());
                TimePieceBean clip = clipAt(mCurrent);
                // If no clip ends at or after the time, mCurrent stays past the last clip and
                // nothing is reported.
                if (clip != null) {
                    mCurrent = Math.max(mCurrent, clip.getStartTime());
                    if (mListener != null) {
                        mListener.OnBarMoveFinish(clip.getStartTime(), clip.getEndTime(), mCurrent);
                    }
                }
                invalidate();
                // Calling performClick on release keeps the view's click and accessibility
                // handling.
                performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** The clip that holds time, else the first one after it. */
    private TimePieceBean clipAt(long time) {
        // Returns the first clip in list order whose end is at or after time, so it is the
        // covering or next clip only when the clips are sorted by time.
        for (TimePieceBean clip : mClips) {
            if (time <= clip.getEndTime()) {
                return clip;
            }
        }
        return null;
    }
}
