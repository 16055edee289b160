package unnamed;

import java.util.List;

public class ByteArrayUtil {

    public static byte[] concat(List<byte[]> arrays) {
        if (arrays == null) return null;
        int total = 0;
        for (int i = 0; i < arrays.size(); ++i) {
            total += arrays.get(i).length;
        }
        byte[] result = new byte[total];
        int p = 0;
        for (int i = 0; i < arrays.size(); ++i) {
            System.arraycopy(arrays.get(i), 0, result, p, arrays.get(i).length);
            p += arrays.get(i).length;
        }
        return result;
    }

    /**
     * Copy range from raw
     *
     * @param raw   Source byte array
     * @param start Start index, inclusive
     * @param end   End index, exclusive
     * @return Copied range
     */
    public static byte[] copyRange(byte[] raw, int start, int end) {
        if (raw == null) return null;
        int oldSize = raw.length;
        int copyLength = end > oldSize ? oldSize : end;
        start = start > oldSize ? oldSize : start;
        start = start > 0 ? start : 0;
        int newSize = copyLength - start;
        byte[] result = new byte[newSize];
        System.arraycopy(raw, start, result, 0, newSize);
        return result;
    }

    /**
     * Copy a specific length from raw starting from the start index
     *
     * @param raw    Source byte array
     * @param start  Start index, inclusive
     * @param length Copy length
     * @return Copied bytes
     */
    public static byte[] copyLength(byte[] raw, int start, int length) {
        if (raw == null) return null;
        int oldSize = raw.length;
        int newSize = length;
        start = start > oldSize ? oldSize : start;
        newSize = (oldSize - start <= length) ? (oldSize - start) : newSize; // incase of array out of bound
        byte[] result = new byte[newSize];
        System.arraycopy(raw, start, result, 0, newSize);
        return result;
    }


    private static final int[] CRC_TABLE = new int[256];

    static {
        for (int i = 0; i < 256; ++i) {
            int crc = i;
            for (int j = 0; j < 8; ++j) {
                if ((crc & 1) == 1) {
                    crc = (crc >>> 1) ^ 0xEDB88320;
                } else {
                    crc = crc >>> 1;
                }
            }
            CRC_TABLE[i] = crc;
        }
    }

    public static int crc32(final byte[] byteArray) {
        int crc = 0xFFFFFFFF;
        for (byte b : byteArray) {
            int tableIndex = (b ^ crc) & 0xFF;
            crc = (crc >>> 8) ^ CRC_TABLE[tableIndex];
        }
        crc = ~crc;
        return crc;
    }

    public static int unsignedByte(byte b) {
        return b & 0xFF;
    }

    public static int unsignedShort(short s) {
        return (int) s & 0xFFFF;
    }

}
