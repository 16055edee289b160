/*
 * Grid line color, width and dash pattern, read from a React Native map over defaults of white,
 * width 2 and a default DashLine.
 */
package unnamed;

import com.facebook.react.bridge.ReadableMap;

public class GridLine extends ChartComponent {
    //线颜色
    public String color;
    //线宽度
    public int width;
    //虚线
    public DashLine dashLine;

    public GridLine(ReadableMap map) {
        super(map);
    }
    public GridLine() {
    }

    @Override
    public void readFromMap(ReadableMap map) {
        color = (String) readValue(map, "color", color);
        width = (int) readValue(map, "width", width);
        if (map.hasKey("dashLine")) {
            // Only a 'dashLine' map replaces the default pattern, and that map's own 'enable' key
            // sets its enabled flag.
            dashLine = new DashLine(map.getMap("dashLine"));
        }
    }

    @Override
    protected void setDefaults() {
        color = "#ffffff";
        width = 2;
        dashLine = new DashLine();
    }
}
