package com.tuya.smart.tuyaconfig.base.view;

import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.tuyaconfig.base.bean.DevConfigFacadeBean;

import java.util.List;

/** The result page of a pairing: the devices with their rooms. */
public interface IBindDeviceSuccessView {
    void updateRoomList(List<RoomBean> rooms);

    void getRoomListFail(String error);

    void updateDevList(List<DevConfigFacadeBean> devices);

    void finishConfigDevsToRoom();
}
