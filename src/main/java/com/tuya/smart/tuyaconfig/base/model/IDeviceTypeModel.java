package com.tuya.smart.tuyaconfig.base.model;

import com.tuya.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.android.mvp.model.IModel;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.tuyaconfig.base.bean.DeviceTypeBeanWrapper;

import java.util.List;

/** The pairing categories (cached), the gateways of the network and of the home, and pairing tokens. */
public interface IDeviceTypeModel extends IModel {
    void loadDeviceTypes();

    List<DeviceTypeBeanWrapper> getDeviceTypeList();

    List<HgwBean> getGwList();

    void searchGateway();

    void requestActivatorToken();

    String getToken();

    boolean hasGatewayDevice();

    List<DeviceBean> getGatewayDevices();
}
