// Stand-in for the vendor SDK's local copy of the user's homes, devices and groups (TuyaHomeSdk.getDataInstance).
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.ProductBean;

import java.util.List;
import java.util.Map;

/** Reads answer at once (null or empty when unknown). */
public interface ITuyaHomeDataManager {
    DeviceBean getDeviceBean(String devId);

    GroupBean getGroupBean(long groupId);

    HomeBean getHomeBean(long homeId);

    ProductBean getProductBean(String productId);

    /** The room the device is in, or null. */
    RoomBean getDeviceRoomBean(String devId);

    /** The device's current data points. */
    Map<String, Object> getDps(String devId);

    DeviceRespBean getDevRespBean(String devId);

    List<DeviceBean> getHomeDeviceList(long homeId);

    List<DeviceBean> getGroupDeviceList(long groupId);

    /** The nodes of the Bluetooth mesh {@code meshId}. */
    List<DeviceBean> getMeshDeviceList(String meshId);

    /** The sub-devices of the gateway {@code devId}. */
    List<DeviceBean> getSubDeviceBean(String devId);

    DeviceBean getSubDeviceBeanByNodeId(String meshId, String nodeId);

    /** The schema entries by dp id of a device, or of a product when {@code id} is a product id. */
    Map<String, SchemaBean> getSchema(String id);

    /** The device, from the cloud. */
    void queryDev(String devId, ITuyaDataCallback<DeviceBean> callback);
}
