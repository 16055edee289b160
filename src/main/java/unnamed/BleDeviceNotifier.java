/*
 * Forwards BLE scan results and configuration progress to the service returned by
 * BleConfigLocator.getBleConfigService.
 */
package unnamed;

import com.tuya.smart.ble.SingleBleServiceImpl;
import com.tuya.smart.ble.bean.BLEScanDevBean;

public class BleDeviceNotifier {

    public void updateScanDevice(BLEScanDevBean bleScanDevBean) {
        // Builds the scan data from the scanned device's uuid string and name.
        BleConfigLocator.getBleConfigService().updateDeviceInfo
                (SingleBleServiceImpl.generateScanDevData(bleScanDevBean.getScanDataBean().getDevUuIdString(), bleScanDevBean.getDeviceName()));
    }

    public void sendConfigStart(String configUuid, String btMac) {
        BleConfigLocator.getBleConfigService()
                .sendConfigProcess(configUuid, btMac, 1, "");
    }

    /**
     * Unlike sendConfigStart, this passes null first and configUuid second, with stage value 2 and
     * eventId and eventName joined with no separator.
     */
    public void sendConfigCommand(String configUuid, String eventId, String eventName) {
        BleConfigLocator.getBleConfigService()
                .sendConfigProcess(null, configUuid, 2, eventId + eventName);
    }
}
