/*
 * Adds the found Wi-Fi gateways of a mesh: each joins the home's mesh and the Wi-Fi network of the builder, through
 * which the mesh reaches the cloud.
 */
package com.tuya.smart.common;

import com.tuya.smart.android.blemesh.builder.TuyaBlueMeshActivatorBuilder;

class BlueMeshWifiActivator extends BlueMeshActivator {

    BlueMeshWifiActivator(TuyaBlueMeshActivatorBuilder builder) {
        super(builder);
    }

    @Override
    protected String wifiSsid() {
        return builder.getWifiSsid();
    }

    @Override
    protected String wifiPassword() {
        return builder.getWifiPassword();
    }
}
