// Stand-in for the vendor SDK's link of the phone to a home's Bluetooth mesh.
package com.tuya.smart.android.blemesh.api;

import com.tuya.smart.sdk.bean.BlueMeshBean;

public interface ITuyaBlueMeshClient {
    /** Links the phone to the mesh, so that its nodes are reached. */
    void startClient(BlueMeshBean mesh);

    /** Stops the search of the mesh's nodes. */
    void stopSearch();
}
