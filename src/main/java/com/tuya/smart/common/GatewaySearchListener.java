/*
 * Looks for gateways that are not yet activated and reports them to the base searcher's callback
 * once an update for them carries a version. start() resets the tracked ID list and registers this
 * object with the gateway manager and the hardware online-status manager. onGatewaysFound records
 * inactive EC-mode gateways, and onGatewayUpdated reports only those recorded IDs. stop() only
 * clears state, while onDestroy also unregisters both listeners, so onDestroy is what releases
 * them.
 */
package com.tuya.smart.common;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.sdk.config.enums.GwModeEnum;
import com.tuya.smart.android.common.utils.LogUtils;
import com.tuya.smart.android.hardware.bean.HgwBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.GatewayActiveState;

public class GatewaySearchListener extends BaseDeviceSearcher implements GatewayFoundListener, GatewayStatusListener {


    /**
     * volatile so a stop made on one thread is seen by callbacks arriving on another.
     */
    private volatile boolean started;
    /**
     * Holds IDs accepted by onGatewaysFound; it stays null until start first runs.
     */
    private List<String> gwIds;

    /**
     * Either service may be null, which is why each use below checks it first.
     */
    private DeviceCacheService hardwareService = ServiceLocator.getService(DeviceCacheService.class);
    private GatewayService gatewayService = ServiceLocator.getService(GatewayService.class);

    private String searchTag;

    public GatewaySearchListener(Context context, String searchTag) {
        super(context);
        this.searchTag = searchTag;
        init();
    }

    private void init() {
        ConfigEnvironment.init();
    }

    @Override
    public void start() {
        // A second start while running is ignored, so the list isn't reset and the listeners
        // aren't added twice.
        if (started) {
            return;
        }
        started = true;
        gwIds = new ArrayList<>();
        if (gatewayService != null) {
            gatewayService.getGatewayManager().registerListener(this);
        }
        if (hardwareService != null) {
            hardwareService.getHardwareManager().registerTuyaHardwareOnlineStatusListener(this);
        }
    }

    @Override
    public void stop() {
        if (!started) {
            return;
        }
        started = false;
        // The listeners stay registered after stop; only the started flag makes the callbacks
        // ignore events.
        gwIds.clear();
    }

    @Override
    public void onDestroy() {
        // Stopping first makes any callback that arrives during unregistering return early.
        stop();
        if (hardwareService != null) {
            hardwareService.getHardwareManager().unRegisterTuyaHardwareOnlineStatusListener(this);
        }
        if (gatewayService != null) {
            gatewayService.getGatewayManager().unregisterListener(this);
        }
        super.onDestroy();
    }

    @Override
    public void onGatewaysFound(List<HgwBean> list) {
        if (!started) {
            return;
        }
        // Only inactive gateways in EC mode are tracked
        for (HgwBean bean : list) {
            if (bean.getActive() == GatewayActiveState.UNACTIVE.getValue() && bean.getMode() == GwModeEnum.EC.getType()) {
                if (gatewayService != null) {
                    gatewayService.getGatewayManager().addGateway(bean);
                }
                gwIds.add(bean.getGwId());
            }
        }
    }

    @Override
    public void onGatewayUpdated(HgwBean bean, boolean isLocal) {
        if (!started) {
            return;
        }
        // Only gateways recorded by onGatewaysFound since the last start are reported.
        if (gwIds.contains(bean.gwId)) {
            LogUtils.logServer("wifi_config_ez", ConfigLogBuilder.build("udp_search", searchTag));
            if (callback != null) {
                // An update with a null or empty version is skipped; a later update for the same
                // gateway that has a version is still reported.
                if (!TextUtils.isEmpty(bean.getVersion())) {
                    callback.onDeviceFound(bean.getGwId());
                }
            }
        }
    }

}
