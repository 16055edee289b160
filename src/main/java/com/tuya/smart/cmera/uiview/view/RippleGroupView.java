/*
 * Draws a stroked ring inside the view whenever the view is selected. The paint is set up once in
 * the constructor and reused on every draw.
 */
package com.tuya.smart.cmera.uiview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.FrameLayout;

/** The talk button's ring: drawn around the button while it is selected (talking). */
public class RippleGroupView extends FrameLayout {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RippleGroupView(Context context) {
        super(context);
        // FrameLayout skips onDraw unless this is cleared, so without it no ring would show.
        setWillNotDraw(false);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        mPaint.setColor(0xFF2F8BFF);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isSelected()) {
            // A 100x80 view at density 2 gets a stroke width of 8 and a radius of 40 - 8 = 32.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f - mPaint.getStrokeWidth(), mPaint);
        }
    }
}
