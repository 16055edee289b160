/*
 * Extends the device type presenter for the gateway screen. It searches for gateways and requests
 * an activator token through its own model, which shares the handler with the parent's model.
 * Codes 103 to 106 are handled here, and every message is then passed to the parent, so the
 * parent's cases still run. A returned token opens a bind fragment carrying the stored device id.
 * Event-bus events later swap in the success or failure fragment (30001, 30002) or clear the
 * fragments (30003). Message-tip requests from gateway config are shown in the view, and the
 * answers are sent back.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.tuyaconfig.base.activity.DeviceAllTypeActivity;
import com.tuya.smart.tuyaconfig.base.activity.zigbee.DeviceTypeZigbeeActivity;
import com.tuya.smart.tuyaconfig.base.activity.zigbee.SmartGatewayActivity;
import com.tuya.smart.tuyaconfig.base.event.DevConfigChangeFragmentEvent;
import com.tuya.smart.tuyaconfig.base.event.ZigbeeGatewayJumpEvent;
import com.tuya.smart.tuyaconfig.base.fragment.BindDeviceSuccessFragment;
import com.tuya.smart.tuyaconfig.base.fragment.zigbee.BindDeviceGWFailureFragment;
import com.tuya.smart.tuyaconfig.base.fragment.zigbee.GatewayBindDeviceFragment;
import com.tuya.smart.tuyaconfig.base.model.IDeviceTypeModel;
import com.tuya.smart.tuyaconfig.base.view.INewDeviceTypeView;
import com.syteno.stencil.event.EventSender;
import com.syteno.stencil.event.MessageTipRequestEvent;
import com.syteno.stencil.event.type.MessageTipRequestEventModel;
import com.syteno.stencil.event.type.PageCloseEventModel;
import com.syteno.stencil.utils.ActivityUtils;

public class GatewayConfigPresenter extends DeviceTypePresenter implements DevConfigChangeFragmentEvent, ZigbeeGatewayJumpEvent, MessageTipRequestEvent {
    private Context mContext;
    private IDeviceTypeModel mModel;
    private INewDeviceTypeView mView;

    /**
     * One success fragment is reused, and each success event replaces its arguments.
     */
    private BindDeviceSuccessFragment mSuccessFragment;
    private String token;
    private String devId;

    public GatewayConfigPresenter(Context context, INewDeviceTypeView view) {
        super(context, view);
        mContext = context;
        mView = view;
        // A second model, separate from the parent's, that posts to the same handler.
        mModel = new DeviceTypeModel(context, mHandler);
        mSuccessFragment = new BindDeviceSuccessFragment();
    }

    public void startGatewaySearch() {
        mModel.searchGateway();
    }

    /**
     * devId is kept until message 105 arrives, where it goes into the bind page with the token.
     */
    public void startGatewayBind(String devId) {
        this.devId = devId;
        mModel.requestActivatorToken();
    }


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 103:
                mView.showGateway(true);
                mView.updateGatewayList(mModel.getGwList());
                break;
            case 104:
                Result resultNotSupport = (Result) msg.obj;
                mView.showToast(resultNotSupport.getError());
                mView.showGateway(false);
                break;
            case 105:
                token = mModel.getToken();
                showGatewayBindPage(devId, token);
                break;
            case 106:
                Result result = (Result) msg.obj;
                mView.showToast(result.getError());
                break;
        }
        // Every code, including those handled above, continues to the parent handler.
        return super.handleMessage(msg);
    }

    public static void openSmartGateway(Context context, String devId) {
        Intent intent = new Intent(context, SmartGatewayActivity.class);
        intent.putExtra("devid", devId);
        context.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    public void showGatewayBindPage(String id, String token) {
        GatewayBindDeviceFragment bindFragment = new GatewayBindDeviceFragment();
        Bundle bundle = new Bundle();
        bundle.putString("devid", id);
        bundle.putString("token", token);
        bindFragment.setArguments(bundle);
        mView.showFragment(bindFragment);
        mView.showBackgroundView();
        mView.showBgViewWithoutAnimation();
    }

    private void showBindSuccessPage(Bundle bundle) {
        mSuccessFragment.setArguments(bundle);
        mView.showFragment(mSuccessFragment);
    }

    private void showGatewayBindFailure() {
        BindDeviceGWFailureFragment fragment = new BindDeviceGWFailureFragment();
        mView.showFragment(fragment);
    }

    /**
     * The event text is used as the gateway id; the gateway page opens, then the fragments are
     * cleared and this screen closes.
     */
    @Override
    public void onEvent(StringEvent stringEvent) {
        openSmartGateway(mContext, stringEvent.getText());
        mView.clearFragments();
        mView.finishActivity();
    }

    @Override
    public void onEventMainThread(IntEvent2 intEvent2) {
        int type = intEvent2.getType();
        switch (type) {
            case 30001:
                showBindSuccessPage(intEvent2.getExtras());
                break;
            case 30002:
                showGatewayBindFailure();
                break;
            case 30003:
                mView.clearFragments();
                mView.hideBackgroundView();
                break;
        }
    }

    @Override
    public void onEvent(PageCloseEventModel pageCloseEventModel) {
        mView.finishActivity();
    }


    /**
     * Hides the tip first, then answers with the request's id and origin.
     */
    public void respondToMessageTip(MessageTipRequestEventModel eventModel, boolean isAccepted) {
        mView.hideMessageTip();
        EventSender.sendMessageTipResponse(eventModel.getId(), eventModel.getFrom(), isAccepted);
    }

    @Override
    public void onEventMainThread(MessageTipRequestEventModel eventModel) {
        // The tip is shown only for requests from gateway config while the view reports its
        // activity as active.
        if (eventModel.getFrom() == ConfigDeviceType.GW.getValue() && mView.getActivityState()) {
            mView.showMessageTip(eventModel);
        }
    }

    public void cancelConfigFlow() {
        mView.cancelConfigFlow();
    }

    public void openZigbeeTypeList() {
        Intent intent = new Intent(mContext, DeviceTypeZigbeeActivity.class);
        ActivityUtils.startActivity((Activity) mContext, intent, 0, false);
    }

    public void openDeviceTypeList() {
        Intent intent = new Intent(mContext, DeviceAllTypeActivity.class);
        ActivityUtils.startActivity((Activity) mContext, intent, 0, false);
    }

    public void startBleScan() {
        // Opens the "bleScan" route through UrlRouter.
        UrlRouter.open(UrlRouter.buildUrl(mContext, "bleScan"));
    }
}
