// Stand-in for MPAndroidChart's chart data: the data sets of a chart and the range of their entries.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T extends IDataSet<? extends Entry>> {
    protected final List<T> mDataSets;

    public ChartData(List<T> dataSets) {
        mDataSets = new ArrayList<>(dataSets);
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    public int getEntryCount() {
        int count = 0;
        for (T set : mDataSets) {
            count += set.getEntryCount();
        }
        return count;
    }

    /** The least (x) or greatest (!least) x or y (!ofX) of the entries; call with entries only. */
    public float bound(boolean ofX, boolean least) {
        float bound = least ? Float.MAX_VALUE : -Float.MAX_VALUE;
        for (T set : mDataSets) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry entry = set.getEntryForIndex(i);
                float value = ofX ? entry.getX() : entry.getY();
                bound = least ? Math.min(bound, value) : Math.max(bound, value);
            }
        }
        return bound;
    }
}
