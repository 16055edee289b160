/*
 * The view a scene list presenter drives. It receives the scenes grouped by kind, load progress,
 * the execute dialog, a failed update of one row, cover backgrounds, removals and messages.
 */
package com.tuya.smart.scene.base.view;

import com.tuya.smart.android.mvp.view.IView;
import com.tuya.smart.scene.base.bean.SceneMenuBean;
import com.tuya.smart.scene.house.bean.SmartSceneBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A list of the home's scenes: "manual" (tap-to-run) and "smart" (automations).
 */
public interface ISceneListView extends IView {

    void updateSceneList(Map<String, List<SmartSceneBean>> scenes);

    void loadStart();

    void loadFinish();

    void showExecuteDialog(SmartSceneBean bean);

    /**
     * The group and child positions identify the row whose change failed, so only that row needs
     * to go back to its former state.
     */
    void updateFail(int groupPosition, int position, String errorMsg);

    void setBgs(ArrayList<String> bgs);

    void removeScene(SceneMenuBean bean);

    void showNoPermissionDialog();

    void showToast(String msg);

    void showToast(int resId);
}
