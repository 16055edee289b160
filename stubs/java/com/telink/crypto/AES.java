// Stand-in for the mesh chip maker's AES helper (com.telink.crypto, not served by a registry): one 16-byte block
// encrypted with AES in ECB mode by the platform's cipher.
package com.telink.crypto;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class AES {

    private AES() {
    }

    /** Encrypts {@code data} (a multiple of 16 bytes) with the 16-byte {@code key}. */
    public static byte[] encrypt(byte[] key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(data);
    }
}
