/*
 * Looks up the service registered in ServiceManager under BleConfigService's class name and casts
 * it to that interface.
 */
package unnamed;

import com.tuya.smart.ble.api.BleConfigService;

public class BleConfigLocator {

    public static BleConfigService getBleConfigService() {
        BleConfigService service =  (BleConfigService) ServiceManager.getInstance()
                .getService(BleConfigService.class.getName());
        return service;
    }
}
