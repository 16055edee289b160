/*
 * Runs one multi-device EZ activation through the Tuya SDK and turns its listener callbacks into
 * result codes. It sends 7 when a device is first found, 8 on the first bind, 9 on the first
 * activation, 16 with the growing list after every activation, and 2 on errors. Three flags make
 * each one-shot code fire once per run. reset clears them before a new run, cancel sets them so
 * they cannot fire again, and the inherited cancelled flag silences every callback.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.builder.ActivatorBuilder;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.enums.ActivatorModelEnum;
import com.syteno.stencil.global.model.TuyaUIDownloadManager;

import java.util.ArrayList;
import java.util.List;

public class ECActivator extends ConfigController {

    private String tag = "MultiEZDevBindModel ggg";
    private List<DeviceBean> addedDevices = new ArrayList<>();
    private boolean deviceFound;
    private boolean activeNotified;
    private boolean bindSucceeded;

    public ECActivator(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void reset() {
        super.reset();
        deviceFound = false;
        activeNotified = false;
        bindSucceeded = false;
        addedDevices.clear();
    }

    public void startEzConfig(String ssid, String password, String token) {
        // Stores the mode and the built activator in the inherited fields; this method builds the
        // activator but does not call start on it.
        activatorModel = ActivatorModelEnum.TY_EZ;
        activator = TuyaHomeSdk.getActivatorInstance().newMultiActivator(new ActivatorBuilder()
                .setSsid(ssid)
                .setContext(mContext)
                .setPassword(password)
                .setActivatorModel(ActivatorModelEnum.TY_EZ)
                .setTimeOut(100L)
                .setToken(token)
                .setListener(new ITuyaSmartActivatorListener() {
                    @Override
                    public void onError(String s, String s1) {
                        // Each callback checks cancelled first, so events arriving after cancel
                        // are dropped.
                        if (cancelled) {
                            return;
                        }
                        resultError(2, s, s1);
                    }

                    @Override
                    public void onActiveSuccess(DeviceBean device) {
                        if (cancelled) {
                            return;
                        }
                        if (!activeNotified) {
                            activeNotified = true;
                            resultSuccess(9, device);
                        }
                        // Every activated device is appended and the whole accumulated list is
                        // sent as code 16, so the receiver sees all devices so far, not just the
                        // new one.
                        addedDevices.add(device);
                        TuyaUIDownloadManager.getInstance().startDownloader(device.getUi(),
                                device.getUiType(),
                                device.getUiPhase(),
                                device.getDevId(),
                                -1L,
                                3
                        );
                        L.d(tag, "isShare: " + device.getIsShare());
                        L.d(tag, "addSuccess " + device.getDevId());
                        resultSuccess(16, addedDevices);
                    }

                    @Override
                    public void onStep(String step, Object data) {
                        if (cancelled) {
                            return;
                        }
                        // Step names other than device_bind_success and device_find are ignored.
                        switch (step) {
                            case "device_bind_success":
                                if (!bindSucceeded) {
                                    bindSucceeded = true;
                                    resultSuccess(8, data);
                                }
                                break;

                            case "device_find":
                                if (!deviceFound) {
                                    deviceFound = true;
                                    resultSuccess(7, data);
                                }
                                break;

                            default:
                                break;
                        }
                    }
                })
        );
    }

    @Override
    public void cancel() {
        super.cancel();
        L.d(tag, "device config cancel");
        // With the flags set to true, any callback that gets past the cancelled check still cannot
        // send 7, 8 or 9.
        deviceFound = true;
        activeNotified = true;
        bindSucceeded = true;
        addedDevices.clear();
    }
}
