/*
 * Callbacks a gateway scan needs from its host: running state, toast text and finishing the
 * activity.
 */
package com.tuya.smart.tuyaconfig.base.model;

public interface IScanZigbeeGateway {
    boolean getRunningState();

    void showToast(String msg);

    void finishActivity();
}
