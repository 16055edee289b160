/*
 * Drives a control panel for one device id. It picks a device handle based on the SDK's cached
 * device data, forwards data-point reads and publishes to that handle, and passes the handle's
 * push callbacks (data points, online and network status, info changes, removal) on to the view.
 * Each constructor runs initDevice and then initPanel, so the handle and its listener exist before
 * the UI-thread setup that may start a BaseRobotPresenter helper. buildMap turns the cached
 * DeviceBean into the WritableMap that getDataMap returns. A relink event for the same id rebuilds
 * the handle, and onDestroy releases the handle, the helper, the removal dialog and the toast.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.api.IPropertyCallback;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.alarm.activity.AlarmActivity;
import com.tuya.smart.panel.alarm.activity.NewDpAlarmActivity;
import com.tuya.smart.panel.base.activity.PanelMoreActivity;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.enums.TYDevicePublishModeEnum;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.syteno.stencil.R;
import com.syteno.stencil.event.DeviceRelinkEvent;
import com.syteno.stencil.event.ScanEvent;
import com.syteno.stencil.event.type.DevRelinkEventModel;
import com.syteno.stencil.event.type.ScanEventModel;
import com.syteno.stencil.global.model.SyteNoTasteDevice;
import com.syteno.stencil.manager.FamilyManager;
import com.syteno.stencil.utils.ActivityUtils;

import java.util.Map;

public class DevicePanelPresenter extends BasePanelPresenter2 implements IDevListener, DeviceRelinkEvent, ScanEvent {

    private final String devId;
    private ITuyaDevice device;
    private boolean isShare;
    /**
     * Set by a PanelExitEvent; once true, onRemoved no longer shows the removal dialog.
     */
    private boolean isExited;
    /**
     * When true, no device listener is registered, getDeviceMap reads from SyteNoTasteDevice
     * instead of the SDK cache, openMoreMenu only posts a hint message, and the map reports
     * isVDevice as true.
     */
    private boolean isVirtual = false;

    /**
     * Created lazily by buildMap the first time an ability-5 device is mapped, then reused for the
     * online query and the initial data points.
     */
    private BleBusiness dpCache = null;
    /**
     * Only created for devices that are neither Bluetooth nor ZigBee sub-devices and whose product
     * category is not "sp"; otherwise it stays null, which is why onDestroy checks it.
     */
    private BaseRobotPresenter deviceHelper;
    /**
     * Kept so onDestroy can dismiss the removal dialog if it is still showing.
     */
    private Dialog removedDialog = null;

    public DevicePanelPresenter(Activity activity, String devId) {
        super(activity);
        this.devId = devId;
        initDevice();
        initPanel();
    }

    /**
     * isVirtual must be set before initDevice runs, because initDevice reads it to decide whether
     * to register the listener.
     */
    public DevicePanelPresenter(Activity activity, String devId, boolean isVirtual) {
        super(activity);
        this.devId = devId;
        this.isVirtual = isVirtual;
        initDevice();
        initPanel();
    }

    /**
     * Runs from both constructors and again after a relink. It overwrites device and registers
     * this presenter on the new handle, so the old handle has to be destroyed first, as the relink
     * handler does. If the device is not cached, the generic SDK handle is used and isShare keeps
     * its previous value, which is false on the first run.
     */
    private void initDevice() {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        // devices with ability 5 go through the BLE business
        if (deviceBean != null && deviceBean.getAbility() == 5) {
            device = new BleDeviceBusiness().getTuyaBleDevice(devId);
        } else {
            device = TuyaHomeSdk.newDeviceInstance(devId);
        }
        if (deviceBean != null) {
            isShare = deviceBean.getIsShare();
        }
        if (!isVirtual) {
            registerDevListener();
        }
    }

    /**
     * The work is posted to the UI thread and reads the cache only when it runs; if the device is
     * not cached at that moment, nothing is set up. The helper is created whether or not the
     * device is shared, but it is only started for devices that are not shared.
     */
    private void initPanel() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
                if (deviceBean == null) {
                    return;
                }
                // For example, a Wi-Fi device in category "dj" gets a helper, and so does one with
                // no ProductBean; an "sp" device, a ZigBee sub-device or any Bluetooth device does
                // not.
                if (!isBluetoothDevice() && !isZigBeeSubDevice() && (deviceBean.getProductBean() == null || !"sp".equals(deviceBean.getProductBean().getCategory()))) {
                    if (deviceHelper == null) {
                        deviceHelper = new BaseRobotPresenter(mActivity, devId);
                    }

                    if (!isShare) {
                        deviceHelper.start();
                    }
                }
            }
        });
    }

    /**
     * Both checks read the current cache entry on every call and return false once the device is
     * no longer cached.
     */
    private boolean isZigBeeSubDevice() {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        return deviceBean != null && deviceBean.isZigBeeSubDev();
    }

    private boolean isBluetoothDevice() {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        return deviceBean != null && deviceBean.isBluetooth();
    }

    private void registerDevListener() {
        device.registerDevListener(this);
    }

    @Override
    public void getDp(String dps, IResultCallback callback) {
        device.getDp(dps, callback);
    }

    @Override
    public void publishDps(String dps, IResultCallback callback) {
        device.publishDps(dps, callback);
    }

    /**
     * Forces local publish mode, whereas publishDps passes no mode.
     */
    @Override
    public void publishDpsLocal(String dps, IResultCallback callback) {
        device.publishDps(dps, TYDevicePublishModeEnum.TYDevicePublishModeLocal, callback);
    }

    @Override
    public void publishDpsInternet(String dps, IResultCallback callback) {
        device.publishDps(dps, TYDevicePublishModeEnum.TYDevicePublishModeInternet, callback);
    }

    /**
     * The device id fills both the gateway and the device extras for the timer screen.
     */
    @Override
    public void startDpAlarm(String dp, String title, int repeatMode, int titleBgColor) {
        Intent intent = new Intent(mActivity, NewDpAlarmActivity.class);
        intent.putExtra("extra_gwid", devId);
        intent.putExtra("extra_devid", devId);
        intent.putExtra("extra_dp", dp);
        intent.putExtra("extra_task_name", title);
        intent.putExtra("extra_repeat_mode", repeatMode);
        intent.putExtra("extra_title_background_color", titleBgColor);
        ActivityUtils.startActivity(mActivity, intent, 0, false);
    }

    @Override
    public void startAlarm(String dp) {
        Intent intent = new Intent(mActivity, AlarmActivity.class);
        intent.putExtra("extra_gwid", devId);
        intent.putExtra("extra_devid", devId);
        intent.putExtra("extra_dp", dp);
        ActivityUtils.startActivity(mActivity, intent, 0, false);
    }

    /**
     * Read fresh on each call, so property calls fail early once the device has left the cache.
     */
    private boolean hasDevice() {
        return TuyaHomeSdk.getDataInstance().getDeviceBean(devId) != null;
    }

    /**
     * If the device is gone, this fails with code "11002" before any request is made. Otherwise it
     * asks DevPropertyBusiness with type 0 and the device id, then passes the server's error code
     * and message, or the data map, on to the callback.
     */
    @Override
    public void getProperties(final IPropertyCallback<Map> callback) {
        if (!hasDevice()) {
            callback.onError("11002", "device is removed");
            return;
        }

        new DevPropertyBusiness().getProperty(0, devId, new Business.ResultListener<Map>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Map data, String errorMessage) {
                if (callback != null)
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Map data, String errorMessage) {
                if (callback != null)
                    callback.onSuccess(data);
            }
        });
    }

    @Override
    public void saveProperty(String propertyCode, String value, final IResultCallback callback) {

        if (!hasDevice()) {
            callback.onError("11002", "device is removed");
            return;
        }

        new DevPropertyBusiness().saveProperty(0, devId, propertyCode, value,
                new Business.ResultListener<Boolean>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, Boolean data, String errorMessage) {
                        if (callback != null)
                            callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, Boolean data, String errorMessage) {
                        if (callback != null)
                            callback.onSuccess();
                    }
                });

    }

    /**
     * When isShareMode() is true the result is 4, regardless of group support. Otherwise it is 2
     * for a group-capable device and 1 for the rest.
     */
    public int getPanelType() {
        if (isShareMode())
            return 4;
        return supportsGroup() ? 2 : 1;
    }

    private boolean supportsGroup() {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        return deviceBean != null && deviceBean.isSupportGroup();
    }

    // virtual devices only show a hint instead of opening the menu
    private boolean handleVirtualTap() {
        // Message 1010 makes handleMessage show the "taste device" toast; returning isVirtual lets
        // openMoreMenu skip the menu.
        if (isVirtual) {
            mHandler.sendEmptyMessage(1010);
        }
        return isVirtual;
    }

    @Override
    public void onDpUpdate(String devId, String dpStr) {
        L.i("<==>", "Report dps：" + dpStr);
        if (TextUtils.equals(devId, this.devId)) {
            mView.updateDps(dpStr);
        } else {
            mView.updateSubDeviceDps(devId, dpStr);
        }
    }

    @Override
    public void onRemoved(String devId) {
        L.d("RNDevicePanelPresenter", "onRemoved" + devId);
        // The unbind dialog is shown only while the panel is still open. It is attached to the top
        // activity; confirming routes to the device list, and cancelling does nothing and leaves
        // the panel as it is.
        if (!isExited && !mActivity.isFinishing()) {
            removedDialog = FamilyDialogUtils.showConfirmDialog(ActivityHolder.getTopActivity(),
                    "", mActivity.getString(R.string.device_has_unbinded),
                    new FamilyDialogUtils.ConfirmAndCancelListener() {
                        @Override
                        public void onConfirmClick() {
                            UrlRouter.execute(UrlRouter.makeBuilder(AppContext.getApplication(), "devList"));
                        }

                        @Override
                        public void onCancelClick() {

                        }
                    });
        }
    }

    /**
     * Marks the panel as exited so that a later removal callback stays silent.
     */
    public void onEvent(PanelExitEvent event) {
        this.isExited = true;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1010:
                Toast.makeText(mActivity, R.string.taste_device_support, Toast.LENGTH_SHORT).show();
                break;
            case 1011:
                ToastUtil.showToast(mActivity, msg.arg1);
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onEvent(ScanEventModel model) {

        mView.onScanEvent(model);
    }

    @Override
    public void onEvent(DevRelinkEventModel model) {
        if (model.getId().equals(devId)) {
            mView.setOnline(true);
            if (!isBluetoothDevice()) {
                if (device != null) {
                    device.onDestroy();
                }
                initDevice();
            }
        }
    }

    @Override
    public void onStatusChanged(String devId, boolean online) {
        mView.setOnline(online);
        updateOnlineStatus(devId);
    }

    /**
     * Reads local-online status from the cached bean of the reporting id, which may differ from
     * this panel's id; nothing changes if that id is not cached.
     */
    private void updateOnlineStatus(String devId) {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if(deviceBean != null) {
            mView.setLocalOnline(deviceBean.getIsLocalOnline());
        }
    }

    @Override
    public void onNetworkStatusChanged(String devId, boolean status) {
        mView.setNetworkAvailable(status);
        updateOnlineStatus(devId);
    }

    @Override
    public void onDevInfoUpdate(String devId) {
        mView.updateDeviceInfo();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        device.onDestroy();
        if(deviceHelper != null) {
            deviceHelper.onDestroy();
        }

        if(removedDialog != null) {
            removedDialog.dismiss();
        }

        ToastUtil.cancelToast();
    }

    public String getDeviceName() {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (deviceBean == null)
            return "";
        return deviceBean.getName();
    }

    public WritableMap getDeviceMap() {
        // A virtual panel reads its bean from SyteNoTasteDevice and a real one from the SDK cache;
        // in either case a missing bean makes buildMap return null.
        WritableMap map = buildMap(isVirtual ? SyteNoTasteDevice.getInstance().getDev(devId) : TuyaHomeSdk.getDataInstance().getDeviceBean(devId));
        return map;
    }

    @Override
    public WritableMap buildMap(DeviceBean deviceBean) {
        if (deviceBean == null) {
            return null;
        }
        WritableMap wm = Arguments.createMap();
        wm.putArray("schema", MapConverter.schemaBeansToArray(deviceBean.getSchemaMap()));

        if (deviceBean.getAbility() == 5) {
            if (dpCache == null) {
                dpCache = new BleBusiness();
            }
            boolean isOnline = dpCache.queryOnlineStatus(devId) == 12;
            wm.putBoolean("isOnline", isOnline);
            Map<String, Object> dps = dpCache.getPanelInitDps(devId);
            if (dps == null) {
                wm.putMap("dps", MapConverter.toMap(deviceBean.getDps()));
            } else {
                wm.putMap("dps", MapConverter.toMap(dps));
            }
        } else {
            wm.putBoolean("isOnline", deviceBean.getIsOnline());
            wm.putMap("dps", MapConverter.toMap(deviceBean.getDps()));
        }

        wm.putInt("attribute", deviceBean.getAttribute());
        if (deviceBean.getProductBean() != null) {
            wm.putInt("capability", deviceBean.getProductBean().getCapability());
        }
        wm.putInt("ability", deviceBean.getAbility());
        wm.putString("icon", deviceBean.getIconUrl());
        wm.putString("devId", deviceBean.getDevId());
        // gwId repeats devId, just as the alarm extras do.
        wm.putString("gwId", deviceBean.getDevId());
        wm.putString("name", deviceBean.getName());
        wm.putString("ui", deviceBean.getUi());
        wm.putString("verSw", deviceBean.getVerSw());
        wm.putBoolean("isShare", deviceBean.getIsShare());
        wm.putMap("uiConfig", MapConverter.toMap(deviceBean.getUiConfig()));
        wm.putBoolean("isVDevice", isVirtual);
        // uiId is the part of the ui string before the first underscore; for example, "abc_1.0"
        // gives "abc", and a string with no underscore is used whole.
        String uiId = deviceBean.getUi().split("_")[0];
        wm.putString("uiId", uiId);
        wm.putString("bv", deviceBean.getBv());
        wm.putString("uiPhase", deviceBean.getUiPhase());
        wm.putString("productId", deviceBean.getProductId());
        wm.putMap("panelConfig", MapConverter.objectMapToMap(deviceBean.getPanelConfig()));
        wm.putBoolean("isLocalOnline", deviceBean.getIsLocalOnline());
        wm.putString("pcc", "");
        wm.putString("nodeId", "");
        // WritableMap has no long setter, so the home id is stored as a double.
        wm.putDouble("homeId", FamilyManager.getInstance().getCurrentHomeId());

            wm.putString("parentId", deviceBean.getMeshId());
            wm.putString("uuid", deviceBean.getUuid());

        wm.putInt("appId", mActivity.getResources().getInteger(com.tuya.smart.panel.R.integer.appId));
        return wm;

    }

    @Override
    public Object getDataMap() {
        return getDeviceMap();
    }

    @Override
    public void openMoreMenu() {
        if (!handleVirtualTap()) {
            // Passes -1 in the slot where GroupPanelPresenter passes its group id.
            PanelMoreActivity.gotPanelMoreActivity(mActivity, getPanelType(), devId, getDeviceName(), -1);
        }
    }
}
