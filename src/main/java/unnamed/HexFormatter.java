/*
 * Formats bytes as readable hex and turns a two-byte version code into a dotted version string.
 */
package unnamed;

public class HexFormatter {

    public static String toHexString(byte[] bytes) {
        if (bytes == null || bytes.length == 0) return "";
        StringBuilder sb = new StringBuilder(bytes.length);
        for (byte b : bytes) {
            // Each byte becomes two uppercase digits and a space, so {0x1A, 0x05} gives "1A 05 "
            // with a trailing space.
            sb.append(String.format("%02X ", b));
        }
        return sb.toString();
    }

    public static String formatVersion(byte[] bytes) {
        if (bytes == null) return "";
        if (bytes.length != 2) return "";
        StringBuilder sb = new StringBuilder();
        int first = (bytes[0] >>4)&0xf;
        int second = bytes[0]&0xf;
        int third = (bytes[1] >>4)&0xf;
        int forth = bytes[1]&0xf;
        // Each byte gives a decimal pair from its nibbles, and a zero leading nibble is dropped:
        // {0x01, 0x23} gives "1.23" and {0x12, 0x05} gives "12.5". An array that is not exactly
        // two bytes gives "".
        if(first > 0){
            sb.append(first);
        }
        sb.append(second);
        sb.append(".");
        if(third > 0){
            sb.append(third);
        }
        sb.append(forth);

        return sb.toString();
    }

}
