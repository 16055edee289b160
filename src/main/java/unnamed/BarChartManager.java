/*
 * Turns nested bar configurations into MPAndroidChart bar data and applies group spacing to a bar
 * chart. Each inner list of configs becomes one data set: one config gives plain bars, and several
 * configs give stacked bars built index by index. The last data and spacing are kept in fields so
 * each call can reapply the other: setData calls setGroupSpace with the stored spacing after
 * loading data, and setGroupSpace only groups bars once dataSets is set.
 */
package unnamed;

import android.graphics.Color;
import android.util.Log;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BarChartManager {
    /**
     * Last spacing passed to setGroupSpace; while it is null, setData's call to setGroupSpace
     * returns early and nothing is grouped.
     */
    private GroupBarsSpace groupSpace;
    private BarChart chart;
    /**
     * One entry per data set; kept so buildDataSet can tag entries with their set's position and
     * setGroupSpace can count the sets.
     */
    private List<List<BarDataConfig>> dataSets;

    public BarChartManager(BarChart chart) {
        this.chart = chart;
    }

    /**
     * A null list only redraws the chart given to the constructor. Data goes onto the chart
     * argument, while the spacing and redraw that follow use the chart held by this manager.
     */
    public void setData(List<List<BarDataConfig>> dataSets, BarChart chart) {
        this.dataSets = dataSets;
        if (dataSets != null) {
            List<IBarDataSet> sets = new ArrayList<>();

            for (List<BarDataConfig> chartData : dataSets) {
                IBarDataSet set = buildDataSet(chartData);
                sets.add(set);
            }
            chart.setData(new BarData(sets));
            setGroupSpace(groupSpace);
        }
        this.chart.invalidate();
    }

    /**
     * Precondition: dataSet is non-empty, because the first config supplies highlight and label
     * settings. In the stacked case every config needs at least as many values as the first.
     * Example: configs with values [1,2,3] and [4,5,6] give x=0 [1,4], x=1 [2,5], x=2 [3,6].
     */
    private BarDataSet buildDataSet(List<BarDataConfig> dataSet) {

        List<BarEntry> arrayedData = new ArrayList<>();
        //单个数据集
        if (dataSet.size() == 1) {
            for (int i = 0; i < dataSet.get(0).values.size(); i++) {
                BarEntry entry = new BarEntry(i, dataSet.get(0).values.get(i).floatValue());
                // The tag holds the set's position in dataSets, then -1, then the bar index.
                // indexOf compares lists by equality, so two equal inner lists both get the first
                // position.
                entry.setData(new EntryTag(Arrays.asList(dataSets.indexOf(dataSet), -1, i)));
                arrayedData.add(entry);
            }
        } else {
            List<String> colors = new ArrayList<>();
            int groupSpanCount = dataSet.get(0).values.size();
            int groupCount = dataSet.size();
            for (int i = 0; i < groupSpanCount; i++) {
                float[] vals = new float[groupCount];
                for (int k = 0; k < groupCount; k++) {
                    vals[k] = dataSet.get(k).values.get(i).floatValue();
                }
                // A float array makes a stacked entry with one segment per config, in config
                // order.
                BarEntry entry = new BarEntry(i, vals);
                // The last index is -1 because one stacked entry spans every config.
                entry.setData(new EntryTag(Arrays.asList(dataSets.indexOf(dataSet), -1, -1)));
                arrayedData.add(entry);
            }
            for (int j = 0; j < groupCount; j++) {
                colors.addAll(dataSet.get(j).colors);
            }
        }

        BarDataSet set = new BarDataSet(arrayedData, "");
        {
            // Colors from every config are concatenated in config order and given to the set as
            // one list.
            List<Integer> colors = new ArrayList<>();
            //默认设置了颜色
            for (BarDataConfig config : dataSet) {
                // getColorValues parses each color string, so one unparsable string throws and
                // stops the build.
                List<Integer> colorResult = config.getColorValues();
                colors.addAll(colorResult);
            }
            set.setColors(colors);
            if (set != null && dataSet.size() >= 1) {
                set.setHighLightAlpha(dataSet.get(0).highlightAlpha);
                set.setHighLightColor(Color.parseColor(dataSet.get(0).highlightColor));
            }
        }
        // Value labels follow the first config's Label only; Label settings on later configs are
        // not used here.
        set.setDrawValues(dataSet.get(0).label.enabled);
        set.setValueTextColor(Color.parseColor(dataSet.get(0).label.color));
        set.setValueTextSize((float) dataSet.get(0).label.fontSize);
        return set;
    }

    /**
     * The spacing is stored even when it cannot be applied yet, so a later setData applies it.
     */
    public void setGroupSpace(GroupBarsSpace groupSpace) {
        this.groupSpace = groupSpace;
        if (this.groupSpace == null) {
            return;
        }
        // Needs loaded data and an enabled spacing, from the 'enable' key, which is false by
        // default. Example: two sets with groupSpace 0.4 and barSpace 0.1 leave (1 - 0.4) / 2 =
        // 0.3 per bar, so barWidth 0.2 fits.
        if (dataSets != null && dataSets.size() >= 1 && groupSpace.enabled) {
            Log.i("setBarGroupSpace", groupSpace.toString());
            /*
             * barWidth + barSpace = (1 - groupSpace) / groupCount
             */
            chart.getBarData().setBarWidth(groupSpace.barWidth);
            //组大于1才可以设置分组间距
            if (dataSets.size() > 1) {
                // groupBars lays the groups out starting at fromX; with a single data set only the
                // bar width is applied.
                chart.getData().groupBars(groupSpace.fromX, groupSpace.groupSpace,
                        groupSpace.barSpace);
            }
        }
        // Any non-null spacing leads to a redraw, even when nothing was applied.
        chart.invalidate();
    }
}
