/*
 * Decodes bytes with the platform default charset and trims them; null or empty input gives null,
 * not an empty string.
 */
package unnamed;

import java.nio.charset.Charset;

public final class ByteStringUtils {

    public static String bytesToString(byte[] bytes) {
        return (bytes != null && bytes.length > 0) ? new String(bytes, Charset.defaultCharset()).trim() : null;
    }

}
