/*
 * Holds a chart description's text, color, font size, offset and optional position, read from a
 * React Native map; its only constructor takes a map.
 */
package unnamed;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

public class ChartDescription extends ChartComponent {
  public String text;
  public String color;
  public int fontSize;
  //偏移距离，用于调整文本位置。
  public int[] offset;
  //位置
  public int[] position;

  public ChartDescription(ReadableMap map) {
    super(map);
  }

  @Override
  public void readFromMap(ReadableMap map) {
    text = (String) readValue(map, "text", text);
    color = (String) readValue(map, "color", color);
    fontSize = (int) readValue(map, "fontSize", fontSize);
    if (map.hasKey("offset")) {
      ReadableArray offsets = map.getArray("offset");
      for (int i = 0; i < offsets.size(); i++) {
        // Values are written in place into the two-slot default array; without the key, the offset
        // stays {0, 0}.
        offset[i] = offsets.getInt(i);
      }
    }
    if (map.hasKey("position")) {
      // position stays null unless the key exists. A one-item array leaves the second slot at 0.
      position = new int[]{0, 0};
      ReadableArray positions = map.getArray("position");
      for (int i = 0; i < positions.size(); i++) {
        position[i] = positions.getInt(i);
      }
    }
  }

  @Override
  protected void setDefaults() {
    text = "";
    color = "#ffffff";
    fontSize = 12;
    offset = new int[]{0, 0};
    position = null;
  }
}
