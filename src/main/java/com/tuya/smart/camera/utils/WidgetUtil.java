package com.tuya.smart.camera.utils;

import com.syteno.stencil.bean.PanelMenuBean;
import com.tuya.smart.camera.R;

import java.util.ArrayList;

import unnamed.AppContext;

/**
 * The menus of the camera's pages.
 */
public final class WidgetUtil {

    private WidgetUtil() {
    }

    /** The night vision choices; their ids are the ones the function page reads: 0 auto, 2 off, 4 on. */
    public static ArrayList<PanelMenuBean> getCameraSetNightModeMenu() {
        ArrayList<PanelMenuBean> menu = new ArrayList<>();
        menu.add(item(0, R.string.ipc_basic_night_vision_auto));
        menu.add(item(2, R.string.close));
        menu.add(item(4, R.string.open));
        return menu;
    }

    private static PanelMenuBean item(int id, int titleRes) {
        PanelMenuBean bean = new PanelMenuBean();
        bean.setId(id);
        bean.setTitle(AppContext.getContext().getString(titleRes));
        return bean;
    }
}
