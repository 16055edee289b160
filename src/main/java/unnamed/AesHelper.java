/*
 * Encrypts and decrypts with AES through the shared AES utility, converting between raw bytes and
 * hex text, and stores device versions in global preferences. Plaintext goes in as hex characters
 * followed by one zero byte. decryptToString expects that trailing byte back and either drops it
 * or rewrites it to zero.
 */
package unnamed;

import android.text.TextUtils;

import com.tuya.smart.android.common.utils.AESUtil;
import com.tuya.smart.android.common.utils.HexUtil;
import com.syteno.stencil.utils.PreferencesGlobalUtil;

public class AesHelper {

    /**
     * Stores the two versions joined by "|" under "ble_v" plus the product id. For product "p1"
     * with "1.0" and "2.3", the key is "ble_vp1" and the value is "1.0|2.3".
     */
    public static void saveBleVersion(String productId, String hardVersion, String softVersion) {
        PreferencesGlobalUtil.set("ble_v" + productId, hardVersion + "|" + softVersion);
    }

    public static String encryptBytes(byte[] bytes, byte[] key) {
        AESUtil util = new AESUtil();
        util.setALGO("AES");
        util.setKeyValue(key);
        // Each byte becomes two lowercase hex ASCII characters, so {0x0A, 0xFF} gives "0aff". The
        // zero byte appended next makes that a five-character plaintext.
        byte[] hex = ByteCodec.bytesToHex(bytes);

        byte[] data1 = new byte[hex.length + 1];
        System.arraycopy(hex, 0, data1, 0, hex.length);
        data1[data1.length - 1] = 0;
        String data2 = new String(data1);

        String s = "";
        try {
            s = util.encrypt(data2);
        } catch (Exception exception) { }
        return s;
    }

    public static String encryptString(String str, byte[] key) {
        AESUtil util = new AESUtil();
        util.setALGO("AES");
        util.setKeyValue(key);
        // Here the hex text comes from the UTF-8 bytes of the input, so non-ASCII characters are
        // encoded before the zero terminator is added.
        str = HexUtil.bytesToHexString(ByteCodec.toUtf8Bytes(str));

        byte[] data1 = new byte[str.getBytes().length + 1];
        System.arraycopy(str.getBytes(), 0, data1, 0, str.getBytes().length);
        data1[data1.length - 1] = 0;
        String data2 = new String(data1);

        String s = "";
        try {
            s = util.encrypt(data2);
        } catch (Exception e) { }
        return s;
    }

    public static String decryptToString(byte[] bytes, byte[] key, boolean keepTerminator) {
        AESUtil util = new AESUtil();
        util.setALGO("AES");
        util.setKeyValue(key);
        // The ciphertext bytes reach the decrypter as hex text. A failure is only logged and
        // leaves s null, which ends in an empty result.
        String str = HexUtil.bytesToHexString(bytes);

        String s = null;
        try {
            s = util.decrypt(str);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        String data = "";
        if (!TextUtils.isEmpty(s)) {
            if (!keepTerminator) {
                // Drops the last byte, so a decrypted "abc" plus a zero byte comes back as "abc".
                byte[] data2 = new byte[s.getBytes().length - 1];
                System.arraycopy(s.getBytes(), 0, data2, 0, s.getBytes().length - 1);
                data = new String(data2);
            } else {
                // replace the last byte with a zero terminator
                byte[] data1 = new byte[s.getBytes().length];
                System.arraycopy(s.getBytes(), 0, data1, 0, s.getBytes().length - 1);
                data1[data1.length - 1] = 0;
                data = new String(data1);
            }
        }
        return data;
    }
}
