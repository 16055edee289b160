/*
 * Declares a model that lists a scene's task wrappers, says whether execution is possible, gives
 * the scene id and executes a given scene.
 */
package com.tuya.smart.scene.base.model;

import com.tuya.smart.scene.house.bean.SceneTaskWrapper;
import com.tuya.smart.scene.house.bean.SmartSceneBean;

import java.util.List;

public interface ISceneExecuteModel {
	
    List<SceneTaskWrapper> getTaskWrappers();

    void execute(SmartSceneBean bean);

    boolean isExecutable();

    String getSceneId();
}
