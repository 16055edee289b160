/*
 * Builds the devInfo Bundle passed to the React Native device panel and relays page-close and
 * scene events. getLaunchOptions takes the device from the demo store or from the home data store,
 * depending on the intent's isVDevice flag. It then fills schema, dps, online state and metadata
 * through the conversion helpers below, which GroupPanelPresenter2 also reuses. Devices with
 * ability 5 take their online state and dps from a lazily created BleBusiness and report
 * networkType "BLE". The context must be an Activity, because the intent is read and finish is
 * called through a cast.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.network.util.TimeStampManager;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.panel.base.activity.BasePanelReactActivity;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.syteno.stencil.event.PageCloseEvent;
import com.syteno.stencil.event.type.PageCloseEventModel;
import com.syteno.stencil.global.model.SyteNoTasteDevice;
import com.syteno.stencil.manager.FamilyManager;
import com.syteno.stencil.utils.PreferencesUtil;

import java.util.Map;

public class DevicePanelPresenter2 extends RctMeshPanelPresenter implements PageCloseEvent {

    private static final String TAG = "TYRCTSmartPanelPresenter";

    protected final Context mContext;
    protected String mDeviceId;
    protected boolean mIsTasteData;
    protected long mGroupId;

    /**
     * Created on first use for an ability-5 device and reused on later calls.
     */
    private BleBusiness mBLEBusiness;


    public DevicePanelPresenter2(Context context, String deviceId) {
        this.mContext = context;
        this.mDeviceId = deviceId;
        initData();
        TuyaSdk.getEventBus().register(this);
    }

    protected void initData() {
        // Both values come from the Activity's intent; the group id defaults to -1, which later
        // means no group.
        mIsTasteData = ((Activity) mContext).getIntent().getBooleanExtra("isVDevice", false);
        mGroupId = ((Activity) mContext).getIntent().getLongExtra("extra_group_id", -1);
    }

    @Override
    public Bundle getLaunchOptions() {
        Bundle devInfoBundle = new Bundle();
        Bundle reactParams = new Bundle();
        DeviceBean device;
        // The isVDevice flag selects the demo device store instead of the home data cache.
        if (mIsTasteData) {
            device = SyteNoTasteDevice.getInstance().getDev(mDeviceId);
        } else {
            device = TuyaHomeSdk.getDataInstance().getDeviceBean(mDeviceId);
        }
        boolean isBt = false;
        if (device != null) {
            reactParams.putBundle("schema", schemaToBundle(device.getSchemaMap()));
            // ability 5: BLE device
            if (device.getAbility() == 5) {
                isBt = true;
                if (null == mBLEBusiness) {
                    mBLEBusiness = new BleBusiness();
                }
                // Online only when queryOnlineStatus returns exactly 12; the same test sets
                // isLocalOnline further down.
                reactParams.putBoolean("isOnline", mBLEBusiness.queryOnlineStatus(mDeviceId) == 12 ? true : false);
                Map<String, Object> dpsMapInMemory = mBLEBusiness.getPanelInitDps(mDeviceId);
                // Dps held in memory by BleBusiness take precedence, and the device bean's dps are
                // used only when none are held.
                if (null == dpsMapInMemory) {
                    reactParams.putBundle("dps", dpsListToBundle(device.getDps()));
                } else {
                    reactParams.putBundle("dps", dpsListToBundle(dpsMapInMemory));
                }
            } else {
                reactParams.putBoolean("isOnline", device.getIsOnline());
                reactParams.putBundle("dps", dpsListToBundle(device.getDps()));
            }
            reactParams.putInt("attribute", device.getAttribute());
            if (device.getProductBean() != null) {
                reactParams.putInt("capability", device.getProductBean().getCapability());
            }
            reactParams.putInt("ability", device.getAbility());//设备能力
            reactParams.putString("icon", device.getIconUrl());
            reactParams.putString("devId", device.getDevId());

            reactParams.putString("gwId", device.getDevId());
            reactParams.putString("ui", device.getUi());
            reactParams.putString("verSw", device.getVerSw());
            reactParams.putBoolean("isShare", device.getIsShare());
            reactParams.putBundle("uiConfig", dpsListToBundle(device.getUiConfig()));
            reactParams.putBoolean("isVDevice", mIsTasteData);
            // Keeps the text before the first underscore, so a ui of "abc_12" yields "abc".
            reactParams.putString("uiId", device.getUi().split("_")[0]);
            reactParams.putString("bv", device.getBv());
            reactParams.putString("uiPhase", device.getUiPhase());
            reactParams.putString("productId", device.getProductId());
            reactParams.putString("uuid", device.getUuid());
            reactParams.putBundle("panelConfig", panelConfigToBundle(device.getPanelConfig()));
            reactParams.putDouble("t", TimeStampManager.instance().getCurrentTimeStamp());
            reactParams.putInt("appId", mContext.getResources().getInteger(com.tuya.smart.panel.R.integer.appId));
            HomeBean homeBean = TuyaHomeSdk.getDataInstance().getHomeBean(FamilyManager.getInstance().getCurrentHomeId());
            // isAdmin is left out entirely when the current home is not in the cache.
            if (homeBean != null) {
                reactParams.putBoolean("isAdmin", homeBean.isAdmin());
            }
            reactParams.putString("pcc", "");
            reactParams.putString("nodeId", "");
            reactParams.putDouble("homeId", FamilyManager.getInstance().getCurrentHomeId());
            reactParams.putString("parentId", device.getMeshId());
            reactParams.putString("name", device.getName());
            // When launched for a group, the group's name replaces the device name if the group is
            // found, while groupId is set either way.
            if (mGroupId != -1) {
                GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(mGroupId);
                if (groupBean != null) {
                    reactParams.putString("name", groupBean.getName());
                }
                reactParams.putString("groupId", String.valueOf(mGroupId));
            }
            if (isBt) {
                reactParams.putBoolean("isLocalOnline", mBLEBusiness.queryOnlineStatus(mDeviceId) == 12 ? true : false);//局域网是否连接正常
            } else {
                // Re-reads the bean from the home data store even in demo mode, so a demo device
                // absent from that store gets no isLocalOnline key.
                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDeviceId);
                if (deviceBean != null) {
                    reactParams.putBoolean("isLocalOnline", deviceBean.getIsLocalOnline());//局域网是否连接正常
                }
            }
        }
        // Runs even when no device was found, so devInfo then holds only networkType and
        // isUniversalPanel.
        if (isBt) {
            reactParams.putString("networkType", "BLE");
        } else {
            reactParams.putString("networkType", AppHelper.getNetworkType());
        }
        // Stored per device under the prefix followed by the device id, defaulting to false.
        boolean isUniversalPanel = PreferencesUtil.getBoolean("tyrct_universal_panel" + mDeviceId, false);
        reactParams.putBoolean("isUniversalPanel", isUniversalPanel);
        devInfoBundle.putBundle("devInfo", reactParams);
        return devInfoBundle;
    }

    /**
     * Each dp id maps to a nested Bundle of its schema fields; the map must be non-null because it
     * is iterated directly.
     */
    protected Bundle schemaToBundle(Map<String, SchemaBean> schemaBeanMap) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, SchemaBean> entry : schemaBeanMap.entrySet()) {
            String key = entry.getKey();
            SchemaBean value = entry.getValue();
            Bundle schemaB = new Bundle();
            schemaB.putString("id", value.getId());
            schemaB.putString("code", value.getCode());
            schemaB.putString("name", value.getName());
            schemaB.putString("mode", value.getMode());
            schemaB.putString("type", value.getType());
            schemaB.putString("iconname", value.getIconname());
            schemaB.putString("schemaType", value.getSchemaType());
            // putBoolean takes a primitive, so a null Boolean would fail on unboxing; passive is
            // left out instead.
            if (value.getPassive() != null) {
                schemaB.putBoolean("passive", value.getPassive());
            }
            schemaB.putString("property", value.getProperty());
            bundle.putBundle(key, schemaB);
        }
        return bundle;
    }

    protected Bundle dpsListToBundle(Map<String, Object> dps) {
        Bundle dpsBundle = new Bundle();
        for (Map.Entry<String, Object> entry : dps.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            // Null values are skipped, so the key is absent on the JS side rather than null.
            if (value == null) {
                continue;
            }
            if (value instanceof String) {
                dpsBundle.putString(key, (String) value);
            } else if (value instanceof Number) {
                // An Integer keeps an int slot, and every other Number is widened to double, so a
                // Long 5 is stored as 5.0.
                if (value instanceof Integer) {
                    dpsBundle.putInt(key, (Integer) value);
                } else {
                    dpsBundle.putDouble(key, ((Number) value).doubleValue());
                }
            } else if (value instanceof Boolean) {
                dpsBundle.putBoolean(key, (Boolean) value);
            }

        }
        return dpsBundle;
    }

    protected Bundle panelConfigToBundle(Map<String, Object> panelConfig) {
        Bundle bundle = new Bundle();
        // A null config yields an empty Bundle rather than failing.
        if (panelConfig != null) {
            for (Map.Entry<String, Object> entry : panelConfig.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                // Every value becomes JSON text through fastjson, so a string value on is stored
                // with its quotes and a number 3 as "3"; null becomes the empty string.
                bundle.putString(key, value == null ? "" : JSONObject.toJSONString(value));
            }
        }
        return bundle;
    }


    /**
     * Any page-close event posted on the bus finishes this panel's activity; the model's contents
     * are not checked.
     */
    @Override
    public void onEvent(PageCloseEventModel eventModel) {
        ((Activity) mContext).finish();
    }

    /**
     * The enabled flag is sent under the "creatScene" key of a "createScene" event, and only when
     * the context is a BasePanelReactActivity; otherwise nothing is sent.
     */
    public void onEvent(FlagHolder eventModel) {
        WritableMap map = Arguments.createMap();
        map.putBoolean("creatScene", eventModel.enabled);
        if (mContext instanceof BasePanelReactActivity)
            MapConverter.sendEvent(((BasePanelReactActivity) mContext).getReactContext(), "createScene", map);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration made in the constructor, so a destroyed panel stops receiving
        // bus events.
        TuyaSdk.getEventBus().unregister(this);
    }

}
