package com.tuya.smart.family.model;

import com.tuya.smart.android.mvp.model.IModel;
import java.util.List;

/** Default rooms to offer and making a new family. */
public interface IAddFamilyModel extends IModel {

    void queryDefaultRooms();

    void createHome(String familyName, double lon, double lat, String address, List<String> rooms);
}
