package com.tuya.smart.dashboard.model;

import com.alibaba.fastjson.JSONObject;

public interface IGetDeviceDetailsModel {
    /** Loads the sensor values of home {@code gid}, at most {@code type} of them (0: all). */
    void requestDeviceDetails(long gid, int type, JSONObject options);

    void onDestroy();
}
