package com.tuya.smart.scene.base.model;

import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.base.bean.SceneMenuBean;
import com.tuya.smart.scene.house.bean.SmartSceneBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The current home's scenes: loading, running and switching them.
 */
public interface ISceneListModel {

    void loadSceneList();

    Map<String, SmartSceneBean> getSceneMap();

    /** Asks for the default cover pictures of new scenes. */
    void requestSceneList();

    ArrayList<String> getDefaultBgUrl();

    boolean isMainSceneViewSynced();

    SmartSceneBean getSmartScene(SceneMenuBean menuBean);

    void executeScene(SceneMenuBean menuBean);

    /** 0 runnable, 1 devices offline, 2 devices missing, 3 both; -1 no actions. */
    int getSceneStatus(SceneMenuBean menuBean);

    void executeZigbeeActions(List<SceneTask> actions);

    void moveScene(SmartSceneBean sceneBean, int groupPosition, int position);

    void updateSmartSceneEnabled(String sceneId, boolean enabled);

    void onDestroy();
}
