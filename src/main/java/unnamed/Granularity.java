/*
 * Holds one double read from the key 'value', which is 1.2 when the key is absent.
 */
package unnamed;

import com.facebook.react.bridge.ReadableMap;

/**
 * 标签的间隔
 */
public class Granularity extends ChartComponent {

  public double value;

  public Granularity(ReadableMap map) {
    super(map);
  }

  public Granularity() {
  }

  @Override
  protected void setDefaults() {
    value = 1.2;
  }

  @Override
  public void readFromMap(ReadableMap map) {
    // The literal 1.2 matches the default that setDefaults sets.
    value = (double) readValue(map, "value", 1.2);
  }
}
