/*
 * Binds a device by starting AP configuration with the base presenter's ssid, password and token,
 * and turns the results into integer config events. Success, and a failure with code 1007, both
 * send event 13 after 2.5 seconds through the base handler. Code 1003 sends nothing, any other
 * failure sends event 14, and stopping sends event 5.
 */
package unnamed;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.tuya.smart.tuyaconfig.base.view.IBindDeviceView;
import com.syteno.stencil.event.DeviceConfigStatusEvent;

public class QcConfigPresenter2 extends BaseBindDevicePresenter implements DeviceConfigStatusEvent {
    public QcConfigPresenter2(Activity activity, Fragment fragment, IBindDeviceView view) {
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
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ConfigEventSender.sendIntEvent(13);
            }
        }, 2500);

    }

    @Override
    protected void onConfigFailure(String errorCode, String errorMessage) {
        // Codes are compared as strings. A null errorCode matches neither code and falls through
        // to event 14.
        if ("1007".equals(errorCode)) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ConfigEventSender.sendIntEvent(13);
                }
            }, 2500);
        } else if ("1003".equals(errorCode)) {
        } else {
            ConfigEventSender.sendIntEvent(14);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getConfigMode() {
        // The mode comes from ConfigDeviceType.QC instead of a fixed number.
        return ConfigDeviceType.QC.getValue();
    }

    @Override
    protected void onConfigStopped() {
        ConfigEventSender.sendIntEvent(5);
    }
}
