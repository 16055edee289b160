/*
 * Contract for a room's page with three void calls: work out which devices and groups enter or
 * leave the room, move them, and rename the room.
 */
package com.tuya.smart.family.model;

import com.tuya.smart.android.mvp.model.IModel;
import com.tuya.smart.family.bean.DeviceInRoomBean;
import com.tuya.smart.family.bean.TRoomBean;

import java.util.ArrayList;
import java.util.List;

/** A room's name and the devices and groups in it. */
public interface IRoomSettingModel extends IModel {

    void moveDevices(long roomId, List<DeviceInRoomBean> list, List<DeviceInRoomBean> listOutRoom);

    void computeDeviceDiff(TRoomBean roomBean, long homeId, ArrayList<DeviceInRoomBean> selectedDirs);

    void updateRoomName(TRoomBean bean);
}
