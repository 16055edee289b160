/*
 * Queries for the values a scene action or condition can take. Actions come per device or per
 * group, and conditions come either in general or for one device. Each method returns void, so
 * results must reach the caller some other way.
 */
package com.tuya.smart.scene.base.model;

import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;

/**
 * The values a chosen action or condition may take.
 */
public interface IOperateListModel {

    void queryDeviceTaskList(String devId, SceneTask task);

    void queryGroupTaskList(String groupId, SceneTask task);

    void queryConditionList(SceneCondition condition);

    void queryDeviceConditionList(SceneCondition condition, String devId);
}
