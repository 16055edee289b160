package com.tuya.smart.scene.house.model;

/**
 * The devices and groups, by room, that an action or condition may use.
 */
public interface IActionChooseModel {

    void requestDeviceList(int sceneType);

    void requestZigBeeSubDevices(String meshId);
}
