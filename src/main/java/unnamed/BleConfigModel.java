/*
 * Drives scanning for BLE devices and hands chosen devices to BleScanHelper for configuration,
 * reporting to the presenter through result codes and handler messages. Scanner callbacks fill
 * scannedDevices, which configDevice, configDevices, setDeviceBound and the bus handler onEvent
 * read or change. The model registers on the SDK event bus when built. It must be released with
 * onDestroy, which unregisters it and stops the scanner.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.bleconfig.bean.ScanDeviceBean;
import com.tuya.smart.bleconfig.event.DeviceInfoUpdateEvent;
import com.tuya.smart.bleconfig.model.BLEConfigScanner;
import com.tuya.smart.bleconfig.model.IBLEConfigModel;
import com.tuya.smart.sdk.TuyaSdk;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BleConfigModel extends BaseModel implements DeviceInfoUpdateEvent, IBLEConfigModel {
    private BLEConfigScanner scanner;
    private BleScanHelper configHelper;
    private String helpUrl = "";
    /**
     * Holds the devices found since the last clear, in discovery order. getScannedDevices hands
     * out this same list, so callers see later additions and removals.
     */
    private List<ScanDeviceBean> scannedDevices = new ArrayList<>();

    public BleConfigModel(Context context, String helpUrl, SafeHandler safeHandler) {
        super(context, safeHandler);
        TuyaSdk.getEventBus().register(this);

        this.configHelper = new BleScanHelper();
        this.scanner = new BLEConfigScanner();
        scanner.setOnScanListener(new BLEConfigScanner.OnScanListener() {
            @Override
            public void onDeviceFound(ScanDeviceBean scanDeviceBean) {
                scannedDevices.add(scanDeviceBean);
                // Each found device is reported with code 1013. Code 1018 is sent at scan end only
                // when nothing was found since the last clear.
                resultSuccess(1013, scanDeviceBean);
            }

            @Override
            public void onScanFinished() {
                if (scannedDevices.isEmpty()) {
                    resultSuccess(1018, null);
                }
            }
        });

        this.helpUrl = helpUrl;
    }

    @Override
    public void configDevice(ScanDeviceBean scanDeviceBean) {
        scanner.stopScan();
        // A single device is always configured with back mode 1, and the 1015 message follows 500
        // ms after the config start.
        this.configHelper.startConfig(scanDeviceBean, scanDeviceBean.getData(), this.mContext, this.helpUrl, 1);
        this.mHandler.sendEmptyMessageDelayed(1015, 500L);
    }

    /**
     * Receives the ScanDeviceEvent objects that ConfigEventPoster.postDeviceFound posts on the bus
     * registered in the constructor.
     */
    @Override
    public void onEvent(ScanDeviceEvent scanDeviceEvent) {
        boolean sendEvent = false;

        Iterator<ScanDeviceBean> it = this.scannedDevices.iterator();
        while (true) {
            if (it.hasNext()) {
                ScanDeviceBean scanDeviceBean = it.next();
                // Matches when the stored id ends with the event's id, so a shorter event id can
                // match a longer stored one. Only the first match is renamed, and then 1015 is
                // sent.
                if (scanDeviceBean.getId().endsWith(scanDeviceEvent.getDevice().getId())) {
                    scanDeviceBean.setName(scanDeviceEvent.getDevice().getName());

                    sendEvent = true;
                    break;
                }
            } else {
                break;
            }
        }

        if (sendEvent) this.mHandler.sendEmptyMessage(1015);
    }

    @Override
    public void configDevices(List<ScanDeviceBean> list, String configType) {
        String data = "";
        if ("config_type_single".equals(configType)) {
            // In single mode only the first device's data is sent. Otherwise every device's data
            // is sent as a JSON array of strings.
            if (!list.isEmpty()) data = list.get(0).getData();
        } else {
            List<String> list2 = new ArrayList<>();
            for (ScanDeviceBean scanDeviceBean : list) {
                list2.add(scanDeviceBean.getData());
            }
            data = JSON.toJSONString(list2);
        }

        // The configured devices are removed before isAllBound runs, so back mode 2 is chosen when
        // every remaining device is bound, including when none remain. The list must hold at least
        // one device, because its first entry picks the provider.
        this.scannedDevices.removeAll(list);

        this.configHelper.startConfig(list.get(0), data, this.mContext, this.helpUrl, isAllBound() ? 2 : 1);

        scanner.stopScan();
        // Clears both this list and the scanner's record of seen ids, so a later scan can report
        // the same devices again.
        clearScannedDevices();
        this.mHandler.sendEmptyMessageDelayed(1015, 500L);
    }

    @Override
    public void clearScannedDevices() {
        scannedDevices.clear();
        scanner.clearScannedIds();
    }

    @Override
    public void startScan(boolean z) {
        scanner.startScan();
    }

    @Override
    public List<ScanDeviceBean> getScannedDevices() {
        return scannedDevices;
    }

    @Override
    public void onDestroy() {
        TuyaSdk.getEventBus().unregister(this);
        scanner.stopScan();
    }

    @Override
    public void setDeviceBound(String id) {
        for (ScanDeviceBean scanDeviceBean : this.scannedDevices) {
            // Uses exact id equality, unlike the suffix match in onEvent, and marks every device
            // with that id.
            if (scanDeviceBean.getId().equals(id)) {
                scanDeviceBean.setIsbind(true);
            }
        }
    }

    /**
     * Returns true for an empty list, and false as soon as one device is not bound.
     */
    private boolean isAllBound() {
        boolean isBound;
        Iterator<ScanDeviceBean> it = this.scannedDevices.iterator();
        while (true) {
            if (it.hasNext()) {
                if (!it.next().getIsbind()) {
                    isBound = false;
                    break;
                }
            } else {
                isBound = true;
                break;
            }
        }
        return isBound;
    }
}
