// Stand-in for the vendor SDK's listener of a Bluetooth mesh search: each device heard, then the end of the search.
package com.tuya.smart.android.blemesh.api;

import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;

public interface ITuyaBlueMeshSearchListener {
    void onSearched(SearchDeviceBean deviceBean);

    void onSearchFinish();
}
