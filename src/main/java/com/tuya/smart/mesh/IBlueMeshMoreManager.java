package com.tuya.smart.mesh;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.panel.base.view.IPanelMoreView;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;

/** The mesh module's part of the device panels: mesh requests and the mesh "more" menus. */
public interface IBlueMeshMoreManager {
    /** Sends the mesh request {@code request} to the device. */
    void a(String request, String devId, IResultCallback callback);

    void a(String request, String devId, ArrayList<Object> dps, IResultCallback callback);

    /** Dismisses the mesh group. */
    void a(GroupBean group, IResultCallback callback);

    /** The "more" presenter (a MeshMorePresenter) of a mesh device. */
    Object c(Context context, Intent intent, IPanelMoreView view);

    /** The "more" presenter (a MeshMorePresenter) of a mesh group. */
    Object d(Context context, Intent intent, IPanelMoreView view);

    /** The RN panels' native module of the mesh. */
    Object createNativeModule(Context context);
}
