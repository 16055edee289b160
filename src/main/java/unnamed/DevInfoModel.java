/*
 * Loads a device's information and exposes it as a list of label/value menu rows. loadDevInfo
 * starts three asynchronous requests. The first is a signal query through the device instance,
 * which only reports failures, with code 3. The second is a cloud info request, with a BLE mesh or
 * a plain route. The third is a Wi-Fi signal request. The info callback and the Wi-Fi listener
 * share menuItems: each appends rows and then posts the whole list with code 2. The signal row can
 * only join after info rows exist. onDestroy releases the cloud loader.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.R;
import com.tuya.smart.panel.base.bean.DevInfoBean;
import com.tuya.smart.panel.base.model.IDevInfoModel;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.WifiSignalListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.syteno.stencil.bean.IMenuBean;
import com.syteno.stencil.utils.MenuUtils;

import java.util.ArrayList;

public class DevInfoModel extends BaseModel implements IDevInfoModel {
    /**
     * Shared between the info callback and the Wi-Fi listener and never cleared here, so each
     * successful callback appends to whatever rows are already present.
     */
    private ArrayList<IMenuBean> menuItems = new ArrayList<>();
    /**
     * Performs the cloud info requests and is released in onDestroy.
     */
    private DeviceBusiness infoLoader = new DeviceBusiness();

    public DevInfoModel(Context context, SafeHandler safeHandler) {
        super(context, safeHandler);
    }

    @Override
    public void loadDevInfo(final String devId) {
        final ITuyaDevice newDeviceInstance = TuyaHomeSdk.newDeviceInstance(devId);
        // Only failures of this query are surfaced, as result code 3, and success is ignored
        // because its data is not read here.
        newDeviceInstance.queryData("{\"reqType\": \"sigQry\"} ", new IResultCallback() {
            public void onSuccess() {
            }

            public void onError(String code, String error) {
                DevInfoModel.this.resultError(3, code, error);
            }
        });
        // onSuccess and onFailure just forward to the report methods, which do the work.
        final Business.ResultListener listener = new Business.ResultListener<DevInfoBean>() {
            public void onFailure(BusinessResponse businessResponse, DevInfoBean devInfoBean, String str) {
                reportFailure(businessResponse, devInfoBean, str);
            }

            public void onSuccess(BusinessResponse businessResponse, DevInfoBean devInfoBean, String str) {
                reportSuccess(businessResponse, devInfoBean, str);
            }

            public void reportFailure(BusinessResponse businessResponse, DevInfoBean devInfoBean, String str) {
                // Reports result code 1 using the error code and message from the response, and
                // ignores the bean and string.
                DevInfoModel.this.resultError(1, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            public void reportSuccess(BusinessResponse businessResponse, DevInfoBean devInfoBean, String message) {
                // The device id row is always added first, and each later row only when its field
                // is present. For example, a bean with IP "" and a null MAC yields the id plus any
                // Wi-Fi name and strength rows.
                DevInfoModel.this.menuItems.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.virtual_dev_id), devId));
                if (devInfoBean.getDevNetName() != null) {
                    DevInfoModel.this.menuItems.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.ty_wifi_name), devInfoBean.getDevNetName().toString()));
                }
                if (devInfoBean.getDevStrength() != null) {
                    DevInfoModel.this.menuItems.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.ty_wifi_strength), devInfoBean.getDevStrength().toString()));
                }
                if (!TextUtils.isEmpty(devInfoBean.getIp())) {
                    DevInfoModel.this.menuItems.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.ty_ip_addr), devInfoBean.getIp()));
                }
                if (devInfoBean.getMac() != null) {
                    DevInfoModel.this.menuItems.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.ty_mac_addr), devInfoBean.getMac().toString()));
                }
                // The timezone comes from the locally cached DeviceBean rather than the response,
                // and is skipped when that bean is missing or its timezone id is empty.
                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
                if (!(deviceBean == null || TextUtils.isEmpty(deviceBean.getTimezoneId()))) {
                    DevInfoModel.this.menuItems.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.ty_panel_device_tz), deviceBean.getTimezoneId()));
                }
                // Posts the whole accumulated list, converted by MenuUtils, as result code 2.
                DevInfoModel.this.resultSuccess(2, MenuUtils.IMenuBeansChangeToMenuBeen(DevInfoModel.this.menuItems));
            }
        };
        // The cached bean chooses the route: BLE mesh devices use requestSubDevInfo with their
        // mesh id, and others use requestDevInfo. With no cached bean, no info request is sent and
        // the listener never fires.
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (deviceBean != null) {
            if (deviceBean.isBleMesh()) {
                this.infoLoader.requestSubDevInfo(deviceBean.getMeshId(), devId, listener);
            } else {
                this.infoLoader.requestDevInfo(devId, listener);
            }
        }
        // Started whether or not an info request was sent.
        watchWifiSignal(newDeviceInstance);
    }

    @Override
    public void onDestroy() {
        this.infoLoader.onDestroy();
    }

    /**
     * Asks the device for its Wi-Fi signal and adds one signal-strength row to the shared list
     * when a non-empty value arrives.
     */
    public void watchWifiSignal(ITuyaDevice iTuyaDevice) {
        iTuyaDevice.requestWifiSignal(new WifiSignalListener() {
            public void onSignalValueFind(String str) {
                if (!TextUtils.isEmpty(str)) {
                    boolean found = false;
                    // Matches rows by their localized title, so a repeated signal callback cannot
                    // add a second signal row.
                    for (int i = 0; i < DevInfoModel.this.menuItems.size(); i++) {
                        if (DevInfoModel.this.menuItems.get(i).getTitle().equals(TuyaSdk.getApplication().getString(R.string.wifi_signal_strength))) {
                            found = true;
                            break;
                        }
                    }
                    // Requiring a non-empty list drops a signal value that arrives before any info
                    // rows. Otherwise "-45" becomes the row value "-45dBm", and the list is posted
                    // again.
                    if (!found && DevInfoModel.this.menuItems.size() > 0) {
                        DevInfoModel.this.menuItems.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.wifi_signal_strength), str + "dBm"));
                        DevInfoModel.this.resultSuccess(2, MenuUtils.IMenuBeansChangeToMenuBeen(DevInfoModel.this.menuItems));
                    }
                }
            }

            public void onError(String code, String error) {
                // Errors are only logged, and no result is posted.
                L.i("requestWifiSignal", "error" + code + "," + error);
            }
        });
    }
}
