package com.tuya.smart.family.view;

import com.tuya.smart.family.bean.TRoomBean;

import java.util.List;

/** The page that names a room or a family. */
public interface IUpdateNameView {

    void showKeyBord();

    void saveSuc(TRoomBean room);

    void saveOtherSuc();

    void updateSuc();

    void updateRoomSuc();

    void updateFail(String error);

    void updateRoomNames(List<String> names);
}
