package com.tuya.smart.panelcaller;

import android.app.Activity;

import com.syteno.stencil.utils.CheckPermissionUtils;
import com.tuya.smart.panelcaller.api.AbsPanelCallerService;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import unnamed.AbstractDeviceHandler;
import unnamed.HandlerChainFactory;

/**
 * Opens a device's or group's panel: the device runs through the handler chain that
 * HandlerChainFactory builds for it; a panel that is still being prepared (e.g. downloaded) is
 * dropped by cancel or by the next request.
 */
public class PanelCallerServiceImpl extends AbsPanelCallerService {

    private AbstractDeviceHandler chain;

    @Override
    public void goPanel(Activity activity, DeviceBean deviceBean) {
        cancel();
        chain = HandlerChainFactory.create(activity, deviceBean, new CheckPermissionUtils(activity));
        chain.handle(deviceBean);
    }

    @Override
    public void goPanel(Activity activity, GroupBean groupBean, boolean isAdmin) {
        cancel();
        chain = HandlerChainFactory.createGroupChain(activity, groupBean, isAdmin);
        chain.handle(groupBean);
    }

    @Override
    public void cancel() {
        if (chain != null) {
            chain.release();
            chain = null;
        }
    }

    @Override
    public void onDestroy() {
        cancel();
    }
}
