/*
 * Contract for a chime settings model: the selected chime mode, plus an optional run time with
 * minimum and maximum bounds.
 */
package com.tuya.smart.camera.newui.model;

import com.tuya.smart.camera.camerasdk.mode.ChimeMode;

public interface ICameraChimeModel {

    void init();

    void setFinal();

    int getMaxRunTime();

    int getMinRunTime();

    boolean isSupportRunTime();

    ChimeMode getSelectedModel();

    void setSelectedModel(ChimeMode model);

    int getRunTime();

    void setRunTime(int runTime);
}
