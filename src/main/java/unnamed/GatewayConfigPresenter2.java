/*
 * Hosts the gateway configuration screen. startFlow for GW mode adds one
 * GatewayNewBindDeviceFragment with an empty argument bundle. Integer events then switch the
 * screen to a success page carrying the event's extras (40001), a failure page (40002), or
 * cancellation (30003, the code GatewayBindPresenter sends after a confirmed stop). A page close
 * event finishes the activity.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.tuyaconfig.base.fragment.BindDeviceSuccessFragment;
import com.tuya.smart.tuyaconfig.base.fragment.zigbee.BindDeviceGWFailureFragment;
import com.tuya.smart.tuyaconfig.base.fragment.zigbee.GatewayNewBindDeviceFragment;
import com.tuya.smart.tuyaconfig.base.model.IDeviceStatusModel;
import com.tuya.smart.tuyaconfig.base.view.IDeviceConfigView;
import com.syteno.stencil.base.fragment.BaseFragment;
import com.syteno.stencil.event.PageCloseEvent;
import com.syteno.stencil.event.type.PageCloseEventModel;

public class GatewayConfigPresenter2 extends DeviceConfigPresenter implements PageCloseEvent {


    /**
     * Created once with the presenter and reused by showBindPage.
     */
    private GatewayNewBindDeviceFragment bindFragment = new GatewayNewBindDeviceFragment();

    public GatewayConfigPresenter2(Context context, IDeviceConfigView view) {
        super(context, view);
    }

    @Override
    public ConfigDeviceType getActivatorModel() {
        return ConfigDeviceType.GW;
    }

    @Override
    public IDeviceStatusModel createStatusModel(Context context) {
        return new GatewayStatusModel(context);
    }


    @Override
    public void startFlow(ConfigDeviceType mode) {
        if (mode.getValue() == ConfigDeviceType.GW.getValue()) {
            showBindPage();
            view.showBackgroundView();
        }
    }

    /**
     * Unlike GatewayChildConfigPresenter, this override does not call super, so the base
     * presenter's handler never runs for these events; unknown codes are ignored.
     */
    @Override
    public void onEventMainThread(IntEvent2 event) {
        int what = event.getType();
        switch (what) {
            case 40001:
                // Whatever Bundle the sender attached becomes the success fragment's arguments as
                // is.
                showBindSuccessPage(event.getExtras());
                break;
            case 40002:
                showBindFailurePage();
                break;
            case 30003:
                cancelConfig();
                break;

        }
    }

    private void showBindSuccessPage(Bundle extras) {
        BindDeviceSuccessFragment fragment = new BindDeviceSuccessFragment();
        fragment.setArguments(extras);
        view.addFragmentWithDefaultAnimation(fragment);
    }

    private void showBindFailurePage() {
        BindDeviceGWFailureFragment fragment = new BindDeviceGWFailureFragment();
        view.addFragmentWithDefaultAnimation(fragment);
    }

    private void showBindPage() {
        // Empty bundle: this bind page receives no device id, unlike the sub-device bind page.
        Bundle bundle = new Bundle();
        addFragment(bindFragment, bundle);
        view.showBgViewWithoutAnimation();
    }

    private void addFragment(BaseFragment fragment, Bundle extras) {
        fragment.setArguments(extras);
        view.addFragmentWithDefaultAnimation(fragment);
    }

    @Override
    public void onEvent(PageCloseEventModel model) {
        // Any page close event finishes the activity, whatever page sent it.
        view.finishActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
