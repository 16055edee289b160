/*
 * Contract of the SD card page model: list rows, the device id, row taps, switches and checks by
 * row id, and requests for card status, capacity, formatting and format progress.
 */
package com.tuya.smart.camera.newui.model;

import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

public interface IStorageCardModel {

    List<IDisplayableItem> getListShowData();

    String getDevId();

    void onOperateClick(String id);

    void onOperateSwitch(String id, boolean isChecked);

    void onOperateCheck(String id, boolean isChecked);

    void isExistSDCard();

    void requestSDStorage();

    void formatSDCard();

    void requestSDFormatPercent();

    boolean isSDCardRecordSwitch();
}
