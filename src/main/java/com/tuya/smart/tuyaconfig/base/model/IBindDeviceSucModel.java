package com.tuya.smart.tuyaconfig.base.model;

import com.tuya.smart.android.mvp.model.IModel;

/** The rooms of the current home, for the pairing's result page. */
public interface IBindDeviceSucModel extends IModel {
    void queryRooms();
}
