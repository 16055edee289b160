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
    fromX = -1;
    groupSpace = -1;
    barSpace = -1;
    barWidth = (float) 0.2;
  }

  @Override
  public void readFromMap(ReadableMap map) {
    fromX = (float) readValue(map, "fromX", (float) 1);
    groupSpace = (float) readValue(map, "groupSpace", (float) 1);
    barSpace = (float) readValue(map, "barSpace", (float) 1);
    barWidth = (float) readValue(map, "barWidth", (float) 1);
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
