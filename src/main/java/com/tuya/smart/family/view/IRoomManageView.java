/*
 * Callbacks for a family's room list: the rooms and device entries to show, and whether loading,
 * saving and deleting rooms worked. Failures carry a message and an error code.
 */
package com.tuya.smart.family.view;

import com.tuya.smart.family.bean.DeviceInRoomBean;
import com.tuya.smart.family.bean.TRoomBean;

import java.util.List;

/** A family's room list. */
public interface IRoomManageView {

    void updateData(List<TRoomBean> rooms);

    void getDevTypeData(List<DeviceInRoomBean> devices);

    void getRoomListFail(String error, String errorCode);

    void saveSuc();

    void saveFail(String error, String errorCode);

    void deleteRoomSuc();

    void deleteRoomFail(String error, String errorCode);
}
