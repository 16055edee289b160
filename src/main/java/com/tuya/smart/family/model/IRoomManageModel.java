/*
 * Contract for a family's room list. Void calls load, reorder and remove rooms by homeId, while
 * getFamilyBean returns the family directly.
 */
package com.tuya.smart.family.model;

import com.tuya.smart.android.mvp.model.IModel;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.bean.TRoomBean;

import java.util.List;

/** A family's rooms: listing, ordering and removing them. */
public interface IRoomManageModel extends IModel {

    void loadRooms(long homeId);

    void sortRooms(long homeId, List<TRoomBean> list);

    void removeRoom(long homeId, TRoomBean bean);

    FamilyBean getFamilyBean();
}
