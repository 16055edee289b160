package com.tuya.smart.camera.view;

/**
 * The chime page of the older camera pages: the same as the current one.
 */
public interface ISettingChimeView extends com.tuya.smart.camera.newui.view.ISettingChimeView {
}
