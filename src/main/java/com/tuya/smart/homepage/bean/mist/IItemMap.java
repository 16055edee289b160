package com.tuya.smart.homepage.bean.mist;

/**
 * How a device card's status tip is drawn, derived from its item.
 */
public interface IItemMap {

    boolean showRoomInfo();

    boolean isStrongTipBg();

    String getStatusTipBgColor();

    String getStatusTipColor();
}
