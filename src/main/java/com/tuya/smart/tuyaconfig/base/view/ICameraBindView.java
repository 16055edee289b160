/*
 * Camera bind view contract that adds nothing to IECBindView.
 */
package com.tuya.smart.tuyaconfig.base.view;

public interface ICameraBindView extends IECBindView {
}
