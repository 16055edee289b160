// Stand-in for MPAndroidChart's bar data: the bar width (in x units) and the grouping of the sets' bars.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarData extends ChartData<IBarDataSet> {
    private float barWidth = 0.8f;

    public BarData(List<IBarDataSet> dataSets) {
        super(dataSets);
    }

    public float getBarWidth() {
        return barWidth;
    }

    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    /**
     * Puts the sets' i-th bars side by side in the i-th group: a group is groupSpace plus, per set, the bar width
     * and barSpace wide, the first one starts at fromX, and the space is split evenly around the group and its bars.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        float step = barWidth + barSpace;
        float groupWidth = groupSpace + mDataSets.size() * step;
        for (int k = 0; k < mDataSets.size(); k++) {
            IBarDataSet set = mDataSets.get(k);
            for (int i = 0; i < set.getEntryCount(); i++) {
                set.getEntryForIndex(i).setX(fromX + i * groupWidth + groupSpace / 2 + k * step + step / 2);
            }
        }
    }
}
