package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.builder.ActivatorBuilder;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.enums.ActivatorModelEnum;

/**
 * One pairing run of the bind page: the start methods make the activator, prepare() starts it, and its news
 * reach the presenter as messages: 7 device found (its id), 8 bound (DeviceBean), 3 EZ / 5 AP added
 * (DeviceBean), 2 EZ / 4 AP error. finish(), reset() and cancel() stop it.
 */
public class ConfigController extends BaseModel {
    protected ITuyaActivator activator;
    protected ActivatorModelEnum activatorModel;
    protected volatile boolean cancelled;

    public ConfigController(Context context, SafeHandler handler) {
        super(context, handler);
    }

    public void startEzConfig(String ssid, String password, String token) {
        build(ActivatorModelEnum.TY_EZ, ssid, password, token, 3, 2);
    }

    public void startApConfig(String ssid, String password, String token) {
        build(ActivatorModelEnum.TY_AP, ssid, password, token, 5, 4);
    }

    private void build(ActivatorModelEnum mode, String ssid, String password, String token, final int added, final int error) {
        activatorModel = mode;
        ActivatorBuilder builder = new ActivatorBuilder()
                .setSsid(ssid)
                .setContext(mContext)
                .setPassword(password)
                .setActivatorModel(mode)
                .setTimeOut(100L)
                .setToken(token)
                .setListener(new ITuyaSmartActivatorListener() {
                    @Override
                    public void onError(String code, String message) {
                        if (!cancelled) {
                            resultError(error, code, message);
                        }
                    }

                    @Override
                    public void onActiveSuccess(DeviceBean device) {
                        if (!cancelled) {
                            resultSuccess(added, device);
                        }
                    }

                    @Override
                    public void onStep(String step, Object data) {
                        if (cancelled) {
                            return;
                        }
                        if ("device_find".equals(step)) {
                            resultSuccess(7, data);
                        } else if ("device_bind_success".equals(step)) {
                            resultSuccess(8, data);
                        }
                    }
                });
        activator = mode == ActivatorModelEnum.TY_EZ
                ? TuyaHomeSdk.getActivatorInstance().newMultiActivator(builder)
                : TuyaHomeSdk.getActivatorInstance().newActivator(builder);
    }

    /** Starts the run made by a start method. */
    public void prepare() {
        cancelled = false;
        if (activator != null) {
            activator.start();
        }
    }

    /** The run's time is over. */
    public void finish() {
        stopActivator();
    }

    /** The run ended: it stops and reports nothing more. */
    public void reset() {
        cancelled = true;
        stopActivator();
    }

    /** The user stopped the run. */
    public void cancel() {
        cancelled = true;
        stopActivator();
    }

    private void stopActivator() {
        if (activator != null) {
            activator.stop();
        }
    }

    @Override
    public void onDestroy() {
        cancel();
        if (activator != null) {
            activator.onDestroy();
        }
    }
}
