package com.tuya.smart.panel.reactnative.viewmanager;

import android.content.Context;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.github.mikephil.charting.charts.BarChart;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import unnamed.BarChartManager;
import unnamed.BarDataConfig;
import unnamed.GroupBarsSpace;

/**
 * The panels' native view "TYRCTMultiLineChart": the chart of several data sets. The bar settings are the ones with
 * several sets ({@link BarChartManager} draws a list of data sets, each a list of {@link BarDataConfig} stacked at
 * each x, and {@link GroupBarsSpace} groups the sets side by side only when there are more than one), while the
 * other two charts draw lines of one data set each; so this chart is the bar chart that {@link BarChartManager}
 * fills. The prop names are this view's choice: "data" (a list of lists of {@link BarDataConfig}),
 * "groupBarsSpace", and the line charts' "xAxis", "legend" and "description".
 */
public class TYRCTMultiLineChartManager extends SimpleViewManager<BarChart> {

    @Override
    public String getName() {
        return "TYRCTMultiLineChart";
    }

    @Override
    protected BarChart createViewInstance(ThemedReactContext context) {
        return new MultiBarChart(context);
    }

    @ReactProp(name = "data")
    public void setData(BarChart chart, @Nullable ReadableArray data) {
        List<List<BarDataConfig>> dataSets = null;
        if (data != null) {
            dataSets = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                ReadableArray set = data.getArray(i);
                List<BarDataConfig> configs = new ArrayList<>();
                for (int k = 0; k < set.size(); k++) {
                    configs.add(new BarDataConfig(set.getMap(k)));
                }
                dataSets.add(configs);
            }
        }
        ((MultiBarChart) chart).bars.setData(dataSets, chart);
    }

    @ReactProp(name = "groupBarsSpace")
    public void setGroupBarsSpace(BarChart chart, @Nullable ReadableMap map) {
        ((MultiBarChart) chart).bars.setGroupSpace(map == null ? null : new GroupBarsSpace(map));
    }

    @ReactProp(name = "xAxis")
    public void setXAxis(BarChart chart, @Nullable ReadableMap map) {
        TYRCTSimpleLineChartManager.applyXAxis(chart, map);
    }

    @ReactProp(name = "legend")
    public void setLegend(BarChart chart, @Nullable ReadableMap map) {
        TYRCTSimpleLineChartManager.applyLegend(chart, map);
    }

    @ReactProp(name = "description")
    public void setDescription(BarChart chart, @Nullable ReadableMap map) {
        TYRCTSimpleLineChartManager.applyDescription(chart, map);
    }

    /** The bar chart with the manager of its data sets. */
    private static class MultiBarChart extends BarChart {
        final BarChartManager bars = new BarChartManager(this);

        MultiBarChart(Context context) {
            super(context);
        }
    }
}
