// Stand-in for MPAndroidChart's line chart: each set a line of its first colour through its entries (straight,
// stepped or curved by its mode), its fill drawable under it, and a circle at each entry (see BarLineChartBase).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    @Override
    protected void drawData(Canvas canvas, float density) {
        RectF area = plotArea();
        for (ILineDataSet set : getData().getDataSets()) {
            int count = set.getEntryCount();
            if (count == 0) {
                continue;
            }
            Entry first = set.getEntryForIndex(0);
            Path line = new Path();
            line.moveTo(px(first.getX()), py(first.getY()));
            for (int i = 1; i < count; i++) {
                Entry before = set.getEntryForIndex(i - 1);
                Entry entry = set.getEntryForIndex(i);
                float x0 = px(before.getX());
                float x = px(entry.getX());
                if (set.getMode() == LineDataSet.Mode.LINEAR) {
                    line.lineTo(x, py(entry.getY()));
                } else if (set.getMode() == LineDataSet.Mode.STEPPED) {
                    line.lineTo(x, py(before.getY()));
                    line.lineTo(x, py(entry.getY()));
                } else {
                    float reach = (x - x0) * set.getCubicIntensity() / 2;
                    line.cubicTo(x0 + reach, py(before.getY()), x - reach, py(entry.getY()), x, py(entry.getY()));
                }
            }
            if (set.isDrawFilledEnabled() && set.getFillDrawable() != null) {
                Path fill = new Path(line);
                fill.lineTo(px(set.getEntryForIndex(count - 1).getX()), area.bottom);
                fill.lineTo(px(first.getX()), area.bottom);
                fill.close();
                canvas.save();
                canvas.clipPath(fill);
                set.getFillDrawable().setBounds((int) area.left, (int) area.top, (int) area.right, (int) area.bottom);
                set.getFillDrawable().draw(canvas);
                canvas.restore();
            }
            paint.setStyle(Paint.Style.STROKE);
            // Lines are one dp wide here. MPAndroidChart's default line width is 2.5 dp.
            paint.setStrokeWidth(density);
            paint.setColor(set.getColor(0));
            canvas.drawPath(line, paint);
            for (int i = 0; i < count; i++) {
                Entry entry = set.getEntryForIndex(i);
                if (set.isDrawCirclesEnabled()) {
                    paint.setStyle(Paint.Style.FILL);
                    // Only a solid circle is drawn. MPAndroidChart by default also draws a hole in
                    // the circle, in the circle hole colour.
                    paint.setColor(set.getCircleColor());
                    canvas.drawCircle(px(entry.getX()), py(entry.getY()), set.getCircleRadius() * density, paint);
                }
                drawValue(canvas, set, entry, density);
            }
        }
    }
}
