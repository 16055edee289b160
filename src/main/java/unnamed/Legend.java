/*
 * Legend layout settings and an optional list of entries, read from a React Native map, with
 * alignment, orientation and direction kept as strings.
 */
package unnamed;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

import java.util.ArrayList;
import java.util.List;

public class Legend extends ChartComponent {

  public boolean wrapEnabled;
  public List<LegendEntry> entries;
  public String horizontalAlignment;
  public String verticalAlignment;
  public String orientation;
  public String direction;

  public Legend(ReadableMap map) {
    super(map);
  }
  public Legend() {
  }

  @Override
  protected void setDefaults() {
    // Each instance gets its own list here, so entries read from 'data' are added to an empty
    // list.
    entries = new ArrayList<>();
    wrapEnabled = false;
    horizontalAlignment = "LEFT";
    verticalAlignment = "TOP";
    orientation = "HORIZONTAL";
    direction = "LEFT_TO_RIGHT";
  }

  /**
   * 从map中读取属性
   *
   * @param map 要读取的map
   */
  public void readFromMap(ReadableMap map) {
    // Wrapping is read from the key 'workWrapEnable'.
    wrapEnabled = (boolean) readValue(map, "workWrapEnable", wrapEnabled);
    horizontalAlignment = (String) readValue(map, "horizontalAlignment", horizontalAlignment);
    verticalAlignment = (String) readValue(map, "verticalAlignment", verticalAlignment);
    orientation = (String) readValue(map, "orientation", orientation);
    direction = (String) readValue(map, "direction", direction);

    // Each item of 'data' becomes a LegendEntry, in array order, and each entry reads its own
    // 'enable' flag.
    if (map.hasKey("data")) {
      ReadableArray arr = map.getArray("data");
      for (int i = 0; i < arr.size(); i++) {
        entries.add(new LegendEntry(arr.getMap(i)));
      }
    }
  }
}
