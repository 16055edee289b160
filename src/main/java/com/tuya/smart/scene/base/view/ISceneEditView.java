/*
 * View contract for the scene editor screen. A presenter pushes the scene name, condition and task
 * lists, cover, condition type and top flag into it, and drives the name dialog and the Zigbee
 * validation views. It reads back the name, background URL and top switch when it needs the edited
 * values, then toasts or finishes.
 */
package com.tuya.smart.scene.base.view;

import com.tuya.smart.android.mvp.view.IView;
import com.syteno.stencil.bean.SceneDeviceConditionWapperBean;
import com.syteno.stencil.bean.SceneDeviceTaskWapperBean;

import java.util.List;
import java.util.Map;

public interface ISceneEditView extends IView {

    void showSceneName(String name);

    void showEditNameDialog(boolean isInputCheck);

    void updateConditionList(List<SceneDeviceConditionWapperBean> list);

    void updateTaskList(List<SceneDeviceTaskWapperBean> list);

    void updateCover(String cover);

    void updateConditionType(int orientation);

    void hideLoadingDialog();

    void showDeviceTips();

    void showZigbeeValidateView();

    void hideZigbeeView(Map<String, Object> map);

    void showDeleteZigbeeValidateView();

    void hideZigbeeViewDelete(Map<String, Object> map);

    void isTop(boolean isTop);

    boolean getSwitchTop();

    void displaySceneImage(String path);

    String getSceneName();

    String getBgUrl();

    void showToast(String msg);

    void showToast(int resId);

    void finishActivity();
}
