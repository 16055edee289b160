/*
 * Sets up the shared device-configuration presenter for AP mode. It supplies an ApPageConfig as
 * the status model that feeds tips and help links, and reports AP as its activator type. When a
 * config-mode event arrives, it restarts the flow with the event's mode after a delay.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.tuyaconfig.base.event.DevConfigChangeFragmentEvent;
import com.tuya.smart.tuyaconfig.base.event.WifiChoosePageEvent;
import com.tuya.smart.tuyaconfig.base.model.IDeviceStatusModel;
import com.tuya.smart.tuyaconfig.base.view.IDeviceConfigView;

public class ApConfigPresenter extends DeviceConfigPresenter implements DevConfigChangeFragmentEvent , WifiChoosePageEvent {

    public ApConfigPresenter(Context context, IDeviceConfigView view) {
        super(context, view);
    }

    @Override
    public IDeviceStatusModel createStatusModel(Context context) {
        return new ApPageConfig(context);
    }

    @Override
    public ConfigDeviceType getActivatorModel() {
        return ConfigDeviceType.AP;
    }

    @Override
    public void onEvent(final ConfigModeEvent event) {
        // The 500 ms post runs startFlow later on the handler's looper instead of inside the event
        // callback, and startFlow then records the new mode and opens the Wi-Fi chooser.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startFlow(event.getMode());
            }
        }, 500);
    }
}
