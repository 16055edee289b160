/*
 * Builds the React Native launch options for a group panel. It looks up the group using the group
 * id that the parent class read from the intent. Only for groups of type 0, it converts the group
 * to a DeviceBean through AppHelper.groupToDevice and fills the same devInfo keys as the device
 * panel, reusing the parent's conversion helpers. Online flags are fixed to true, and isAdmin and
 * isUniversalPanel are never set.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.android.network.util.TimeStampManager;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.syteno.stencil.manager.FamilyManager;

public class GroupPanelPresenter2 extends DevicePanelPresenter2 {

    public GroupPanelPresenter2(Context mContext, String mDeviceId) {
        super(mContext, mDeviceId);
    }

    @Override
    public Bundle getLaunchOptions() {
        Bundle devInfoBundle = new Bundle();
        Bundle reactParams = new Bundle();
        // mGroupId is -1 when the intent carried no group id; a group that is missing or not of
        // type 0 leaves clone null, and devInfo then holds only networkType.
        GroupBean device = TuyaHomeSdk.getDataInstance().getGroupBean(mGroupId);
        DeviceBean clone = null;
        if (device != null && device.getType() == 0) {
            DeviceBean groupDevice = AppHelper.groupToDevice(device);
            clone = groupDevice;
        }
        if (clone != null) {
            reactParams.putBundle("schema", schemaToBundle(clone.getSchemaMap()));
            // Reported as online without any status query, and isLocalOnline below likewise.
            reactParams.putBoolean("isOnline", true);
            reactParams.putBundle("dps", dpsListToBundle(clone.getDps()));
            reactParams.putInt("attribute", clone.getAttribute());
            if (clone.getProductBean() != null) {
                reactParams.putInt("capability", clone.getProductBean().getCapability());
            }
            reactParams.putInt("ability", clone.getAbility());//设备能力
            reactParams.putString("icon", clone.getIconUrl());
            reactParams.putString("devId", clone.getDevId());

            // gwId repeats the converted device id, as in the device panel.
            reactParams.putString("gwId", clone.getDevId());
            reactParams.putString("ui", clone.getUi());
            reactParams.putString("verSw", clone.getVerSw());
            reactParams.putBoolean("isShare", clone.getIsShare());
            reactParams.putBundle("uiConfig", dpsListToBundle(clone.getUiConfig()));
            reactParams.putBoolean("isVDevice", mIsTasteData);
            reactParams.putString("uiId", clone.getUi().split("_")[0]);
            reactParams.putString("bv", clone.getBv());
            reactParams.putString("uiPhase", clone.getUiPhase());
            reactParams.putString("productId", clone.getProductId());
            reactParams.putString("uuid", clone.getUuid());
            reactParams.putBundle("panelConfig", panelConfigToBundle(clone.getPanelConfig()));
            reactParams.putDouble("t", TimeStampManager.instance().getCurrentTimeStamp());
            reactParams.putInt("appId", mContext.getResources().getInteger(com.tuya.smart.panel.R.integer.appId));
            reactParams.putString("pcc", "");
            reactParams.putString("nodeId", "");
            reactParams.putDouble("homeId", FamilyManager.getInstance().getCurrentHomeId());
            reactParams.putString("parentId", clone.getMeshId());
            // The name comes from the group bean itself, not from the converted device.
            reactParams.putString("name", device.getName());
            reactParams.putString("groupId", String.valueOf(mGroupId));
            reactParams.putBoolean("isLocalOnline", true);//局域网是否连接正常
        }
        // Uses getNetworkTypeName, where the device panel uses getNetworkType, and is set even
        // when no group data was found.
        reactParams.putString("networkType", AppHelper.getNetworkTypeName());
        devInfoBundle.putBundle("devInfo", reactParams);
        return devInfoBundle;
    }
}
