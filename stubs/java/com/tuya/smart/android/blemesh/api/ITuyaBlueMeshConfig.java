// Stand-in for the vendor SDK's Bluetooth mesh pairing entry (the app's com.tuya.smart.common.BlueMeshConfigImpl).
package com.tuya.smart.android.blemesh.api;

import com.tuya.smart.android.blemesh.builder.SearchBuilder;
import com.tuya.smart.android.blemesh.builder.TuyaBlueMeshActivatorBuilder;
import com.tuya.smart.sdk.api.bluemesh.ITuyaBlueMeshActivator;

public interface ITuyaBlueMeshConfig {
    /** Adds the found devices to the mesh over Bluetooth. */
    ITuyaBlueMeshActivator newActivator(TuyaBlueMeshActivatorBuilder builder);

    /** Adds the found Wi-Fi gateways of the mesh: each joins the mesh and the Wi-Fi network. */
    ITuyaBlueMeshActivator newWifiActivator(TuyaBlueMeshActivatorBuilder builder);

    ITuyaBlueMeshSearch newTuyaBlueMeshSearch(SearchBuilder builder);
}
