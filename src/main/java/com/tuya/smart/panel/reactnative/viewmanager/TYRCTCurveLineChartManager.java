package com.tuya.smart.panel.reactnative.viewmanager;

import com.github.mikephil.charting.data.LineDataSet;

/**
 * The panels' native view "TYRCTCurveLineChart": the simple line chart with each line drawn as a curve of the data
 * set's smoothness ("smooth", "smoothMode" of {@code unnamed.LineDataSet}).
 */
public class TYRCTCurveLineChartManager extends TYRCTSimpleLineChartManager {

    @Override
    public String getName() {
        return "TYRCTCurveLineChart";
    }

    @Override
    protected LineDataSet buildDataSet(unnamed.LineDataSet config) {
        LineDataSet set = super.buildDataSet(config);
        // smoothMode "HORIZONTAL_BEZIER" curves level at the points, any other mode evenly (this view's choice)
        set.setMode("HORIZONTAL_BEZIER".equals(config.smoothMode) ? LineDataSet.Mode.HORIZONTAL_BEZIER
                : LineDataSet.Mode.CUBIC_BEZIER);
        set.setCubicIntensity(config.smooth);
        return set;
    }
}
