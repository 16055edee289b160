/*
 * Draws a round pad sized to the view from a list of menu looks and a core configuration, and maps
 * touches to its parts. onTouchEvent and onDraw share one piece of state, the pressed part. A
 * touch down stores the part under the finger, found by partAt. onDraw paints that part in its
 * pressed colour, and lifting or cancelling clears it. partAt and onDraw use the same angle
 * layout, so the slice a touch hits is the slice drawn there. Changing one layout without the
 * other would send touches to the wrong menu.
 */
package com.tuya.smart.homepage.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A round direction pad: a ring of menus around a round core button. With four menus, menu 0 is at
 * the bottom, 1 on the left, 2 at the top and 3 on the right (clockwise from the bottom). Pressing a
 * menu tells {@link OnChildTouchClick#onChildTouchDown} its index and releasing it onChildTouchUp; a
 * tap on the core runs the core's click listener. While touch is off, the pad ignores touches.
 */
public class RoundMenuView extends View {

    /** The look of one menu of the ring. */
    public static class MenuItem {
        public int backgroundColor;
        public int pressedColor;
        public int strokeColor;
        public int strokeWidth;
    }

    public interface OnChildTouchClick {
        void onChildTouchDown(int startDirection);

        void onChildTouchUp(int startDirection);
    }

    /**
     * Both markers are negative, so they never equal a menu index; that is why the touch code
     * reads pressed >= 0 as a menu.
     */
    private static final int NONE = -2;
    private static final int CORE = -1;

    private final List<MenuItem> menus = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private OnChildTouchClick onChildTouchClick;
    private OnClickListener coreClickListener;
    private int coreMenuColor;
    private int coreMenuStrokeColor;
    private int coreMenuSelectColor;
    private int coreMenuStrokeSize;
    /**
     * A fraction of the pad's radius: in a 200x300 view the radius is 100, so 0.4 gives a core of
     * radius 40.
     */
    private double coreWidth;
    private Bitmap coreBitmap;
    private boolean canTouch = true;
    private int pressed = NONE;

    public RoundMenuView(Context context) {
        super(context);
    }

    public RoundMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addRoundMenu(MenuItem item) {
        menus.add(item);
        invalidate();
    }

    /**
     * The core button: its colours (normal, stroke, pressed), stroke width, diameter as a part of the
     * pad's, an optional icon, and what a tap on it does.
     */
    public void setCoreMenu(int coreMenuColor, int coreMenuStrokeColor, int coreMenuSelectColor, int coreMenuStrokeSize,
                            double coreWidth, Bitmap coreBitmap, OnClickListener listener) {
        this.coreMenuColor = coreMenuColor;
        this.coreMenuStrokeColor = coreMenuStrokeColor;
        this.coreMenuSelectColor = coreMenuSelectColor;
        this.coreMenuStrokeSize = coreMenuStrokeSize;
        this.coreWidth = coreWidth;
        this.coreBitmap = coreBitmap;
        this.coreClickListener = listener;
        invalidate();
    }

    public void setCoreMenuColor(int coreMenuColor) {
        this.coreMenuColor = coreMenuColor;
        invalidate();
    }

    public void setOnChildTouchClick(OnChildTouchClick onChildTouchClick) {
        this.onChildTouchClick = onChildTouchClick;
    }

    public void setCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
    }

    /**
     * Half the shorter side, so the pad is the largest circle that fits the view, centred in it.
     */
    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f;
    }

    private float coreRadius() {
        return (float) (radius() * coreWidth);
    }

    /** The part under a point: CORE, a menu's index, or NONE outside the pad. */
    private int partAt(float x, float y) {
        double dx = x - getWidth() / 2f;
        double dy = y - getHeight() / 2f;
        double distance = Math.hypot(dx, dy);
        if (distance <= coreRadius()) {
            return CORE;
        }
        // A point past the outer radius belongs to nothing, and so does any ring point when no
        // menus were added.
        if (distance > radius() || menus.isEmpty()) {
            return NONE;
        }
        double sweep = 360.0 / menus.size();
        // degrees clockwise from the bottom, menu 0 centred there
        double angle = Math.toDegrees(Math.atan2(dy, dx)) - 90 + sweep / 2;
        // Java's % keeps the sign of the left side, so -135 % 360 is -135; adding 360 and taking %
        // again gives 225, a value in [0, 360).
        angle = (angle % 360 + 360) % 360;
        // With four menus the sweep is 90. A point straight below gives atan2 90, so 90 - 90 + 45
        // = 45, index 0. A point straight above gives -90 - 90 + 45 = -135, normalised to 225,
        // index 2.
        return (int) (angle / sweep) % menus.size();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canTouch) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The part is fixed at touch down; sliding the finger onto another part does not
                // change it.
                pressed = partAt(event.getX(), event.getY());
                if (pressed >= 0 && onChildTouchClick != null) {
                    onChildTouchClick.onChildTouchDown(pressed);
                }
                invalidate();
                // Returning false outside the pad leaves the rest of that gesture to other views.
                return pressed != NONE;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int released = pressed;
                pressed = NONE;
                invalidate();
                // A menu reports its release even when the finger ends elsewhere or the gesture is
                // cancelled. The core's click needs a real lift over the core itself.
                if (released >= 0 && onChildTouchClick != null) {
                    onChildTouchClick.onChildTouchUp(released);
                } else if (released == CORE && event.getActionMasked() == MotionEvent.ACTION_UP
                        && partAt(event.getX(), event.getY()) == CORE && coreClickListener != null) {
                    coreClickListener.onClick(this);
                }
                return true;
            default:
                return pressed != NONE;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = radius();
        float sweep = menus.isEmpty() ? 0 : 360f / menus.size();
        for (int i = 0; i < menus.size(); i++) {
            MenuItem item = menus.get(i);
            float inset = item.strokeWidth / 2f;
            oval.set(cx - r + inset, cy - r + inset, cx + r - inset, cy + r - inset);
            // Canvas angles run clockwise from the right, so 90 points straight down. With four
            // menus, menu 0 spans 45 to 135, the slice partAt returns for the bottom.
            float start = 90 + i * sweep - sweep / 2;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(item.backgroundColor);
            canvas.drawArc(oval, start, sweep, true, paint);
            // The pressed colour is painted over the background, so a translucent pressed colour
            // tints it instead of replacing it.
            if (pressed == i) {
                paint.setColor(item.pressedColor);
                canvas.drawArc(oval, start, sweep, true, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(item.strokeWidth);
            paint.setColor(item.strokeColor);
            canvas.drawArc(oval, start, sweep, true, paint);
        }
        float core = coreRadius();
        // The core is skipped while its radius is zero, as before setCoreMenu or before the view
        // has a size.
        if (core > 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(pressed == CORE ? coreMenuSelectColor : coreMenuColor);
            canvas.drawCircle(cx, cy, core, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(coreMenuStrokeSize);
            paint.setColor(coreMenuStrokeColor);
            // Shrinking the circle by half the stroke width keeps the border inside the core's
            // edge.
            canvas.drawCircle(cx, cy, core - coreMenuStrokeSize / 2f, paint);
            if (coreBitmap != null) {
                canvas.drawBitmap(coreBitmap, cx - coreBitmap.getWidth() / 2f, cy - coreBitmap.getHeight() / 2f, null);
            }
        }
    }
}
