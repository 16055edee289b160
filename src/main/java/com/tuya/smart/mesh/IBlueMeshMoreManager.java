package com.tuya.smart.mesh;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.panel.base.view.IPanelMoreView;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;

/** The mesh module's part of the device panels: mesh requests and the mesh "more" menus. */
public interface IBlueMeshMoreManager {
    /** Removes the node {@code devId} from the mesh. */
    void removeSubDevice(String meshId, String devId, IResultCallback callback);

    /** Queries the first of {@code dps} from the node over the mesh. */
    void queryDps(String meshId, String devId, ArrayList<Object> dps, IResultCallback callback);

    /** Dismisses the mesh group. */
    void dismissGroup(GroupBean group, IResultCallback callback);

    /** The "more" presenter (a MeshMorePresenter) of a mesh device. */
    Object getMoreView(Context context, Intent intent, IPanelMoreView view);

    /** The "more" presenter (a MeshMorePresenter) of a mesh group. */
    Object getPanelMoreView(Context context, Intent intent, IPanelMoreView view);

    /** The RN panels' native module of the mesh. */
    Object createNativeModule(Context context);
}
