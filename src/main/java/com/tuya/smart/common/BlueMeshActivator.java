/*
 * Adds the devices that a mesh search found to the home's mesh, one after the other: each device is given the
 * mesh and registered under the home (tuya.m.mesh.node.add [meshId, homeId, mac, ssid, passwd]; the answer is the
 * new device). The listener hears each device added or failed, then the end, on the main thread.
 */
package com.tuya.smart.common;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshActivatorListener;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.android.blemesh.builder.TuyaBlueMeshActivatorBuilder;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.sdk.api.bluemesh.ITuyaBlueMeshActivator;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

class BlueMeshActivator implements ITuyaBlueMeshActivator {
    protected final TuyaBlueMeshActivatorBuilder builder;
    private final List<SearchDeviceBean> pending = new ArrayList<>();
    private boolean running;

    BlueMeshActivator(TuyaBlueMeshActivatorBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void startActivator() {
        pending.clear();
        pending.addAll(builder.getSearchDeviceBeans());
        running = true;
        next();
    }

    /** The Wi-Fi network that a device joins besides the mesh: none here. */
    protected String wifiSsid() {
        return null;
    }

    protected String wifiPassword() {
        return null;
    }

    private void next() {
        if (!running) {
            return;
        }
        final ITuyaBlueMeshActivatorListener listener = builder.getTuyaBlueMeshActivatorListener();
        if (pending.isEmpty()) {
            running = false;
            listener.onFinish();
            return;
        }
        final SearchDeviceBean device = pending.remove(0);
        ApiParams params = new ApiParams("tuya.m.mesh.node.add", "1.0");
        params.putPostData("meshId", builder.getBlueMeshBean().getMeshId());
        params.putPostData("homeId", builder.getHomeId());
        params.putPostData("mac", device.getMacAdress());
        params.putPostData("ssid", wifiSsid());
        params.putPostData("passwd", wifiPassword());
        new Business().asyncRequest(params, DeviceBean.class, new Business.ResultListener<DeviceBean>() {
            @Override
            public void onFailure(BusinessResponse response, DeviceBean bean, String apiName) {
                if (running) {
                    listener.onError(device.getMacAdress(), response.getErrorCode(), response.getErrorMsg());
                }
                next();
            }

            @Override
            public void onSuccess(BusinessResponse response, DeviceBean bean, String apiName) {
                if (running) {
                    listener.onSuccess(device.getMacAdress(), bean);
                }
                next();
            }
        });
    }

    @Override
    public void stopActivator() {
        running = false;
        pending.clear();
    }
}
