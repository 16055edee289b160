/*
 * Saves the scene list in its new order, or removes a single scene.
 */
package com.tuya.smart.scene.house.model;

import com.tuya.smart.scene.house.bean.SmartSceneBean;

import java.util.List;

/**
 * Sorting and deleting scenes.
 */
public interface ISceneSortModel {

    void sortScenes(List<SmartSceneBean> scenes);

    void deleteScene(SmartSceneBean scene);
}
