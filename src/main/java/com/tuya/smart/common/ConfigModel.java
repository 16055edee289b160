/*
 * Model contract that takes either one config string or an array of them.
 */
package com.tuya.smart.common;

import com.tuya.smart.android.mvp.model.IModel;

public interface ConfigModel extends IModel {
    void setConfig(String config);
    void setConfigs(String[] config);
}
