package com.tuya.smart.camera.newui.view;

/**
 * The camera's firmware page.
 */
public interface IFirmWareInfoView extends IBaseListView {
}
