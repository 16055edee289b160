/*
 * Hosts the sub-device configuration screen. startFlow for the GW_CHILD mode adds a single bind
 * fragment whose "devid" argument is the id given earlier through setDeviceId. The integer events
 * 2001, 2002 and 2003 sent by GatewayChildBindPresenter switch the screen to closing, a success
 * page or a failure page. Status data comes from a GatewayChildStatusModel, whose config bean
 * supplies the help links shown on failure.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.tuyaconfig.base.fragment.BindDeviceSuccessFragment;
import com.tuya.smart.tuyaconfig.base.fragment.zigbee.BindDeviceGWChildFailureFragment;
import com.tuya.smart.tuyaconfig.base.fragment.zigbee.GWChildBindDeviceFragment;
import com.tuya.smart.tuyaconfig.base.model.IDeviceStatusModel;
import com.tuya.smart.tuyaconfig.base.view.IDeviceConfigView;
import com.syteno.stencil.base.fragment.BaseFragment;

public class GatewayChildConfigPresenter extends DeviceConfigPresenter {


    private String deviceId;


    /**
     * One instance per presenter; each startFlow call sets its arguments again and adds it to the
     * view.
     */
    private GWChildBindDeviceFragment bindFragment = new GWChildBindDeviceFragment();

    public GatewayChildConfigPresenter(Context context, IDeviceConfigView view) {
        super(context, view);
    }

    @Override
    public ConfigDeviceType getActivatorModel() {
        return ConfigDeviceType.GW_CHILD;
    }

    @Override
    public IDeviceStatusModel createStatusModel(Context context) {
        return new GatewayChildStatusModel(context);
    }

    @Override
    public void startFlow(ConfigDeviceType mode) {
        if (mode.getValue() == ConfigDeviceType.GW_CHILD.getValue()) {
            // deviceId stays null unless setDeviceId was called first, and in that case the bind
            // fragment gets a null "devid".
            startBind(deviceId);
            view.showBackgroundView();
        }
    }

    @Override
    public void onEventMainThread(IntEvent2 event) {
        // The base presenter sees every event first; only the three codes below get extra handling
        // here.
        super.onEventMainThread(event);
        switch (event.getType()) {
            case 2001:
                L.d("DeviceConfigPresenter ggg", "finishActivity");
                // The activity is finished before cancelConfig forwards the cancel to the view.
                view.finishActivity();
                cancelConfig();
                break;
            case 2002:
                showBindSuccessPage();
                break;
            case 2003:
                showEzFailurePage();
                break;
            default:
                break;
        }
    }

    protected void showBindSuccessPage() {
        Bundle bundle = new Bundle();
        // Only the zigbee flag is passed; unlike the gateway flow, no gateway id is given to the
        // success page.
        bundle.putBoolean("is_zigbee", true);
        BindDeviceSuccessFragment fragment = new BindDeviceSuccessFragment();
        fragment.setArguments(bundle);
        view.addFragmentWithDefaultAnimation(fragment);
    }

    private void showEzFailurePage() {
        BindDeviceGWChildFailureFragment fragment = new BindDeviceGWChildFailureFragment();
        Bundle bundle = new Bundle();
        bundle.putString("AP_HELP_URL", statusModel.getConfigBean().getApHelpUrl());
        bundle.putString("EZ_HELP_URL", statusModel.getConfigBean().getEzHelpUrl());
        fragment.setArguments(bundle);
        view.addFragmentWithDefaultAnimation(fragment);
    }

    private void startBind(String devId) {
        Bundle bundle = new Bundle();
        bundle.putString("devid", devId);
        showEzBindPage(bundle);
    }

    private void showEzBindPage(Bundle extras) {
        addFragment(bindFragment, extras);
        view.showBgViewWithoutAnimation();
    }

    private void addFragment(BaseFragment fragment, Bundle extras) {
        fragment.setArguments(extras);
        view.addFragmentWithDefaultAnimation(fragment);
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

}
