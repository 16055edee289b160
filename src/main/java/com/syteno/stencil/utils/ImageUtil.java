package com.syteno.stencil.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Image helpers.
 */
public class ImageUtil {

    /** The picture as JPEG, at the best quality that stays within {@code maxKb} kilobytes. */
    public static byte[] compressImageOnByteArray(Bitmap bitmap, int maxKb) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() / 1024 > maxKb && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }
}
