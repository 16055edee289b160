package com.tuya.smart.camera.newui.view;

import com.tuya.smart.android.mvp.view.IView;
import com.tuya.smart.camera.camerasdk.mode.ChimeMode;

/**
 * The doorbell chime page: the chime type and, for a digital chime, how long it rings.
 */
public interface ISettingChimeView extends IView {

    void setMode(ChimeMode mode);

    void setRunTime(int runTime);

    void addEnable(boolean enable);

    void minusEnable(boolean enable);

    void displayRunTime(boolean display);

    void resetCheckBoxAndButton();

    void closePage();

    void showToast(int resId);
}
