/*
 * Implements the mesh "more" manager by forwarding to the home SDK's mesh group and mesh device
 * instances and to local presenters. The two view getters hand off to the public create methods,
 * which cast the callback to IPanelMoreView, so callers must pass one. queryDps and
 * removeSubDevice first look the device up in the SDK's local data cache. If it is absent they
 * report an error code through the callback before any mesh call is made.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReactApplicationContext;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice;
import com.tuya.smart.android.blemesh.bean.DpsParseBean;
import com.tuya.smart.bluemesh.manager.TYRCTMeshPanelManager;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.mesh.IBlueMeshMoreManager;
import com.tuya.smart.panel.base.view.IPanelMoreView;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.syteno.stencil.event.EventSender;

import java.util.ArrayList;
import java.util.Set;
import java.util.TreeSet;

public class BlueMeshMoreManagerImpl implements IBlueMeshMoreManager {
    @Override
    public Object getPanelMoreView(Context context, Intent intent, IPanelMoreView view) {
        // The panel getter builds a MeshGroupMorePresenter, while getMoreView builds a
        // MeshSubDevicePresenter.
        return createPanelMoreView(context, intent, view);
    }

    @Override
    public Object getMoreView(Context context, Intent intent, IPanelMoreView view) {
        return createMoreView(context, intent, view);
    }

    @Override
    public void dismissGroup(GroupBean group, IResultCallback callback) {
        TuyaHomeSdk.newBlueMeshGroupInstance(group.getId()).dismissGroup(callback);
    }

    @Override
    public void queryDps(String meshId, String devId, ArrayList<Object> dpIds, IResultCallback callback) {
        String dpId = "";
        // Only the first dp id is queried: for [5, 7] only "5" is used and 7 is ignored. A null or
        // empty list stops here with an error.
        if (dpIds != null && !dpIds.isEmpty()){
            dpId = String.valueOf(dpIds.get(0));
        }else {
            callback.onError("11002", "dpId is empty");
            return;
        }
        // parseVenderId takes a set of dp ids plus the device category, so the single id is
        // wrapped in a one-element set.
        Set<String> dpIdSet = new TreeSet<>();
        dpIdSet.add(dpId);
        DeviceBean bean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (bean == null){
            callback.onError("11002", "device is not found");
            return;
        }
        String vendorId = MeshParseUtils.parseVenderId(dpIdSet, bean.getCategory());
        // A null parse bean means the dp id has no query mapping for this vendor id, and it is
        // reported as an error.
        DpsParseBean meshParse = MeshParseUtils.getMeshParseBean(vendorId, dpId);
        if (meshParse != null){
            // The node id picks the target device inside the mesh named by meshId.
            TuyaHomeSdk.newBlueMeshDeviceInstance(meshId).publishDps(vendorId, bean.getNodeId(), meshParse, callback);
        }else {
            callback.onError("11004", "this dpId not support query");
        }
    }

    public MeshSubDevicePresenter createMoreView(Context context, Intent intent, Object callback) {
        return new MeshSubDevicePresenter(context, intent, (IPanelMoreView) callback);
    }

    public MeshGroupMorePresenter createPanelMoreView(Context context, Intent intent, Object callback) {
        return new MeshGroupMorePresenter(context, intent, (IPanelMoreView) callback);
    }

    @Override
    public Object createNativeModule(Context context) {
        // The cast throws ClassCastException unless a ReactApplicationContext is passed.
        return new TYRCTMeshPanelManager((ReactApplicationContext) context);
    }

    @Override
    public void removeSubDevice(String meshId, String devId, IResultCallback callback) {
        ITuyaBlueMeshDevice instance = TuyaHomeSdk.newBlueMeshDeviceInstance(meshId);
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        // The local cache check runs before any mesh request, so an unknown devId never reaches
        // the mesh.
        if (deviceBean == null){
            callback.onError("13003", "device_not_exist");
            return;
        }
        instance.removeMeshSubDev(devId, new IResultCallback() {
            @Override
            public void onError(String code, String error){
                callback.onError(code, error);
            }

            @Override
            public void onSuccess() {
                // The caller's callback runs first, then the device-list update event is sent. On
                // error no event is sent.
                callback.onSuccess();
                EventSender.updateDeviceList();
            }
        });
    }
}
