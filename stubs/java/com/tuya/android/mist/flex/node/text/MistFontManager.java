// Stand-in for the vendor template engine's font registry: text nodes name a registered family in "font".
package com.tuya.android.mist.flex.node.text;

import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public class MistFontManager {
    private static final MistFontManager INSTANCE = new MistFontManager();

    private final Map<String, Typeface> mTypefaces = new HashMap<>();

    public static MistFontManager getInstance() {
        return INSTANCE;
    }

    /** Registers a typeface under a family name and style (Typeface.NORMAL, BOLD, ...). */
    public synchronized void setTypeface(String family, int style, Typeface typeface) {
        mTypefaces.put(family + "#" + style, typeface);
    }

    /** The typeface registered for the family and style, else the family's normal one, else null. */
    public synchronized Typeface getTypeface(String family, int style) {
        Typeface tf = mTypefaces.get(family + "#" + style);
        return tf != null ? tf : mTypefaces.get(family + "#" + Typeface.NORMAL);
    }
}
