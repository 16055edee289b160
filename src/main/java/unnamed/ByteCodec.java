/*
 * Converts between strings, UTF-8 bytes and hex text.
 */
package unnamed;

import java.nio.charset.Charset;

public class ByteCodec {

    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static byte[] toUtf8Bytes(String str) {
        return str.getBytes(UTF8);
    }

    public static String fromUtf8Bytes(byte[] bytes) {
        if (bytes == null) return null;
        return new String(bytes, UTF8);
    }

    /**
     * Writes two ASCII hex bytes per input byte, high nibble first, so 0xA5 becomes 'a', '5'.
     * Masking with 0xf removes the sign extension of negative bytes.
     */
    public static byte[] bytesToHex(byte[] bytes) {
        byte[] hexChars = new byte[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            int v = bytes[j] >> 4 & 0xf;
            hexChars[j * 2] = nibbleToHexChar(v);
            hexChars[j * 2 + 1] = nibbleToHexChar(bytes[j] & 0xf);
        }
        return hexChars;
    }

    private static byte hexCharValue(char hexChar) {
        // A character's position in the uppercase digit string is its nibble value, which is why
        // hexToBytes uppercases its input first.
        return (byte) "0123456789ABCDEF".indexOf(hexChar);
    }

    public static byte[] hexToBytes(String hs) {
        if (hs == null || hs.equals("")) return null;
        hs = hs.toUpperCase();
        // Odd-length input drops its last character, so "a5f" yields one byte, 0xA5. Null or empty
        // input returns null.
        int i = hs.length() / 2;
        char[] hs2 = hs.toCharArray();
        byte[] bs = new byte[i];
        for (int j = 0; j < i; j++) {
            bs[j] = (byte) (hexCharValue(hs2[j * 2]) << 4 | hexCharValue(hs2[j * 2 + 1]));
        }
        return bs;
    }

    private static byte nibbleToHexChar(int nibble) {
        // Emits lowercase letters for values 10 to 15.
        return (byte) (nibble < 10 ? '0' + nibble : 'a' + nibble - 10);
    }

}
