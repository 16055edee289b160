/*
 * Keeps one home-list entry in sync with a single device. The constructor creates a device handle
 * from the bean's id and registers a listener on it. That listener pushes data-point changes,
 * online status and info updates back into the owning item manager. publishDps sends commands
 * through the same handle, and release unregisters the listener, so release should be called once
 * the entry is dropped.
 */
package unnamed;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.homepage.model.manager.FamilyHomeDataManager;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;

public class DeviceItem extends ItemBase<DeviceBean> {

    private ITuyaDevice tuyaDevice;

    /**
     * Network-status and removal callbacks do nothing, so only data points, online status and
     * device info reach the manager.
     */
    private IDevListener devListener = new IDevListener() {
        @Override
        public void onDpUpdate(String devId, String dpStr) {
            onDpsChanged(dpStr);
        }

        @Override
        public void onStatusChanged(String devId, boolean online) {
            dataSource.updateOnline(TuyaHomeSdk.getDataInstance().getDeviceBean(devId), online);
        }

        @Override
        public void onNetworkStatusChanged(String devId, boolean status) {
        }

        @Override
        public void onDevInfoUpdate(String devId) {
            dataSource.updateItem(devId);
        }

        @Override
        public void onRemoved(String devId) {

        }
    };

    public DeviceItem(BaseItemManager<DeviceBean> dataSource, FamilyHomeDataManager.OnDataGetListener listener, DeviceBean data) {
        super(dataSource, listener, data);
        tuyaDevice = TuyaHomeSdk.newDeviceInstance(data.getDevId());
        registerListener(data);
    }

    protected void registerListener(DeviceBean data) {
        tuyaDevice.registerDevListener(devListener);
    }

    @Override
    public void release() {
        tuyaDevice.unRegisterDevListener();
    }

    @Override
    public void publishDps(String dps, IResultCallback publishCallback) {
        tuyaDevice.publishDps(dps, publishCallback);
    }
}
