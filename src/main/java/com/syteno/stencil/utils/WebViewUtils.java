package com.syteno.stencil.utils;

import java.io.File;

/**
 * Facts about downloaded H5 device panels.
 */
public class WebViewUtils {

    /** Whether the H5 panel {@code ui} was downloaded completely. */
    public static boolean isH5UIExists(String ui) {
        return new File(StorageUtil.getTuyaDeletableCacheDirectory() + File.separator + "h5"
                + File.separator + ui + File.separator + "index.html").isFile();
    }
}
