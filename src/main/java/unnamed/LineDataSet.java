/*
 * Describes one line series, read from a React Native map: values, line and fill colors, point
 * labels, circles, cross lines, highlight color and smoothing. The nested Label, Circle and
 * CrossLine are built from sub-maps when their keys exist and otherwise keep defaults whose
 * enabled flag is false. Circle is an inner class, so each Circle belongs to a LineDataSet
 * instance.
 */
package unnamed;

import com.facebook.react.bridge.ReadableMap;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet extends ChartComponent {
    public List<Double> values;
    public List<String> fillColors;
    public List<String> colors;
    public Label label;//点上的label
    public String highlightColor;
    public CrossLine crossLine;
    public Circle circle;
    public float smooth;
    public String smoothMode;

    public LineDataSet(ReadableMap map) {
        super(map);
    }
    public LineDataSet() {
    }

    @Override
    protected void setDefaults() {
        values = new ArrayList<>();
        fillColors = new ArrayList<>();
        colors = new ArrayList<>();
        label = new Label();
        highlightColor = "#ffffff";
        // Creating the inner Circle works here even though setDefaults runs inside
        // ChartComponent's constructor, because the outer instance already exists.
        circle = new Circle();
        smooth = 1;
        crossLine = new CrossLine();
        smoothMode = "";
    }

    /**
     * Parses fill colors to ints in list order on every call, and an invalid string throws.
     */
    public int[] getFillColors() {
        return parseColors(fillColors);
    }

    @Override
    public void readFromMap(ReadableMap map) {
        if (map.hasKey("label")) {
            label = new Label(map.getMap("label"));
        }
        highlightColor = (String) readValue(map, "highlightColor", highlightColor);
        if (map.hasKey("circle")) {
            circle = new Circle(map.getMap("circle"));
        }
        // Items are appended to the empty lists made in setDefaults; the Double placeholder reads
        // data items as doubles.
        readList(map, "data", values, 0.2);
        readList(map, "color", colors, "#ffffff");
        readList(map, "fillColor", fillColors, "#ffffff");
        // The (float) 1 default makes readValue read a double and narrow it, and a missing key
        // gives 1.
        smooth = (float) readValue(map, "smooth", (float) 1);
        smoothMode = (String) readValue(map, "smoothMode", smoothMode);
        if (map.hasKey("crossLine")) {
            crossLine = new CrossLine(map.getMap("crossLine"));
        }
    }

    /**
     * Point marker settings: a hole flag, two colors, and a radius that defaults to 3.
     */
    public class Circle extends ChartComponent {
        public boolean hole;
        public String color;
        public String circleColorHole;
        public int radius;

        public Circle(ReadableMap map) {
            super(map);
        }
        public Circle() {
        }

        @Override
        protected void setDefaults() {
            hole = false;
            color = "#ffffff";
            circleColorHole = "#ffffff";
            radius = 3;
        }

        @Override
        public void readFromMap(ReadableMap map) {
            hole = (boolean) readValue(map, "hole", hole);
            color = (String) readValue(map, "color", color);
            radius = (int) readValue(map, "radius", radius);
            circleColorHole = (String) readValue(map, "circleColorHole", circleColorHole);
        }
    }
}
