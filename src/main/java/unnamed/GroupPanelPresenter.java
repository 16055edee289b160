/*
 * Drives a control panel for one device group. The constructor opens a group handle, registers
 * this presenter for its callbacks and takes a snapshot of the GroupBean; after that, publishes
 * and property calls go to the group, and group callbacks update the view. getDataMap converts the
 * cached group into a DeviceBean through AppHelper and maps it with buildMap, using the same key
 * layout as the device panel but with group-specific values. A product change or the group's
 * removal is shown as a dialog that routes back to the device list, and onDestroy releases the
 * handle and any removal dialog.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.api.IPropertyCallback;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.R;
import com.tuya.smart.panel.alarm.activity.GroupAlarmActivity;
import com.tuya.smart.panel.alarm.activity.NewDpAlarmActivity;
import com.tuya.smart.panel.base.activity.PanelMoreActivity;
import com.tuya.smart.sdk.api.IGroupListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaGroup;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.enums.TYDevicePublishModeEnum;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.syteno.stencil.event.GroupNameEditEvent;
import com.syteno.stencil.event.type.GroupNameEditEventModel;
import com.syteno.stencil.manager.FamilyManager;
import com.syteno.stencil.utils.ActivityUtils;

import java.util.Map;

public class GroupPanelPresenter extends BasePanelPresenter2 implements IGroupListener, GroupNameEditEvent {

    private final long groupId;
    private ITuyaGroup group;
    /**
     * Snapshot taken at construction and never reassigned. isSpecialPanel and onGroupInfoUpdate
     * compare against it, while name lookups read the cache afresh.
     */
    private GroupBean groupBean;
    private boolean isExited;
    /**
     * Gateway id supplied by the caller. It fills both the gateway and the device extras for
     * alarms and is the id passed to the more menu.
     */
    private String gwId;

    private Dialog removedDialog = null;

    public GroupPanelPresenter(Activity activity, long groupId, String gwId) {
        super(activity);
        this.groupId = groupId;
        group = TuyaHomeSdk.newGroupInstance(groupId);
        group.registerGroupListener(this);
        this.gwId = gwId;
        groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(this.groupId);
    }

    @Override
    public void getDp(String dps, IResultCallback callback) {

    }

    @Override
    public void publishDps(String dps, IResultCallback callback) {
        group.publishDps(dps, callback);
    }

    @Override
    public void publishDpsLocal(String dps, IResultCallback callback) {
        group.publishDps(dps, TYDevicePublishModeEnum.TYDevicePublishModeLocal, callback);
    }

    @Override
    public void publishDpsInternet(String dps, IResultCallback callback) {
        group.publishDps(dps, TYDevicePublishModeEnum.TYDevicePublishModeInternet, callback);
    }

    @Override
    public void startDpAlarm(String dp, String taskName, int repeatMode, int titleBackgroundColor) {
        Intent intent = new Intent(mActivity, NewDpAlarmActivity.class);
        intent.putExtra("extra_gwid", gwId);
        intent.putExtra("extra_devid", gwId);
        intent.putExtra("extra_dp", dp);
        intent.putExtra("extra_task_name", taskName);
        intent.putExtra("extra_repeat_mode", repeatMode);
        intent.putExtra(NewDpAlarmActivity.EXTRA_GROUP_ID, groupId);
        intent.putExtra("extra_title_background_color", titleBackgroundColor);
        ActivityUtils.startActivity(mActivity, intent, 0, false);
    }

    @Override
    public void startAlarm(String dp) {
        Intent intent = new Intent(mActivity, GroupAlarmActivity.class);
        intent.putExtra("extra_group_id", groupId);
        intent.putExtra("extra_gwid", gwId);
        intent.putExtra("extra_devid", gwId);
        intent.putExtra("extra_dp", dp);
        ActivityUtils.startActivity(mActivity, intent, 0, false);
    }

    @Override
    public void getProperties(final IPropertyCallback<Map> callback) {
        new DevPropertyBusiness().getProperty(1, groupId + "", new Business.ResultListener<Map>() {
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
        // Same type 1 and id string as getProperties; success is reported without data.
        new DevPropertyBusiness().saveProperty(1, groupId + "", propertyCode, value, new Business.ResultListener<Boolean>() {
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

    public String getGroupName() {
        GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
        if (groupBean == null)
            return "";
        return groupBean.getName();
    }

    /**
     * Returns null when the group is not cached or cannot be converted, so callers of getDataMap
     * must handle null.
     */
    public WritableMap getGroupMap() {
        GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
        DeviceBean deviceBean = null;
        if (groupBean != null) {
            deviceBean = AppHelper.groupToDevice(groupBean);
        }
        if(deviceBean == null)
            return null;
        return buildMap(deviceBean);
    }

    @Override
    public WritableMap buildMap(DeviceBean deviceBean) {
        WritableMap wm = Arguments.createMap();
        wm.putArray("schema", MapConverter.schemaBeansToArray(deviceBean.getSchemaMap()));
        wm.putBoolean("isOnline", true);
        wm.putMap("dps", MapConverter.toMap(deviceBean.getDps()));
        wm.putInt("ability", deviceBean.getAbility());
        wm.putString("icon", deviceBean.getIconUrl());
        wm.putString("devId", deviceBean.getDevId());
        wm.putString("gwId", deviceBean.getDevId());
        GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
        if (groupBean != null) {
            wm.putString("name", groupBean.getName());
        }
        wm.putInt("attribute", deviceBean.getAttribute());
        if (deviceBean.getProductBean() != null) {
            wm.putInt("capability", deviceBean.getProductBean().getCapability());
        }
        wm.putString("groupId", String.valueOf(groupId));
        wm.putString("ui", deviceBean.getUi());
        wm.putString("verSw", deviceBean.getVerSw());
        wm.putBoolean("isShare", deviceBean.getIsShare());
        wm.putMap("uiConfig", MapConverter.toMap(deviceBean.getUiConfig()));
        wm.putBoolean("isVDevice", false);
        // Same rule as the device panel: the ui text before the first underscore.
        String uiId = deviceBean.getUi().split("_")[0];
        wm.putString("uiId", uiId);
        wm.putString("bv", deviceBean.getBv());
        wm.putString("uiPhase", deviceBean.getUiPhase());
        wm.putString("productId", deviceBean.getProductId());
        wm.putMap("panelConfig", MapConverter.objectMapToMap(deviceBean.getPanelConfig()));
        wm.putBoolean("isLocalOnline", deviceBean.getIsLocalOnline());
        wm.putString("pcc", "");
        wm.putString("nodeId", "");
        wm.putDouble("homeId", FamilyManager.getInstance().getCurrentHomeId());

            wm.putString("parentId", deviceBean.getMeshId());
            wm.putString("uuid", deviceBean.getUuid());

        wm.putInt("appId", mActivity.getResources().getInteger(R.integer.appId));
        return wm;
    }

    public int getPanelType() {
        // A shared group gives 5 and any other group gives 3, judged from the snapshot taken at
        // construction.
        return isSpecialPanel() ? 5 : 3;
    }

    /** A group shared with the user gets the shared menu. */
    private boolean isSpecialPanel() {
        return groupBean != null && groupBean.isShare();
    }

    @Override
    public Object getDataMap() {
        return getGroupMap();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The constructor always assigns group, so only the dialog needs a null check.
        group.onDestroy();

        if(removedDialog != null) {
            removedDialog.dismiss();
        }
    }

    @Override
    public void openMoreMenu() {
        // The group id goes in the slot where the device panel passes -1.
        PanelMoreActivity.gotPanelMoreActivity(mActivity, getPanelType(), gwId, getGroupName(), groupId);
    }

    @Override
    public void onEvent(GroupNameEditEventModel eventModel) {

        mView.updateDeviceInfo();
    }

    @Override
    public void onDpUpdate(long groupId, String dpStr) {
        mView.updateDps(dpStr);
    }

    @Override
    public void onGroupInfoUpdate(long l) {
        GroupBean newBean = TuyaHomeSdk.getDataInstance().getGroupBean(l);
        if(groupBean != null && newBean != null) {
            // a changed product means the panel no longer fits the group
            if (!TextUtils.equals(groupBean.getProductId(), newBean.getProductId())) {
                // This dialog is not stored in removedDialog, so onDestroy does not dismiss it.
                if (!mActivity.isFinishing())
                    FamilyDialogUtils.showConfirmDialog(ActivityHolder.getTopActivity(), "",
                            mActivity.getString(R.string.group_dp_info_update),
                            new FamilyDialogUtils.ConfirmAndCancelListener() {
                        @Override
                        public void onConfirmClick() {
                            UrlRouter.execute(UrlRouter.makeBuilder(AppContext.getApplication(), "devList"));
                        }

                        @Override
                        public void onCancelClick() {

                        }
                    });
            } else {
                mView.updateDeviceInfo();
            }
        }
    }

    @Override
    public void onGroupRemoved(long groupId) {
        L.d("RNPanelPresenter", "onRemoved" + groupId);
        if (!isExited && !mActivity.isFinishing()) {
            removedDialog = FamilyDialogUtils.showConfirmDialog(ActivityHolder.getTopActivity(),
                    "", mActivity.getString(R.string.group_has_unbinded), new FamilyDialogUtils.ConfirmAndCancelListener() {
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
     * Set once the panel is exiting, so that onGroupRemoved stays silent.
     */
    public void onEvent(PanelExitEvent event) {
        this.isExited = true;
    }
}
