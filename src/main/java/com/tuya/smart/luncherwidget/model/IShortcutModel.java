package com.tuya.smart.luncherwidget.model;

import com.tuya.smart.luncherwidget.bean.ShortcutCommandBean;
import com.tuya.smart.luncherwidget.bean.WidgetItemBean;

import java.util.List;

/**
 * The widget's model: the current home's items and their commands.
 */
public interface IShortcutModel {
    /** The items as last built, groups first. */
    List<WidgetItemBean> getWidgetItemDataCache();

    /** Loads the current home from the cloud (or reports that there is none). */
    void requestData();

    void operate(ShortcutCommandBean command);

    void updateOnlineStatus(String devId, boolean status);

    void updateSwitchStatus(String devId, boolean isOn);

    void onDestroy();
}
