package com.tuya.smart.tuyaconfig.base.view;

import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

/** The choice of a gateway of the home for a sub-device. */
public interface IDeviceGatewayView extends IDeviceTypeView {
    void updateGateWayList(List<DeviceBean> gateways);
}
