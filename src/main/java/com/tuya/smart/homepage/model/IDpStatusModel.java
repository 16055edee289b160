package com.tuya.smart.homepage.model;

import com.tuya.smart.homepage.bean.operate.DeviceOperateBean;
import com.tuya.smart.homepage.bean.operate.DpOperateBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.List;
import java.util.Map;

import unnamed.ItemBase;

public interface IDpStatusModel {

    void refreshDpIds(List<String> dpIds);

    DpOperateBean buildDpOperate(DeviceOperateBean deviceOperateBean, String desc);

    Map<String, DeviceOperateBean> getDeviceOperateMap();

    Map<String, ItemBase> getDpStatusMap();

    DeviceOperateBean getDeviceOperate(String devId);

    long getCurrentHomeId();

    GroupBean getGroupBean(long groupId);

    int findDpIndex(String devId, long groupId, String dpCode);

    int findDpIndex(String devId, String dpId, String code);

}
