/*
 * Event posted on the SDK bus when a device is found, carrying its scan bean.
 */
package unnamed;

import com.tuya.smart.bleconfig.bean.ScanDeviceBean;

public class ScanDeviceEvent {
    private ScanDeviceBean device;

    public ScanDeviceEvent(ScanDeviceBean device) {
        this.device = device;
    }

    public ScanDeviceBean getDevice() {
        return device;
    }
}
