/*
 * Declares the device-operation model: the home id, maps of device operate beans and publishers
 * keyed by string id, bean and group lookups, device or group dp requests returning an int, and
 * device removal.
 */
package com.tuya.smart.homepage.model;

import com.tuya.smart.homepage.bean.operate.DeviceOperateBean;
import com.tuya.smart.homepage.bean.operate.DpOperateBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.List;
import java.util.Map;

import unnamed.ItemBase;

public interface IDpStatusModel {

    long getHomeId();

    Map<String, DeviceOperateBean> getDeviceOperateBeans();

    Map<String, ItemBase> getDpPublishers();

    DeviceOperateBean getDeviceOperateBean(String id);

    DpOperateBean findDpOperateBean(DeviceOperateBean deviceOperateBean, String dpId);

    GroupBean getGroupBean(long groupId);

    int requestDpOperate(String id, String devId, String dps);

    int requestGroupDpOperate(String id, long groupId, String dps);

    void removeDevices(List<String> deviceId);
}
