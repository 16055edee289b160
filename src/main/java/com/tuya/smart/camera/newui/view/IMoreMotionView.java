/*
 * Callbacks for a list of camera motion messages: showing the list and a delete count, loading
 * state, toasts, navigation by Intent, and switching into a select-to-delete mode with its menu
 * title.
 */
package com.tuya.smart.camera.newui.view;

import android.content.Intent;

import com.tuya.smart.camera.bean.CameraMessageBean;

import java.util.List;

public interface IMoreMotionView {
    void updateMotionView(List<CameraMessageBean> list);

    void updateDeleteMessageCount(int cameraMessageCount);

    void showLoading();

    void hideLoading();

    void gotoActivity(Intent mIntent);

    void showToast(int type, int resId);

    void setSelectToDeleteMode();

    void setMenuTitle(int toDelete);

    /**
     * 子recyclewView变化
     */
    void changeMotionRecyclewView(boolean isDeleteMode);

}
