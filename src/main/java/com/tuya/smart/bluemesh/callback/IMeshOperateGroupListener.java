package com.tuya.smart.bluemesh.callback;

import com.tuya.smart.bluemesh.bean.MeshGroupFailBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;

/** Progress of adding and removing the nodes of a mesh group, one at a time. */
public interface IMeshOperateGroupListener {
    /** A node is done; {@code done} nodes are done so far. */
    void onOperateSuccess(DeviceBean bean, int done);

    /** All nodes are through; {@code failed} holds the ones that failed. */
    void onOperateFinish(ArrayList<MeshGroupFailBean> failed);

    /** A node failed; {@code done} nodes are through so far. */
    void onOperateFail(DeviceBean bean, int done);
}
