package com.tuya.smart.panel.base.view;

import com.tuya.smart.home.sdk.bean.RoomBean;

import java.util.List;

/** The page that puts a device or group into a room. */
public interface IConfigRoomDevView {
    void updateRoomList(List<RoomBean> rooms);
}
