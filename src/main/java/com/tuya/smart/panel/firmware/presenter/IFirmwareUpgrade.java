package com.tuya.smart.panel.firmware.presenter;

/** The firmware upgrade of a Bluetooth device, as its module gives it. */
public interface IFirmwareUpgrade {
    /** Looks for newer firmware and offers it. */
    void a();
}
