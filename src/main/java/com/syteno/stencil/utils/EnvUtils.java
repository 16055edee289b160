package com.syteno.stencil.utils;

import android.text.TextUtils;

import java.io.File;

/**
 * Facts about the app's environment: the icon font to use.
 */
public class EnvUtils {

    /** Whether an icon font was downloaded, to be used instead of the one in the assets. */
    public static boolean needUseDownloadIconFont() {
        return new File(TYRCTFileUtil.getFontsFileName()).isFile();
    }

    /**
     * The character of an icon font code such as "e6a1", "&amp;#xe6a1;" or "\ue6a1"; the text
     * itself when it is not a code.
     */
    public static String getIconFontContent(String iconFont) {
        if (TextUtils.isEmpty(iconFont)) {
            return "";
        }
        String code = iconFont.trim();
        if (code.startsWith("&#x") && code.endsWith(";")) {
            code = code.substring(3, code.length() - 1);
        } else if (code.startsWith("\\u")) {
            code = code.substring(2);
        }
        try {
            return new String(Character.toChars(Integer.parseInt(code, 16)));
        } catch (IllegalArgumentException e) {
            return iconFont;
        }
    }
}
