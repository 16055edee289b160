/*
 * Converts between raw values in a [min, max] range and percentages, and reports whether a data
 * point's schema asks for percent input. Plain percent maps min..max to 0..100, and the one-based
 * variant maps min..max to 1..100.
 */
package unnamed;

import com.syteno.stencil.bean.SchemaExt;

import java.util.Map;

public class PercentUtils {


    /**
     * Example: value 50 in 0..200 gives round(50 × 100 / 200) = 25.
     */
    public static int toPercent(int value, int min, int max) {
        return Math.round((value - min)*100.0f/Float.valueOf(max - min).floatValue());
    }


    public static String toPercentText(int value, int min, int max) {
        return toPercent(value, min, max) +"%";
    }

    /**
     * Integer arithmetic truncates. Example: 25% of 0..200 gives 50, but 33% of 0..10 gives 330 /
     * 100 = 3.
     */
    public static int fromPercent(int value, int min, int max) {
        return min + (max - min)* value/100;
    }



    /**
     * True only when the schema entry for dpId has input type "percent". A null map or a missing
     * entry gives false.
     */
    public static boolean isPercentInput(Map<String, SchemaExt> schemaExtMap, String dpId) {
        if (schemaExtMap != null) {
            SchemaExt schemaExt = schemaExtMap.get(dpId);
            if (schemaExt != null) {
                return "percent".equals(schemaExt.getInputType());
            }
        }
        return false;
    }


    /**
     * Maps 1..100 back to min..max. Example with 0..99: 1 gives 0 and 100 gives 99 × 99 / 99 = 99.
     */
    public static int fromPercentOneBased(int value, int min, int max) {
        return min + (max - min)* (value-1)/99;
    }


    /**
     * Example with 0..99: 0 gives round(0 + 1) = 1, and 99 gives round(99 + 1) = 100.
     */
    public static int toPercentOneBased(int value, int min, int max) {
        return Math.round((value - min)*99.0f/Float.valueOf(max - min).floatValue()+1.0f);
    }


    public static String toPercentOneBasedText(int value, int min, int max) {
        return toPercentOneBased(value, min, max) +"%";
    }

    /**
     * Same lookup as isPercentInput, but matches the one-based type "percent1".
     */
    public static boolean isPercent1Input(Map<String, SchemaExt> schemaExtMap, String dpId) {
        if (schemaExtMap != null) {
            SchemaExt schemaExt = schemaExtMap.get(dpId);
            if (schemaExt != null) {
                return "percent1".equals(schemaExt.getInputType());
            }
        }
        return false;
    }

}
