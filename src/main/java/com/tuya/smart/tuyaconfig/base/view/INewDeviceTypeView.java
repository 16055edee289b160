package com.tuya.smart.tuyaconfig.base.view;

import com.tuya.smart.android.hardware.bean.HgwBean;

import java.util.List;

/** The category list with the gateways found on the local network and their pairing pages. */
public interface INewDeviceTypeView extends IDeviceTypeView, IZigbeeConfigView {
    void showGateway(boolean show);

    void updateGatewayList(List<HgwBean> gateways);

    boolean getActivityState();
}
