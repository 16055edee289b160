// Stand-in for MPAndroidChart's bar and line charts (com.github.PhilJay:MPAndroidChart, which only JitPack serves):
// a chart renderer is not rebuilt. The chart holds the data, x axis, legend and description it is given and draws
// plainly: the data as solid shapes over the entries' range, and the x axis' line, grid lines, labels and limit
// lines; touch highlights, the legend, the description and animation are held, not drawn.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.text.DecimalFormat;

public abstract class BarLineChartBase<T extends ChartData<?>> extends View {
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final XAxis xAxis = new XAxis();
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final RectF area = new RectF();
    private T data;
    private int animationMillis;
    private float xMin;
    private float xMax;
    private float yMin;
    private float yMax;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    /** Holds the duration: the plain renderer draws the data at once. */
    public void animateX(int durationMillis) {
        // This only keeps the duration and redraws at once. MPAndroidChart reveals the data along
        // x over the given time.
        animationMillis = durationMillis;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null || data.getEntryCount() == 0) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        xMin = data.bound(true, true) - 0.5f;
        xMax = data.bound(true, false) + 0.5f;
        // The y range always takes in 0 and spans at least 1, and no y axis is drawn.
        // MPAndroidChart's bar and line charts draw a left and a right y axis by default.
        yMin = Math.min(0, data.bound(false, true));
        yMax = Math.max(yMin + 1, data.bound(false, false));
        area.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        boolean axis = xAxis.isEnabled();
        // BOTH_SIDED is drawn only at the bottom, and TOP_INSIDE and BOTTOM_INSIDE are drawn like
        // TOP and BOTTOM, outside the plot. MPAndroidChart draws BOTH_SIDED on both edges and the
        // INSIDE positions within the plot.
        boolean onTop = xAxis.getPosition().name().startsWith("TOP");
        float text = xAxis.getTextSize() * density;
        if (axis && xAxis.isDrawLabelsEnabled()) {
            if (onTop) {
                area.top += text * 1.5f;
            } else {
                area.bottom -= text * 1.5f;
            }
        }
        if (axis && xAxis.isDrawLimitLinesBehindDataEnabled()) {
            drawLimitLines(canvas, density);
        }
        drawData(canvas, density);
        if (!axis) {
            return;
        }
        if (!xAxis.isDrawLimitLinesBehindDataEnabled()) {
            drawLimitLines(canvas, density);
        }
        float edge = onTop ? area.top : area.bottom;
        paint.setStyle(Paint.Style.STROKE);
        if (xAxis.isDrawAxisLineEnabled()) {
            paint.setColor(xAxis.getAxisLineColor());
            paint.setStrokeWidth(xAxis.getAxisLineWidth() * density);
            canvas.drawLine(area.left, edge, area.right, edge, paint);
        }
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(text);
        // Labels and grid lines go at each step from the first whole x, however many that makes.
        // MPAndroidChart sets their number by its label count, with the granularity as the least
        // spacing.
        for (float x = (float) Math.ceil(xMin); x <= xMax; x += xAxis.getLabelStep()) {
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(xAxis.getGridColor());
                paint.setStrokeWidth(xAxis.getGridLineWidth() * density);
                paint.setPathEffect(xAxis.getGridDashPathEffect());
                canvas.drawLine(px(x), area.top, px(x), area.bottom, paint);
                paint.setPathEffect(null);
            }
            if (xAxis.isDrawLabelsEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(xAxis.getTextColor());
                float y = onTop ? area.top - text * 0.5f : area.bottom + text * 1.2f;
                canvas.drawText(xAxis.getValueFormatter().getFormattedValue(x), px(x), y, paint);
            }
        }
    }

    private void drawLimitLines(Canvas canvas, float density) {
        paint.setStyle(Paint.Style.STROKE);
        // Limit lines are one dp wide here and their labels are not drawn. MPAndroidChart draws
        // them two dp wide by default, with the label.
        paint.setStrokeWidth(density);
        for (LimitLine line : xAxis.getLimitLines()) {
            paint.setColor(line.getLineColor());
            canvas.drawLine(px(line.getLimit()), area.top, px(line.getLimit()), area.bottom, paint);
        }
    }

    /** Draws the sets' entries within {@link #plotArea()}. */
    protected abstract void drawData(Canvas canvas, float density);

    protected RectF plotArea() {
        return area;
    }

    protected float px(float x) {
        return area.left + (x - xMin) / (xMax - xMin) * area.width();
    }

    protected float py(float y) {
        return area.bottom - (y - yMin) / (yMax - yMin) * area.height();
    }

    /** The entry's value above it, where its set shows values. */
    protected void drawValue(Canvas canvas, IDataSet<?> set, Entry entry, float density) {
        if (!set.isDrawValuesEnabled()) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(set.getValueTextColor());
        paint.setTextSize(set.getValueTextSize() * density);
        canvas.drawText(new DecimalFormat("0.#").format(entry.getY()), px(entry.getX()), py(entry.getY()) - 4 * density,
                paint);
    }
}
