/*
 * Draws nine dots in a 3 by 3 grid and records the order in which a finger passes over them. Touch
 * events add each dot once, as one digit in a shared StringBuilder. onDraw reads that same builder
 * to fill the chosen dots and join them with lines. When the finger lifts, the digits go to the
 * listener and the builder is cleared. If the gesture is cancelled, the builder is cleared and the
 * listener is not told.
 */
package com.tuya.smart.personal.weiget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A grid of 3 x 3 points that the finger joins. When the finger lifts, the points joined go to the listener
 * as their numbers in the order joined (0 top left to 8 bottom right, row by row), e.g. "0125".
 */
public class GestureLockView extends View {

    public interface OnGestureListener {
        void onGesture(String points);
    }

    /**
     * The same paint draws the dots and the joining lines; only its stroke width, set once in the
     * constructor, affects the lines.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Each point is stored as one digit char, '0' to '8'. A digit search finds whether a point is
     * already joined, and charAt(i) - '0' gives its index back.
     */
    private final StringBuilder points = new StringBuilder();
    private OnGestureListener listener;

    public GestureLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Six density-independent pixels are converted to screen pixels, so lines keep the same
        // look on any screen density.
        paint.setStrokeWidth(6 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnGestureListener(OnGestureListener listener) {
        this.listener = listener;
    }

    private float x(int point) {
        // Column is point % 3, placed at the middle of its third of the width. With a width of
        // 300, point 4 is at 100 * 1.5 = 150.
        return getWidth() / 3f * (point % 3 + 0.5f);
    }

    private float y(int point) {
        // Row is point / 3 in integer division, so points 0 to 2 use row 0. With a height of 300,
        // point 7 is at 100 * 2.5 = 250.
        return getHeight() / 3f * (point / 3 + 0.5f);
    }

    /** The point within reach of (x, y), or -1. */
    private int pointAt(float x, float y) {
        // Reach is an eighth of the shorter side, and neighbouring centres are at least a third of
        // that side apart. The circles of reach can't overlap, so at most one point matches.
        float reach = Math.min(getWidth(), getHeight()) / 8f;
        for (int i = 0; i < 9; i++) {
            if (Math.hypot(x - x(i), y - y(i)) <= reach) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture starts empty.
                points.setLength(0);
                // the first point may be under the finger already
            case MotionEvent.ACTION_MOVE:
                // ACTION_DOWN falls through to here, so the dot under the first touch counts at
                // once.
                int point = pointAt(event.getX(), event.getY());
                // A point already joined is skipped, so each digit appears at most once.
                if (point >= 0 && points.indexOf(String.valueOf(point)) < 0) {
                    points.append(point);
                    invalidate();
                }
                // Returning true keeps the later move and up events of this gesture coming to this
                // view.
                return true;
            case MotionEvent.ACTION_UP:
                // The string is copied before the builder is cleared, and the view redraws blank.
                String drawn = points.toString();
                points.setLength(0);
                invalidate();
                // A touch that joined no point is not reported.
                if (!drawn.isEmpty() && listener != null) {
                    listener.onGesture(drawn);
                }
                return true;
            default:
                // Any other action, such as a cancel, drops the gesture without telling the
                // listener.
                points.setLength(0);
                invalidate();
                return true;
        }
    }

    @Override
    protected void onDraw(android.graphics.Canvas canvas) {
        // Dots have a radius of a twelfth of the shorter side, smaller than the reach of an eighth
        // used by pointAt.
        float radius = Math.min(getWidth(), getHeight()) / 12f;
        for (int i = 0; i < 9; i++) {
            paint.setColor(points.indexOf(String.valueOf(i)) >= 0 ? Color.parseColor("#1976D2") : Color.parseColor("#BDBDBD"));
            canvas.drawCircle(x(i), y(i), radius, paint);
        }
        paint.setColor(Color.parseColor("#1976D2"));
        // Each line joins a point to the one before it. With "0125" the lines run 0-1, 1-2 and
        // 2-5.
        for (int i = 1; i < points.length(); i++) {
            int from = points.charAt(i - 1) - '0';
            int to = points.charAt(i) - '0';
            canvas.drawLine(x(from), y(from), x(to), y(to), paint);
        }
    }
}
