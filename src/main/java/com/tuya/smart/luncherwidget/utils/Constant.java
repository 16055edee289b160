/*
 * Action names and intent extra keys for the launcher widget, each built by prefixing the app's
 * package name, so that, for example, the update action becomes the package name followed by
 * ".widget_action_ui_update". Every value is computed once, when the class is first loaded, by
 * calling AppContext.getContext(), so that context must already be set before any code touches
 * this class. The icon manager uses WIDGET_ACTION_UI_UPDATE, WIDGET_UI_UPDATE_KEY and
 * WIDGET_UI_UPDATE_ICON to ask the widget provider to redraw after an icon is saved.
 */
package com.tuya.smart.luncherwidget.utils;

import unnamed.AppContext;

public final class Constant {
    /**
     * 外部启动app
     */
    public static final String WIDGET_ACTION_START_APP = AppContext.getContext().getPackageName() + ".widget_action_start_app";
    /**
     * 检测grid是否被点击
     */
    public static final String WIDGET_ACTION_GRID_CLICK = AppContext.getContext().getPackageName() + ".widget_action_grid_click";
    /**
     * 通知刷新
     */
    public static final String WIDGET_ACTION_UI_UPDATE = AppContext.getContext().getPackageName() + ".widget_action_ui_update";
    /**
     * Extra key whose value says which part of the widget to refresh: the icon, grid, name or tip
     * value on the following lines.
     */
    public static final String WIDGET_UI_UPDATE_KEY = AppContext.getContext().getPackageName() + ".widget_action_ui_update_key";
    public static final String WIDGET_UI_UPDATE_ICON = AppContext.getContext().getPackageName() + ".widget_action_ui_update_icon";
    public static final String WIDGET_UI_UPDATE_GRID = AppContext.getContext().getPackageName() + ".widget_action_ui_update_grid";
    public static final String WIDGET_UI_UPDATE_NAME = AppContext.getContext().getPackageName() + ".widget_action_ui_update_name";
    public static final String WIDGET_UI_UPDATE_TIP = AppContext.getContext().getPackageName() + ".widget_action_ui_update_tip";

    /**
     * Extra key and values that describe a widget operation: an update or a click, the click's
     * data, or its online flag.
     */
    public static final String WIDGET_OPERATE_KEY = AppContext.getContext().getPackageName() + ".widget_operate_key";
    public static final String WIDGET_OPERATE_UPDATE = AppContext.getContext().getPackageName() + ".widget_operate_update";
    public static final String WIDGET_OPERATE_CLICK = AppContext.getContext().getPackageName() + ".widget_operate_click";
    public static final String WIDGET_OPERATE_CLICK_DATA = AppContext.getContext().getPackageName() + ".widget_operate_click_data";
    public static final String WIDGET_OPERATE_CLICK_ONLINE = AppContext.getContext().getPackageName() + ".widget_operate_click_online";

    /**
     * Private constructor, since the class only holds constants.
     */
    private Constant() {

    }
}
