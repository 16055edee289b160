package com.tuya.smart.tuyaconfig.base.view;

import com.tuya.smart.android.mvp.model.IModel;
import com.tuya.smart.tuyaconfig.base.bean.DeviceTypeBean;

import java.util.List;

/** The kinds of sub-devices that can be added to a gateway. */
public interface IAddChild {
    interface IAddChildDevView {
        void updateList(List<DeviceTypeBean> types);
    }

    interface IAddChildDevModel extends IModel {
        void requestDeviceTypes();

        List<DeviceTypeBean> getDeviceTypes();
    }
}
