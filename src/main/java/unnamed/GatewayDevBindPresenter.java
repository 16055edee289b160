/*
 * Runs gateway pairing in two asynchronous stages. startConfig asks the device-type model for an
 * activator token, and when the model posts message 105 back on the shared handler, a gateway
 * activator is built with that token and started. The activator listener either stops the
 * activator and sends config event 40002 on error, or caches the bound device, fills the result
 * bundle with the gateway id and finishes the device on success. The bundle goes out with event
 * 40001 after a 2.5 second delay. onDestroy releases the activator if one was created.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.builder.TuyaGwActivatorBuilder;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.tuyaconfig.base.model.IDeviceTypeModel;
import com.tuya.smart.tuyaconfig.base.view.IBindDeviceView;
import com.syteno.stencil.event.DeviceConfigStatusEvent;

public class GatewayDevBindPresenter extends BaseBindDevicePresenter implements DeviceConfigStatusEvent {

    /**
     * Log tag used by every debug and error line from the activator listener.
     */
    private final String logTag = "GatewayNewDevBindPresenter";
    private Context context;
    /**
     * Token read from the model when message 105 arrives; it is passed straight to the activator
     * builder.
     */
    private String token3;

    /**
     * Built with the base class handler, so its token results come back through handleMessage.
     */
    private IDeviceTypeModel deviceTypeModel;
    private ITuyaActivator activator;
    private boolean isBinding = false;
    private boolean isActivated = false;
    /**
     * Stays null until onActiveSuccess runs; the delayed 40001 event sends whatever it holds when
     * the 2500 ms timer fires.
     */
    private Bundle resultBundle;

    public GatewayDevBindPresenter(Activity activity, Fragment fragment, IBindDeviceView iDeviceView) {
        super(activity, fragment, iDeviceView);
        context = activity.getApplicationContext();
        // mHandler comes from the base presenter, which makes the model's messages reach
        // handleMessage below.
        deviceTypeModel = new DeviceTypeModel(context, mHandler);

    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {

            // Token request finished: the token is read from the model and activation starts with
            // it.
            case 105:
                token3 = deviceTypeModel.getToken();
                startActivator(token3);
                break;
            // The message object is a Result, and its error text is shown as a toast.
            case 106:
                Result result = (Result) msg.obj;
                view.showToast(result.getError());
                break;
            default:
                break;
        }
        // Both handled codes still fall through to the base handler, so it sees every message too.
        return super.handleMessage(msg);
    }


    @Override
    public void startConfig() {
        super.startConfig();
        // The token request is asynchronous. Activation waits for message 105 because calling
        // startActivator here would run before any token exists.
        deviceTypeModel.requestActivatorToken();
    }


    private void startActivator(String token3) {
        // Uses the application context, so the activator does not hold the Activity.
        TuyaGwActivatorBuilder builder = new TuyaGwActivatorBuilder().setContext(context)
                .setToken(token3).setListener(new ITuyaSmartActivatorListener() {

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        L.d(logTag, "errorCode: " + errorCode + " errorMsg: " + errorMsg);
                        onConfigFailure(errorCode, errorMsg);
                    }

                    @Override
                    public void onActiveSuccess(DeviceBean deviceBean) {
                        L.d(logTag, "deviceBean: " + deviceBean.getDevId());

                        // The dialog is dismissed only if it is showing, so an already closed
                        // dialog is left alone.
                        if (LoadingDialogUtil.isShowing()) {
                            LoadingDialogUtil.dismiss();
                        }
                        // The device is recorded in the shared config cache before the success
                        // events go out.
                        ConfigDeviceCache.getInstance().addBoundDevice(deviceBean);

                        // The result bundle marks the device as a Zigbee gateway and carries its
                        // id, for example "gateway_id" set to the device id.
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("is_gateway", true);
                        bundle.putBoolean("is_zigbee", true);
                        bundle.putString("gateway_id", deviceBean.getDevId());
                        resultBundle = bundle;

                        // Hands off to onDeviceSuccess, which runs the bind success path and
                        // schedules the delayed 40001 event.
                        onDeviceSuccess(deviceBean.getDevId());
                    }

                    @Override
                    public void onStep(String step, Object data) {
                        L.e(logTag, "s=" + step);
                    }
                });
        // The field keeps the latest activator so that onConfigFailure and onDestroy can reach it.
        activator = TuyaHomeSdk.getActivatorInstance().newGwActivator(builder);
        activator.start();
        isActivated = false;
    }

    @Override
    protected void onConfigFailure(String errorCode, String errorMsg) {
        // activator is null if a failure is reported before startActivator has run, so stop is
        // skipped in that case.
        if (null != activator) {
            activator.stop();
        }
        // Sends failure event 40002 after the activator stops.
        ConfigEventSender.sendIntEvent(40002);
    }

    @Override
    public int getConfigMode() {
        return ConfigDeviceType.GW.getValue();
    }

    @Override
    protected void onConfigStopped() {
        // Stopping sends event 30003 and does nothing else here.
        ConfigEventSender.sendIntEvent(30003);
    }

    @Override
    public void onDeviceFound(String devId) {
        super.onDeviceFound(devId);
    }

    @Override
    public void onBindSuccess(String devId) {
        super.onBindSuccess(devId);
    }

    @Override
    public void onDeviceSuccess(String devId) {
        // Steps run in order: set the flag, notify bind success, run the base device success, then
        // post event 40001 with resultBundle 2500 ms later on mHandler.
        isActivated = true;
        onBindSuccess(devId);
        super.onDeviceSuccess(devId);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ConfigEventSender.sendIntEventWithBundle(40001, resultBundle);
            }
        }, 2500L);
    }


    @Override
    public void onDestroy() {
        // Skipped when startActivator never ran; the base onDestroy runs in both cases.
        if (null != activator) {
            activator.onDestroy();
        }
        super.onDestroy();
    }
}
