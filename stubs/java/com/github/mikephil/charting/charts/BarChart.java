// Stand-in for MPAndroidChart's bar chart: each entry a solid bar of its set's colour, a stacked entry one block per
// value in the set's colours in turn (see BarLineChartBase).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends BarLineChartBase<BarData> {

    public BarChart(Context context) {
        super(context);
    }

    public BarData getBarData() {
        return getData();
    }

    @Override
    protected void drawData(Canvas canvas, float density) {
        float half = getData().getBarWidth() / 2;
        for (IBarDataSet set : getData().getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry entry = set.getEntryForIndex(i);
                float[] stack = entry.getYVals() != null ? entry.getYVals() : new float[]{entry.getY()};
                float base = 0;
                paint.setStyle(Paint.Style.FILL);
                for (int s = 0; s < stack.length; s++) {
                    paint.setColor(set.getColor(entry.getYVals() != null ? s : i));
                    canvas.drawRect(px(entry.getX() - half), py(Math.max(base, base + stack[s])),
                            px(entry.getX() + half), py(Math.min(base, base + stack[s])), paint);
                    // Positive and negative values share one running base here, so a negative
                    // value draws back over the blocks before it, while MPAndroidChart stacks
                    // negative values downward from zero apart from the positive ones.
                    base += stack[s];
                }
                drawValue(canvas, set, entry, density);
            }
        }
    }
}
