// Stand-in for MPAndroidChart's data set type: what the plain renderer reads of a set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface IDataSet<T extends Entry> {
    int getEntryCount();

    T getEntryForIndex(int index);

    /** The colour of the index-th entry (of a stack's index-th value for stacked bars), repeating the colours. */
    int getColor(int index);

    boolean isDrawValuesEnabled();

    int getValueTextColor();

    float getValueTextSize();
}
