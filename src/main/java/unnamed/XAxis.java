/*
 * Collects X axis settings from a React Native map: offset, position, rotation angle, limit-line
 * draw order and category data. It also reads the nested label, axis line, granularity, grid line,
 * animation and limit lines. Nested objects start as defaults and are replaced only when their key
 * exists; lists are filled in array order.
 */
package unnamed;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

import java.util.ArrayList;
import java.util.List;

/**
 * X轴
 */
public class XAxis extends ChartComponent {
  public int[] offset;
  public boolean drawLimitLinesBehindData;
  public int orationAngle;
  public String position;

  public AxisLine axisLine;
  public List<String> data;
  public Label label;
  public Granularity granularity;
  public GridLine gridLine;
  public List<LimitLine> limitLines;
  public Animation2 animate;

  public XAxis(ReadableMap map) {
    super(map);
  }

  @Override
  protected void setDefaults() {
    offset = new int[]{0, 0};
    drawLimitLinesBehindData = false;
    orationAngle = 0;
    label = new Label();
    axisLine = new AxisLine();
    granularity = new Granularity();
    gridLine = new GridLine();
    animate = new Animation2();
    limitLines = new ArrayList<>();
    data = new ArrayList<>();
    position = "";
  }

  /**
   * 从map中读取属性
   *
   * @param map 要读取的map
   */
  public void readFromMap(ReadableMap map) {
    if (map.hasKey("offset")) {
      ReadableArray offsets = map.getArray("offset");
      for (int i = 0; i < offsets.size(); i++) {
        // Values are written in place into the two-slot default array, so a one-item array changes
        // only the first slot.
        offset[i] = offsets.getInt(i);
      }
    }
    position = (String) readValue(map, "position", position);
    // Read from the key 'orationAngle'; the int default means getInt is used.
    orationAngle = (int) readValue(map, "orationAngle", orationAngle);
    drawLimitLinesBehindData = (boolean) readValue(map, "drawLimitLinesBehindData", drawLimitLinesBehindData);

    if (map.hasKey("label")) {
      label = new Label(map.getMap("label"));
    }
    if (map.hasKey("axisLine")) {
      axisLine = new AxisLine(map.getMap("axisLine"));
    }
    if (map.hasKey("granularity")) {
      granularity = new Granularity(map.getMap("granularity"));
    }
    if (map.hasKey("gridLine")) {
      gridLine = new GridLine(map.getMap("gridLine"));
    }
    if (map.hasKey("animate")) {
      animate = new Animation2(map.getMap("animate"));
    }

    // Limit lines come from the lowercase key 'limitline', one LimitLine per item, appended in
    // order.
    if (map.hasKey("limitline")) {
      ReadableArray limitLine = map.getArray("limitline");
      for (int i = 0; i < limitLine.size(); i++) {
        limitLines.add(new LimitLine(limitLine.getMap(i)));
      }
    }
    // The String placeholder makes every data item read with getString.
    readList(map, "data", data, "1");
  }
}
