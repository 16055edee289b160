/*
 * Groups the view and model contracts of a gateway page: the model fetches a gateway's
 * sub-devices, listens for their changes and maps them to room names, and the view receives the
 * list with that map, or a failure code and message.
 */
package com.tuya.smart.tuyaconfig.base.view;

import com.tuya.smart.android.mvp.model.IModel;
import com.tuya.smart.sdk.api.ISubDevListener;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;
import java.util.Map;

/** A gateway's page: its sub-devices with their rooms. */
public interface ISmartGateway {
    interface ISmartGatewayView {
        void updateList(List<DeviceBean> devices, Map<String, String> roomNames);

        void getDevListFail(String code, String error);
    }

    interface ISmartGatewayModel extends IModel {
        void fetchSubDevices(String gwId);

        void registerSubDevListener(String gwId, ISubDevListener listener);

        Map<String, String> buildRoomMap(List<DeviceBean> devices);
    }
}
