// Stand-in for the vendor SDK's listener of the nodes of a Bluetooth mesh.
package com.tuya.smart.sdk.api.bluemesh;

import java.util.List;

public interface IMeshDevListener {
    /** A node reported data points; {@code isLocal} when heard over the mesh, not the cloud. */
    void onDpUpdate(String nodeId, String dps, boolean isLocal);

    void onRawDataUpdate(byte[] bytes);

    void onStatusChanged(List<String> onlineNodeIds, List<String> offlineNodeIds, String meshId);

    void onNetworkStatusChanged(String meshId, boolean status);

    void onDevInfoUpdate(String devId);

    void onRemoved(String devId);
}
