package com.tuya.smart.scene.house.model;

/**
 * The cover pictures a scene may have.
 */
public interface ICoverSettingModel {

    void requestCoverList();

    void onDestroy();
}
