package com.tuya.smart.bluemesh.view;

import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.android.mvp.view.IView;

import java.util.ArrayList;

/** The home page's banner that searches for mesh devices near the phone (MeshViewPresenter2). */
public interface IMeshView extends IView {
    /** mesh_scanning, mesh_scanned, mesh_scan_not_found, bluetooth_closed or bluetooth_not. */
    void updateView(String status);

    void showFoundDeviceDialog(ArrayList<SearchDeviceBean> devices);

    void toastMessage(String message);
}
