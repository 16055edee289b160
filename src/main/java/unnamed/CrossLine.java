/*
 * Settings for horizontal and vertical cross lines, with a width and a dash pattern, read from a
 * React Native map.
 */
package unnamed;

import com.facebook.react.bridge.ReadableMap;

public class CrossLine extends ChartComponent {
  public boolean horizontalEnable;
  public boolean verticalEnable;
  public int width;
  public DashLine dashLine;

  public CrossLine(ReadableMap map) {
    super(map);
  }

  public CrossLine() {

  }

  @Override
  protected void setDefaults() {
    width = 1;
    dashLine = new DashLine();
  }

  @Override
  public void readFromMap(ReadableMap map) {
    // Both flags start false: setDefaults leaves them unset, and Java zeroes boolean fields.
    horizontalEnable = (boolean) readValue(map, "horizontalEnable", horizontalEnable);
    verticalEnable = (boolean) readValue(map, "verticalEnable", verticalEnable);
    width = (int) readValue(map, "width", width);
    if (map.hasKey("dashLine")) {
      // A nested map replaces the default DashLine wholesale.
      dashLine = new DashLine(map.getMap("dashLine"));
    }
  }
}
