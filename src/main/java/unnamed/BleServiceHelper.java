/*
 * Wrapper over the SingleBleService that is looked up once from AppContext in the constructor.
 * When that lookup yields null, getOnlineStatus returns 0 and addScanLinkTask does nothing.
 */
package unnamed;

import com.tuya.smart.ble.api.SingleBleService;

/**
 * 蓝牙设备处理工具
 */

public class BleServiceHelper {

    private SingleBleService bleService;

    public BleServiceHelper() {
        bleService = (SingleBleService) AppContext.getInstance().getService(SingleBleService.class.getName());
    }

    public int getOnlineStatus(String devId) {
        if (bleService != null) {
            return bleService.queryOnlineStatus(devId);
        }
        return 0;
    }

    public void addScanLinkTask(String task) {
        if (bleService != null) {
            bleService.addScanLinkTaskIds(task);
        }
    }
}
