/*
 * Builds the panel host's chart views by their JS names, feeds them React Native props and checks
 * the MPAndroidChart objects those props become. The set-up makes a ThemedReactContext with no
 * bridge behind it. view() creates each view through RnPanelHost, applies the props, lays the view
 * out at 400 x 300 and draws it once, so the chart has finished a full pass before the assertions
 * read its data, axes, legend and description. The helpers bars, groups and line build the prop
 * maps, and xs reads back where each entry landed on the x axis.
 */
package com.tuya.smart.panel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.Arrays;

import unnamed.EntryTag;

/** Charts: the RN panel host's chart views take their props through the chart settings. */
@RunWith(RobolectricTestRunner.class)
public class RnChartsTest {

    /**
     * Made fresh for each test over the Robolectric application; RnPanelHost asks the host's
     * packages for their view managers with it.
     */
    private ReactApplicationContext react;
    private ThemedReactContext themed;

    @Before
    public void context() throws Exception {
        react = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        // a view's context is a running bridge's, which this host lacks (the JS engine does not run here): the
        // views get one over the app's context, left without a bridge
        Field unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        // theUnsafe is a private static field, so it must be made accessible before get(null) can
        // return the instance.
        unsafe.setAccessible(true);
        // allocateInstance makes the object without running any constructor, so every field of the
        // context keeps its default and no React instance is attached.
        themed = (ThemedReactContext) ((sun.misc.Unsafe) unsafe.get(null)).allocateInstance(ThemedReactContext.class);
        // ContextWrapper forwards resources, system services and the rest to mBase, so this gives
        // the allocated context the application to answer those calls.
        ReflectionHelpers.setField(ContextWrapper.class, themed, "mBase", RuntimeEnvironment.getApplication());
    }

    /** The view of that name, made by the panel host's packages as a panel's host joins them. */
    @SuppressWarnings("unchecked")
    private <T extends View> T view(String name, JavaOnlyMap props) {
        // Fails with AssertionError when no view manager package has a manager of that name.
        ViewManager manager = RnPanelHost.viewManager(react, name);
        // The second argument, the JS responder handler, is passed as null.
        View view = manager.createView(themed, null);
        // ReactStylesDiffMap wraps the props so the manager sends each key to its prop setter, as
        // an update from JS would.
        manager.updateProperties(view, new ReactStylesDiffMap(props));
        // A fixed 400 x 300 px layout gives the chart a real content area to place its bars, axes
        // and legend in.
        view.layout(0, 0, 400, 300);
        // Drawing into an off-screen ARGB bitmap runs the chart's render pass, so anything the
        // renderers compute or throw happens here, before the test reads the chart.
        view.draw(new Canvas(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)));
        // The cast is unchecked, so a wrong T only fails where the caller assigns the result.
        return (T) view;
    }

    /**
     * One bar config: each value becomes a bar's y in order, and the single colour string is
     * wrapped in an array because the props take a list of colours.
     */
    private static JavaOnlyMap bars(String color, double... values) {
        JavaOnlyArray data = new JavaOnlyArray();
        for (double value : values) {
            data.pushDouble(value);
        }
        return JavaOnlyMap.of("data", data, "color", JavaOnlyArray.of(color));
    }

    /**
     * The groupBarsSpace prop: groups start at x 0, with 0.2 between groups and 0.1 between bars;
     * barWidth is widened to double because React Native numbers arrive as doubles.
     */
    private static JavaOnlyMap groups(float barWidth, boolean enabled) {
        return JavaOnlyMap.of("enable", enabled, "fromX", 0.0, "groupSpace", 0.2, "barSpace", 0.1,
                "barWidth", (double) barWidth);
    }

    /**
     * Lists every entry's x in entry order, so a test can see where grouping moved the bars.
     */
    private static float[] xs(IBarDataSet set) {
        float[] xs = new float[set.getEntryCount()];
        for (int i = 0; i < xs.length; i++) {
            xs[i] = set.getEntryForIndex(i).getX();
        }
        return xs;
    }

    @Test
    public void multiLineChartDrawsGroupedStackedBarSets() {
        // The outer data array holds one inner array per bar set; the second inner array has two
        // configs, which the host stacks into one set.
        BarChart chart = view("TYRCTMultiLineChart", JavaOnlyMap.of(
                "data", JavaOnlyArray.of(JavaOnlyArray.of(bars("#ff0000", 1, 2)),
                        JavaOnlyArray.of(bars("#00ff00", 3, 4), bars("#0000ff", 5, 6))),
                "groupBarsSpace", groups(0.3f, true),
                "xAxis", JavaOnlyMap.of("enable", true, "position", "BOTTOM", "data", JavaOnlyArray.of("Mon", "Tue")),
                "legend", JavaOnlyMap.of("enable", true, "horizontalAlignment", "RIGHT", "data",
                        JavaOnlyArray.of(JavaOnlyMap.of("label", "Power", "form", "CIRCLE", "formColor", "#ff0000"))),
                "description", JavaOnlyMap.of("enable", true, "text", "kWh")));

        BarData data = chart.getBarData();
        IBarDataSet single = data.getDataSets().get(0);
        IBarDataSet stacked = data.getDataSets().get(1);
        assertEquals(2f, single.getEntryForIndex(1).getY(), 0);
        // The entry's data is an EntryTag whose indices the host fills in; this pins them for the
        // first set's second bar.
        assertEquals(Arrays.asList(0, -1, 1), ((EntryTag) single.getEntryForIndex(1).getData()).indices);
        BarEntry pair = stacked.getEntryForIndex(0);
        assertArrayEquals("a set's configs stack at each x", new float[]{3, 5}, pair.getYVals(), 0);
        assertEquals(Arrays.asList(1, -1, -1), ((EntryTag) pair.getData()).indices);
        // Colour index 1 of the stacked set is the second config's colour, #0000ff.
        assertEquals(Color.BLUE, stacked.getColor(1));
        assertEquals(0.3f, data.getBarWidth(), 0);
        // a group is 0.2 + 2 * (0.3 + 0.1) wide; its sets' bars follow each other
        assertArrayEquals(new float[]{0.3f, 1.3f}, xs(single), 1e-5f);
        // Tracing the grouping from x 0: half the group space (0.1), half a bar space (0.05) and
        // half a bar (0.15) put the first set at 0.3. Another half bar and half bar space bring it
        // to 0.5, and the same steps put the second set at 0.7. The remaining half spaces close
        // the group at 1.0, so the next group's bars sit at 1.3 and 1.7.
        assertArrayEquals(new float[]{0.7f, 1.7f}, xs(stacked), 1e-5f);

        XAxis axis = chart.getXAxis();
        assertTrue(axis.isEnabled());
        assertEquals(XAxis.XAxisPosition.BOTTOM, axis.getPosition());
        // The x axis formatter turns index 1 into the second label of xAxis.data.
        assertEquals("Tue", axis.getValueFormatter().getFormattedValue(1));
        Legend legend = chart.getLegend();
        assertEquals(Legend.LegendHorizontalAlignment.RIGHT, legend.getHorizontalAlignment());
        // The legend's entries come from legend.data, each with its label, form and colour.
        assertEquals("Power", legend.getEntries().get(0).label);
        assertEquals(Legend.LegendForm.CIRCLE, legend.getEntries().get(0).form);
        assertEquals("kWh", chart.getDescription().getText());
    }

    @Test
    public void barGroupSpacingAppliesOnlyWhenEnabledAndToSeveralSets() {
        JavaOnlyArray one = JavaOnlyArray.of(JavaOnlyArray.of(bars("#ff0000", 1, 2)));
        // Grouping is enabled but there is only one set, so only the bar width is taken from the
        // prop.
        BarChart single = view("TYRCTMultiLineChart", JavaOnlyMap.of("data", one, "groupBarsSpace", groups(0.3f, true)));
        assertEquals("one set takes the bar width", 0.3f, single.getBarData().getBarWidth(), 0);
        assertArrayEquals("and stays at its indices", new float[]{0, 1}, xs(single.getBarData().getDataSets().get(0)), 0);

        JavaOnlyArray two = JavaOnlyArray.of(JavaOnlyArray.of(bars("#ff0000", 1)), JavaOnlyArray.of(bars("#00ff00", 2)));
        // Two sets with grouping turned off: neither the prop's width nor its spacing is used.
        BarChart off = view("TYRCTMultiLineChart", JavaOnlyMap.of("data", two, "groupBarsSpace", groups(0.3f, false)));
        assertEquals("not enabled: the chart's own width", 0.8f, off.getBarData().getBarWidth(), 0);
        // The second set's only bar stays at x 0, where the first set's bar also is.
        assertArrayEquals(new float[]{0}, xs(off.getBarData().getDataSets().get(1)), 0);
    }

    /**
     * One line set with three points, a fill, circles and value labels; smoothMode names the curve
     * mode, and an empty string leaves the mode to the chart type, as the test below shows.
     */
    private static JavaOnlyMap line(String smoothMode) {
        return JavaOnlyMap.of("data", JavaOnlyArray.of(1.0, 3.0, 2.0), "color", JavaOnlyArray.of("#ff0000"),
                "fillColor", JavaOnlyArray.of("#ff0000"), "smooth", 0.5, "smoothMode", smoothMode,
                "circle", JavaOnlyMap.of("enable", true, "radius", 5, "color", "#00ff00"),
                "label", JavaOnlyMap.of("enable", true, "fontSize", 9, "color", "#000000"));
    }

    @Test
    public void lineChartsDrawTheirSetsStraightOrCurved() {
        // A granularity value of 2 becomes the x axis label step; the limit line sits at x 1 in
        // blue.
        JavaOnlyMap axis = JavaOnlyMap.of("enable", true, "granularity", JavaOnlyMap.of("enable", true, "value", 2.0),
                "limitline", JavaOnlyArray.of(JavaOnlyMap.of("value", 1, "desc", "max", "color", "#0000ff")));
        // With an empty smoothMode the simple chart keeps LINEAR mode although smooth is 0.5.
        LineChart simple = view("TYRCTSimpleLineChart", JavaOnlyMap.of("data", JavaOnlyArray.of(line("")), "xAxis", axis));
        LineDataSet set = (LineDataSet) simple.getData().getDataSets().get(0);
        assertEquals(3, set.getEntryCount());
        assertEquals(3f, set.getEntryForIndex(1).getY(), 0);
        assertEquals(LineDataSet.Mode.LINEAR, set.getMode());
        assertTrue("one fill colour fills", set.isDrawFilledEnabled());
        assertTrue(set.isDrawCirclesEnabled());
        assertEquals(Color.GREEN, set.getCircleColor());
        assertEquals(5f, set.getCircleRadius(), 0);
        assertTrue(set.isDrawValuesEnabled());
        assertEquals(9f, set.getValueTextSize(), 0);
        assertEquals(2f, simple.getXAxis().getLabelStep(), 0);
        LimitLine limit = simple.getXAxis().getLimitLines().get(0);
        assertEquals(1f, limit.getLimit(), 0);
        assertEquals(Color.BLUE, limit.getLineColor());

        // On the curve chart an empty smoothMode gives CUBIC_BEZIER with smooth as the cubic
        // intensity, while HORIZONTAL_BEZIER is taken by name.
        LineChart curve = view("TYRCTCurveLineChart", JavaOnlyMap.of("data",
                JavaOnlyArray.of(line(""), line("HORIZONTAL_BEZIER"))));
        LineDataSet even = (LineDataSet) curve.getData().getDataSets().get(0);
        assertEquals(LineDataSet.Mode.CUBIC_BEZIER, even.getMode());
        assertEquals(0.5f, even.getCubicIntensity(), 0);
        assertEquals(LineDataSet.Mode.HORIZONTAL_BEZIER, curve.getData().getDataSets().get(1).getMode());
    }
}
