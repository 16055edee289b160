/*
 * Looks up the launcher ids of ShortcutControlWidgetProvider's widgets, as an array for a given
 * context or as a boxed list using the app-wide context.
 */
package com.tuya.smart.luncherwidget.utils;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;

import com.tuya.smart.luncherwidget.provider.ShortcutControlWidgetProvider;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContext;

public final class WidgetHelper {

    private WidgetHelper() {
    }

    /** The ids of the app's widgets on the launcher. */
    public static int[] getWidgetIds(Context context) {
        return AppWidgetManager.getInstance(context)
                .getAppWidgetIds(new ComponentName(context, ShortcutControlWidgetProvider.class));
    }

    /**
     * Boxes the same ids as getWidgetIds; with no widget placed the list is empty.
     */
    public static List<Integer> getWidgetIdList() {
        List<Integer> list = new ArrayList<>();
        for (int id : getWidgetIds(AppContext.getContext())) {
            list.add(id);
        }
        return list;
    }
}
