/*
 * Supplies the base manager with the current home's devices and maps each device to the item
 * fields, online rules and status tips the base class uses. Every lookup rebuilds the list from
 * the home data, owned devices first and shared devices after. Item ids are the device id prefixed
 * with "dev-", and findData strips the prefix again. Online state and tip text depend on whether a
 * device is Bluetooth, mesh or other, and createItemState picks the matching publisher type.
 */
package unnamed;

import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.homepage.R;
import com.tuya.smart.homepage.bean.HomeItemUIBean;
import com.tuya.smart.homepage.bean.operate.DeviceOperateBean;
import com.tuya.smart.homepage.model.manager.FamilyHomeDataManager;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.syteno.stencil.manager.FamilyManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Device management business.
 */
public class DeviceDataManager extends BaseItemManager<DeviceBean> {

    public DeviceDataManager(FamilyHomeDataManager.OnDataGetListener listener) {
        super(listener);
    }

    @Override
    public List<DeviceBean> getDataList() {
        // A fresh list per call, empty when the current home has no home bean.
        List<DeviceBean> mDataList = new CopyOnWriteArrayList<DeviceBean>();
        long currentHomeId = FamilyManager.getInstance().getCurrentHomeId();
        HomeBean homeBean = TuyaHomeSdk.getDataInstance().getHomeBean(currentHomeId);

        if (homeBean != null) {
            mDataList.addAll(homeBean.getDeviceList());
            mDataList.addAll(homeBean.getSharedDeviceList());
        }

        return mDataList;
    }

    @Override
    protected long getErrorCode(DeviceBean item) {
        return item.getErrorCode();
    }

    @Override
    public DeviceBean findDataById(Object uniqueId) {
        // Matches the raw device id, without the "dev-" prefix; returns null when no device
        // matches.
        String devTag = String.valueOf(uniqueId);
        DeviceBean deviceBean = null;
        for (DeviceBean bean : getDataList()) {
            if (bean.getDevId().equals(devTag)) {
                deviceBean = bean;
                break;
            }
        }

        return deviceBean;
    }

    /**
     *  Get the equipment ID.
     *
     * @param dataBean The bean of data.
     * @return Device data ID.
     */
    @Override
    public String getId(DeviceBean dataBean) {
        // Example: device id "abc" gives item id "dev-abc".
        return "dev-" + dataBean.getDevId();
    }

    @Override
    public List<String> getIdList() {
        List<String> idList = new ArrayList<>();
        for (DeviceBean bean : getDataList()) {
            idList.add(getId(bean));
        }

        return idList;
    }

    @Override
    protected DeviceOperateBean createOperateBean(DeviceBean deviceBean, String groupId, HomeItemUIBean homeItemUIBean) {
        // Devices use -1L as group id here, in updateOperateInfo and in updateOperateUi alike.
        return new DeviceOperateBean(deviceBean, -1L);
    }

    @Override
    protected void updateOperateInfo(DeviceOperateBean operateBean, DeviceBean deviceBean) {
        operateBean.update(deviceBean, -1L);
    }


    private boolean hasLowPowerAttr(DeviceBean bean) {

        boolean result = false;
        if (bean.getProductBean() != null) {
            // Shift binds tighter than &, so this tests attribute & 4096; attribute 4096 gives
            // true and 4095 gives false.
            result = (bean.getProductBean().getAttribute() & 0x01 << 12) != 0;
        }

        return result;
    }

    private boolean hasLowPowerWifi(DeviceBean bean) {
        boolean result = false;
        if (bean.getProductBean() != null) {
            // Same attribute bit as hasLowPowerAttr, and the device must also be a Wi-Fi device.
            result = ((bean.getProductBean().getAttribute() & 0x01 << 12) != 0) && bean.isWifiDevice();
        }

        return result;
    }

    private boolean isRecentlyActive(DeviceBean bean) {
        long timeNow = System.currentTimeMillis();
        long timeInterval = timeNow - bean.getDpMaxTime();
        // Recent means the last dp report is at most 86,400,000 ms ago; exactly 24 hours still
        // counts.
        return timeInterval <= 24L * 60 * 60 * 1000;
    }

    @Override
    protected boolean isOnline(DeviceBean deviceBean) {

        boolean online = false;

        // Bluetooth devices are online only if Bluetooth is on, location is granted and the
        // reporter returns status 12; otherwise they are offline.
        if (deviceBean.isBluetooth()) {
            if (listener.isBluetoothEnabled() && listener.hasLocationPermission()) {
                online = reporter.getConnectStatus(deviceBean.getDevId()) == 12;
            }
        } else if (deviceBean.isBleMesh()) {
            // For mesh devices the low-power bit wins over the mesh-Wi-Fi check.
            if (hasLowPowerAttr(deviceBean)) {
                online = isRecentlyActive(deviceBean);
            } else if (deviceBean.isBleMeshWifi()) {
                online = deviceBean.isCloudOnline();
            } else {
                online = deviceBean.getIsOnline();
            }
        } else {
            online = deviceBean.getIsOnline();
        }

        return online;
    }

    @Override
    protected String getIconUrl(DeviceBean t) {
        return t.getIconUrl();
    }

    @Override
    protected void updateStatusTip(DeviceBean deviceBean, HomeItemUIBean itemBean) {
        // The low-power flag is set for every device before the tip is chosen.
        itemBean.setLowPowerDevice(hasLowPowerWifi(deviceBean));
        // An offline Bluetooth device explains why: Bluetooth off, then no location permission,
        // then plain offline.
        if (deviceBean.isBluetooth() && !itemBean.isOnline()) {

            if (!listener.isBluetoothEnabled()) {
                itemBean.setStatusTip(ServiceManager.getAppContext()
                    .getResources().getString(R.string.bluetooth_off));
            } else if (!listener.hasLocationPermission()) {
                itemBean.setStatusTip(ServiceManager.getAppContext()
                    .getResources().getString(R.string.ty_gprs_locate));
            } else {
                itemBean.setStatusTip(ServiceManager.getAppContext()
                    .getResources().getString(R.string.device_bluetooth_offline));
            }

        } else if (deviceBean.isBleMesh() && !deviceBean.isBleMeshWifi()) {
            itemBean.setStatusTip(getMeshStatusText(deviceBean));
        } else {
            // Online Bluetooth devices, mesh-Wi-Fi devices and all others use the base tip rules.
            super.updateStatusTip(deviceBean, itemBean);
        }
    }

    private String getMeshStatusText(DeviceBean deviceBean) {

        // Starts with local online, then cloud online, then offline, but low-power devices replace
        // that text.
        String statusTip = "";

        if (deviceBean.getIsLocalOnline()) {
            statusTip = ServiceManager.getAppContext().getText(R.string.ty_mesh_ble_status_local_online).toString();
        } else if (deviceBean.getIsOnline()) {
            statusTip = ServiceManager.getAppContext().getText(R.string.ty_mesh_ble_status_cloud_online).toString();
        } else {
            statusTip = ServiceManager.getAppContext().getText(R.string.ty_mesh_ble_status_offline).toString();
        }

        if (hasLowPowerAttr(deviceBean)) {

            L.d("DevDataManager", System.currentTimeMillis() + "  " + (System.currentTimeMillis() - deviceBean.getDpMaxTime()));

            // exceed 24 hours
            if ((System.currentTimeMillis() - deviceBean.getDpMaxTime()) > 24 * 60 * 60 * 1000) {
                statusTip = ServiceManager.getAppContext().getString(R.string.state_abnormal);
            } else {
                statusTip = ServiceManager.getAppContext().getString(R.string.ty_mesh_ble_lowpower_state);

                try {

                    // Values 1 to 10 of dp "100" show the low-power text, 0 shows the no-state
                    // text, and values above 10 or a missing value keep the low-power state text.
                    Integer result = (Integer) deviceBean.getDps().get("100");

                    if (result != null && result <= 10) {
                        if (result == 0) {
                            statusTip = ServiceManager.getAppContext().getString(R.string.bluemesh_lowpower_no_state);
                        } else {
                            statusTip = ServiceManager.getAppContext().getString(R.string.low_power);
                        }
                    }

                } catch (Exception e) {
                    L.e("DevDataManager", "电量获取失败");
                    e.printStackTrace();
                }

            }

        }

        return statusTip;
    }

    @Override
    protected int getRoomSortId(DeviceBean deviceBean) {
        return deviceBean.getDisplayOrder();
    }

    @Override
    protected boolean isShared(DeviceBean deviceBean) {
        return deviceBean.getIsShare();
    }

    @Override
    protected String getTitle(DeviceBean deviceBean) {
        return deviceBean.getName();
    }

    @Override
    protected long getActiveTime(DeviceBean deviceBean) {
        return deviceBean.getTime();
    }

    /**
     * Find the corresponding equipment according to the equipment item item.
     * @param itemBean The item data.
     *
     * @return DeviceBean.
     */
    @Override
    public DeviceBean findData(HomeItemUIBean itemBean) {
        DeviceBean deviceBean = null;
        // Drops the first four characters, so "dev-abc" searches for "abc".
        String targetDevId = itemBean.getId().substring("dev-".length(), itemBean.getId().length());
        for (DeviceBean bean : getDataList()) {
            if (TextUtils.equals(targetDevId, bean.getDevId())) {
                deviceBean = bean;
                break;
            }
        }

        return deviceBean;
    }

    /**
     *  Update the rooms the device belongs to.
     *
     * @param itemBean The item data.
     * @param deviceBean The sdk device bean.
     */
    @Override
    protected void updateItemInfo(HomeItemUIBean itemBean, DeviceBean deviceBean) {
        // Room ids are rebuilt on each update; a device listed in several rooms gets all their
        // ids.
        itemBean.getRoomBelongList().clear();

        HomeBean homeBean = listener.getTuyaHome().getHomeBean();
        for (RoomBean roomBean : homeBean.getRooms()) {

            boolean update = false;
            for (DeviceBean device : roomBean.getDeviceList()) {
                if (device.getDevId().equals(deviceBean.getDevId())) {
                    itemBean.getRoomBelongList().add(roomBean.getRoomId());
                    update = true;
                    break;
                }
            }

            if (update) {
                // With several matching rooms the name of the last one wins; with none the
                // previous name is left unchanged.
                itemBean.setRoomBelong(roomBean.getName());
            }
        }
    }

    @Override
    protected ItemBase<DeviceBean> createItemState(DeviceBean deviceBean) {
        ItemBase<DeviceBean> item;
        // Mesh is checked first, so only non-mesh Bluetooth devices get the polling item that
        // refresh() collects when offline.
        if (deviceBean.isBleMesh()) {
            item = new MeshDeviceItem(this, listener, deviceBean);
        } else if (deviceBean.isBluetooth()) {
            item = new DeviceItemPolling(this, listener, deviceBean);
        } else {
            item = new DeviceItem(this, listener, deviceBean);
        }

        return item;
    }

    @Override
    protected void updateOperateUi(DeviceBean deviceBean, DeviceOperateBean operateBean, HomeItemUIBean itemBean) {
        // After dp values change, the sub-item list and switch status are rebuilt from the operate
        // bean, using the item id as parent id.
        fillItemState(operateBean, itemBean.getId(), -1L, itemBean);
    }
}
