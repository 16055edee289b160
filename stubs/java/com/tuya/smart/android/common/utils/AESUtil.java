// Stand-in for the vendor SDK's AES helper: AES with the set key, ciphertext as hex, Base64 or bytes.
package com.tuya.smart.android.common.utils;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private String algo = "AES";
    private byte[] keyValue;

    public void setALGO(String algo) {
        this.algo = algo;
    }

    public void setKeyValue(byte[] keyValue) {
        this.keyValue = keyValue;
    }

    /** Encrypts the UTF-8 bytes of {@code data}; answers the ciphertext as lower-case hex. */
    public String encrypt(String data) throws Exception {
        return HexUtil.bytesToHexString(encryptWithBytes(data));
    }

    /** Decrypts hex ciphertext made by {@link #encrypt(String)}. */
    public String decrypt(String hex) throws Exception {
        byte[] bytes = HexUtil.hexStringToBytes(hex);
        if (bytes == null) {
            throw new IllegalArgumentException("not a hex string");
        }
        return decrypt(bytes);
    }

    public String decrypt(byte[] data) throws Exception {
        return new String(cipher(Cipher.DECRYPT_MODE).doFinal(data), UTF8);
    }

    public byte[] encryptWithBytes(String data) throws Exception {
        return cipher(Cipher.ENCRYPT_MODE).doFinal(data.getBytes(UTF8));
    }

    public String encryptWithBase64(String data) throws Exception {
        return android.util.Base64.encodeToString(encryptWithBytes(data), android.util.Base64.NO_WRAP);
    }

    public String decryptWithBase64(String data) throws Exception {
        return decrypt(android.util.Base64.decode(data, android.util.Base64.NO_WRAP));
    }

    private Cipher cipher(int mode) throws Exception {
        if (keyValue == null) {
            throw new IllegalStateException("no key set");
        }
        Cipher cipher = Cipher.getInstance(algo);
        cipher.init(mode, new SecretKeySpec(keyValue, "AES"));
        return cipher;
    }
}
