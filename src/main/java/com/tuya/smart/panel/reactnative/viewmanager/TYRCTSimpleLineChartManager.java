/*
 * Backs the JS view "TYRCTSimpleLineChart" with an MPAndroidChart LineChart that is configured
 * entirely from props. Each prop is parsed into a settings object and copied onto the chart.
 * "data" becomes one LineDataSet per entry through buildDataSet, which subclasses override to
 * change how lines are drawn. "xAxis", "legend" and "description" go through static helpers that
 * the multi-set bar chart manager also calls on its own chart. Every setter ends with invalidate
 * so the chart redraws. A null axis, legend or description map leaves those settings as they were,
 * while null data clears the lines.
 */
package com.tuya.smart.panel.reactnative.viewmanager;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import unnamed.ChartDescription;
import unnamed.CrossLine;
import unnamed.GridLine;

/**
 * The panels' native view "TYRCTSimpleLineChart": a line chart whose props are read by the chart settings
 * ({@code unnamed.ChartComponent}s) and applied to the chart. The prop names are this view's choice: "data" (a list
 * of {@code unnamed.LineDataSet}), "xAxis" ({@code unnamed.XAxis}), "legend" and "description".
 */
public class TYRCTSimpleLineChartManager extends SimpleViewManager<LineChart> {

    @Override
    public String getName() {
        return "TYRCTSimpleLineChart";
    }

    @Override
    protected LineChart createViewInstance(ThemedReactContext context) {
        return new LineChart(context);
    }

    @ReactProp(name = "data")
    public void setData(LineChart chart, @Nullable ReadableArray data) {
        List<ILineDataSet> sets = new ArrayList<>();
        // A null or empty array yields a LineData with no sets, which clears any lines drawn
        // before.
        for (int i = 0; data != null && i < data.size(); i++) {
            sets.add(buildDataSet(new unnamed.LineDataSet(data.getMap(i))));
        }
        chart.setData(new LineData(sets));
        chart.invalidate();
    }

    /** One line: its values at x 0, 1, 2..., drawn straight from point to point. */
    protected LineDataSet buildDataSet(unnamed.LineDataSet config) {
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < config.values.size(); i++) {
            // x is the value's index, so points are evenly spaced whatever the data; y is the
            // value as a float.
            entries.add(new Entry(i, config.values.get(i).floatValue()));
        }
        // The set's label is empty. Named legend entries come only from the "legend" prop's own
        // list.
        LineDataSet set = new LineDataSet(entries, "");
        List<Integer> colors = new ArrayList<>();
        for (String color : config.colors) {
            // Color.parseColor throws IllegalArgumentException on text it cannot parse, so every
            // colour string read in this class must be a valid colour.
            colors.add(Color.parseColor(color));
        }
        set.setColors(colors);
        int[] fills = config.getFillColors();
        // No fill colours turn filling off. A single colour is doubled, so the gradient becomes a
        // solid fill. Two or more colours shade from top to bottom.
        set.setDrawFilled(fills.length > 0);
        if (fills.length > 0) {
            // a gradient takes two colours at least
            set.setFillDrawable(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    fills.length > 1 ? fills : new int[]{fills[0], fills[0]}));
        }
        // The value labels at each point follow label.enabled. Their colour and size are set even
        // while they are hidden.
        set.setDrawValues(config.label.enabled);
        set.setValueTextColor(Color.parseColor(config.label.color));
        set.setValueTextSize(config.label.fontSize);
        set.setHighLightColor(Color.parseColor(config.highlightColor));
        CrossLine crossLine = config.crossLine;
        // The cross line is the highlight drawn at a touched point, so disabling it turns off
        // highlighting for this set.
        set.setHighlightEnabled(crossLine.enabled);
        set.setDrawHorizontalHighlightIndicator(crossLine.horizontalEnable);
        set.setDrawVerticalHighlightIndicator(crossLine.verticalEnable);
        set.setHighlightLineWidth(crossLine.width);
        if (crossLine.dashLine.enabled) {
            // The dash pattern is length drawn, then spaceLength skipped, starting at phase 0. A
            // new set is built on every data update, so a disabled dash leaves the default solid
            // line.
            set.enableDashedHighlightLine(crossLine.dashLine.length, crossLine.dashLine.spaceLength, 0);
        }
        // These are the point markers. The hole colour matters only while hole is true.
        set.setDrawCircles(config.circle.enabled);
        set.setCircleColor(Color.parseColor(config.circle.color));
        set.setDrawCircleHole(config.circle.hole);
        set.setCircleHoleColor(Color.parseColor(config.circle.circleColorHole));
        set.setCircleRadius(config.circle.radius);
        return set;
    }

    @ReactProp(name = "xAxis")
    public void setXAxis(LineChart chart, @Nullable ReadableMap map) {
        applyXAxis(chart, map);
    }

    @ReactProp(name = "legend")
    public void setLegend(LineChart chart, @Nullable ReadableMap map) {
        applyLegend(chart, map);
    }

    @ReactProp(name = "description")
    public void setDescription(LineChart chart, @Nullable ReadableMap map) {
        applyDescription(chart, map);
    }

    /** The x axis: its line, labels (the names of x 0, 1, 2...), grid lines, limit lines and the entry animation. */
    static void applyXAxis(BarLineChartBase<?> chart, @Nullable ReadableMap map) {
        // A null map, which means the prop was removed, keeps the axis as it was last configured.
        if (map == null) {
            return;
        }
        unnamed.XAxis config = new unnamed.XAxis(map);
        XAxis axis = chart.getXAxis();
        axis.setEnabled(config.enabled);
        if (!config.position.isEmpty()) {
            // An empty position keeps the current one. Otherwise the text must name an
            // XAxisPosition constant such as BOTTOM, or valueOf throws.
            axis.setPosition(XAxis.XAxisPosition.valueOf(config.position));
        }
        // offset holds two numbers, x first and then y.
        axis.setXOffset(config.offset[0]);
        axis.setYOffset(config.offset[1]);
        axis.setLabelRotationAngle(config.orationAngle);
        axis.setDrawLabels(config.label.enabled);
        axis.setTextColor(Color.parseColor(config.label.color));
        axis.setTextSize(config.label.fontSize);
        // The label at x index i is data[i]. IndexAxisValueFormatter returns an empty label for
        // any index outside the list.
        axis.setValueFormatter(new IndexAxisValueFormatter(config.data));
        axis.setDrawAxisLine(config.axisLine.enabled);
        axis.setAxisLineWidth(config.axisLine.width);
        axis.setAxisLineColor(Color.parseColor(config.axisLine.color));
        axis.setGranularityEnabled(config.granularity.enabled);
        // The granularity value is stored even while granularity is disabled, and it takes effect
        // when enabled.
        axis.setGranularity((float) config.granularity.value);
        GridLine grid = config.gridLine;
        axis.setDrawGridLines(grid.enabled);
        axis.setGridColor(Color.parseColor(grid.color));
        axis.setGridLineWidth(grid.width);
        if (grid.dashLine.enabled) {
            axis.enableGridDashedLine(grid.dashLine.length, grid.dashLine.spaceLength, 0);
        }
        axis.setDrawLimitLinesBehindData(config.drawLimitLinesBehindData);
        // The old limit lines are removed first, so each xAxis update replaces them instead of
        // adding more.
        axis.removeAllLimitLines();
        for (unnamed.LimitLine each : config.limitLines) {
            LimitLine line = new LimitLine(each.value, each.desc);
            line.setLineColor(Color.parseColor(each.color));
            line.setTextColor(Color.parseColor(each.textColor));
            axis.addLimitLine(line);
        }
        if (config.animate.enabled) {
            // The entry animation replays on every xAxis update while it is enabled. The duration
            // is in milliseconds, truncated to an int.
            chart.animateX((int) config.animate.duration);
        }
        chart.invalidate();
    }

    /** The legend: its placement and, where given, its own entries. */
    static void applyLegend(BarLineChartBase<?> chart, @Nullable ReadableMap map) {
        if (map == null) {
            // With a null map, the legend keeps its previous settings.
            return;
        }
        unnamed.Legend config = new unnamed.Legend(map);
        Legend legend = chart.getLegend();
        legend.setEnabled(config.enabled);
        legend.setWordWrapEnabled(config.wrapEnabled);
        // Alignment, orientation and direction must each name a constant of the matching Legend
        // enum, such as CENTER, BOTTOM, HORIZONTAL or LEFT_TO_RIGHT. Any other text makes valueOf
        // throw.
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.valueOf(config.horizontalAlignment));
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.valueOf(config.verticalAlignment));
        legend.setOrientation(Legend.LegendOrientation.valueOf(config.orientation));
        legend.setDirection(Legend.LegendDirection.valueOf(config.direction));
        // With an empty entry list, the legend keeps whatever entries it had before, including
        // custom ones set by an earlier update.
        if (!config.entries.isEmpty()) {
            List<LegendEntry> entries = new ArrayList<>();
            for (unnamed.LegendEntry each : config.entries) {
                // An empty form name falls back to DEFAULT, which uses the legend's own form.
                Legend.LegendForm form = each.form.isEmpty() ? Legend.LegendForm.DEFAULT
                        : Legend.LegendForm.valueOf(each.form);
                // With a null dash effect, the entry's form line is drawn solid.
                entries.add(new LegendEntry(each.label, form, each.formSize, each.formLineWidth, null,
                        Color.parseColor(each.formColor)));
            }
            legend.setCustom(entries);
        }
        chart.invalidate();
    }

    /**
     * Applies the chart's description text: its enabled flag, text, colour, size and x/y offsets,
     * plus an explicit position when one is given. A null map keeps the previous description.
     */
    static void applyDescription(BarLineChartBase<?> chart, @Nullable ReadableMap map) {
        if (map == null) {
            return;
        }
        ChartDescription config = new ChartDescription(map);
        Description description = chart.getDescription();
        description.setEnabled(config.enabled);
        description.setText(config.text);
        description.setTextColor(Color.parseColor(config.color));
        description.setTextSize(config.fontSize);
        description.setXOffset(config.offset[0]);
        description.setYOffset(config.offset[1]);
        if (config.position != null) {
            // position holds x then y in pixels. Without a position, the chart keeps the
            // description at its default place.
            description.setPosition(config.position[0], config.position[1]);
        }
        chart.invalidate();
    }
}
