/*
 * Thin access layer to BLE features. Each method looks up the BLE service or BLE config service
 * from MicroServiceManager by class name and forwards the call, using the lookup result without a
 * null check, so the service must be registered. getPanelInitDps turns the device's dp JSON into a
 * map whose values are all strings.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.ble.api.BleConfigService;
import com.tuya.smart.ble.api.BleRssiListener;
import com.tuya.smart.ble.api.SingleBleService;
import com.tuya.smart.panel.firmware.presenter.IFirmwareUpgrade;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class BleBusiness {

    public void readRssi(String devId, BleRssiListener rssiListener) {
        SingleBleService bleService = (SingleBleService) MicroServiceManager.getInstance().findService(SingleBleService.class.getName());
        bleService.readBleRssi(devId, rssiListener);
    }

    public int queryOnlineStatus(String devId) {
        SingleBleService bleService = (SingleBleService) MicroServiceManager.getInstance().findService(SingleBleService.class.getName());
        return bleService.queryOnlineStatus(devId);
    }

    /**
     * Returns null, not an empty map, when the service gives an empty or null string.
     */
    public Map<String, Object> getPanelInitDps(String devId) {
        Map<String, Object> map = null;
        SingleBleService bleService = (SingleBleService) MicroServiceManager.getInstance().findService(SingleBleService.class.getName());
        String data = bleService.getDeviceAllDps(devId);
        if (!TextUtils.isEmpty(data)) {
            Log.e("BLEBusiness nemo", "getPanelInitDpsPanel " + data);
            map = parseDps(data);
        }
        return map;
    }

    public IFirmwareUpgrade getFirmwareUpgradePresenter(Context context, String devId) {
        BleConfigService bleConfigService = (BleConfigService) MicroServiceManager.getInstance().findService(BleConfigService.class.getName());
        // The service's presenter is cast to IFirmwareUpgrade.
        return (IFirmwareUpgrade) bleConfigService.getFirmwareUpgradeBlePresenter(context, devId);
    }

    /**
     * Each JSON value is stored as its toString form, e.g. {"1":true,"2":25} becomes "1" to "true"
     * and "2" to "25"; the map is typed Object but holds only Strings.
     */
    private Map<String, Object> parseDps(String dataStr) {
        Map<String, Object> map = new HashMap<>();
        JSONObject object = JSONObject.parseObject(dataStr);
        Set<String> it = object.keySet();
        for (Object item : it) {
            String key = item.toString();
            Object value = object.get(key);
            map.put(key, value.toString());
        }
        return map;
    }

}
