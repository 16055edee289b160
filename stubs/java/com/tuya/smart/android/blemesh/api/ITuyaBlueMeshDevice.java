// Stand-in for the vendor SDK's handle on the nodes of one Bluetooth mesh.
package com.tuya.smart.android.blemesh.api;

import com.tuya.smart.android.blemesh.bean.DpsParseBean;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.bluemesh.IAddGroupCallback;
import com.tuya.smart.sdk.api.bluemesh.IMeshDevListener;

public interface ITuyaBlueMeshDevice {
    void registerMeshDevListener(IMeshDevListener listener);

    void unRegisterMeshDevListener();

    /** Sends the dps (a JSON object) to the node {@code nodeId} of the mesh. */
    void publishDps(String nodeId, String vendorId, String dps, IResultCallback callback);

    /** Asks the node for the dp that {@code query} describes; it comes back through the listener's onDpUpdate. */
    void publishDps(String vendorId, String nodeId, DpsParseBean query, IResultCallback callback);

    /** Sends the dps to the nodes of the mesh group of address {@code localId}. */
    void multicastDps(String localId, String vendorId, String dps, IResultCallback callback);

    /** Asks the node for its data points; they come back through the listener's onDpUpdate. */
    void querySubDevStatusByLocal(String vendorId, String nodeId, IResultCallback callback);

    /** Makes an empty group of the mesh at the group address {@code localId}, for nodes of {@code vendorId}. */
    void addGroup(String name, String vendorId, String localId, IAddGroupCallback callback);

    /** Renames the node of device id {@code devId}. */
    void renameMeshSubDev(String devId, String name, IResultCallback callback);

    /** Takes the node of device id {@code devId} out of the mesh and the home. */
    void removeMeshSubDev(String devId, IResultCallback callback);

    void onDestroy();
}
