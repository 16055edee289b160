/*
 * Sends BLE scanning to the "bleScan" route through UrlRouter in place of the shared Wi-Fi
 * chooser, with no request code set on the route. It reports EZ as its type and uses an
 * EzStatusModel for tips. A page-close event exits the config view, and a config-mode event
 * reopens the route after 500 ms.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.tuyaconfig.base.event.WifiChoosePageEvent;
import com.tuya.smart.tuyaconfig.base.model.IDeviceStatusModel;
import com.tuya.smart.tuyaconfig.base.view.IDeviceConfigView;
import com.syteno.stencil.event.PageCloseEvent;
import com.syteno.stencil.event.type.PageCloseEventModel;

public class BleScanPresenter2
        extends DeviceConfigPresenter
        implements WifiChoosePageEvent, PageCloseEvent {

    public BleScanPresenter2(Context context, IDeviceConfigView view) {
        super(context, view);
    }

    @Override
    public void startDefaultFlow() {
        FamilyLocationRoute postcard = UrlRouter.build(context, "bleScan");
        UrlRouter.execute(postcard);
    }

    @Override
    public ConfigDeviceType getActivatorModel() {
        return ConfigDeviceType.EZ;
    }

    @Override
    public IDeviceStatusModel createStatusModel(Context context) {
        return new EzStatusModel(context);
    }

    @Override
    public void startFlow(ConfigDeviceType modelEnum) {
        this.startDefaultFlow();
    }

    @Override
    public void onEvent(PageCloseEventModel eventModel) {
        view.exit();
    }

    @Override
    public void onEvent(final ConfigModeEvent event) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startFlow(event.getMode());
            }
        }, 500);
    }

}
