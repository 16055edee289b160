/*
 * Declares what a camera function screen reads from its model: device identity and name, the
 * displayable items, lookup of an ICameraFunc by id, and night-mode selection.
 */
package com.tuya.smart.camera.newui.model;

import com.tuya.smart.camera.camerasdk.mode.NightStatusMode;
import com.tuya.smart.camera.newui.func.ICameraFunc;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

public interface ICameraFuncModel {
    public String getProductId();

    public String getDevId();

    public ICameraFunc getCameraFuncById(String id);

    public List<IDisplayableItem> getListShowData();

    public void chooseNightMode(NightStatusMode nightStatusMode);

    public String getDeviceName();
}
