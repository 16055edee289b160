/*
 * Pairs a sub-device through a gateway whose id comes from the "devid" fragment argument, mapping
 * the SDK's step callbacks onto the base presenter's found and bind hooks. startConfig resets the
 * stopped flag and starts a sub-device activator. On success it reports through onDeviceSuccess,
 * records the bean in ConfigDeviceCache as found, and sends event 2002 after 2500 ms, while errors
 * stop the activator and send 2003. A confirmed "request_stop_config" response sends 2001, marks
 * the presenter stopped and stops the activator; GatewayChildConfigPresenter maps 2001, 2002 and
 * 2003 to closing the screen, a success page and a failure page.
 */
package unnamed;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.builder.TuyaGwSubDevActivatorBuilder;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.tuyaconfig.base.view.IBindDeviceView;
import com.syteno.stencil.event.DeviceConfigStatusEvent;
import com.syteno.stencil.event.type.MessageTipResponseEventModel;

public class GatewayChildBindPresenter extends BaseBindDevicePresenter implements DeviceConfigStatusEvent {

    private String devId;

    private final String tag = "GatewayChildDevBindPresenter";
    private ITuyaActivator activator;
    /**
     * Reported by isStopped: false after each startConfig, and true once the user confirms
     * stopping.
     */
    private boolean stopped = false;

    public GatewayChildBindPresenter(Activity activity, Fragment fragment, IBindDeviceView view) {
        super(activity, fragment, view);
        devId = fragment.getArguments().getString("devid");
        L.d(tag, "----mDevid=" + devId);
    }

    @Override
    public void startConfig() {
        super.startConfig();
        // Reset so that a restarted flow is not seen as stopped by an earlier run.
        stopped = false;
        TuyaGwSubDevActivatorBuilder builder = new TuyaGwSubDevActivatorBuilder()
                .setDevId(devId)
                .setTimeOut(120)
                .setListener(new ITuyaSmartActivatorListener() {
                    @Override
                    public void onError(String s, String s1) {
                        L.d(tag, "s=====" + s + "---s1=" + s1);
                        onConfigFailure(s, s1);
                        ConfigDeviceCache.getInstance().onConfigError(s, s1);
                    }

                    @Override
                    public void onActiveSuccess(DeviceBean deviceBean) {
                        L.d(tag, "DeviceFound success devid=" + deviceBean.getDevId());
                        onDeviceSuccess(deviceBean.getDevId());
                        // Unlike the gateway presenter, this presenter puts the activated
                        // sub-device on the cache's found list, and only after the success
                        // handling has run.
                        ConfigDeviceCache.getInstance().addFoundDevice(deviceBean);
                    }

                    @Override
                    public void onStep(String step, Object data) {
                        // The data type depends on the step: a String id for "device_find" and a
                        // DeviceBean for "device_bind_success"; any other step is ignored.
                        switch (step) {
                            case "device_find":
                                onDeviceFound((String) data);
                                break;

                            case "device_bind_success":
                                onBindSuccess(((DeviceBean) data).getDevId());
                                break;
                            default:
                        }
                    }
                });

        activator = TuyaHomeSdk.getActivatorInstance().newTuyaGwActivator().newSubDevActivator(builder);
        activator.start();
    }


    @Override
    public void onDeviceFound(String indicator) {
        super.onDeviceFound(indicator);
    }

    @Override
    public void onBindSuccess(String devIds) {
        // Replaces the base behaviour without calling super: the success tip is shown only while
        // the base class's foundDevIds is empty.
        if (foundDevIds.isEmpty()) {
            view.showBindDeviceSuccessTip();
        }
    }

    @Override
    public void onDeviceSuccess(String devId) {
        onDeviceFound(devId);
        onBindSuccess(devId);
        super.onDeviceSuccess(devId);
        // The delayed 2002 event is what moves GatewayChildConfigPresenter to its success page.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ConfigEventSender.sendIntEvent(2002);
            }
        },2500);
    }

    @Override
    public void onConfigFailure(String code, String error) {
        // Null-checked because this method is public and can run before startConfig has created an
        // activator.
        if (activator != null) {
            activator.stop();
        }
        ConfigEventSender.sendIntEvent(2003);
    }

    @Override
    public void onDestroy() {
        if (activator != null) {
            activator.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public int getConfigMode() {
        return ConfigDeviceType.GW_CHILD.getValue();
    }

    @Override
    protected void onConfigStopped() {
        ConfigEventSender.sendIntEvent(2001);
    }

    @Override
    public void onEventMainThread(MessageTipResponseEventModel model) {
        if (model.getId().equals("request_stop_config") && model.isResConfirmed()) {
            onConfigStopped();
            stopped = true;
            if (activator != null) {
                activator.stop();
            }
        }
    }
    @Override
    public boolean isStopped(){
        return stopped;
    }

}
