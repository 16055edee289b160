package com.tuya.smart.family.model;

import com.tuya.smart.android.mvp.model.IModel;
import com.tuya.smart.family.bean.FamilyBean;

/** Names: a new room, a family's or a room's new name, and room names to suggest. */
public interface IUpdateNameModel extends IModel {

    void addRoom(long homeId, String name);

    void loadRecommendedRooms();

    void updateFamily(FamilyBean familyBean);

    void updateRoomName(long roomId, String newName);
}
