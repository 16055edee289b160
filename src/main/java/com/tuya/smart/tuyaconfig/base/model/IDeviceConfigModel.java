/*
 * Adds no methods to IModel; it only names a model type.
 */
package com.tuya.smart.tuyaconfig.base.model;

import com.tuya.smart.android.mvp.model.IModel;

public interface IDeviceConfigModel extends IModel {
}
