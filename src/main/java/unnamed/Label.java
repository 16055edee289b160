/*
 * Value-label style, read from a React Native map: color, centering, font size and position.
 */
package unnamed;

import com.facebook.react.bridge.ReadableMap;

//点（标签）数值
public class Label extends ChartComponent {
  //字体颜色
  public String color;
  //居中
  public boolean center;
  //字体大小
  public int fontSize;
  //位置
  public String position;

  public Label(ReadableMap map) {
    super(map);
  }

  public Label() {
  }

  @Override
  public void readFromMap(ReadableMap map) {
    color = (String) readValue(map, "color", color);
    center = (boolean) readValue(map, "center", center);
    fontSize = (int) readValue(map, "fontSize", fontSize);
    // Both 'positon' and 'position' are read, and 'position' wins when both exist because it is
    // read last.
    position = (String) readValue(map, "positon", position);
    position = (String) readValue(map, "position", position);
  }

  @Override
  protected void setDefaults() {
    color = "#ffffff";
    center = false;
    fontSize = 12;
    position = "";
  }
}
