package com.tuya.smart.bluemesh.presenter;

import com.tuya.smart.sdk.bean.DeviceBean;

/** The mesh group device page's actions: a() save, b() back, a(type, bean) a device tapped (1 in the group, 2 not). */
public interface IMeshGroupListPresenter {
    void a();

    void b();

    void a(int itemType, DeviceBean bean);

    void onDestroy();
}
