/*
 * Formats bytes as uppercase two-digit hex joined by an optional separator; null or empty input
 * gives an empty string.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Formatter;

public final class HexUtils {

    public static String toHexString(final byte[] data, String splitString) {
        if (data == null || 0 == data.length) {
            return "";
        }
        final StringBuilder stringBuilder = new StringBuilder();
        Formatter formatter = new Formatter(stringBuilder);
        // Writing the first byte before the loop puts separators only between bytes: {0x0A, 0xFF}
        // with ":" gives "0A:FF", and with a null or empty separator "0AFF". Negative bytes print
        // as their unsigned value.
        formatter.format("%02X", data[0]);
        for (int i = 1; i < data.length; i++) {
            if (!TextUtils.isEmpty(splitString)){
                stringBuilder.append(splitString);
            }
            formatter.format("%02X", data[i]);
        }
        formatter.flush();
        formatter.close();
        return stringBuilder.toString();
    }
}
