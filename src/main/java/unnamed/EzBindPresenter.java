/*
 * EZ variant of the bind presenter. After the base startConfig, it starts EZ config through
 * BindDeviceManager with the inherited activity, SSID, password and token. Outcomes go out as int
 * events through ConfigEventSender: event 1 after 2.5 s on device success or on error "1007",
 * event 2 on other failures, and event 5 when stopped.
 */
package unnamed;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.tuyaconfig.base.view.IBindDeviceView;
import com.syteno.stencil.event.DeviceConfigStatusEvent;

public class EzBindPresenter extends BaseBindDevicePresenter implements DeviceConfigStatusEvent {

    public EzBindPresenter(Activity activity, Fragment fragment, IBindDeviceView view) {
        super(activity, fragment, view);
    }

    @Override
    public void startConfig() {
        super.startConfig();
        BindDeviceManager.getInstance().startEZConfig(activity, ssid, password, token);
    }

    @Override
    protected void onDeviceFound(String devId) {
        super.onDeviceFound(devId);
    }

    @Override
    protected void onBindSuccess(String s) {
        super.onBindSuccess(s);

    }

    @Override
    protected void onDeviceSuccess(String devId) {
        super.onDeviceSuccess(devId);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ConfigEventSender.sendIntEvent(1);
            }
        }, 2500);
    }
    @Override
    protected void onConfigFailure(String errorCode, String errorMsg) {
        L.d("BindDevicePresenter ggg", "onConfigFailure");
        // Error "1007" sends the same delayed event 1 as success. Any other code stops config at
        // once and sends event 2.
        if ("1007".equals(errorCode)) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ConfigEventSender.sendIntEvent(1);
                }
            }, 2500);
        } else {
            BindDeviceManager.getInstance().stopConfig();
            ConfigEventSender.sendIntEvent(2);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getConfigMode() {
        return ConfigDeviceType.EZ.getValue();
    }

    @Override
    protected void onConfigStopped() {
        ConfigEventSender.sendIntEvent(5);
    }
}
