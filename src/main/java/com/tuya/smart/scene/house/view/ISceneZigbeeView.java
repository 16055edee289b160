package com.tuya.smart.scene.house.view;

import com.tuya.smart.android.mvp.view.IView;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;

import java.util.List;
import java.util.Map;

/**
 * The outcome of writing a scene into Zigbee gateways: the actions written and those that failed.
 */
public interface ISceneZigbeeView extends IView {

    void resetContentLayoutHeight(int contentHeight, int recyclerViewHeight);

    void updateSceneTaskList(List<SceneTask> successTasks, List<SceneTask> failTasks, Map<String, Integer> errorCode);

    void hideFailButton();
}
