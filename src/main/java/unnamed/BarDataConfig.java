/*
 * Describes one bar series: its values, colors, highlight settings and value-label style, read
 * from a React Native map. BarChartManager combines one or more of these into a single data set.
 */
package unnamed;

import com.facebook.react.bridge.ReadableMap;

import java.util.ArrayList;
import java.util.List;

//普通的BarChart数据。
public class BarDataConfig extends ChartComponent {
  public List<String> colors;
  public List<Double> values;
  public int highlightAlpha;
  public String highlightColor;
  public float barWidth;
  public Label label;

  public BarDataConfig(ReadableMap map) {
    super(map);
  }

  public BarDataConfig() {

  }

  @Override
  protected void setDefaults() {
    colors = new ArrayList<>();
    values = new ArrayList<>();
    highlightAlpha = 255;
    highlightColor = "#ffffff";
    barWidth = 1;
    label = new Label();
  }

  @Override
  public void readFromMap(ReadableMap map) {
    // The Double placeholder makes readList read each item as a double, appending to the empty
    // list that setDefaults created.
    readList(map, "data", values, 0.2);
    readList(map, "color", colors, "#ffffff");
    highlightColor = (String) readValue(map, "highlightColor", highlightColor);
    highlightAlpha = (int) readValue(map, "highlightAlpha", highlightAlpha);
    barWidth = (float) readValue(map, "barWidth", barWidth);
    // Without a 'label' key the default Label is kept, and its enabled flag is false.
    if (map.hasKey("label")) {
      label = new Label(map.getMap("label"));
    }
  }

  /**
   * Converts colors to ARGB ints in list order; for example, "#ff0000" becomes 0xFFFF0000.
   */
  public List<Integer> getColorValues() {
    int[] colorsArray = parseColors(colors);
    List<Integer> colorList = new ArrayList<>();
    for (int i = 0; i < colorsArray.length; i++) {
      colorList.add(colorsArray[i]);
    }
    return colorList;
  }
}
