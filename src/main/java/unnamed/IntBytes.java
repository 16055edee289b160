/*
 * Converts int values to and from 4-byte arrays.
 */
package unnamed;

import java.math.BigInteger;
import java.nio.ByteBuffer;

public class IntBytes {
    /**
     * Big-endian
     */
    public static byte[] intToBytes(final int value) {
        byte[] i = new byte[4];
        for (int j = 0; j < 4; j++) {
            // For example, 0x01020304 becomes {1, 2, 3, 4}.
            i[j] = (byte) (value >> (24 - j * 8));
        }
        return i;
    }

    public static int bytesToInt(byte[] b) {
        // Reads the bytes as a signed big-endian number and keeps its low 32 bits, so {0xFF} gives
        // -1.
        return new BigInteger(b).intValue();
    }

    /**
     * Little-endian
     */
    public static byte[] intToBytesLittleEndian(int value) {
        byte[] b = new byte[4];
        // For example, 0x01020304 becomes {4, 3, 2, 1}.
        b[0] = (byte) value;
        b[1] = (byte) (value >> 8);
        b[2] = (byte) (value >> 16);
        b[3] = (byte) (value >> 24);
        return b;
    }

    public static int bytesToIntBuffer(byte[] bytes) {
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        // Reads the first four bytes big-endian. Fewer than four bytes throw
        // BufferUnderflowException.
        return buffer.getInt();
    }
}
