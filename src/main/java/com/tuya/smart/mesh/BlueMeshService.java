package com.tuya.smart.mesh;

import android.app.Activity;
import android.os.Bundle;

import com.tuya.smart.sdk.api.IDevListener;

import unnamed.BaseService;

/**
 * The Bluetooth mesh module's service: the state reports of mesh devices.
 */
public abstract class BlueMeshService extends BaseService {

    public abstract void registerMeshDevListener(String devId, IDevListener listener);

    public abstract void unregisterMeshDevListener(String devId, IDevListener listener);

    /** The control presenter (a BasePanelPresenter2) of a mesh device's panel. */
    public abstract Object getMeshPanelPresenter(Activity activity, String devId);

    /** The control presenter (a BasePanelPresenter2) of a mesh group's panel. */
    public abstract Object getMeshGroupPanelPresenter(Activity activity, String devId, long groupId);

    /** The launch options presenter (an RctMeshPanelPresenter) of a mesh device's panel. */
    public abstract Object getTYRCTMeshPanelPresenter(Activity activity, String devId);

    public abstract IBlueMeshMoreManager getBlueMeshMoreManager();

    /** The mesh search banner of a page. */
    public abstract IBlueMeshViewManager getBlueMeshViewManager(Activity activity);

    /** The JSON of the found device when the advertisement in {@code bundle} is a mesh device's, else null. */
    public abstract String scanFiler(Bundle bundle);

    public abstract void startMeshSearch();

    public abstract void stopMeshSearch();
}
