/*
 * Holds one parsed font glyph: its character, size, width, style, font family and the shapes that
 * draw it. Parser.parse builds a Glyph from a JSON object and turns each entry of data.shapes into
 * a Shape through Shape.parse with the shared ParseContext. hashCode uses only character, font
 * family and style, so glyphs that differ only in size or width hash alike.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class Glyph {

    private final List<Shape> shapes;
    private final char character;
    private final int size;
    private final double width;
    private final String style;
    private final String fontFamily;

    /**
     * Both strings must be non-null. For example, 'A' (65) with family "a" (97) and style "b" (98)
     * gives 31*65+97 = 2112, then 31*2112+98 = 65570.
     */
    static int hash(char character, String fontFamily, String style) {

        int result = 0;
        result = 31 * result + (int) character;
        result = 31 * result + fontFamily.hashCode();
        result = 31 * result + style.hashCode();

        return result;

    }

    Glyph(final List<Shape> shapes, final char character, final int size, final double width, final String style, final String fontFamily) {

        this.shapes = shapes;
        this.character = character;
        this.size = size;
        this.width = width;
        this.style = style;
        this.fontFamily = fontFamily;

    }

    //returns a list of Shape instances that define the paths for the glyph
    List<Shape> getShapes() {
        return shapes;
    }

    //returns the glyph width
    double getWidth() {
        return width;
    }

    @Override
    public int hashCode() {
        return hash(character, fontFamily, style);
    }

    static class Parser {

        static Glyph parse(final JSONObject json, final ParseContext parseContext) {

            // The "ch" value must be a non-empty string. Only its first character is taken, and
            // any later characters are ignored.
            final char character = json.optString("ch").charAt(0);
            final int size = json.optInt("size");
            final double width = json.optDouble("w");
            final String style = json.optString("style");
            final String fontFamily = json.optString("fFamily");
            final JSONObject data = json.optJSONObject("data");
            final JSONArray shapesJsonArray = data != null ? data.optJSONArray("shapes") : null;

            // Without data or shapes the glyph gets an immutable empty list, so callers of
            // getShapes must not add to it.
            List<Shape> shapes = Collections.emptyList();

            if (shapesJsonArray != null) {

                shapes = new ArrayList<>(shapesJsonArray.length());

                for (int i = 0; i < shapesJsonArray.length(); i++) {
                    final JSONObject shapeJson = shapesJsonArray.optJSONObject(i);
                    shapes.add((Shape) Shape.parse(shapeJson, parseContext));
                }

            }

            return new Glyph(shapes, character, size, width, style, fontFamily);

        }

    }

}
