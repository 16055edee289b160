package com.tuya.smart.homepage.model;

import com.tuya.smart.homepage.bean.HomeItemUIBean;
import com.tuya.smart.homepage.model.manager.FamilyHomeDataManager;
import com.syteno.stencil.bean.RoomUIBean;

import java.util.List;

/**
 *  主页面交互Model
 */

public interface IFamilyHomeModel {
    void updateHomeItems(List<HomeItemUIBean> dataItems, HomeItemUIBean uiBean, boolean isRemove);

    void clearHomeData();

    long getLastHomeId();

    void setRefreshState(boolean isNet, boolean refresh);

    FamilyHomeDataManager.OnDataGetListener getDataListener();

    long getGroupHomeId(long cureentGroupId);

    void setCurrentHomeId(long currentHomeId);

    void notifyDataChanged();

    void reloadData();

    List<HomeItemUIBean> getHomeItemList();

    List<RoomUIBean> getRoomList();

    boolean hasCachedData();

    Object buildItemTag(HomeItemUIBean itemBean);
}
