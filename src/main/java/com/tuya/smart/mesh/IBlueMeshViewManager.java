package com.tuya.smart.mesh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** A view of the mesh module on another module's page (the search banner); null when it is not shown. */
public interface IBlueMeshViewManager {
    View createView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot);

    void destroy();
}
