/*
 * Draws a 24-hour bar beginning at mDayStart, the start of the day of the first piece, with one
 * rectangle per recorded piece and a line at mCurrent, all scaled linearly over the view width. A
 * touch maps its x to a time in that day, finds the piece covering it and reports down, move and
 * up to the listener. Piece bounds are in seconds, while mDayStart and mCurrent are in
 * milliseconds, so each comparison converts between them.
 */
package com.tuya.smart.camera.widget.ruler;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tuya.smart.camera.camerasdk.bean.TimePieceBean;
import com.tuya.smart.camera.widget.CalendarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The playback day's time line: the recorded pieces as bars over the 24 hours and a cursor at the
 * playing time (ms). Dragging moves the cursor; letting go hands on the piece under it (seconds)
 * with the time to play from, or nothing where nothing was recorded.
 */
public class TimebarView extends View {

    /**
     * One day in ms (86,400,000); the full view width stands for this span.
     */
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    public interface OnBarMoveListener {
        void onBarMove(long startTime, long endTime, long currentTime);

        void OnBarMoveFinish(long startTime, long endTime, long currentTime);

        void onBarActionDown();
    }

    private final Paint mPiecePaint = new Paint();
    private final Paint mCursorPaint = new Paint();
    private List<TimePieceBean> mPieces = new ArrayList<>();
    private long mDayStart;
    private long mCurrent;
    private OnBarMoveListener mListener;

    public TimebarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPiecePaint.setColor(Color.parseColor("#FF3F7FD9"));
        mCursorPaint.setColor(Color.WHITE);
        mCursorPaint.setStrokeWidth(3);
    }

    public void setOnBarMoveListener(OnBarMoveListener listener) {
        mListener = listener;
    }

    public void setRecordDataExistTimeClipsList(List<TimePieceBean> pieces) {
        mPieces = pieces == null ? new ArrayList<TimePieceBean>() : pieces;
        // With an empty list mDayStart keeps its last value (0 before any data), so the bar stays
        // on the previous day.
        if (!mPieces.isEmpty()) {
            mDayStart = CalendarUtils.getTodayStart(mPieces.get(0).getStartTimeInMillisecond());
        }
        invalidate();
    }

    public void setCurrentTimeInMillisecond(long current) {
        mCurrent = current;
        invalidate();
    }

    public long getCurrentTimeInMillisecond() {
        return mCurrent;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mListener == null || getWidth() == 0) {
            return false;
        }
        // Clamps x into [0, width] and scales it: on a 1000 px view, x = 250 gives mDayStart +
        // 21,600,000 ms, 06:00 of that day.
        mCurrent = mDayStart + (long) (Math.max(0, Math.min(event.getX(), getWidth())) * DAY_MILLIS / getWidth());
        TimePieceBean piece = pieceAt(mCurrent / 1000);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mListener.onBarActionDown();
                break;
            case MotionEvent.ACTION_MOVE:
                // During a drag, -1 in place of the current time tells the listener the cursor is
                // over no recording.
                mListener.onBarMove(mDayStart, mDayStart + DAY_MILLIS, piece == null ? -1 : mCurrent);
                break;
            case MotionEvent.ACTION_UP:
                if (piece != null) {
                    // On release over a piece, the piece's bounds in seconds go out with the
                    // cursor time cut to seconds; over a gap the listener gets a move with -1
                    // instead of a finish.
                    mListener.OnBarMoveFinish(piece.getStartTime(), piece.getEndTime(), mCurrent / 1000);
                } else {
                    mListener.onBarMove(mDayStart, mDayStart + DAY_MILLIS, -1);
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    private TimePieceBean pieceAt(long second) {
        for (TimePieceBean piece : mPieces) {
            if (piece.getStartTime() <= second && second < piece.getEndTime()) {
                return piece;
            }
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float scale = getWidth() / (float) DAY_MILLIS;
        for (TimePieceBean piece : mPieces) {
            canvas.drawRect((piece.getStartTimeInMillisecond() - mDayStart) * scale, 0,
                    (piece.getEndTime() * 1000L - mDayStart) * scale, getHeight(), mPiecePaint);
        }
        float x = (mCurrent - mDayStart) * scale;
        canvas.drawLine(x, 0, x, getHeight(), mCursorPaint);
    }
}
