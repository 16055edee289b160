/*
 * Presents a Bluetooth mesh group panel to a React Native view. The constructor resolves the
 * device bean, mesh id and category from the SDK cache, builds mesh-device and device instances,
 * registers a mesh listener, then loads the group and queries sub-device status. Panel commands go
 * through publishDps, which multicasts them to the group's local id and, on success, echoes the
 * sent dps to the view and merges them into the cached response bean. Incoming dp reports for the
 * device's node are filtered against the schema before reaching the view. meshGroup stays null
 * when the group is not cached, and isGroupAvailable gates every send on it.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.api.IPropertyCallback;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.bluemesh.R;
import com.tuya.smart.bluemesh.activity.MeshAlarmActivity;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.panel.base.activity.PanelMoreActivity;
import com.tuya.smart.sdk.api.IGroupListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.bluemesh.IMeshDevListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.syteno.stencil.event.GroupNameEditEvent;
import com.syteno.stencil.event.type.GroupNameEditEventModel;
import com.syteno.stencil.manager.FamilyManager;
import com.syteno.stencil.utils.ActivityUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Receives group removal callbacks and group-name edit events in addition to the panel calls from
 * the base presenter.
 */
public class BlueMeshGroupPresenter extends BasePanelPresenter2 implements IGroupListener,
        GroupNameEditEvent {
    private ITuyaDevice device;
    private long groupId;
    private final String devId;
    private ITuyaBlueMeshDevice meshDevice;
    private ITuyaBlueMeshGroup meshGroup;

    private AlertDialog alertDialog = null;

    private static String logTag = "BlueMeshRNGroup tracer";
    private DeviceBean deviceBean;
    /**
     * Falls back to an empty string when the device is not cached or has no mesh id, so
     * newBlueMeshDeviceInstance is never handed null.
     */
    private String meshId;
    private String category;
    private GroupBean groupBean;
    /**
     * Set to true once querySubDevStatus has issued the local status query; stays false when the
     * device bean is missing.
     */
    boolean subDevQueried;

    public BlueMeshGroupPresenter(Activity activity, String devId, long groupId) {
        super(activity);
        this.devId = devId;
        this.groupId = groupId;
        deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(this.devId);
        if (deviceBean != null) {
            meshId = deviceBean.getMeshId();
        }
        if (meshId == null) {
            meshId = "";
        }

        meshDevice = TuyaHomeSdk.newBlueMeshDeviceInstance(meshId);
        device = TuyaHomeSdk.newDeviceInstance(this.devId);
        if (deviceBean != null) {
            category = deviceBean.getCategory();
        }

        L.d(logTag, "BlueMeshGroupPanelPresenter  groupId:" + groupId + "  mVendorId:" + category);
        // Reports for other nodes are ignored. A report flagged isNotifyOnline always reaches the
        // view, while an unflagged one is used only when the device is not locally online.
        meshDevice.registerMeshDevListener(new IMeshDevListener() {
            @Override
            public void onDpUpdate(String nodeId, String dpStr, boolean isNotifyOnline) {

                L.d(logTag, "nodeId:" + nodeId + "  dps:" + dpStr);
                if (nodeId.equals(deviceBean.getNodeId())) {
                    if (isNotifyOnline) {
                        filterSchemaDps(dpStr);
                    } else {
                        if (!deviceBean.getIsLocalOnline()) {
                            filterSchemaDps(dpStr);
                        }
                    }
                }
            }

            @Override
            public void onRemoved(String nodeId) {

            }

            @Override
            public void onStatusChanged(List<String> onlineNodeIds, List<String> OfflineNodeIds, String meshId) {

            }

            @Override
            public void onNetworkStatusChanged(String nodeId, boolean status) {

            }

            @Override
            public void onDevInfoUpdate(String nodeId) {

            }

            @Override
            public void onRawDataUpdate(byte[] bytes) {

            }
        });

        // loadGroupInfo has to run before any publish, because meshGroup, which isGroupAvailable
        // checks, is set only here.
        loadGroupInfo();
        querySubDevStatus();
    }

    /**
     * Without a device bean there is no node id to query, so the method returns before marking
     * subDevQueried.
     */
    private void querySubDevStatus() {
        if (deviceBean == null)
            return;
        subDevQueried = true;
        meshDevice.querySubDevStatusByLocal(category, deviceBean.getNodeId(), null);
    }

    private void loadGroupInfo() {
        // meshGroup is created only when the group is found in the cache; otherwise it stays null
        // and later sends are rejected.
        groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
        if (groupBean == null)
            return;
        meshGroup = TuyaHomeSdk.newBlueMeshGroupInstance(groupId);
    }

    @Override
    public void openMoreMenu() {
        L.e(logTag, "rn gotoMoreActivity");
        // The more-menu screen receives both the group name and the group id alongside the device
        // id, so it can act on the group.
        PanelMoreActivity.gotPanelMoreActivity(activity, getMenuType(), devId, getGroupName(), groupId);
    }

    @Override
    public void getDp(String dpid, IResultCallback callback) {
        L.e(logTag, "rn getDp:" + dpid);
    }

    @Override
    public void publishDps(final String dps, final IResultCallback callback) {
        L.e(logTag, "rn send:" + dps);
        if (!isGroupAvailable()) {
            callback.onError("group_unavailable", "group not available");
            return;
        }

        LinkedHashMap<String, Object> maps = JSONObject.parseObject(dps, new TypeReference<LinkedHashMap<String, Object>>() {
        });
        String vendorId = MeshParseUtils.parseVenderId(maps.keySet(), deviceBean.getCategory());
        meshDevice.multicastDps(groupBean.getLocalId(), vendorId, dps, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                L.e(logTag, "rn send onError :" + code + "  " + error);
                callback.onError(code, error);

            }

            @Override
            public void onSuccess() {
                L.d(logTag, "rn send onSuccess ");
                // The caller hears of success first; the view echo and cache merge in
                // saveDevRespDps happen right after.
                callback.onSuccess();
                saveDevRespDps(dps);
            }
        });

    }

    /**
     * Has a side effect: a missing group also marks the view offline before returning false.
     */
    public boolean isGroupAvailable() {
        if (meshGroup == null) {
            mView.setOnline(false);
            return false;
        }
        return true;
    }

    /**
     * Echoes the sent dps to the view and merges them into the cached response bean, overwriting
     * existing keys. For example, cached {"20":1,"21":"a"} plus sent {"20":2} becomes
     * {"20":2,"21":"a"}. When the cached map is null the view is still updated but nothing is
     * merged.
     */
    private void saveDevRespDps(String dps) {
        DeviceRespBean deviceRespBean = TuyaHomeSdk.getDataInstance().getDevRespBean(devId);
        LinkedHashMap<String, Object> maps1 = JSONObject.parseObject(dps, new TypeReference<LinkedHashMap<String, Object>>() {
        });
        Map<String, Object> dps2 = deviceRespBean.getDps();
        JSONObject obj = new JSONObject(maps1);
        mView.updateDps(obj.toJSONString());
        if (dps2 != null)
            dps2.putAll(maps1);
    }

    public void queryDpInfo(String dps, IResultCallback callback) {
    }

    @Override
    public void publishDpsLocal(String dps, IResultCallback callback) {
        L.d(logTag, "rn sendByIntranet:" + dps);
    }

    /** A mesh group takes commands over the mesh only. */
    @Override
    public void publishDpsInternet(String dps, IResultCallback callback) {
        publishDps(dps, callback);
    }

    @Override
    public void startAlarm(String dp) {
        // Delegates with no task name and zero for both repeat mode and title colour.
        startDpAlarm(dp, null, 0, 0);
    }

    @Override
    public void startDpAlarm(String dps, String name, int loops, int color) {
        Intent mIntent = new Intent(activity, MeshAlarmActivity.class);
        // devId is sent as both the gateway id and the device id, with the group id and mesh id
        // added so the alarm screen receives all of them.
        mIntent.putExtra("extra_gwid", devId);
        mIntent.putExtra("extra_devid", devId);
        mIntent.putExtra("extra_dp", dps);
        mIntent.putExtra("extra_task_name", name);
        mIntent.putExtra("extra_repeat_mode", loops);
        mIntent.putExtra(MeshAlarmActivity.EXTRA_GROUP_ID, groupId);
        mIntent.putExtra("extra_title_background_color", color);
        mIntent.putExtra("extra_mesh_id", meshId);

        ActivityUtils.startActivity(activity, mIntent, 0, false);
    }

    @Override
    public void getProperties(IPropertyCallback<Map> callback) {
        // Properties are read and saved through the device instance for devId, not through the
        // group.
        device.getDeviceProperty(callback);

    }

    @Override
    public void saveProperty(String s, String s1, IResultCallback callback) {
        device.saveDeviceProperty(s, s1, callback);

    }

    @Override
    public void onDestroy() {
        // The mesh listener is removed before the mesh instance is destroyed, so no dp report is
        // delivered to this presenter during teardown.
        super.onDestroy();
        if (meshDevice != null)
            meshDevice.unRegisterMeshDevListener();
        if (meshDevice != null) {
            meshDevice.onDestroy();
        }
        device.onDestroy();
    }


    /**
     * Returns the fixed value 7, which openMoreMenu passes to the more-menu screen.
     */
    public int getMenuType() {
        L.e(logTag, "rn getMenuType");
        return 7;
    }

    /**
     * Reads the group from the cache on every call rather than using the groupBean field, so a
     * rename made since construction is picked up; an uncached group yields an empty string.
     */
    public String getGroupName() {
        GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
        if (groupBean != null) {
            return groupBean.getName();
        }
        return "";
    }


    @Override
    public Object getDataMap() {
        // 获取缓存中的设备信息
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (deviceBean == null)
            return null;

        return buildMap(deviceBean);
    }


    @Override
    public WritableMap buildMap(DeviceBean deviceBean) {
        L.d(logTag, "rn getDevInfo");
        WritableMap writableMap = Arguments.createMap();
        writableMap.putArray("schema", MapConverter.schemaBeansToArray(deviceBean.getSchemaMap()));
        writableMap.putMap("dps", MapConverter.toMap(deviceBean.getDps()));
        writableMap.putString("icon", deviceBean.getIconUrl());
        writableMap.putString("devId", deviceBean.getDevId());
        writableMap.putString("gwId", deviceBean.getDevId());
        if (deviceBean.getProductBean() != null) {
            writableMap.putInt("capability", deviceBean.getProductBean().getCapability());
        }
        writableMap.putInt("attribute", deviceBean.getAttribute());
        writableMap.putInt("ability", deviceBean.getAbility());
        GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
        if (groupBean != null)
            writableMap.putString("name", groupBean.getName());
        writableMap.putString("ui", deviceBean.getUi());
        writableMap.putMap("uiConfig", MapConverter.toMap(deviceBean.getUiConfig()));
        writableMap.putBoolean("isVDevice", false);
        // uiId is the part of the ui string before the first underscore, e.g. "abc_def" gives
        // "abc"; a ui string without an underscore is used whole.
        writableMap.putString("uiId", deviceBean.getUi().split("_")[0]);
        writableMap.putString("uiPhase", deviceBean.getUiPhase());
        writableMap.putString("productId", deviceBean.getProductId());
        writableMap.putMap("panelConfig", MapConverter.objectMapToMap(deviceBean.getPanelConfig()));

        //mesh
        writableMap.putBoolean("isLocalOnline", deviceBean.getIsLocalOnline());
        writableMap.putString("pcc", deviceBean.getCategory());
        writableMap.putString("nodeId", deviceBean.getNodeId());
        writableMap.putString("meshId", deviceBean.getMeshId());
        writableMap.putBoolean("isOnline", deviceBean.getIsOnline());
        // The home id goes in as a double because WritableMap has no setter for long values.
        writableMap.putDouble("homeId", FamilyManager.getInstance().getCurrentHomeId());
        return writableMap;
    }

    /**
     * Does nothing when the device has no schema map. Otherwise only reported dp ids found in the
     * schema and outside the excluded set reach the view; e.g. {"1":true,"20":5,"45":3} with all
     * three in the schema yields {"20":5}. The range test parses an id only after the schema check
     * and both exact-match checks pass.
     */
    private void filterSchemaDps(String dps) {
        final Map<String, SchemaBean> listMap = deviceBean.getSchemaMap();
        if (listMap != null) {
            LinkedHashMap<String, Object> maps = JSONObject.parseObject(dps, new TypeReference<LinkedHashMap<String, Object>>() {
            });
            Map<String, Object> mutipleDP = new HashMap<>();
            Iterator<Map.Entry<String, Object>> iterator = maps.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Object> entry = iterator.next();
                String dpId = entry.getKey();
                // 只保留schema中存在的功能点，排除1、49以及42~47
                if (listMap.containsKey(dpId) && !TextUtils.equals(dpId, "1") && !TextUtils.equals(dpId, "49")
                        && !(Integer.parseInt(dpId) >= Integer.parseInt("42") && Integer.parseInt(dpId) <= Integer.parseInt("47")))
                    mutipleDP.put(entry.getKey(), entry.getValue());
            }

            JSONObject obj = new JSONObject(mutipleDP);
            mView.updateDps(obj.toJSONString());
        }
    }

    @Override
    public void onEvent(GroupNameEditEventModel event) {
        mView.updateDeviceInfo();
    }

    @Override
    public void onGroupRemoved(long id) {
        L.d(logTag, "onRemoved" + id);
        if (!activity.isFinishing()) {
            alertDialog = AppHelper.showConfirmDialog(activity, R.string.group_has_unbinded, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finishPage();
                }
            });

        }

    }

    @Override
    public void onDpUpdate(long id, String devId) {

    }

    @Override
    public void onGroupInfoUpdate(long id) {
    }

    public void onStatusUpdate(String status) {

    }

    private void finishPage() {
        activity.finish();
    }
}
