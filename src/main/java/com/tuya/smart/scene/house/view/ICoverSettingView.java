/*
 * Receives the cover picture list to show, or a message when loading fails.
 */
package com.tuya.smart.scene.house.view;

import com.tuya.smart.android.mvp.view.IView;

import java.util.List;

/**
 * The cover pictures to choose.
 */
public interface ICoverSettingView extends IView {

    void updateData(List<String> list);

    void getBgFail(String message);
}
