/*
 * Declares the home-page model: the current home and admin flag, loading and refreshing home
 * details, item and room lists, the next delay time from a given time, per-item data, updates to
 * the shown list, and Bluetooth state.
 */
package com.tuya.smart.homepage.model;

import com.tuya.smart.homepage.bean.HomeItemUIBean;
import com.tuya.smart.homepage.model.manager.FamilyHomeDataManager;
import com.syteno.stencil.bean.RoomUIBean;

import java.util.List;

/**
 *  主页面交互Model
 */

public interface IFamilyHomeModel {
    FamilyHomeDataManager.OnDataGetListener getOnDataGetListener();

    boolean isAdmin();

    long getCurrentHomeId();

    void onHomeChanged(long homeId);

    void loadHomeDetail();

    void refreshHomeDetail();

    void reloadHomeBean();

    List<HomeItemUIBean> getHomeItems();

    List<RoomUIBean> getRooms();

    long getNextDelayTime(long currentTime);

    Object getItemData(HomeItemUIBean item);

    void updateShownData(List<HomeItemUIBean> shownList, HomeItemUIBean item, boolean isShown);

    void updateBluetoothState(boolean isOpenBluetooth, boolean isCloudSupportBt);
}
