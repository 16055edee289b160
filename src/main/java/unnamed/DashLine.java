/*
 * Dash pattern lengths for a line, covering the dash and two spacing values, each defaulting to 2
 * and overridden key by key from a React Native map.
 */
package unnamed;

import com.facebook.react.bridge.ReadableMap;

/**
 * 虚线属性。
 */
public class DashLine extends ChartComponent {

  //虚线长度
  public int length;
  //间隔长度
  public int spaceLength;
  //中空线长度
  public int secondSpaceLength;

  public DashLine(ReadableMap map) {
    super(map);
  }

  public DashLine() {

  }

  @Override
  public void readFromMap(ReadableMap map) {
    // Int defaults make readValue use getInt for each length.
    length = (int) readValue(map, "length", length);
    spaceLength = (int) readValue(map, "spaceLength", spaceLength);
    secondSpaceLength = (int) readValue(map, "secondSpaceLength", secondSpaceLength);
  }

  @Override
  protected void setDefaults() {
    length = 2;
    spaceLength = 2;
    secondSpaceLength = 2;
  }
}
