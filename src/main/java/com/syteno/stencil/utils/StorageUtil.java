package com.syteno.stencil.utils;

import com.syteno.stencil.app.GlobalConfig;

import java.io.File;
import java.util.List;
import java.util.Locale;

/**
 * Where the app keeps downloaded files: panels, translations and fonts in the cache directory,
 * and pictures and other files that may be cleared at any time in the deletable cache directory.
 */
public class StorageUtil {

    public static String getTuyaCacheDirectory() {
        return ensure(new File(GlobalConfig.getContext().getFilesDir(), "tuya"));
    }

    public static String getTuyaDeletableCacheDirectory() {
        return ensure(new File(GlobalConfig.getContext().getCacheDir(), "tuya"));
    }

    /** The size of the files under the given paths, in megabytes, e.g. "1.25M". */
    public static String getStorageSizeForM(List<String> paths) {
        long bytes = 0;
        if (paths != null) {
            for (String path : paths) {
                bytes += sizeOf(new File(path));
            }
        }
        return String.format(Locale.US, "%.2fM", bytes / (1024f * 1024f));
    }

    private static long sizeOf(File file) {
        if (!file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static String ensure(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
