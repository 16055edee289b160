package com.syteno.stencil.utils;

import android.text.TextUtils;

import java.io.File;

/**
 * The files of downloaded device panels: React Native bundles under cache/rn/&lt;ui&gt;_&lt;version&gt;,
 * H5 panels under the deletable cache's h5/&lt;ui&gt;, translations under cache/i18n and the
 * downloaded icon font.
 */
public class TYRCTFileUtil {

    private static final String RN_MAIN_BUNDLE = "main.jsbundle";
    private static final String H5_INDEX = "index.html";

    /** The folder of one version of a React Native panel. */
    public static String generateRNFileDirName(String ui, String uiVersion, String appRnVersion) {
        return StorageUtil.getTuyaCacheDirectory() + File.separator + "rn" + File.separator + ui + "_" + uiVersion;
    }

    /** The bundle file inside a panel folder. */
    public static String RNUIMainPath(String uiPath) {
        return uiPath + File.separator + RN_MAIN_BUNDLE;
    }

    public static boolean isRNUIExists(String ui, String uiVersion, String appRnVersion) {
        return new File(RNUIMainPath(generateRNFileDirName(ui, uiVersion, appRnVersion))).isFile();
    }

    /** Removes the folders of the panel's versions whose download did not complete. */
    public static void checkRNsUI(String ui) {
        File[] dirs = new File(StorageUtil.getTuyaCacheDirectory(), "rn").listFiles();
        if (dirs == null) {
            return;
        }
        for (File dir : dirs) {
            if (dir.getName().startsWith(ui + "_") && !new File(dir, RN_MAIN_BUNDLE).isFile()) {
                delete(dir);
            }
        }
    }

    /** Removes an H5 panel's folder when it is incomplete, or always when {@code remove} is set. */
    public static void checkTheUi(String ui, boolean remove) {
        File dir = new File(StorageUtil.getTuyaDeletableCacheDirectory() + File.separator + "h5", ui);
        if (dir.exists() && (remove || !new File(dir, H5_INDEX).isFile())) {
            delete(dir);
        }
    }

    public static boolean isI18nExists(String productId, long i18nTime) {
        return new File(getI18nFileName(productId, i18nTime)).isFile();
    }

    /** The file that holds a product's translations of the given time. */
    public static String getI18nFileName(String productId, long i18nTime) {
        return StorageUtil.getTuyaCacheDirectory() + File.separator + "i18n" + File.separator + productId + "_" + i18nTime + ".json";
    }

    public static String getFontsFileName() {
        return StorageUtil.getTuyaCacheDirectory() + File.separator + "fonts" + File.separator + "iconfont.ttf";
    }

    public static void deleteFontsFile() {
        File file = new File(getFontsFileName());
        if (file.exists()) {
            file.delete();
        }
    }

    static void delete(File file) {
        if (file == null || TextUtils.isEmpty(file.getPath())) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
