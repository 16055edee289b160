/*
 * One legend item's label, form, form size, line width and color, read from a React Native map.
 * Missing keys fall back to empty strings, 12, 1 and white.
 */
package unnamed;

import com.facebook.react.bridge.ReadableMap;

public class LegendEntry extends ChartComponent {
    public String label;
    public String form;
    public int formSize;
    public int formLineWidth;
    public String formColor;

    public LegendEntry(ReadableMap map) {
        super(map);
    }

    public LegendEntry() {
    }

    @Override
    protected void setDefaults() {
        label = "";
        form = "";
        formSize = 12;
        formLineWidth = 1;
        formColor = "#ffffff";
    }

    @Override
    public void readFromMap(ReadableMap map) {
        label = (String) readValue(map, "label", label);
        form = (String) readValue(map, "form", form);
        formColor = (String) readValue(map, "formColor", formColor);
        // Sizes are ints, so readValue reads them with getInt.
        formSize = (int) readValue(map, "formSize", formSize);
        formLineWidth = (int) readValue(map, "formLineWidth", formLineWidth);
    }
}
