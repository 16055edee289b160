package unnamed;

import java.nio.charset.StandardCharsets;

/** Readable forms of the ids in a BLE advertisement: a vendor id in hex, a product key as its ASCII text. */
public class BleIdUtils {
    public static String format(int id) {
        return String.format("%04X", id & 0xFFFF);
    }

    public static String format(byte[] key) {
        return new String(key, StandardCharsets.US_ASCII);
    }
}
