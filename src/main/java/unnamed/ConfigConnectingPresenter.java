/*
 * Runs one device network-configuration session and paces a three-step progress display while it
 * waits for the result. startConfig starts EZ or AP configuration on the bind manager and
 * schedules a first step. One shared runnable on a lazily created handler shows each scheduled
 * step once, after a random 3 to 8 second delay. Results arrive on the SDK event bus, which the
 * constructor registers for: status 1 or 2 cancels any pending step and reports success or failure
 * to the view. onDestroy unregisters, stops configuration and drops the handler.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.tuyaconfig.base.view.IConfigConnectingView;
import com.syteno.stencil.event.DeviceConfigStatusEvent;
import com.syteno.stencil.event.type.DeviceConfigStatusEventModel;

public class ConfigConnectingPresenter extends BasePresenter implements DeviceConfigStatusEvent {
    private IConfigConnectingView view;
    private Context context;
    private int currentStep;
    private Handler handler;
    /**
     * The runnable reads currentStep when it runs, not when it is posted, so a later scheduleStep
     * call changes which step appears. Steps outside 1 to 3 show nothing, and the runnable never
     * reposts itself.
     */
    private Runnable stepRunnable = new Runnable() {
        @Override
        public void run() {
            switch (currentStep) {
                case 1:
                    view.showConfigStepOne(true);
                    break;
                case 2:
                    view.showConfigStepTwo();
                    break;
                case 3:
                    view.showConfigStepThree();
                    break;
                default:
                    break;
            }

        }
    };

    public ConfigConnectingPresenter(Context context, IConfigConnectingView view) {
        super(context);
        this.context = context;
        this.view = view;
        TuyaSdk.getEventBus().register(this);
    }

    /**
     * 开始配网，传入配网连接信息及配网类型
     */
    public void startConfig(int configType, String ssid, String password, String token, int initialStep) {

        // Either cast needs the context to be an Activity. A type matching neither EZ nor AP
        // starts no configuration, but the initial step is still scheduled.
        if (configType == ConfigDeviceType.EZ.getValue()) {
            BindDeviceManager.getInstance().startEZConfig((Activity) context, ssid, password, token);
        } else if (configType == ConfigDeviceType.AP.getValue()) {
            BindDeviceManager.getInstance().startAPConfig((Activity) context, ssid, password, token);
        }

        scheduleStep(initialStep);
    }

    public void scheduleStep(int step) {
        //设置当前流程步骤，及安排定期执行某一步操作
        currentStep = step;
        if (handler == null) {
            // The handler is created on first use and binds to the looper of the calling thread.
            handler = new Handler();
        }
        // 一定要移除掉再添加, 更新进程
        handler.removeCallbacks(stepRunnable);
        handler.postDelayed(stepRunnable, getRandomDelay());
    }

    /**
     * 随机生成一个3到8秒的整数毫秒
     */
    public int getRandomDelay() {
        // The cast applies before the multiplication, so a random value in [0,1) gives a whole
        // number of seconds from 3 to 8. For example, 0.5 gives (int)6.0 = 6, and so 6000 ms.
        return (int) (Math.random() * 6 + 3) * 1000;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
        BindDeviceManager.getInstance().stopConfig();
        if (handler != null) {
            handler.removeCallbacks(stepRunnable);
            // With the handler set to null, a later scheduleStep would create a new one.
            handler = null;
        }
    }

    @Override
    public void onEventMainThread(DeviceConfigStatusEventModel eventModel) {
        // Statuses other than 1 and 2 are ignored and leave any pending step in place.
        switch (eventModel.getStatus()) {
            case 1:
                //配网流程结束
                cancelStep();
                view.configSuccess(eventModel.getDevId());
                break;
            case 2:
                //配网流程结束
                cancelStep();
                view.configFailure();
                break;
            default:
        }
    }

    /**
     * Removes only the pending step and keeps the handler and currentStep, so scheduleStep can
     * resume later.
     */
    public void cancelStep() {
        if (handler != null) {
            handler.removeCallbacks(stepRunnable);
        }
    }

    public int getCurrentStep() {
        return currentStep;
    }
}
