/*
 * Immutable holder of a font's family, name, style and ascent, built from a JSON object by the
 * nested parser; ascent is stored but has no getter.
 */
package unnamed;

import org.json.JSONObject;

class FontInfo {

    private final String family;
    private final String name;
    private final String style;
    private final float ascent;

    FontInfo(String family, String name, String style, float ascent) {
        this.family = family;
        this.name = name;
        this.style = style;
        this.ascent = ascent;
    }

    String getFamily() {
        return family;
    }

    String getName() {
        return name;
    }

    String getStyle() {
        return style;
    }

    static class FontInfoParser {
        static FontInfo parse(JSONObject jsonObject) {
            // optString gives an empty string for a missing key, so these fields are never null.
            String family = jsonObject.optString("fFamily");
            String name = jsonObject.optString("fName");
            String style = jsonObject.optString("fStyle");
            // optDouble gives NaN when the key is missing or not numeric, so ascent can be NaN.
            float ascent = (float) jsonObject.optDouble("ascent");
            return new FontInfo(family, name, style, ascent);
        }
    }
}
