/*
 * Fetches the device handle for a device id from the BLE service found through MicroServiceManager
 * and returns it cast to ITuyaDevice.
 */
package unnamed;

import com.tuya.smart.ble.api.SingleBleService;
import com.tuya.smart.sdk.api.ITuyaDevice;

public class BleDeviceBusiness {

    public ITuyaDevice getTuyaBleDevice(String devId) {
        ITuyaDevice device = null;
        SingleBleService bleService = (SingleBleService) MicroServiceManager.getInstance().findService(SingleBleService.class.getName());
        device = (ITuyaDevice) bleService.getTuyaBleDevice(devId);
        return device;
    }
}
