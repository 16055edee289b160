/*
 * QR-code config view contract that adds nothing to IDeviceConfigView.
 */
package com.tuya.smart.tuyaconfig.base.view;

public interface IDeviceQRCodeConfigView extends IDeviceConfigView {
}
