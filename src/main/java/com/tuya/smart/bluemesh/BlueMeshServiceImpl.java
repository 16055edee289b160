package com.tuya.smart.bluemesh;

import android.app.Activity;
import android.os.Bundle;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.mesh.BlueMeshService;
import com.tuya.smart.mesh.IBlueMeshMoreManager;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.ITuyaDevice;

import java.util.HashMap;
import java.util.Map;

import unnamed.BlueMeshDevicePresenter;
import unnamed.BlueMeshGroupPresenter;
import unnamed.MeshPanelPresenter;

/**
 * The Bluetooth mesh module's service: the panels of mesh nodes and their state reports. The mesh "more"
 * menus and the search for new mesh devices are not in this build (null and no search).
 */
public class BlueMeshServiceImpl extends BlueMeshService {
    private final Map<IDevListener, ITuyaDevice> listeners = new HashMap<>();

    @Override
    public synchronized void registerMeshDevListener(String devId, IDevListener listener) {
        ITuyaDevice device = TuyaHomeSdk.newDeviceInstance(devId);
        device.registerDevListener(listener);
        listeners.put(listener, device);
    }

    @Override
    public synchronized void unregisterMeshDevListener(String devId, IDevListener listener) {
        ITuyaDevice device = listeners.remove(listener);
        if (device != null) {
            device.onDestroy();
        }
    }

    @Override
    public Object getMeshPanelPresenter(Activity activity, String devId) {
        return new BlueMeshDevicePresenter(activity, devId);
    }

    @Override
    public Object getMeshGroupPanelPresenter(Activity activity, String devId, long groupId) {
        return new BlueMeshGroupPresenter(activity, devId, groupId);
    }

    @Override
    public Object getTYRCTMeshPanelPresenter(Activity activity, String devId) {
        return new MeshPanelPresenter(activity, devId);
    }

    @Override
    public IBlueMeshMoreManager getBlueMeshMoreManager() {
        return null;
    }

    @Override
    public String scanFiler(Bundle bundle) {
        return null;
    }

    @Override
    public void startMeshSearch() {
    }

    @Override
    public void stopMeshSearch() {
    }
}
