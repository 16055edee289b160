/*
 * Runs gateway activation through the SDK's gateway activator, using the token passed in the
 * fragment arguments, and turns its callbacks into integer config events. startConfig builds and
 * starts the activator. On success the device is recorded in ConfigDeviceCache as bound, a result
 * bundle is prepared, and onDeviceSuccess posts event 30001 with that bundle 2500 ms later. Errors
 * stop the activator and send 30002, while a confirmed "request_stop_config" tip response stops it
 * and sends 30003, which GatewayConfigPresenter2 handles by cancelling the configuration.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.builder.TuyaGwActivatorBuilder;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.tuyaconfig.base.view.IBindDeviceView;
import com.syteno.stencil.event.DeviceConfigStatusEvent;
import com.syteno.stencil.event.type.MessageTipResponseEventModel;

public class GatewayBindPresenter extends BaseBindDevicePresenter implements DeviceConfigStatusEvent {

    private String devId;
    private final String tag = "GatewayDevBindPresenter";
    private ITuyaActivator activator;
    private String token2;

    private Context appContext;

    private Bundle successBundle;

    public GatewayBindPresenter(Activity activity, Fragment fragment, IBindDeviceView view) {
        super(activity, fragment, view);
        // getArguments() is used without a null check, so the fragment must carry arguments
        // holding "devid" and "token".
        devId = fragment.getArguments().getString("devid");
        token2 = fragment.getArguments().getString("token");
        L.d(tag, "----mDevid=" + devId);
        // The application context, not the activity, is later given to the activator builder, so
        // the activator keeps no reference to the activity.
        appContext = activity.getApplicationContext();
    }

    @Override
    public void startConfig() {
        super.startConfig();
        TuyaGwActivatorBuilder builder = new TuyaGwActivatorBuilder()
                .setContext(appContext)
                .setToken(token2)
                .setListener(new ITuyaSmartActivatorListener() {
                    @Override
                    public void onError(String s, String s1) {
                        L.d(tag, "errorCode: " + s + " errorMsg: " + s1);
                        onConfigFailure(s, s1);
                        // The failure is handled first, then the raw code and message go to the
                        // cache, which keeps them only for code "1007".
                        ConfigDeviceCache.getInstance().onConfigError(s, s1);
                    }

                    @Override
                    public void onActiveSuccess(DeviceBean deviceBean) {
                        L.d(tag, "deviceBean: " + deviceBean.getDevId());
                        if (LoadingDialogUtil.isShowing()) {
                            LoadingDialogUtil.dismiss();
                        }
                        GatewayBindPresenter.this.devId = deviceBean.getDevId();
                        ConfigDeviceCache.getInstance().addBoundDevice(deviceBean);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("is_gateway", true);
                        bundle.putBoolean("is_zigbee", true);
                        bundle.putString("gateway_id", deviceBean.getDevId());
                        // The bundle is stored in a field before onDeviceSuccess runs, because the
                        // delayed 30001 event reads successBundle only when it fires.
                        successBundle = bundle;
                        onDeviceSuccess(deviceBean.getDevId());
                    }

                    @Override
                    public void onStep(String s, Object o) {
                        L.e(tag, "s=" + s);
                    }
                });
        activator = TuyaHomeSdk.getActivatorInstance().newGwActivator(builder);
        activator.start();
    }

    @Override
    protected void onConfigFailure(String code, String error) {
        // No null check here: when reached from the listener, activator was already assigned in
        // startConfig before start() was called.
        activator.stop();
        ConfigEventSender.sendIntEvent(30002);
    }

    @Override
    public int getConfigMode() {
        return ConfigDeviceType.GW.getValue();
    }

    @Override
    protected void onConfigStopped() {
        ConfigEventSender.sendIntEvent(30003);
    }

    @Override
    public void onDeviceFound(String devId) {
        super.onDeviceFound(devId);
    }

    @Override
    public void onBindSuccess(String s) {
        super.onBindSuccess(s);
    }

    @Override
    public void onDeviceSuccess(String devId) {
        onDeviceFound(devId);
        onBindSuccess(devId);
        super.onDeviceSuccess(devId);
        // The found and bind hooks and the base success handling all run at once; event 30001 with
        // successBundle follows 2500 ms later on mHandler.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ConfigEventSender.sendIntEventWithBundle(30001, successBundle);
            }
        },2500);
    }

    @Override
    public void onDestroy() {
        if (activator != null) {
            // Releases the SDK activator before the base presenter is torn down; skipped when
            // startConfig never ran.
            activator.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onEventMainThread(MessageTipResponseEventModel model) {
        // Only a confirmed response to the "request_stop_config" tip stops activation; declined
        // responses and other ids are ignored.
        if (model.getId().equals("request_stop_config") && model.isResConfirmed()) {
            if (activator != null) {
                activator.stop();
            }
            onConfigStopped();
        }
    }
}
