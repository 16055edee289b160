/*
 * Progress callbacks for a three-step connection, ending in failure or in success with the device
 * id.
 */
package com.tuya.smart.tuyaconfig.base.view;

public interface IConfigConnectingView {
    void showConfigStepOne(boolean isSlowNet);

    void showConfigStepTwo();

    void showConfigStepThree();

    void configFailure();
    void configSuccess(String devId);
}
