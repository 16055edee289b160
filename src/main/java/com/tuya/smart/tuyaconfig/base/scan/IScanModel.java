/*
 * Marker model type for scanning that adds nothing to IModel.
 */
package com.tuya.smart.tuyaconfig.base.scan;

import com.tuya.smart.android.mvp.model.IModel;

public interface IScanModel extends IModel {

}
