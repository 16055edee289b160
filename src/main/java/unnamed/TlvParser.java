/*
 * Finds a tag's value in a sequence of length-tag-value records.
 */
package unnamed;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

public class TlvParser {
    public static byte[] findTlvValue(int tag, byte[] data) {
        if (data == null) return null;
        ByteBuffer buffer = ByteBuffer.wrap(data);
        try {
            // Each record starts with a length byte that counts the tag byte plus the value, so a
            // length of 3 means one tag byte and two value bytes. A zero length ends the search,
            // and running out of data is logged and returns null.
            int length = buffer.get() & 0xFF;
            while (length > 0) {
                int curTag = buffer.get() & 0xFF;
                length -= 1;
                byte[] value = new byte[length];
                // For example, in {3, 1, AA, BB, 2, 5, CC, 0}, tag 5 is found in the second record
                // with value {CC}.
                if (curTag == tag) {
                    buffer.get(value);
                    return value;
                }
                buffer.get(value);
                length = buffer.get() & 0xFF;
            }
        } catch (BufferUnderflowException e) {
            e.printStackTrace();
        }
        return null;
    }
}
