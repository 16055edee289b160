// Stand-in for the vendor SDK's search for Bluetooth mesh devices near the phone.
package com.tuya.smart.android.blemesh.api;

public interface ITuyaBlueMeshSearch {
    void startSearch();

    void stopSearch();
}
