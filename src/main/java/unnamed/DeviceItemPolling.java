/*
 * Device entry that gets its handle from DeviceInstanceProvider and copes with that handle being
 * null: registration, publishing and release each check for it and do nothing without one. Its
 * listener forwards data-point updates and online status to the manager, but device-info updates
 * are not passed on. release destroys the handle rather than only unregistering the listener.
 */
package unnamed;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.homepage.model.manager.FamilyHomeDataManager;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;

public class DeviceItemPolling extends ItemBase<DeviceBean> {

    private String devId;

    private ITuyaDevice tuyaDevice;

    public DeviceItemPolling(BaseItemManager<DeviceBean> dataSource, FamilyHomeDataManager.OnDataGetListener listener, DeviceBean data) {
        super(dataSource, listener, data);
        this.devId = data.getDevId();
        // A null handle leaves the entry inert: it stays in the list but never receives updates
        // and drops published commands without calling the callback.
        tuyaDevice = new DeviceInstanceProvider().getDevice(devId);
        if (tuyaDevice != null) {
            registerListener(data);
        }
    }

    public String getDevId() {
        return devId;
    }

    protected void registerListener(DeviceBean data) {
        if (tuyaDevice == null) return;
        tuyaDevice.registerDevListener(new IDevListener() {
            @Override
            public void onDpUpdate(String devId, String dpStr) {
                onDpsChanged(dpStr);
            }

            @Override
            public void onStatusChanged(String devId, boolean online) {
                // The bean is re-read by id from the SDK's cached data rather than taken from the
                // constructor, so the manager gets the current fields.
                dataSource.updateOnline(TuyaHomeSdk.getDataInstance().getDeviceBean(devId), online);
            }

            @Override
            public void onNetworkStatusChanged(String devId, boolean status) {

            }

            @Override
            public void onDevInfoUpdate(String devId) {

            }

            @Override
            public void onRemoved(String devId) {

            }
        });
    }

    @Override
    public void release() {
        if (tuyaDevice != null) {
            tuyaDevice.onDestroy();
        }
    }

    @Override
    public void publishDps(String dps, IResultCallback publishCallback) {
        if (tuyaDevice != null) {
            tuyaDevice.publishDps(dps, publishCallback);
        }
    }
}
