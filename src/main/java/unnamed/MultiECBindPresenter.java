/*
 * Binds a device through an ECActivator that reports back as messages on the base handler, and
 * handleMessage routes those messages. sendConfigToDevice starts EZ configuration with the stored
 * SSID, the password and a token. It then starts the base flow and queues message 1100 for 100
 * seconds later. Message 9 stores the activated device id and reports success, message 2 stops and
 * opens the failure screen, and message 16 sends a converted device list to the view.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.tuyaconfig.base.activity.EZFailedActivity;
import com.tuya.smart.tuyaconfig.base.view.IMultiECBindView;
import com.syteno.stencil.utils.ActivityUtils;

import java.util.List;

public class MultiECBindPresenter extends BaseBindPresenter {
    private String deviceId;
    public MultiECBindPresenter(Activity activity, IMultiECBindView view) {
        super(activity, view);
    }

    @Override
    protected void createConfigController(Context context) {
        // The activator receives the base handler, so its results come back through handleMessage
        // below.
        mConfigController = new ECActivator(context, mHandler);
    }

    @Override
    protected void sendConfigToDevice(String token) {
        String ssid = mSsid;
        String pwd = mPassword;
        ((ECActivator)mConfigController).startEzConfig(ssid, pwd, token);
        startConfigFlow();
        // The delay is 100000 ms, which is 100 seconds. This presenter's handleMessage receives
        // the message and passes it on to the base class.
        mHandler.sendEmptyMessageDelayed(1100, 100000);
    }

    @Override
    protected void sendFinishMessage() {
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 9:
                L.d("ECBindPresenter ggg", "active_success");
                // Expects msg.obj to be a Result wrapping a DeviceBean. The id is stored before
                // onConfigSuccess so that getToken can return it.
                Result res = (Result) msg.obj;
                deviceId = ((DeviceBean) res.getObj()).getDevId();
                onConfigSuccess();
                // Returning true for messages 9 and 2 skips the base handleMessage. Message 16 and
                // all other messages still reach it.
                return true;
            case 2:
                L.d("ECBindPresenter ggg", "ec_active_error");
                onConfigStopped();
                returnToEzFailure();
                return true;
            case 16:
                //取出设备列表返回给view更新
                List<DeviceBean> devBeans = (List<DeviceBean>) ((Result) msg.obj).getObj();
                List devList = DeviceApNetworkChecker.convertDevList(devBeans);
                ((IMultiECBindView)mView).updateDevList(devList);
                break;
            default:
                break;
        }

        return super.handleMessage(msg);
    }

    @Override
    protected void returnToEzFailure() {
        Intent intent = new Intent(mActivity, EZFailedActivity.class);
        // The failure screen receives the password and SSID as extras.
        intent.putExtra("ec_password", mPassword);
        intent.putExtra("ec_ssid", mSsid);
        ActivityUtils.startActivity(mActivity, intent, 0, true);
    }

    @Override
    protected void onConfigStopped() {
        super.onConfigStopped();
        ((IMultiECBindView)mView).hideProgressBar();
    }

    /**
     * 返回激活成功的设备id
     */
    public String getToken(){
        // Returns null until message 9 has arrived.
        return deviceId;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
