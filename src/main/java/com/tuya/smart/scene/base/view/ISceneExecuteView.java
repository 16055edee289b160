package com.tuya.smart.scene.base.view;

import com.tuya.smart.android.mvp.view.IView;
import com.tuya.smart.scene.house.bean.SceneTaskWrapper;

import java.util.List;

/**
 * The dialog of a running scene: its actions and whether each is done.
 */
public interface ISceneExecuteView extends IView {

    void resetContentLayoutHeight(int totalHeight, int taskListHeight);

    void updateSceneName(String sceneName);

    void updateSceneTaskList(List<SceneTaskWrapper> data);
}
