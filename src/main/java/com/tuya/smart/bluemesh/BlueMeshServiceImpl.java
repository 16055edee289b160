/*
 * Builds the mesh module's presenters, its "more" manager and its scan banner view, a new one on
 * each call. It keeps the SDK device object behind each registered state listener, so
 * unregistering can destroy that object. It turns a BLE scan result bundle into ScanDeviceBean
 * JSON, but only for a device the parser reports as outside any mesh. Listener registration and
 * removal are synchronized and share one map keyed by listener.
 */
package com.tuya.smart.bluemesh;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.bleconfig.bean.ScanDeviceBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.mesh.BlueMeshService;
import com.tuya.smart.mesh.IBlueMeshMoreManager;
import com.tuya.smart.mesh.IBlueMeshViewManager;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.ITuyaDevice;

import java.util.HashMap;
import java.util.Map;

import unnamed.BleMeshScanParser;
import unnamed.BlueMeshMoreManagerImpl;
import unnamed.BlueMeshDevicePresenter;
import unnamed.BlueMeshGroupPresenter;
import unnamed.MeshPanelPresenter;
import unnamed.MeshScanView;

/**
 * The Bluetooth mesh module's service: the panels of mesh nodes and their state reports, the search banner, and the
 * reading of a BLE search's advertisements for unpaired mesh devices, and the mesh "more" menus.
 */
public class BlueMeshServiceImpl extends BlueMeshService {
    /**
     * Keyed by the listener rather than the device id, so one device may have several listeners,
     * each with its own device object.
     */
    private final Map<IDevListener, ITuyaDevice> listeners = new HashMap<>();

    @Override
    public synchronized void registerMeshDevListener(String devId, IDevListener listener) {
        // Each registration gets a new device object of its own, which only the matching
        // unregister destroys.
        ITuyaDevice device = TuyaHomeSdk.newDeviceInstance(devId);
        device.registerDevListener(listener);
        listeners.put(listener, device);
    }

    @Override
    public synchronized void unregisterMeshDevListener(String devId, IDevListener listener) {
        // devId is not consulted; the lookup is by listener alone. A listener that was never
        // registered gives null, and nothing happens.
        ITuyaDevice device = listeners.remove(listener);
        if (device != null) {
            device.onDestroy();
        }
    }

    /**
     * None of these getters caches its object, so each caller holds and ends the lifetime of what
     * it gets.
     */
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
        return new BlueMeshMoreManagerImpl();
    }

    @Override
    public IBlueMeshViewManager getBlueMeshViewManager(Activity activity) {
        return new MeshScanView(activity);
    }

    /** A device that advertises as out of any mesh: its address, name and what it told (the pairing's data). */
    @Override
    public String scanFiler(Bundle bundle) {
        String address = bundle.getString("key_scan_address");
        String name = bundle.getString("key_scan_dev_name");
        // A missing string key gives null, and a missing rssi gives 0, the Bundle defaults.
        SearchDeviceBean device = BleMeshScanParser.parseSearchDevice(null, bundle.getByteArray("key_scan_data"),
                address, name, bundle.getInt("key_scan_rssi"));
        // A null parse result or any mesh name other than "out_of_mesh" makes the caller get null.
        if (device == null || !"out_of_mesh".equals(device.getMeshName())) {
            return null;
        }
        // The id is the scan address. The data field holds the whole SearchDeviceBean as a nested
        // JSON string, so a reader must parse twice.
        ScanDeviceBean bean = new ScanDeviceBean();
        bean.setId(address);
        bean.setName(name);
        bean.setProviderName("MeshProvider");
        bean.setData(JSON.toJSONString(device));
        return JSON.toJSONString(bean);
    }

    @Override
    public void startMeshSearch() {
    }

    @Override
    public void stopMeshSearch() {
    }
}
