package com.tuya.smart.panel.group.view;

import com.tuya.smart.panel.group.bean.GroupDeviceDetailBean;

import java.util.List;

/** The page that lists the devices a group can hold, for GroupDevicePresenter. */
public interface IGroupDeviceListView {

    void loadStart();

    void loadFinish();

    void updateDeviceList(List<GroupDeviceDetailBean> devices);

    /** The chosen devices changed. */
    void refreshList();

    List<GroupDeviceDetailBean> getDeviceList();

    void finishActivity();
}
