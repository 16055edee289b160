/*
 * Declares the model behind a scene editor. It adds, updates and removes condition wrappers and
 * task wrappers, including bulk removal and insertion at a location. It also holds the scene bean,
 * mode, type and save state, and reports whether the scene is valid, changed or being edited. It
 * can delete the scene and merge a local task list with a server one.
 */
package com.tuya.smart.scene.base.model;

import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.house.bean.SmartSceneBean;
import com.syteno.stencil.bean.SceneDeviceConditionWapperBean;
import com.syteno.stencil.bean.SceneDeviceTaskWapperBean;

import java.util.List;
import java.util.Map;

public interface IBaseSceneModel {
    void removeCondition(SceneDeviceConditionWapperBean wapperBean);

    void updateTask(SceneDeviceTaskWapperBean task);

    void addCondition(SceneDeviceConditionWapperBean condition);

    void addTask(SceneDeviceTaskWapperBean task);

    void removeTasks(List<SceneDeviceTaskWapperBean> list);

    void setSceneBean(SmartSceneBean scene);

    void updateCondition(SceneDeviceConditionWapperBean wapperBean);

    void removeTask(SceneDeviceTaskWapperBean wapperBean, int position);

    void setTasks(List<SceneTask> taskList);

    void setMode(int mode);

    List<SceneCondition> getConditions();

    List<SceneDeviceTaskWapperBean> getDeviceTasks();

    SmartSceneBean getScene();

    List<SceneTask> getTasks();

    List<SceneDeviceConditionWapperBean> getConditionWrappers();

    String getSceneName();

    String getDescription();

    boolean isValid();

    void setSaveEnabled(boolean enable);

    void setScene(SmartSceneBean sceneBean);

    void setType(int type);

    void deleteScene();

    boolean isChanged();

    boolean isEditing();

    int getSceneType();

    /**
     * This map has the same type SceneDeviceTaskAdapter.setSceneMap takes, whose scene rows look
     * up linked scenes by the task's devId.
     */
    Map<String, SmartSceneBean> getSceneMap();

    void insertTasks(List<SceneDeviceTaskWapperBean> list, int location);

    void mergeTasks(List<SceneTask> localList, List<SceneTask> serviceList);


    List<SceneTask> getTaskList();


}
