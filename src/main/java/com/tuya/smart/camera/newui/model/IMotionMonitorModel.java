/*
 * Declares the motion-monitor settings model: support and on-off queries for motion monitoring and
 * sound detection, the displayable items, and one operate call keyed by item tag, operation type
 * and switch state.
 */
package com.tuya.smart.camera.newui.model;

import com.tuya.smart.camera.newui.func.ICameraFunc;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

public interface IMotionMonitorModel {
    public List<IDisplayableItem> getListShowData();

    public void onOperate(String tag, ICameraFunc.OPERATE_TYPE operateType, boolean isOpen);

    public String getDevId();

    public boolean isSupportMotionMonitor();

    boolean isMotionMonitorOpen();

    boolean isSupportSoundCheck();

    boolean isSoundOpen();
}
