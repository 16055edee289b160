/*
 * Hosts the gateway configuration screens by swapping fragments on the view in response to events.
 * The presenter registers on the SDK event bus in its constructor and unregisters in onDestroy.
 * Int event 30001 shows the success fragment with the event's extras, 30002 shows the failure
 * fragment, and 30003 clears the fragments and hides the background. Message tips are shown only
 * when they come from the GW config mode. onConfigFailed shows the bind fragment with the devid
 * and token, and startFlow does nothing.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.tuyaconfig.base.event.DevConfigChangeFragmentEvent;
import com.tuya.smart.tuyaconfig.base.activity.zigbee.ZigbeeGatewayListActivity;
import com.tuya.smart.tuyaconfig.base.event.ZigbeeGatewayJumpEvent;
import com.tuya.smart.tuyaconfig.base.fragment.zigbee.BindDeviceGWFailureFragment;
import com.tuya.smart.tuyaconfig.base.fragment.zigbee.BindDeviceGWSuccessFragment;
import com.tuya.smart.tuyaconfig.base.fragment.zigbee.GatewayBindDeviceFragment;
import com.tuya.smart.tuyaconfig.base.view.IBaseConfigView;
import com.tuya.smart.tuyaconfig.base.view.IZigbeeConfigView;
import com.syteno.stencil.event.type.MessageTipRequestEventModel;

public class ZigbeeConfigPresenter extends BaseConfigPresenter implements DevConfigChangeFragmentEvent, ZigbeeGatewayJumpEvent {

    private Context context;
    private IZigbeeConfigView view;

    public ZigbeeConfigPresenter(Context context, IBaseConfigView view) {
        super(context, view);
        this.context = context;
        // The view passed in must also implement IZigbeeConfigView, or this cast throws.
        this.view = (IZigbeeConfigView)view;
        TuyaSdk.getEventBus().register(this);
    }

    @Override
    public void startFlow() {
    }

    @Override
    public void onConfigFailed(String devid, String token) {
        // The devid and token go to the bind fragment as arguments, and then the background is
        // shown first with its normal call and then without animation.
        GatewayBindDeviceFragment fragment = new GatewayBindDeviceFragment();
        Bundle bundle = new Bundle();
        bundle.putString("devid", devid);
        bundle.putString("token", token);
        fragment.setArguments(bundle);
        view.showFragment(fragment);
        view.showBackgroundView();
        view.showBgViewWithoutAnimation();
    }

    @Override
    public void onEventMainThread(MessageTipRequestEventModel eventModel) {
        // Tips from any other config mode are ignored.
        if (eventModel.getFrom() == ConfigDeviceType.GW.getValue()) {
            view.showMessageTip(eventModel);
        }
    }

    @Override
    public void onEventMainThread(IntEvent2 intEvent2) {

        int type = intEvent2.getType();
        // Other int event types are ignored.
        switch (type) {
            case 30001:
                showBindSuccess(intEvent2.getExtras());
                break;
            case 30002:
                showBindFailure();
                break;
            case 30003:
                view.clearFragments();
                view.hideBackgroundView();
                break;
            default:
                break;
        }
    }

    private void showBindSuccess(Bundle bundle) {
        BindDeviceGWSuccessFragment fragment = new BindDeviceGWSuccessFragment();
        // The event's extras are passed to the success fragment as they are.
        fragment.setArguments(bundle);
        view.showFragment(fragment);
    }

    /** Done on the success page opens the new gateway's page. */
    @Override
    public void onEvent(StringEvent event) {
        ZigbeeGatewayListActivity.gotoGateway(context, event.getText());
    }

    private void showBindFailure() {
        BindDeviceGWFailureFragment fragment = new BindDeviceGWFailureFragment();
        view.showFragment(fragment);
    }

    @Override
    public void onDestroy() {
        // Unregistering stops bus events from reaching this presenter after it is destroyed.
        super.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
    }
}
