/*
 * Bar grouping parameters used by BarChartManager.setGroupSpace: the start x, the space between
 * groups, the space between bars and the bar width.
 */
package unnamed;

import com.facebook.react.bridge.ReadableMap;

public class GroupBarsSpace extends ChartComponent {
  public float fromX;
  public float groupSpace;
  public float barSpace;
  public float barWidth;

  public GroupBarsSpace(ReadableMap map) {
    super(map);
  }

  @Override
  protected void setDefaults() {
    // The spacing values default to -1 and are passed on to groupBars as they are when the map
    // omits them; only barWidth defaults to 0.2.
    fromX = -1;
    groupSpace = -1;
    barSpace = -1;
    barWidth = (float) 0.2;
  }

  @Override
  public void readFromMap(ReadableMap map) {
    // Float defaults make readValue read doubles and narrow them.
    fromX = (float) readValue(map, "fromX", fromX);
    groupSpace = (float) readValue(map, "groupSpace", groupSpace);
    barSpace = (float) readValue(map, "barSpace", barSpace);
    barWidth = (float) readValue(map, "barWidth", barWidth);
  }

  @Override
  public String toString() {
    return "GroupBarsSpace{" +
        "fromX=" + fromX +
        ", groupSpace=" + groupSpace +
        ", barSpace=" + barSpace +
        ", barWidth=" + barWidth +
        '}';
  }
}
