package unnamed;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Keeps a text (a Wi-Fi password) encrypted with AES-GCM under a key made from a passphrase by
 * PBKDF2; each text has its own random salt and IV, which lead its Base64 output.
 */
public class CryptoUtils {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final int SALT_LENGTH = 16;
    private static final int IV_LENGTH = 12;

    /** The text encrypted, as Base64; null when it cannot be. */
    public static String encrypt(String text, String key) {
        try {
            byte[] head = new byte[SALT_LENGTH + IV_LENGTH];
            new SecureRandom().nextBytes(head);
            byte[] sealed = cipher(Cipher.ENCRYPT_MODE, key, head).doFinal(text.getBytes(UTF8));
            byte[] out = Arrays.copyOf(head, head.length + sealed.length);
            System.arraycopy(sealed, 0, out, head.length, sealed.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /** The text of {@link #encrypt}'s output; null when it is not one made with this key. */
    public static String decrypt(String encrypted, String key) {
        try {
            byte[] in = Base64.decode(encrypted, Base64.NO_WRAP);
            int head = SALT_LENGTH + IV_LENGTH;
            return new String(cipher(Cipher.DECRYPT_MODE, key, in).doFinal(in, head, in.length - head), UTF8);
        } catch (Exception e) {
            return null;
        }
    }

    /** The cipher of the salt and IV that {@code head} starts with. */
    private static Cipher cipher(int mode, String key, byte[] head) throws Exception {
        PBEKeySpec spec = new PBEKeySpec(key.toCharArray(), Arrays.copyOf(head, SALT_LENGTH), 10000, 128);
        byte[] secret = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(mode, new SecretKeySpec(secret, "AES"), new GCMParameterSpec(128, head, SALT_LENGTH, IV_LENGTH));
        return cipher;
    }
}
