/*
 * Reads points and numbers from JSON values, scaling point coordinates by the given factor.
 */
package unnamed;

import android.graphics.PointF;

import org.json.JSONArray;
import org.json.JSONObject;

class  JsonUtils {
  /**
   * A missing or non-numeric x or y becomes 0; {"x": 2, "y": 3.5} at scale 2 gives (4, 7).
   */
  static PointF parsePoint(JSONObject json, float scale) {
    return new PointF(parseFloat(json.opt("x")) * scale, parseFloat(json.opt("y")) * scale);
  }

  static PointF parsePoint(JSONArray json, float scale) {
    if (json.length() < 2) {
      throw new IllegalArgumentException("Unable to parse point for " + json);
    }

    // Entries that are not numbers fall back to 1 before scaling.
    return new PointF(((float)json.optDouble(0, 1)) * scale,
        ((float)json.optDouble(1, 1)) * scale);
  }

  static float parseFloat(Object rawValue) {
    if (rawValue instanceof Float) {
      return (float) rawValue;
    } else if (rawValue instanceof Integer) {
      return (float) (int) rawValue;
    } else if (rawValue instanceof Double) {
      double value = (double) rawValue;
      return (float) value;
    } else if (rawValue instanceof JSONArray) {
      JSONArray value = (JSONArray) rawValue;
      return (float) value.optDouble(0);
    }

    // Any other type, such as a Long, a String or null, yields 0.
    return 0;
  }
}
