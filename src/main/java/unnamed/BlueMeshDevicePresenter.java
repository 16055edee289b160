/*
 * Connects a React Native device panel to one Bluetooth mesh node. The constructor looks up the
 * node's DeviceBean, opens a mesh handle for its mesh id and a device handle for its devId,
 * registers a mesh listener and asks the node for its status. Data point updates from the mesh are
 * filtered against the node's schema and passed to the view as JSON. Online and offline events
 * toggle the view's online flag; offline takes effect after a two-second delay, which a later
 * online event cancels. Panel commands go out through publishDps, and successful ones not touching
 * excluded data points are echoed to the view and merged into the cached dps. onDestroy clears
 * pending messages, unregisters the listener and releases both handles.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.api.IPropertyCallback;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.bluemesh.activity.MeshAlarmActivity;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.base.activity.PanelMoreActivity;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.bluemesh.IMeshDevListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.syteno.stencil.R;
import com.syteno.stencil.manager.FamilyManager;
import com.syteno.stencil.utils.ActivityUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BlueMeshDevicePresenter extends BasePanelPresenter2 {

    private final String devId;
    private AlertDialog unbindDialog = null;
    private String mMeshId;
    private ITuyaBlueMeshDevice mTuyaBlueMeshDevice;
    private ITuyaDevice tuyaDevice;
    /**
     * Delivers the delayed offline notice. A message with what 0xF1 marks the view offline, and
     * onStatusChanged removes that message if the node reports online before it fires.
     */
    public Handler offlineHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0xF1) {
                // 离线
                mView.setOnline(false);
            }
        }
    };

    private DeviceBean deviceBean;
    private String mVendorId;

    /**
     * deviceBean is null when the SDK cache has no such device. In that case mMeshId falls back to
     * an empty string so the mesh handle can still be created, and the status query at the end is
     * skipped.
     */
    public BlueMeshDevicePresenter(Activity activity, String devId) {
        super(activity);
        this.devId = devId;
        deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (null != deviceBean) {
            mMeshId = deviceBean.getMeshId();
            mVendorId = deviceBean.getCategory();
        }

        if (null == mMeshId) {
            mMeshId = "";
        }

        mTuyaBlueMeshDevice = TuyaHomeSdk.newBlueMeshDeviceInstance(mMeshId);
        tuyaDevice = TuyaHomeSdk.newDeviceInstance(devId);
        L.d("BlueMeshRN", "devId:" + devId + "  mMeshId:" + mMeshId + " " + (null != deviceBean ? deviceBean.getDevId() : null) + " mVendorId:" + mVendorId);
        // onDpUpdate compares against the node id in the deviceBean captured here, whereas
        // onStatusChanged re-reads the bean from the cache on every event.
        mTuyaBlueMeshDevice.registerMeshDevListener(new IMeshDevListener() {
            @Override
            public void onDpUpdate(String meshId, String dps, boolean isLocal) {
                L.d("BlueMeshRN", "nodeId:" + meshId + " now nodeId:" + deviceBean.getNodeId() + "  dps:" + dps);
                // Only events for this node pass. A locally received update is always forwarded; a
                // cloud update is forwarded only while the node is not locally online, so both
                // sources do not drive the view at once.
                if (deviceBean.getNodeId().equals(meshId)) {
                    if (isLocal) {
                        // 拿到dp事件，派发到前端
                        reportDpsToView(dps);
                    } else {
                        // 本地离线时才上报云端数据
                        if (!deviceBean.getIsLocalOnline()) {
                            // 拿到dp事件，派发到前端
                            reportDpsToView(dps);
                        }
                    }
                }
            }

            @Override
            public void onRawDataUpdate(byte[] bytes) {
            }

            @Override
            public void onStatusChanged(List<String> onlineList, List<String> offlineList, String meshId) {
                DeviceBean devBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
                if (null == devBean) {
                    return;
                }

                if (null != onlineList) {
                    // An online report for this node cancels any queued offline notice and marks
                    // the view online immediately.
                    for (String nodeId : onlineList) {
                        if (TextUtils.equals(devBean.getNodeId(), nodeId)) {
                            offlineHandler.removeMessages(0xF1);
                            mView.setOnline(true);
                        }
                    }
                }

                if (null != offlineList) {
                    for (String nodeId : offlineList) {
                        if (TextUtils.equals(devBean.getNodeId(), nodeId)) {
                            L.d("BlueMeshRN", "delay 2s to notify offline");
                            // Offline is not shown at once. The message fires after 2000 ms unless
                            // an online report for this node removes it first, so a brief drop and
                            // recovery does not flash the offline state.
                            offlineHandler.sendEmptyMessageDelayed(0xF1, 2000L);
                        }
                    }
                }
            }

            @Override
            public void onNetworkStatusChanged(String meshId, boolean status) {
            }

            @Override
            public void onDevInfoUpdate(String nodeId) {
                // Compares the callback argument with devId, not with the node id as onDpUpdate
                // does.
                if (devId.equals(nodeId)) {
                    mView.updateDeviceInfo();
                }
            }

            @Override
            public void onRemoved(String nodeId) {
                L.d("BlueMeshRN", "onRemoved" + nodeId);
                // When this device is removed while the activity is still alive, a confirm dialog
                // is shown whose button finishes the activity. The dialog is kept in unbindDialog
                // so onDestroy can dismiss it.
                if (nodeId.equals(devId)) {
                    // 当前设备被移除了
                    if (!activity.isFinishing()) {
                        unbindDialog = AppHelper.showConfirmDialog(mActivity, R.string.device_has_unbinded, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finishActivity();
                            }
                        });
                    }
                }
            }
        });

        if (null != deviceBean) {
            querySubDevStatus();
        }
    }

    /**
     * Parses the dps JSON and keeps only keys that exist in the node's schema map, then sends the
     * filtered JSON to the view. For example, {"1":true,"99":5} with schema keys 1 and 2 yields
     * {"1":true}. A missing schema map drops the whole update. The result is built in a HashMap,
     * so the input's key order is not kept.
     */
    private void reportDpsToView(String dps) {
        Map<String, SchemaBean> schemaMap = deviceBean.getSchemaMap();
        if (null == schemaMap) {
            return;
        }

        Map<String, Object> map = JSONObject.parseObject(dps, new TypeReference<LinkedHashMap<String, Object>>() {
        });
        Map<String, Object> tempMap = new HashMap<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (schemaMap.containsKey(entry.getKey())) {
                tempMap.put(entry.getKey(), entry.getValue());
            }
        }

        JSONObject jsonObject = new JSONObject(tempMap);
        mView.updateDps(jsonObject.toJSONString());
    }

    private void querySubDevStatus() {
        // Queries status over the local mesh, using the category as the vendor id and passing a
        // null callback, so this call itself reports nothing back.
        mTuyaBlueMeshDevice.querySubDevStatusByLocal(mVendorId, deviceBean.getNodeId(), null);
    }

    @Override
    public void openMoreMenu() {
        PanelMoreActivity.gotPanelMoreActivity(mActivity, getMenuType(), devId, getDeviceName(), -1L);
    }

    @Override
    public void getDp(final String s, final IResultCallback callback) {
        L.e("BlueMeshRN", "rn getDp:" + s);
    }

    @Override
    public void publishDps(final String dpsJson, final IResultCallback callback) {
        L.d("BlueMeshRN", "rn sendCommand:" + dpsJson + "  nodeId" + deviceBean.getNodeId());
        // A virtual device has no real node, so the command JSON is echoed straight to the view as
        // if it had been applied, and nothing is published.
        if (deviceBean.isVirtual()) {
            L.d("BlueMeshRN", "control vdevo");
            mView.updateDps(dpsJson);
            return;
        }

        final Map<String, Object> dpsMap = JSONObject.parseObject(dpsJson, new TypeReference<LinkedHashMap<String, Object>>() {
        });
        // The data point keys and the device category go through MeshParseUtils.parseVenderId to
        // pick the vendor id. The raw JSON string, not the parsed map, is what gets published.
        mTuyaBlueMeshDevice.publishDps(deviceBean.getNodeId(), MeshParseUtils.parseVenderId(dpsMap.keySet()
                , deviceBean.getCategory()), dpsJson, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                L.e("BlueMeshRN", "rn send onError :" + errorCode + "  " + errorMessage);
                callback.onError(errorCode, errorMessage);
                // Error code 13002 also marks the view offline; other errors are only passed on to
                // the caller.
                if (errorCode.equals("13002")) {
                    mView.setOnline(false);
                }
            }

            @Override
            public void onSuccess() {
                L.e("BlueMeshRN", "rn send onSuccess ");
                // The caller's callback runs before the echo to the view and before the cache
                // update.
                callback.onSuccess();
                // 记录有效指令，上报到RN层
                reportCommandDps(dpsJson);
            }
        });
    }

    /**
     * Echoes a successful command to the view and merges it into the cached dps of the device's
     * response bean. If any key is 1, 49, or in 42 through 47, the method returns before either
     * step, so the whole command is skipped, not just those keys. For example, {"20":true,"45":3}
     * is neither reported nor cached. Any key other than "1" or "49" goes through
     * Integer.parseInt, so a non-numeric key throws NumberFormatException.
     */
    private void reportCommandDps(String dpsJson) {
        // 0x2a and 0x2f are 42 and 47. The round trip through Integer.toString and parseInt below
        // leaves these values unchanged.
        int METERING_DP_START = 0x2a;
        int METERING_DP_END = 0x2f;
        Map<String, Object> commandMap = JSONObject.parseObject(dpsJson, new TypeReference<LinkedHashMap<String, Object>>() {
        });

        Map<String, Object> dps = TuyaHomeSdk.getDataInstance().getDevRespBean(devId).getDps();
        for (Map.Entry<String, Object> entry : commandMap.entrySet()) {
            String key = entry.getKey();
            if (TextUtils.equals(key, "1") || TextUtils.equals(key, "49")
                    || (Integer.parseInt(key) >= Integer.parseInt(Integer.toString(METERING_DP_START))
                    && (Integer.parseInt(key) <= Integer.parseInt(Integer.toString(METERING_DP_END))))) {
                // 这些 DP 不上报
                return;
            }
        }

        // 控制指令上报到 RN 层，表示指令成功下发
        JSONObject jsonObject = new JSONObject(commandMap);
        mView.updateDps(jsonObject.toJSONString());

        // 更新缓存的DP点
        if (dps != null) {
            // Updates the cached dps map in place. When the response bean has no dps, only the
            // view is updated.
            dps.putAll(commandMap);
        }
    }

    @Override
    public void publishDpsLocal(final String dpsJson, final IResultCallback callback) {
        L.e("BlueMeshRN", "rn sendByIntranet:" + dpsJson);
    }

    /** A mesh node takes commands over the mesh only. */
    @Override
    public void publishDpsInternet(String dpsJson, IResultCallback callback) {
        publishDps(dpsJson, callback);
    }

    @Override
    public void startAlarm(String dp) {
        // Delegates with no task name, repeat mode 0 and background color 0.
        startDpAlarm(dp, null, 0, 0);
    }

    @Override
    public void startDpAlarm(String dp, String taskName, int repeatMode, int titleBackgroundColor) {
        // devId is passed as both the gateway id and the device id, together with the mesh id, to
        // the alarm screen.
        Intent intent = new Intent(mActivity, MeshAlarmActivity.class);
        intent.putExtra("extra_gwid", this.devId);
        intent.putExtra("extra_devid", this.devId);
        intent.putExtra("extra_dp", dp);
        intent.putExtra("extra_task_name", taskName);
        intent.putExtra("extra_repeat_mode", repeatMode);
        intent.putExtra("extra_title_background_color", titleBackgroundColor);
        intent.putExtra("extra_mesh_id", mMeshId);
        ActivityUtils.startActivity(mActivity, intent, 0, false);
    }

    @Override
    public void getProperties(final IPropertyCallback<Map> callback) {
        tuyaDevice.getDeviceProperty(callback);
    }

    @Override
    public void saveProperty(String key, String value, IResultCallback callback) {
        tuyaDevice.saveDeviceProperty(key, value, callback);
    }

    public void onLocalEvent(final String eventName) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending offline notices are removed first so none reaches the view after teardown. The
        // listener is unregistered before the mesh handle is destroyed.
        offlineHandler.removeCallbacksAndMessages(null);
        if (null != mTuyaBlueMeshDevice) {
            mTuyaBlueMeshDevice.unRegisterMeshDevListener();
        }

        if (null != mTuyaBlueMeshDevice) {
            mTuyaBlueMeshDevice.onDestroy();
        }
        if (null != unbindDialog) {
            unbindDialog.dismiss();
        }
        tuyaDevice.onDestroy();
        ToastUtil.cancelToast();
    }

    public int getMenuType() {
        L.d("BlueMeshRN", "rn getMenuType");
        // Returns 6 when the device supports groups and 8 otherwise; openMoreMenu passes this
        // value as the menu type.
        if (deviceBean.isSupportGroup())
            return 6;
        return 8;
    }

    public String getDeviceName() {
        // Reads the name from the SDK cache on each call, so later renames are picked up. A device
        // missing from the cache yields an empty string.
        DeviceBean devBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (devBean != null)
            return devBean.getName();
        return "";
    }

    public void sendMeshCommand(final String meshCommand, final IResultCallback callback) {
    }

    @Override
    public Object getDataMap() {
        // Returns null when the device is no longer cached; otherwise returns the map from
        // buildMap.
        DeviceBean devBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (null == devBean) {
            return null;
        }

        return buildMap(devBean);
    }

    @Override
    public WritableMap buildMap(DeviceBean devBean) {
        L.d("BlueMeshRN", "rn getDevInfo");
        WritableMap devInfo = Arguments.createMap();
        devInfo.putArray("schema", MapConverter.schemaBeansToArray(devBean.getSchemaMap()));
        devInfo.putMap("dps", MapConverter.toMap(devBean.getDps()));
        devInfo.putString("icon", devBean.getIconUrl());
        devInfo.putString("devId", devBean.getDevId());
        devInfo.putString("gwId", devBean.getDevId());
        if (devBean.getProductBean() != null) {
            devInfo.putInt("capability", devBean.getProductBean().getCapability());
        }
        devInfo.putInt("attribute", devBean.getAttribute());
        devInfo.putInt("ability", devBean.getAbility());
        devInfo.putString("name", devBean.getName());
        devInfo.putString("ui", devBean.getUi());
        devInfo.putMap("uiConfig", MapConverter.toMap(devBean.getUiConfig()));
        devInfo.putBoolean("isVDevice", false);
        devInfo.putString("uiId", devBean.getUi().split("_")[0]);
        devInfo.putString("uiPhase", devBean.getUiPhase());
        devInfo.putString("productId", devBean.getProductId());
        devInfo.putMap("panelConfig", MapConverter.objectMapToMap(devBean.getPanelConfig()));
        devInfo.putBoolean("isLocalOnline", devBean.getIsLocalOnline());
        devInfo.putString("pcc", devBean.getCategory());
        devInfo.putString("nodeId", devBean.getNodeId());
        devInfo.putString("meshId", devBean.getMeshId());
        // 虚拟设备总是在线
        boolean isOnline = (devBean.isVirtual() ? true : devBean.getIsOnline());
        devInfo.putBoolean("isOnline", isOnline);
        devInfo.putDouble("homeId", FamilyManager.getInstance().getCurrentHomeId());
        return devInfo;
    }

    private void finishActivity() {
        mActivity.finish();
    }
}
