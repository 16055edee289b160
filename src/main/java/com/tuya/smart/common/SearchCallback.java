/*
 * Receives the start of a device search, each SearchDeviceBean found, and the end of the search.
 */
package com.tuya.smart.common;

import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;

public interface SearchCallback {
    void onSearchStart();

    void onDeviceFound(SearchDeviceBean device);

    void onSearchStop();
}
