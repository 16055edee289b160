/*
 * A limit line's position value, colors, description and draw order, plus the string field add,
 * read from a React Native map.
 */
package unnamed;

import com.facebook.react.bridge.ReadableMap;

//极限线
public class LimitLine extends ChartComponent {
  public String add;
  //线颜色
  public String color;
  //标签颜色
  public String textColor;
  //线所在位置值
  public int value;
  //标签描述
  public String desc;
  //是否置于图表之下
  public boolean drawLimitLinesBehindData;

  public LimitLine(ReadableMap map) {
    super(map);
  }

  public LimitLine() {  }

  @Override
  protected void setDefaults() {
    add = "add";
    color = "#ffffff";
    textColor = "#ffffff";
    value = 4;
    desc = "";
    // Defaults to drawing behind the data, while XAxis's own flag of the same name defaults to
    // false.
    drawLimitLinesBehindData = true;
  }

  @Override
  public void readFromMap(ReadableMap map) {
    add = (String) readValue(map, "add", add);
    color = (String) readValue(map, "color", color);
    textColor = (String) readValue(map, "textColor", textColor);
    // value is an int, so this reader only places the line at whole-number positions; the default
    // is 4.
    value = (int) readValue(map, "value", value);
    desc = (String) readValue(map, "desc", desc);
    drawLimitLinesBehindData =
        (boolean) readValue(map, "drawLimitLinesBehindData", drawLimitLinesBehindData);
  }
}
