/*
 * Callbacks the new-family presenter drives: it pushes and reads back the offered rooms, reports
 * the default-room and create outcomes, and sets the picked location.
 */
package com.tuya.smart.family.view;

import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.bean.RoomCheckBean;

import java.util.List;

/** The new-family page: rooms to choose, its location, the outcome. */
public interface IAddFamilyView {

    void notifyDataChange(List<RoomCheckBean> rooms);

    List<RoomCheckBean> getData();

    void getDefaultRoomFail(String error, String errorCode);

    void createSuc(FamilyBean bean);

    void createFail(String error, String errorCode);

    /**
     * The address comes first, then latitude, then longitude.
     */
    void setLocation(String address, double lat, double lng);
}
