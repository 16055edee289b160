package com.tuya.smart.family.view;

import com.tuya.smart.family.bean.DeviceInRoomBean;

import java.util.List;

/** A room's page: the devices and groups in it and out of it. */
public interface IRoomSettingView {

    void updateData(List<DeviceInRoomBean> inRoom, List<DeviceInRoomBean> outRoom);

    void saveSuc();

    void saveError(String error);

    void updateRoomSuc();
}
