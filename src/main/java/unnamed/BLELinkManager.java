/*
 * Keeps one app-wide list of BLE link presenters and a queue of link beans waiting to be
 * configured, and routes device operations to the matching presenter. Beans enter through
 * enqueueLinkBean, and startNextConfig starts the head of the queue only while no presenter is
 * busy. onConfigSuccess removes that uuid from the queue and starts the next one, so configuration
 * runs one device at a time in queue order. Lookups match a presenter by c() when given a uuid, or
 * by a non-empty d() when given a device id, and fall back to false, -1, null, "" or "{}" when
 * nothing matches. Firmware strings are compared with a stored "device|protocol" pair and uploaded
 * when they differ.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.inuker.bluetooth.library.connect.response.BleReadRssiResponse;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.ble.BLELinkPresenter;
import com.tuya.smart.ble.api.BleRssiListener;
import com.tuya.smart.ble.api.DataChannelListener;
import com.tuya.smart.ble.bean.BLEDevInfoBean;
import com.tuya.smart.ble.bean.BLEDpBean;
import com.tuya.smart.ble.bean.BLEDpResponseBean;
import com.tuya.smart.ble.bean.BLELinkBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.syteno.stencil.business.StencilHomeBusiness;
import com.syteno.stencil.utils.PreferencesGlobalUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BLELinkManager {

    private static final String TAG = "BLELinkManagerDemo";

    /**
     * Created lazily by getInstance on first use and kept for the life of the process.
     */
    private static BLELinkManager instance;

    /**
     * Presenters are added by startConfig and removed by the clear methods and unpairDevice; every
     * lookup returns the first match in insertion order.
     */
    private List<BLELinkPresenter> presenters = new ArrayList<>();
    //链接队列
    private List<BLELinkBean> linkBeans = new ArrayList<>();
    /**
     * Created on the first firmware upload and reused for later uploads.
     */
    private StencilHomeBusiness homeBusiness;

    private BLELinkManager() {
    }

    public static final BLELinkManager getInstance() {
        if (instance == null) {
            instance = new BLELinkManager();
        }
        return instance;
    }


    /**
     * Asks every presenter and stops at the first whose b() is true; with no presenters it returns
     * false.
     */
    public boolean isConfiguring() {
        for (BLELinkPresenter presenter : presenters) {
            if (presenter.b()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 快速开始下一次配置
     */
    public void startNextConfig() {
        // The head bean is only read, not removed; it stays queued until clearLinkQueue drops its
        // uuid, so a repeated call while idle reuses the same head.
        if (linkBeans.isEmpty()) {
            L.d(TAG, "queue is empty.");
        } else if (isConfiguring()) {
            L.d(TAG, "is config ing.");
        } else {
            startConfig(linkBeans.get(0));
        }
    }

    /**
     * 入队操作
     */
    public void enqueueLinkBean(BLELinkBean linkBean) {
        // Duplicates are detected by the uuid in each bean's scan data, not by getUuid(), so both
        // the queued bean and the new one must carry a config bean with scan data.
        boolean isContain = false;
        for (BLELinkBean bleLinkBean : linkBeans) {
            if (bleLinkBean.getConfigBean().getScanDataBean().getDevUuIdString().equals(linkBean.getConfigBean().getScanDataBean().getDevUuIdString())) {
                isContain = true;
                break;
            }
        }
        if (!isContain) {
            L.d(TAG, "add a linkBean " + linkBean);
            linkBeans.add(linkBean);
        } else {
            L.e(TAG, "add linkBean fail " + linkBean);
        }
    }

    /**
     * 开始配网
     */
    private void startConfig(BLELinkBean linkBean) {
        // The presenter is keyed by the bean's uuid, so a bean retried after a failure reuses a
        // surviving presenter instead of creating a second one.
        BLELinkPresenter presenter = findPresenterByUuid(linkBean.getUuid());
        if (presenter == null) {
            L.d(TAG, "startConfigQueue new a BLELinkPresenter... " + linkBean);
            // The new presenter is added before f() runs, so isConfiguring already sees it while
            // it works.
            presenter = new BLELinkPresenter(TuyaSdk.getApplication(), linkBean);
            presenters.add(presenter);
        } else {
            // An existing presenter whose a() is true is treated as already configured:
            // onConfigSuccess removes the uuid from the queue and advances to the next bean, and
            // f() is not called.
            if (presenter.a()) {
                onConfigSuccess(linkBean.getVirtualDevId(), linkBean.getUuid());
                return;
            }
            L.d(TAG, "startConfigQueue  an old BLELinkPresenter... ");
        }
        presenter.f();
    }

    /**
     * devId is only logged; the queue is cleared by uuid, then the next queued bean is started if
     * no presenter is busy.
     */
    public void onConfigSuccess(String devId, String uuid) {
        L.e(TAG, "tool manager onConfigSuccess devId " + devId + " uuid " + uuid + " clear linkqueue,start next scan..");
        //配网成功，清空队列并开始下一个配置
        clearLinkQueue(uuid);
        startNextConfig();
    }

    private void clearLinkQueue(String uuid) {
        L.d(TAG, "clearLinkQueue: " + uuid);
        // Matches are collected first and removed afterwards, because removing from the list
        // inside the for-each loop would throw ConcurrentModificationException.
        List<BLELinkBean> removeList = new ArrayList<>();
        for (BLELinkBean linkBean : linkBeans) {
            // equals is called on each queued bean's uuid, so every bean in the queue needs a
            // non-null uuid; a null argument removes nothing.
            if (linkBean.getUuid().equals(uuid)) {
                removeList.add(linkBean);
            }
        }
        linkBeans.removeAll(removeList);
    }

    /**
     * Presenters whose d() is null or empty never match and are kept; every match is destroyed and
     * removed, not just the first.
     */
    private void clearLinkPresenterCache(String devId) {
        L.d(TAG, "clearLinkPresenterCache " + devId);
        List<BLELinkPresenter> removeList = new ArrayList<>();
        for (BLELinkPresenter presenter : presenters) {
            if (!TextUtils.isEmpty(presenter.d()) && presenter.d().equals(devId)) {
                presenter.onDestroy();
                removeList.add(presenter);
            }
        }
        presenters.removeAll(removeList);
    }

    /**
     * Same steps as clearLinkPresenterCache, with each presenter added to the removal list before
     * onDestroy is called.
     */
    private void clearLinkPresenterWithDestroy(String devId) {
        L.d(TAG, "clearLinkPresenterWithDestroy " + devId);
        List<BLELinkPresenter> removeList = new ArrayList<>();
        for (BLELinkPresenter presenter : presenters) {
            if (!TextUtils.isEmpty(presenter.d()) && presenter.d().equals(devId)) {
                removeList.add(presenter);
                presenter.onDestroy();
            }
        }
        presenters.removeAll(removeList);
    }

    /**
     * Every presenter whose d() equals devId receives the listener through b(listener), not only
     * the first match.
     */
    public void attachNotifyListener(String devId, BLELinkBean.OnBLENotifyListener listener) {
        for (BLELinkPresenter presenter : presenters) {
            if (!TextUtils.isEmpty(presenter.d()) && presenter.d().equals(devId)) {
                presenter.b(listener);
            }
        }
    }

    /**
     * The queue is cleared by uuid and the presenters by device id, so both keys are needed to
     * drop a device fully.
     */
    public void clearLinkWithDestroy(String devId, String uuid) {
        clearLinkQueue(uuid);
        clearLinkPresenterWithDestroy(devId);
    }

    public void clearLinkWithCache(String devId, String uuid) {
        clearLinkQueue(uuid);
        clearLinkPresenterCache(devId);
    }

    /**
     * c() is called on each presenter in turn; a null uuid matches nothing and yields null.
     */
    public BLELinkPresenter findPresenterByUuid(String uuid) {
        BLELinkPresenter presenter = null;
        for (BLELinkPresenter p : presenters) {
            if (p.c().equals(uuid)) {
                presenter = p;
                break;
            }
        }
        return presenter;
    }

    /**
     * Same lookup as findPresenterByUuid, returning that presenter's d(), which may itself be null
     * or empty.
     */
    public String getDevIdByUuid(String uuid) {
        BLELinkPresenter presenter = null;
        for (BLELinkPresenter p : presenters) {
            if (p.c().equals(uuid)) {
                presenter = p;
                break;
            }
        }
        return presenter != null ? presenter.d() : null;
    }

    /**
     * Returns g() from the first presenter whose non-empty d() equals devId, or null when none
     * does.
     */
    private BLEDevInfoBean getDevInfoByDevId(String devId) {
        BLEDevInfoBean devInfoBean = null;
        for (BLELinkPresenter presenter : presenters) {
            if (!TextUtils.isEmpty(presenter.d()) && presenter.d().equals(devId)) {
                devInfoBean = presenter.g();
                break;
            }
        }
        return devInfoBean;
    }

    /**
     * Presenters with a null or empty d() are skipped, so a null devId never finds one.
     */
    private BLELinkPresenter findPresenterByDevId(String devId) {
        BLELinkPresenter res = null;
        for (BLELinkPresenter presenter : presenters) {
            if (!TextUtils.isEmpty(presenter.d()) && presenter.d().equals(devId)) {
                res = presenter;
                break;
            }
        }
        return res;
    }

    /**
     * Null when no presenter has this device id, for example after clearLinkWithCache has removed
     * it.
     */
    public BLELinkBean getLinkBeanByDevId(String devId) {
        BLELinkPresenter presenter = findPresenterByDevId(devId);
        BLELinkBean linkBean = null;
        if (presenter != null) {
            linkBean = presenter.i();
        }
        return linkBean;
    }

    private String getMacByUuid(String uuid) {
        BLELinkPresenter presenter = null;
        for (BLELinkPresenter p : presenters) {
            if (p.c().equals(uuid)) {
                presenter = p;
                break;
            }
        }
        // Gives "" rather than null when no presenter has this uuid.
        return presenter != null ? presenter.e() : "";
    }

    /**
     * The uuid lookup comes first and the device-id lookup is the fallback. True only means the
     * call was forwarded to a(virtualDevId, dps, callback); when no presenter is found the
     * callback is never called and the method returns false.
     */
    public boolean publishDps(String virtualDevId, String dps, String uuid, IResultCallback callback) {
        L.d(TAG, "publishDps dps " + dps + " uuid " + uuid + " virtualDevId " + virtualDevId);
        BLELinkPresenter curLinkManger = null;
        if (!TextUtils.isEmpty(uuid)) {
            curLinkManger = findPresenterByUuid(uuid);
        }
        if (curLinkManger == null) {
            curLinkManger = findPresenterByDevId(virtualDevId);
        }
        if (curLinkManger != null) {
            curLinkManger.a(virtualDevId, dps, callback);
            return true;
        } else {
            L.e(TAG, "publishDps dps can not found curLinkManger..");
        }
        return false;
    }

    /**
     * Only a presenter whose a() is true is handled. It is removed from the list right after
     * a(callback) is called and without onDestroy, so true is returned before the callback
     * reports. In every other case the callback gets onError with an empty code.
     */
    public boolean unpairDevice(String uuid, IResultCallback callback) {
        BLELinkPresenter curLinkManger = findPresenterByUuid(uuid);
        if (curLinkManger != null && curLinkManger.a()) {
            curLinkManger.a(callback);
            presenters.remove(curLinkManger);
            return true;
        } else {
            if (callback != null) {
                callback.onError("", "none pair..");
            }
        }
        return false;
    }

    public boolean upgradeDevice(String uuid, String firmwareVersion, BLELinkPresenter.OnUpgradeListener listener) {
        BLELinkPresenter curLinkManger = findPresenterByUuid(uuid);
        if (curLinkManger != null) {
            curLinkManger.a(firmwareVersion, listener);
            return true;
        }
        return false;
    }

    /**
     * Traced: no presenter for devId gives 10; a presenter whose a() is true gives 12; otherwise
     * 11.
     */
    public int queryOnlineStatus(String devId) {
        int r = 10;
        BLELinkPresenter presenter = findPresenterByDevId(devId);
        if (presenter != null) {
            r = presenter.a() ? 12 : 11;
        }
        L.d(TAG, "queryLinkOnlineStatusByDevId ret " + r);
        return r;
    }

    public void setDataChannelListener(String devId, String channel, DataChannelListener listener) {
        BLELinkPresenter presenter = findPresenterByDevId(devId);
        if (presenter == null) {
            // The listener is called directly here, so callers must pass a non-null one.
            listener.onFail(256, "ERROR_DC_INIT");
        } else {
            presenter.a(channel, listener);
        }
    }


    /**
     * Returns 0 once the asynchronous read has been started, with the result delivered later to
     * the listener, or -1 when the presenter is missing or its e() is empty; in that case the
     * listener gets (false, 0) at once.
     */
    public int readRssi(String devId, BleRssiListener listener) {
        BLELinkPresenter presenter = findPresenterByDevId(devId);
        String mac = presenter != null ? presenter.e() : "";
        if (!TextUtils.isEmpty(mac)) {
            BleClientManager.getInstance().getClient().readRssi(mac, new BleReadRssiResponse() {
                @Override
                public void onResponse(int code, Object data) {
                    onRssiResult(code, (Integer) data);
                }

                public void onRssiResult(int code, Integer data) {
                    if (listener != null) {
                        // Success is reported only when the client returns code 0.
                        listener.onResult(code == 0, data);
                    }
                }
            });
            return 0;
        } else {
            if (listener != null) {
                listener.onResult(false, 0);
            }
        }
        return -1;
    }

    public boolean registerNotifyListener(String uuid, BLELinkBean.OnBLENotifyListener listener) {
        BLELinkPresenter curLinkManger = findPresenterByUuid(uuid);
        if (curLinkManger != null) {
            curLinkManger.a(listener);
            return true;
        } else {
            L.e(TAG, "registerOnBLENotifyListener ,can not found curLinkManger...");
        }
        return false;
    }

    public boolean registerConfigListener(String uuid, BLELinkBean.OnBLEConfigListener listener) {
        BLELinkPresenter curLinkManger = findPresenterByUuid(uuid);
        if (curLinkManger != null) {
            curLinkManger.a(listener);
            return true;
        }
        return false;
    }

    public boolean unregisterConfigListener(String uuid, BLELinkBean.OnBLEConfigListener listener) {
        BLELinkPresenter curLinkManger = findPresenterByUuid(uuid);
        if (curLinkManger != null) {
            curLinkManger.b(listener);
            return true;
        }
        return false;
    }

    /**
     * Matches the dp key against each bean's id turned into a string. For example, key "1" picks
     * the bean with getId() 1. A key with no bean is written as "", so the output keeps every key
     * that was asked for.
     */
    private static void putDpValue(String s, Map<String, Object> jsonMap, List<BLEDpBean> members, Map<String, SchemaBean> schemaMap) {
        BLEDpBean existDp = null;
        for (BLEDpBean mem : members) {
            if (String.valueOf(mem.getId()).equals(s)) {
                existDp = mem;
                break;
            }
        }
        if (existDp != null) {
            // 类型 4 为枚举，需要通过 schema 取值
            jsonMap.put(s, existDp.getType() == 4 ? existDp.getDpValueEnum(schemaMap.get(String.valueOf(existDp.getId()))) : existDp.getDpValueExceptEnum());
        } else {
            jsonMap.put(s, "");
        }
    }

    /**
     * 检查蓝牙固件版本
     */
    public boolean checkFirmwareVersion(String devId) {
        // Traced: a stored "1.0|2.1" with a new device version "1.1" and protocol "2.1" differs in
        // the first part and uploads. A stored "1.1|2.1" with the same values does nothing. A
        // missing entry, or one that does not split into exactly two parts, always uploads.
        BLEDevInfoBean devInfo = getDevInfoByDevId(devId);
        if (devInfo != null) {
            String newDeviceVersion = devInfo.getDeviceVersionString();
            String newProtocalVersion = devInfo.getProtocalVersionString();
            String version = PreferencesGlobalUtil.getString("ble_v" + devId);
            if (!TextUtils.isEmpty(version)) {
                // The bar is escaped because split takes a regular expression, where "|" on its
                // own means alternation.
                String[] versions = version.split("\\|");
                if (versions.length != 2) {
                    uploadFirmwareInfo(devId, newDeviceVersion, newProtocalVersion);
                } else {
                    //对比版本
                    if (!versions[0].equals(newDeviceVersion) || !versions[1].equals(newProtocalVersion)) {
                        uploadFirmwareInfo(devId, newDeviceVersion, newProtocalVersion);
                    }
                }
            } else {
                uploadFirmwareInfo(devId, newDeviceVersion, newProtocalVersion);
            }
        }
        return false;
    }

    private void uploadFirmwareInfo(final String devId, final String newDeviceVersion, final String newProtocalVersion) {
        if (homeBusiness == null) {
            homeBusiness = new StencilHomeBusiness();
        }
        // The failure handler is empty, so the new versions are saved only after the server
        // accepts them.
        homeBusiness.firmwareUpgradeInfoUpdate(devId, newDeviceVersion, newProtocalVersion, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse resp, Boolean isSuccess, String encryptType) {

            }

            @Override
            public void onSuccess(BusinessResponse resp, Boolean isSuccess, String encryptType) {
                AesHelper.saveBleVersion(devId, newDeviceVersion, newProtocalVersion);
            }
        });
    }

    /**
     * The keys come from the cloud DeviceBean dps and the values from the presenter's h()
     * response. Example: dp keys "1" and "2" with a response holding only id 1 give
     * {"1":value,"2":""}. "{}" is returned when the presenter or DeviceBean is missing, when h()
     * is null, or when the device has no dp keys.
     */
    public String getPanelInitDps(String devId) {
        DeviceBean devBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        BLELinkPresenter linkPresenter = findPresenterByDevId(devId);
        Log.d(TAG, "getPanelInitDpsPanel() called with: devId = [" + devId + "]" + devBean);
        if (linkPresenter != null && devBean != null) {
            Map<String, Object> jsonMap = new HashMap<>();
            BLEDpResponseBean responseBean = linkPresenter.h();
            if (responseBean != null) {
                List<BLEDpBean> members = responseBean.getDpList();
                Map<String, Object> dps = devBean.getDps();
                // getDps() is iterated without a null check, so the DeviceBean must have a dps
                // map.
                for (Map.Entry<String, Object> stringObjectEntry : dps.entrySet()) {
                    putDpValue(stringObjectEntry.getKey(), jsonMap, members, devBean.getSchemaMap());
                }
            } else {
                L.e(TAG, "responseBean is null,none status not found.");
            }

            if (jsonMap.isEmpty()) {
                return "{}";
            } else {
                return JSONObject.toJSONString(jsonMap);
            }
        } else {
            if (linkPresenter == null) {
                L.e(TAG, "presenter not found.");
            } else {
                L.e(TAG, "devWrapperBean not found.");
            }
        }
        L.e(TAG, "return a  empty bundle.");
        return "{}";
    }

}
