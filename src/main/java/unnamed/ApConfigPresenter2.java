/*
 * Binds a device through QR configuration and reports results as integer config events.
 * startConfig runs the base setup, then passes the base presenter's uuid to the bind manager. On
 * failure it stops configuration, sends event 17 and shows the error text in a confirm dialog; on
 * device success it sends event 16 after a delay on the base handler.
 */
package unnamed;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.view.IBindDeviceView;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.syteno.stencil.event.DeviceConfigStatusEvent;

public class ApConfigPresenter2 extends BaseBindDevicePresenter implements DeviceConfigStatusEvent {
    public ApConfigPresenter2(Activity activity, Fragment fragment, IBindDeviceView view) {
        super(activity, fragment, view);
    }

    @Override
    public void startConfig() {
        super.startConfig();
        // The base startConfig runs first, so its setup comes before the QR configuration that
        // uses uuid.
        BindDeviceManager.getInstance().startQrConfig(activity, uuid);
    }

    @Override
    protected void onConfigFailure(String errorCode, String errorMessage) {
        // Configuration stops before the dialog opens. Confirming closes the activity, and
        // cancelling keeps the user on it.
        BindDeviceManager.getInstance().stopConfig();
        ConfigEventSender.sendIntEvent(17);

        FamilyDialogUtils.showSimpleConfirmDialog(activity,
                activity.getString(R.string.ty_simple_confirm_title),
                errorMessage,
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        activity.finish();
                    }

                    @Override
                    public void onCancelClick() {
                        // do nothing
                    }
                });
    }

    @Override
    protected void onDeviceSuccess(String devId) {
        super.onDeviceSuccess(devId);
        // Event 16 goes out 2500 ms after the base success handling, through the base presenter's
        // handler.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ConfigEventSender.sendIntEvent(16);
            }
        }, 2500);
    }



    @Override
    public int getConfigMode() {
        // Returns a fixed 0 rather than a ConfigDeviceType value.
        return 0;
    }


    @Override
    protected void onConfigStopped() {
    }
}
