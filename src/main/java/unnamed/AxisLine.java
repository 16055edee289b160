/*
 * Carries an axis line's width and color, read from a React Native map over defaults of width 2
 * and white; ChartComponent also reads its enable flag.
 */
package unnamed;

import com.facebook.react.bridge.ReadableMap;

/**
 * 坐标轴线，默认不显示。
 */
public class AxisLine extends ChartComponent {
  //线宽度
  public int width;
  //线颜色
  public String color;

  public AxisLine(ReadableMap map) {
    super(map);
  }

  public AxisLine() { }

  @Override
  public void readFromMap(ReadableMap map) {
    width = (int) readValue(map, "width", width);
    color = (String) readValue(map, "color", color);
  }

  @Override
  protected void setDefaults() {
    width = 2;
    color = "#ffffff";
  }
}
