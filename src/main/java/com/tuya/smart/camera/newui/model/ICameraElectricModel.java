/*
 * Contract for a battery page model: its rows, the bounds of the low-power tip, and a low-power
 * level sent with putElectricLowPowerLevelValue.
 */
package com.tuya.smart.camera.newui.model;

import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

public interface ICameraElectricModel {

    List<IDisplayableItem> getListShowData();

    int getMinElectricTip();

    int getMaxElectricTip();

    void setLowPowerLevelValue(int value);

    int getLowPowerLevelValue();

    void putElectricLowPowerLevelValue();
}
