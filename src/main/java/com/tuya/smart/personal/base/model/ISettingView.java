/*
 * Callbacks the settings logic uses to redraw its rows or open the time-zone picker.
 */
package com.tuya.smart.personal.base.model;

import com.syteno.stencil.bean.MenuBean;

import java.util.List;

/** The app settings page. */
public interface ISettingView {
    void goChooseTimeZone();

    void updateItems(List<MenuBean> items);
}
