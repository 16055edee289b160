// Stand-in for the vendor SDK's MD5 helper: digests of strings and files.
package com.tuya.smart.android.common.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class MD5Util {
    private MD5Util() {
    }

    /** Lower-case hex MD5 of the UTF-8 bytes of {@code text} (32 characters). */
    public static String md5AsBase64(String text) {
        if (text == null) {
            return null;
        }
        return HexUtil.bytesToHexString(digest().digest(text.getBytes(Charset.forName("UTF-8"))));
    }

    /** Lower-case hex MD5 of a file's content. */
    public static String md5AsBase64(File file) throws IOException {
        MessageDigest md = digest();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                md.update(buf, 0, n);
            }
        }
        return HexUtil.bytesToHexString(md.digest());
    }

    /** The middle 16 characters of the 32-character MD5. */
    public static String md5AsBase64For16(String text) {
        String md5 = md5AsBase64(text);
        return md5 == null ? null : md5.substring(8, 24);
    }

    private static MessageDigest digest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
