/*
 * Subclass of ConfigBuilder whose build() still creates a DeviceConfig from itself, so it behaves
 * exactly as its parent does.
 */
package com.tuya.smart.common;

import android.content.Context;

import com.tuya.smart.home.sdk.api.config.IConfig;

public class DefaultConfigBuilder extends ConfigBuilder {


    public DefaultConfigBuilder(Context context) {
        super(context);
    }

    @Override
    public IConfig build() {
        return new DeviceConfig(this);
    }

}
