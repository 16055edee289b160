package com.tuya.smart.tuyaconfig.base.view;

/** The help choice after a failed pairing. */
public interface IConfigHelpView {
}
