/*
 * Runs the access-point pairing flow on top of BaseBindDevicePresenter. startConfig first lets the
 * base clear its stop flag and show progress, then starts AP configuration with the ssid, password
 * and token the base read from the fragment. Status callbacks are turned into integer events
 * through ConfigEventSender, some of them after a 2500 ms delay on the presenter's handler.
 */
package unnamed;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.tuyaconfig.base.view.IBindDeviceView;
import com.syteno.stencil.event.DeviceConfigStatusEvent;

public class ApBindDevicePresenter extends BaseBindDevicePresenter implements DeviceConfigStatusEvent {

    public ApBindDevicePresenter(Activity activity, Fragment fragment, IBindDeviceView view) {
        super(activity, fragment, view);
    }

    @Override
    public void startConfig() {
        super.startConfig();
        BindDeviceManager.getInstance().startAPConfig(activity, ssid, password, token);
    }

    @Override
    protected void onDeviceFound(String devId) {
        super.onDeviceFound(devId);
    }

    @Override
    protected void onBindSuccess(String devId) {
        super.onBindSuccess(devId);
    }

    @Override
    protected void onDeviceSuccess(String devId) {
        super.onDeviceSuccess(devId);
        // send the success event after 2500 ms
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ConfigEventSender.sendIntEvent(3);
            }
        }, 2500);
    }

    @Override
    protected void onConfigFailure(String code, String error) {
        L.d("BindDevicePresenter ggg", "onConfigFailure: " + error);
        // Code 1007 leaves configuration running and only sends event 1 after the delay. Every
        // other code stops the shared manager at once and sends event 4.
        if ("1007".equals(code)) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ConfigEventSender.sendIntEvent(1);
                }
            }, 2500);
        } else {
            BindDeviceManager.getInstance().stopConfig();
            ConfigEventSender.sendIntEvent(4);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getConfigMode() {
        // This value goes into the stop-confirmation request the base builds.
        return ConfigDeviceType.AP.getValue();
    }

    @Override
    protected void onConfigStopped() {
        ConfigEventSender.sendIntEvent(6);
    }
}
