/*
 * Forwards scan filtering and config start to the single BLE microservice, looked up by class
 * name. When the service is not registered, filtering returns null, so BleScanHelper reports no
 * device, and config start does nothing.
 */
package unnamed;

import com.tuya.smart.ble.api.SingleBleService;

public class SingleBleServiceProxy {

    public static String scanFilterSingle(byte[] scanRecord, String deviceName, String address) {
        SingleBleService bleService = (SingleBleService) MicroServiceManager.getInstance().getService(SingleBleService.class.getName());
        if (bleService != null) return bleService.scanFilter(scanRecord, deviceName, address);
        return null;
    }

    public static void startSingleConfig(String id) {
        SingleBleService bleService = (SingleBleService) MicroServiceManager.getInstance().getService(SingleBleService.class.getName());
        if (bleService != null) bleService.startConfig(id);
    }

}
