/*
 * MD5 and HMAC-MD5 helpers that give digests of streams, files, byte arrays and strings as raw
 * bytes or hex. Every MD5 path goes through md5Stream or md5Bytes. A missing MD5 algorithm becomes
 * an IllegalStateException, while hmacMd5Hex returns null on any failure.
 */
package com.tuya.smart.common;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class DigestUtils {
    private static final int BUFFER_SIZE = 16384;

    public DigestUtils() {
    }

    /**
     * Reads 16 KB chunks until read returns -1 and feeds each chunk's real length to the digest.
     * The caller's stream is closed in finally, even when an exception is thrown, and a failure to
     * close is only printed.
     */
    public static byte[] md5Stream(InputStream input) throws IOException {
        BufferedInputStream bis = new BufferedInputStream(input);

        byte[] result;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[BUFFER_SIZE];

            while(true) {
                int read = bis.read(buf, 0, buf.length);
                if (read == -1) {
                    result = digest.digest();
                    break;
                }

                digest.update(buf, 0, read);
            }
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } finally {
            try {
                bis.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return result;
    }

    /**
     * Same digest, turned into text by HexUtils.toHexString.
     */
    public static String md5StreamHex(InputStream input) throws IOException {
        return HexUtils.toHexString(md5Stream(input), null);
    }

    public static byte[] md5Bytes(byte[] text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return digest.digest(text);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String md5BytesHex(byte[] text) {
        return HexUtils.toHexString(md5Bytes(text), null);
    }

    /**
     * Opens the file itself, and md5Stream closes it; a missing file throws FileNotFoundException,
     * which is an IOException.
     */
    public static byte[] md5File(File input) throws IOException {
        return md5Stream(new FileInputStream(input));
    }

    public static String md5FileHex(File input) throws IOException {
        return HexUtils.toHexString(md5File(input), null);
    }

    /**
     * getBytes() uses the platform default charset, so non-ASCII text can hash differently on
     * systems with different defaults.
     */
    public static String md5String(String text) {
        return md5BytesHex(text.getBytes());
    }

    /**
     * Returns the characters from index 8 up to 24 of the hex digest, 16 characters in all.
     */
    public static String md5StringShort(String text) {
        String md5 = md5String(text);
        return md5.substring(8, 24);
    }

    public static String hmacMd5Hex(String text, String key) {
        String result = null;

        try {
            // The key is encoded as UTF-8 and the text as ASCII, where characters outside ASCII
            // become '?'.
            SecretKeySpec signingKey = new SecretKeySpec(key.getBytes("UTF-8"), "HmacMD5");
            Mac mac = Mac.getInstance("HmacMD5");
            mac.init(signingKey);
            byte[] digest = mac.doFinal(text.getBytes("ASCII"));
            StringBuilder hexString = new StringBuilder();

            // Each byte is masked to 0..255 and padded to two lowercase digits, so 0x0A becomes
            // "0a" and the 16-byte MAC becomes 32 characters.
            for (byte h : digest) {
                String hex = Integer.toHexString(255 & h);
                if (hex.length() == 1) {
                    hexString.append('0');
                }

                hexString.append(hex);
            }

            result = hexString.toString();
        } catch (UnsupportedEncodingException e) {
            // null is returned on failure
        } catch (InvalidKeyException e) {
            // null is returned on failure
        } catch (NoSuchAlgorithmException e) {
            // null is returned on failure
        }

        return result;
    }
}
