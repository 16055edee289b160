/*
 * Runs the BLE pairing flow between the scanner and BLELinkManager. addScanLinkTasks builds link
 * beans from cloud device data into scanLinkTasks, and scanOrMatch either matches them against the
 * scanner's results or calls d() on the scanner. matchScanResults moves matched beans into
 * BLELinkManager's queue and starts the next config. The shared configListener, registered on
 * every bean this class creates, handles disconnects and errors by clearing the link and requeuing
 * a scan task, and handles success by publishing events and checking firmware. The rest of the
 * public methods only forward to BLELinkManager.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.ble.BLELinkPresenter;
import com.tuya.smart.ble.api.BleRssiListener;
import com.tuya.smart.ble.api.DataChannelListener;
import com.tuya.smart.ble.bean.BLELinkBean;
import com.tuya.smart.ble.bean.BLEScanDevBean;
import com.tuya.smart.ble.manager.BLEScanner;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.syteno.stencil.event.EventSender;

import java.util.ArrayList;
import java.util.List;

public final class BLEManager {
    private static final String TAG = "BLEManagerDemo";

    /**
     * Created lazily by getInstance; the constructor registers the scanner listener, so that
     * happens once.
     */
    private static BLEManager instance;

    //配网中
    private boolean isConfigScanning = false;

    //配网监听器
    BLELinkBean.OnBLEConfigListener configListener = new BLELinkBean.OnBLEConfigListener() {
        // The link is cleared and a scan task is requeued before the offline event is sent.
        @Override
        public void onDisConnect(String devId, String uuid, String devName, boolean isOtaOver) {
            L.d(TAG, "mConfigListener onDisConnect devId " + devId + " isOtaOver:" + isOtaOver);
            onDeviceDisconnect(devId, uuid);
            BleEventSender.sendOnlineEvent(devId, false);
            // A config command is also sent for the uuid only when no device id came with the
            // disconnect.
            if (devId == null) {
                statusReporter.sendConfigCommand(uuid, "1001", "disconnect");
            }
            //如果有配网需要执行，而不是在配网中
            if (isConfigScanning && !BLELinkManager.getInstance().isConfiguring()) {
                // The config scan is restarted only if it was requested and no presenter is still
                // busy, so a running configuration is not interrupted.
                startConfigScan();
            }
        }

        @Override
        public void onError(String devId, String uuid, String devName, String errorCode, String errorMsg) {
            Log.e(TAG, "onError() called with: devId = [" + devId + "], uuid = [" + uuid + "], devName = [" + devName + "], errorCode = [" + errorCode + "], errorMsg = [" + errorMsg + "]");
            L.d(TAG, "mConfigListener errorCode " + errorCode + " errorMsg:" + errorMsg);
            // The error code and message are passed on unchanged before the presenter is destroyed
            // and a retry task is queued.
            statusReporter.sendConfigCommand(uuid, errorCode, errorMsg);
            onConfigFailed(devId, uuid);
            //如果有配网需要执行，而不是在配网中
            if (isConfigScanning && !BLELinkManager.getInstance().isConfiguring()) {
                startConfigScan();
            }
        }

        /**
         * 配网成功
         */
        @Override
        public void onConfigSuccess(String devId, String uuid, String devName) {
            // The queue advances to the next device first, so the following configuration can
            // start while this device's events are still being sent.
            BLELinkManager.getInstance().onConfigSuccess(devId, uuid);
            //绑定成功，通过uuid移除
            BLEScanner.a().b(uuid);
            statusReporter.sendConfigStart(devId, uuid);
            //绑定成功
            EventSender.sendDevRelink(devId);
            BleEventSender.sendOnlineEvent(devId, true);
            // The firmware check runs last, once the presenter for devId exists and can supply g()
            // device info.
            checkFirmwareVersion(devId);
        }
    };
    /**
     * Beans waiting for their uuid to appear in scan results; duplicates are refused through
     * contains, which uses the bean's equals.
     */
    private List<BLELinkBean> scanLinkTasks = new ArrayList<>();
    private BleDeviceNotifier statusReporter;

    private BLEManager() {
        statusReporter = new BleDeviceNotifier();
        BLEScanner.a().a(new BLEScanner.OnScanListener() {
            @Override
            public void a() {
            }

            @Override
            public void b() {
                Log.i(TAG, "onBindDeviceListUpdate: ");
                // Each b() callback from the scanner matches the current results against the
                // pending tasks.
                matchScanResults();
            }
        });
    }

    public static BLEManager getInstance() {
        if (instance == null) {
            instance = new BLEManager();
        }
        return instance;
    }

    private void onDeviceDisconnect(String devId, String uuid) {
        // The bean is read before clearLinkWithCache, because afterwards the presenter is gone and
        // this lookup would return null.
        BLELinkBean linkBean = BLELinkManager.getInstance().getLinkBeanByDevId(devId);
        //清理会话资源
        BLELinkManager.getInstance().clearLinkWithCache(devId, uuid);
        //清理搜索结果
        BLEScanner.a().a(uuid);
        // A device still known to the cloud data is queued for a new scan; one that is no longer
        // known is left alone.
        if (TuyaHomeSdk.getDataInstance().getDeviceBean(devId) != null) {
            L.d(TAG, "a device disconnect,not delete ,research... ");
            resetOrAddScanTask(devId, linkBean);
            scanOrMatch();
        } else {
            L.d(TAG, "a device disconnect,maybe delete do not care... ");
        }
    }

    /**
     * Unlike a disconnect, a failure destroys the presenter and always queues a retry, whether or
     * not the cloud still knows the device.
     */
    private void onConfigFailed(String devId, String uuid) {
        BLELinkBean linkBean = BLELinkManager.getInstance().getLinkBeanByDevId(devId);
        //清理会话资源
        BLELinkManager.getInstance().clearLinkWithDestroy(devId, uuid);
        //清理搜索结果
        BLEScanner.a().a(uuid);
        resetOrAddScanTask(devId, linkBean);
        scanOrMatch();
    }


    public void startConfigScan() {
        // The flag lets disconnect and error callbacks restart the config scan later.
        isConfigScanning = true;
        BLEScanner.a().d();
    }

    /**
     * 添加扫描任务 配网入口
     */
    public void addScanLinkTasks(String idJsonString) {
        L.d(TAG, "addAScanLinkTask idJsonString" + idJsonString);
        // Ids the cloud data does not know give a null bean, which addScanLinkTask drops, so one
        // bad id does not stop the rest.
        List<String> ids = JSONArray.parseArray(idJsonString, String.class);
        for (String id : ids) {
            addNewScanLinkTask(id);
        }
        scanOrMatch();
    }

    /**
     * 停止配网扫描任务
     */
    public void notifyNoneForScan() {
        Log.e(TAG, "!!!!!notifyNoneForScan: " + scanLinkTasks.size() + ", mIsConfigScanStarting = " + isConfigScanning);
        // Only pending scan tasks are dropped; beans already handed to BLELinkManager's queue stay
        // there.
        scanLinkTasks.clear();
        isConfigScanning = false;
        //如果添加任务后，没有进行扫描的任务那么就停止
        if (!isConfigScanning) {
            BLEScanner.a().f();
        }
    }

    /**
     * 改设备添加时，断开了或者没配上，手动更新连接任务
     */
    private void resetOrAddScanTask(String devId, BLELinkBean linkBean) {
        //如果旧的任务有
        if (linkBean != null) {
            // The old bean keeps its keys and listener; resetScanInfo lets it be matched again
            // against fresh scan results. Without an old bean, a new one is built from the cloud
            // data for devId.
            L.d(TAG, "addAScanLinkTask linkBean reset scan info.." + linkBean.getUuid());
            linkBean.resetScanInfo();
            addScanLinkTask(linkBean);
        } else {
            L.e(TAG, "addAScanLinkTask linkBean is null .. addANewScanLinkTask..");
            addNewScanLinkTask(devId);
        }
    }

    private void addNewScanLinkTask(String devId) {
        L.d(TAG, "addANewScanLinkTask " + devId);
        addScanLinkTask(createLinkBean(devId));
    }

    private void addScanLinkTask(BLELinkBean linkBean) {
        // A bean is refused when it is null, already pending, or missing its login key or virtual
        // device id. For example, a device whose local key is empty is logged and never scanned
        // for.
        if (linkBean == null || scanLinkTasks.contains(linkBean)) {
            L.e(TAG, "addScanLinkTask fail ,already have. or curLink " + linkBean);
        } else {
            if (TextUtils.isEmpty(linkBean.getLoginKey())) {
                L.e(TAG, "addScanLinkTask fail ,segment fault getLoginKey is null. ");
            } else if (TextUtils.isEmpty(linkBean.getVirtualDevId())) {
                L.e(TAG, "addScanLinkTask fail ,segment fault getVirtualDevId is null. ");
            } else {
                scanLinkTasks.add(linkBean);
            }
        }
    }

    private void scanOrMatch() {
        L.d(TAG, "scanOrMatch " + scanLinkTasks.size() + "， isScan = " + BLEScanner.a().g());
        // With no pending tasks nothing happens; otherwise g() decides between matching the
        // current results now and calling d() on the scanner.
        if (!scanLinkTasks.isEmpty()) {
            if (BLEScanner.a().g()) {
                matchScanResults();
            } else {
                BLEScanner.a().d();
            }
        }
    }


    /**
     * 匹配扫描任务
     */
    private void matchScanResults() {
        // Each scanned device is checked against every pending task by uuid. Example: tasks for A
        // and B with only A scanned puts A in the config queue, removes A from scanLinkTasks,
        // keeps B waiting, and still calls f() because something matched.
        List<BLEScanDevBean> configDevBeenList = BLEScanner.a().c();
        Log.d(TAG, " 检查已经扫描到的设备列表 matchScanResultAndTask() called configDevBeenList= " + configDevBeenList.size());
        boolean isRemove = false;
        for (BLEScanDevBean scanDevBean : configDevBeenList) {
            Log.i(TAG, "已搜到mac: " + scanDevBean.address);
            List<BLELinkBean> matchList = new ArrayList<>();
            for (BLELinkBean linkBean : scanLinkTasks) {
                // Scan entries without scan data are skipped, since their uuid cannot be read.
                if (scanDevBean.getScanDataBean() != null && scanDevBean.getScanDataBean().getDevUuIdString().equals(linkBean.getUuid())) {
                    //赋值
                    linkBean.setDevBean(scanDevBean);
                    // BLELinkManager refuses a bean whose scan uuid is already queued, so a second
                    // match only logs an error.
                    BLELinkManager.getInstance().enqueueLinkBean(linkBean);
                    matchList.add(linkBean);
                }
            }
            Log.d(TAG, "matchScanResultAndTask() called 匹配 matchList = " + matchList.size());
            if (!matchList.isEmpty()) {
                //匹配到有需要配网任务
                isRemove = true;
                //清空队列，根据之前入队的顺序进行处理
                scanLinkTasks.removeAll(matchList);
                // startNextConfig is called once for each scanned device that matched, but it
                // starts nothing while another presenter is busy.
                BLELinkManager.getInstance().startNextConfig();
            }
        }
        //停止扫描任务，快速出发配网动作
        Log.i(TAG, "matchScanResultAndTask: " + isRemove + "， " + scanLinkTasks.isEmpty());
        if (isRemove) {
            BLEScanner.a().f();
        } else {
            // With nothing matched, f() is called only if no tasks remain and no config scan was
            // requested.
            if (scanLinkTasks.isEmpty() && !isConfigScanning) {
                //如果设备列表中没搜到，但是配网列表中没有任务，配网扫描也没有开启
                BLEScanner.a().f();
            }
        }
    }

    /**
     * 创建设备会话实例，此时会话没有secure信息
     */
    private BLELinkBean createLinkBean(String devId) {
        // Null for a device the cloud data does not know, which addScanLinkTask then refuses.
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (deviceBean == null) {
            return null;
        }
        BLELinkBean newLinkBean = new BLELinkBean();
        //此处不检查扫描信息
        newLinkBean.setLoginKey(deviceBean.getLocalKey());
        newLinkBean.setUuid(deviceBean.getUuid());
        newLinkBean.setVirtualDevId(devId);
        newLinkBean.registerOnBLEConfigListener(configListener);
        return newLinkBean;
    }


    public void startLinkForUuid(String uuid) {
        BLEScanDevBean findBean = null;
        for (BLEScanDevBean scanDevBean : BLEScanner.a().b()) {
            // The search runs over the scanner's b() list, not the c() list used by
            // matchScanResults, and each entry's scan data is read without a null check; uuid must
            // not be null.
            if (uuid.equals(scanDevBean.getScanDataBean().getDevUuIdString())) {
                findBean = scanDevBean;
                break;
            }
        }
        if (findBean != null) {
            startLinkForScanBean(findBean);
        } else {
            // When no scanned device has this uuid, a config command is sent instead and nothing
            // is queued.
            statusReporter.sendConfigCommand(uuid, "10003", "bean not found");
        }
    }


    private void startLinkForScanBean(BLEScanDevBean scanDevBean) {
        // The bean gets neither a login key nor a virtual device id, and it goes straight to
        // BLELinkManager's queue without the checks in addScanLinkTask.
        BLELinkBean newLinkBean = new BLELinkBean();
        //注册配网回调
        newLinkBean.registerOnBLEConfigListener(configListener);
        //赋值
        newLinkBean.setDevBean(scanDevBean);
        newLinkBean.setUuid(scanDevBean.getScanDataBean().getDevUuIdString());
        BLELinkManager.getInstance().enqueueLinkBean(newLinkBean);
        BLELinkManager.getInstance().startNextConfig();
        // e() is called on the scanner only after the configuration has been asked to start.
        BLEScanner.a().e();
    }


    public boolean publishDps(String virtualDevId, String dps, String uuid, IResultCallback callback) {
        L.d(TAG, "publishDps dps " + dps + " uuid " + uuid + " virtualDevId " + virtualDevId);
        return BLELinkManager.getInstance().publishDps(virtualDevId, dps, uuid, callback);
    }

    public boolean unpairDevice(String uuid, IResultCallback callback) {
        return BLELinkManager.getInstance().unpairDevice(uuid, callback);
    }

    public int readRssi(String devId, BleRssiListener listener) {
        return BLELinkManager.getInstance().readRssi(devId, listener);
    }

    public int queryOnlineStatus(String devId) {
        return BLELinkManager.getInstance().queryOnlineStatus(devId);
    }

    public void setDataChannelListener(String devId, String channel, DataChannelListener listener) {
        BLELinkManager.getInstance().setDataChannelListener(devId, channel, listener);
    }

    public boolean upgradeDevice(String uuid, String firmwareVersion, BLELinkPresenter.OnUpgradeListener listener) {
        return BLELinkManager.getInstance().upgradeDevice(uuid, firmwareVersion, listener);
    }

    public void checkFirmwareVersion(String devId) {
        BLELinkManager.getInstance().checkFirmwareVersion(devId);
    }

    public String getPanelInitDps(String devId) {
        return BLELinkManager.getInstance().getPanelInitDps(devId);
    }

    public boolean registerNotifyListener(String uuid, BLELinkBean.OnBLENotifyListener listener) {
        return BLELinkManager.getInstance().registerNotifyListener(uuid, listener);
    }

    public boolean registerConfigListener(String uuid, BLELinkBean.OnBLEConfigListener listener) {
        return BLELinkManager.getInstance().registerConfigListener(uuid, listener);
    }

    public void attachNotifyListener(String uuid, BLELinkBean.OnBLENotifyListener listener) {
        // BLELinkManager compares this argument with each presenter's d(), the same value its
        // device-id lookups use.
        BLELinkManager.getInstance().attachNotifyListener(uuid, listener);
    }

    public boolean unregisterConfigListener(String uuid, BLELinkBean.OnBLEConfigListener listener) {
        return BLELinkManager.getInstance().unregisterConfigListener(uuid, listener);
    }

}
