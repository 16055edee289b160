// Stand-in for the vendor SDK's settings of a Bluetooth mesh search: the mesh name the devices advertise, how long.
package com.tuya.smart.android.blemesh.builder;

import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshSearchListener;

public class SearchBuilder {
    private String meshName;
    private int timeOut;
    private ITuyaBlueMeshSearchListener listener;

    public SearchBuilder setMeshName(String meshName) {
        this.meshName = meshName;
        return this;
    }

    /** Seconds. */
    public SearchBuilder setTimeOut(int timeOut) {
        this.timeOut = timeOut;
        return this;
    }

    public SearchBuilder setTuyaBlueMeshSearchListener(ITuyaBlueMeshSearchListener listener) {
        this.listener = listener;
        return this;
    }

    public String getMeshName() {
        return meshName;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public ITuyaBlueMeshSearchListener getTuyaBlueMeshSearchListener() {
        return listener;
    }
}
