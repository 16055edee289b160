/*
 * Builds the launch options for a mesh device panel from the SDK's cached device, schema and
 * optional group, and closes the hosting activity when a page-close event arrives. The constructor
 * reads the virtual-device flag and group id from the activity intent, then registers on the SDK
 * event bus; onDestroy unregisters it. getLaunchOptions flattens device maps into nested Bundles
 * through three helpers, each treating null and value types differently.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.syteno.stencil.event.PageCloseEvent;
import com.syteno.stencil.event.type.PageCloseEventModel;
import com.syteno.stencil.manager.FamilyManager;
import com.syteno.stencil.utils.PreferencesUtil;

import java.util.Map;

public class MeshPanelPresenter extends RctMeshPanelPresenter implements PageCloseEvent {
    /**
     * Must be an Activity: both loadIntentExtras and onEvent cast it.
     */
    private final Context context;
    private String devId;

    public MeshPanelPresenter(Context context, String devId) {
        L.d("TYRCTMeshPanelPresenter huohuo", "TYRCTMeshPanelPresenter create");
        this.context = context;
        this.devId = devId;
        loadIntentExtras();
        // Registered here and unregistered only in onDestroy, so without onDestroy the bus keeps a
        // reference to this presenter and its activity.
        TuyaSdk.getEventBus().register(this);
    }

    private boolean virtualDevice;
    /**
     * -1 when the intent has no extra_group_id, and then no group name override is applied.
     */
    private long groupId;

    private void loadIntentExtras() {
        virtualDevice = ((Activity) context).getIntent().getBooleanExtra("isVDevice", false);
        groupId = ((Activity) context).getIntent().getLongExtra("extra_group_id", -1);
    }

    @Override
    public Bundle getLaunchOptions() {
        Bundle bundle = new Bundle();
        Bundle devInfo = new Bundle();
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
            // With no cached device, devInfo holds only networkType and isUniversalPanel.
            if (deviceBean != null) {
                devInfo.putBundle("schema", buildSchemaBundle(deviceBean.getSchemaMap()));
                // Virtual devices are always reported online, mesh devices with Wi-Fi use the
                // cloud flag, and all others use the device's own flag.
                if (deviceBean.isVirtual()) {
                    devInfo.putBoolean("isOnline", true);
                } else if (deviceBean.isBleMeshWifi()) {
                    boolean cloudOnline = deviceBean.isCloudOnline();
                    devInfo.putBoolean("isOnline", cloudOnline);
                } else {
                    devInfo.putBoolean("isOnline", deviceBean.getIsOnline());
                }
                devInfo.putBundle("dps", buildValueBundle(deviceBean.getDps()));
                devInfo.putInt("ability", deviceBean.getAbility());
                devInfo.putInt("attribute", deviceBean.getAttribute());
                if (deviceBean.getProductBean() != null) {
                    devInfo.putInt("capability", deviceBean.getProductBean().getCapability());
                }
                devInfo.putString("icon", deviceBean.getIconUrl());
                devInfo.putString("devId", deviceBean.getDevId());
                // gwId is given the device's own id.
                devInfo.putString("gwId", deviceBean.getDevId());
                devInfo.putString("ui", deviceBean.getUi());
                devInfo.putBoolean("isShare", false);
                devInfo.putBundle("uiConfig", buildValueBundle(deviceBean.getUiConfig()));
                devInfo.putBoolean("isVDevice", virtualDevice);
                // uiId is the ui text before the first underscore: "abc_1.0" gives "abc", and with
                // no underscore it is the whole string.
                String uiId = deviceBean.getUi().split("_")[0];
                devInfo.putString("uiId", uiId);
                devInfo.putString("uiPhase", deviceBean.getUiPhase());
                devInfo.putString("productId", deviceBean.getProductId());
                devInfo.putBundle("panelConfig", buildPanelConfigBundle(deviceBean.getPanelConfig()));
                // pcc is the first comma-separated entry of the category.
                devInfo.putString("pcc", MeshParseUtils.getMainVenderId(deviceBean.getCategory()));
                devInfo.putString("nodeId", deviceBean.getNodeId());
                devInfo.putString("meshId", deviceBean.getMeshId());
                devInfo.putDouble("homeId", FamilyManager.getInstance().getCurrentHomeId());
                devInfo.putString("name", deviceBean.getName());

                // When a group id was passed and that group exists, its name replaces the device
                // name written above.
                if (groupId != -1) {
                    GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
                    if (groupBean != null) {
                        devInfo.putString("name", groupBean.getName());
                    }
                }
                devInfo.putBoolean("isLocalOnline", deviceBean.getIsLocalOnline());
            }

            devInfo.putString("networkType", "WIFI");
            // Stored per device under the key prefix plus devId; false when never set.
            boolean isUniversalPanel = PreferencesUtil.getBoolean("tyrct_universal_panel" + devId, false);
            devInfo.putBoolean("isUniversalPanel", isUniversalPanel);

        bundle.putBundle("devInfo", devInfo);
        return bundle;
    }

    /**
     * A null map gives an empty Bundle. Each value becomes a fastjson JSON string and a null value
     * an empty string, so a list [1, 2] is stored as "[1,2]".
     */
    private Bundle buildPanelConfigBundle(Map<String, Object> panelConfig) {
        Bundle bundle = new Bundle();
        if (panelConfig != null) {
            for (Map.Entry<String, Object> entry : panelConfig.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                String valueStr = value == null ? "" : JSONObject.toJSONString(value);
                bundle.putString(key, valueStr);
            }
        }

        return bundle;
    }

    /**
     * Used for dps and uiConfig, and the map must not be null. Null values and types other than
     * String, Number and Boolean are dropped. Integer stays int while other numbers become double,
     * so a Long 5 is stored as 5.0.
     */
    private Bundle buildValueBundle(Map<String, Object> datapoints) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Object> entry : datapoints.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (value == null) continue;
            if (value instanceof String) {
                bundle.putString(key, (String) value);
            } else if (value instanceof Number) {
                if (value instanceof Integer) {
                    bundle.putInt(key, (Integer) value);
                } else {
                    bundle.putDouble(key, ((Number) value).doubleValue());
                }
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            }
        }
        return bundle;
    }
    /**
     * Builds one nested Bundle per schema entry, keyed by the map key; the map and its values must
     * not be null.
     */
    private Bundle buildSchemaBundle(Map<String, SchemaBean> schemaMap) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, SchemaBean> entry : schemaMap.entrySet()) {
            String code = entry.getKey();
            SchemaBean value = entry.getValue();
            Bundle schemaBundle = new Bundle();
            schemaBundle.putString("id", value.getId());
            schemaBundle.putString("code", value.getCode());
            schemaBundle.putString("name", value.getName());
            schemaBundle.putString("mode", value.getMode());
            schemaBundle.putString("type", value.getType());
            schemaBundle.putString("iconname", value.getIconname());
            schemaBundle.putString("schemaType", value.getSchemaType());
            // A null passive leaves the key absent rather than writing false.
            if (value.getPassive() != null) {
                schemaBundle.putBoolean("passive", value.getPassive());
            }
            schemaBundle.putString("property", value.getProperty());

            bundle.putBundle(code, schemaBundle);

        }
        return bundle;
    }

    /**
     * Every PageCloseEventModel finishes the activity; the event's contents are not checked.
     */
    @Override
    public void onEvent(PageCloseEventModel ev) {
        ((Activity) context).finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
    }
}
