/*
 * Storage contract for groups keyed by a long id. Adds, bulk adds, updates, removal and clear all
 * take response beans, while reads return either group beans or the stored response bean.
 */
package com.tuya.smart.common;

import com.tuya.smart.interior.device.bean.GroupRespBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.List;

/**
 * 群组数据存储接口
 */
public interface GroupStore {
    GroupBean getGroupBean(long groupId);

    void addGroup(GroupRespBean group);

    void addGroups(List<GroupRespBean> groups);

    List<GroupBean> getGroupList();

    void removeGroup(long groupId);

    void updateGroups(List<GroupRespBean> groups);

    GroupRespBean getGroupRespBean(long groupId);

    void clear();
}
