/*
 * Keeps one home-screen item bean per data object in the listener's shared item list, and turns
 * each object's state into display fields, a status tip and a per-item operate bean. refresh() is
 * the full pass: it creates or updates every item, creates or updates its state publisher, sorts
 * the list, then starts or stops polling for offline polling items. updateOnline, updateItem and
 * updateDpsState are narrower updates that notify the listener afterwards. Items, publishers and
 * operate beans are all keyed by getId, so subclasses must return the same id for the same object
 * every time.
 */
package unnamed;

import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.tuya.smart.homepage.R;
import com.tuya.smart.homepage.bean.HomeItemDeviceUiBean;
import com.tuya.smart.homepage.bean.HomeItemUIBean;
import com.tuya.smart.homepage.bean.operate.DeviceOperateBean;
import com.tuya.smart.homepage.bean.operate.DpOperateBean;
import com.tuya.smart.homepage.model.manager.FamilyHomeDataManager;
import com.syteno.stencil.utils.EnvUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Manages the state-item live data business.
 */
@SuppressWarnings("unchecked")
public abstract class BaseItemManager<T> {
    /**
     * Source of the shared item list, the status model's publisher and operate-bean maps,
     * Bluetooth and location checks, and update callbacks.
     */
    protected FamilyHomeDataManager.OnDataGetListener listener;
    /**
     * Created once per manager; refresh() and stopPolling() start and stop its polling, and
     * subclasses may read connection status from it.
     */
    protected DeviceInstanceProvider reporter;

    public BaseItemManager(FamilyHomeDataManager.OnDataGetListener listener) {
        this.listener = listener;
        reporter = new DeviceInstanceProvider();
    }

    public abstract List<T> getDataList();

    public abstract T findData(HomeItemUIBean bean);

    /**
     * Key used for the item bean, the publisher map and the operate-bean map, so it must be stable
     * across calls.
     */
    public abstract String getId(T t);

    public abstract List<String> getIdList();

    public abstract T findDataById(Object bizId);

    protected abstract void updateItemInfo(HomeItemUIBean bean, T t);

    protected abstract void updateOperateInfo(DeviceOperateBean operateBean, T t);

    protected abstract void updateOperateUi(T t, DeviceOperateBean operateBean, HomeItemUIBean itemBean);

    protected abstract boolean isOnline(T t);

    protected abstract boolean isShared(T t);

    protected abstract String getTitle(T t);

    protected abstract int getRoomSortId(T t);

    protected abstract long getActiveTime(T t);

    protected abstract long getErrorCode(T t);

    protected abstract ItemBase<T> createItemState(T t);

    protected abstract String getIconUrl(T t);

    /**
     * May return null, in which case nothing is cached and fillItemState is skipped for that item.
     */
    protected abstract DeviceOperateBean createOperateBean(T t, String groupId, HomeItemUIBean itemBean);

    /**
     * Tip priority is error bit, then online flag, then switch status; the caller must set
     * itemBean's online flag and switch status first, which is why refresh() calls this after
     * updateBean.
     */
    protected void updateStatusTip(T t, HomeItemUIBean itemBean) {
        String statusTip = "";
        // Only bit 0 of the error code selects this tip, e.g. code 3 gives the update tip while
        // code 2 falls through to the online checks.
        if (!hasFlag(getErrorCode(t))) {
            if (itemBean.isOnline()) {
                switch (itemBean.getSwitchStatus()) {
                    case 1:
                        statusTip = ServiceManager.getAppContext()
                            .getResources().getString(R.string.device_on);
                        break;

                    case 2:
                        statusTip = ServiceManager.getAppContext()
                            .getResources().getString(R.string.device_off);
                        break;

                    case -1:
                        statusTip = ServiceManager.getAppContext()
                            .getResources().getString(R.string.ty_smart_scene_device_offline);
                        break;

                    // Any switch status other than 1, 2 or -1, such as 0, shows the plain online
                    // text.
                    default:
                        statusTip = ServiceManager.getAppContext()
                            .getResources().getString(R.string.ty_smart_scene_device_online);
                        break;
                }
            } else {
                statusTip = ServiceManager.getAppContext()
                    .getResources().getString(R.string.ty_smart_scene_device_offline);
            }
        } else {
            statusTip = ServiceManager.getAppContext()
                .getResources().getString(R.string.update_notify_title);
        }

        itemBean.setStatusTip(statusTip);
    }

    /**
     * Copies display fields, then reuses or creates the operate bean; updateItemInfo runs after
     * the base fields so subclasses may overwrite them.
     */
    private void updateBean(T t, HomeItemUIBean itemBean) {
        itemBean.setActiveTime(getActiveTime(t));
        itemBean.setRoomSortId(getRoomSortId(t));
        itemBean.setTitle(getTitle(t));
        itemBean.setShared(isShared(t));
        itemBean.setOnline(isOnline(t));
        // Whether sub-items are expanded comes from the listener, not from the data object.
        itemBean.setShowAllSubItems(listener.isShown(itemBean.getId()));
        itemBean.setErrorCode(getErrorCode(t));
        itemBean.setIconUrl(getIconUrl(t));
        updateItemInfo(itemBean, t);

        DeviceOperateBean operateBean;
        String groupId = itemBean.getId();

        // An existing operate bean for this id is refreshed in place rather than recreated, so
        // state kept in it survives a refresh.
        if (listener.getDpStatusModel().getDeviceOperateBeans().containsKey(groupId)) {
            operateBean = listener.getDpStatusModel().getDeviceOperateBeans().get(groupId);
            updateOperateInfo(operateBean, t);
        } else {
            operateBean = createOperateBean(t, groupId, itemBean);
            if (operateBean != null) {
                listener.getDpStatusModel().getDeviceOperateBeans().put(groupId, operateBean);
            }
        }

        if (operateBean != null) {
            // Passes the item id as parent id and the operate bean's own group id.
            fillItemState(operateBean, groupId, operateBean.getGroupId(), itemBean);
        }
    }

    /**
     * Sort device item into drawing order.
     */
    private void sortItems(List<HomeItemUIBean> dataList) {
        // Group items come before non-groups; within the same kind, a later active time comes
        // first. Example: two devices with times 200 and 100 sort as 200, 100; equal times compare
        // as 0.
        Collections.sort(dataList, new Comparator<HomeItemUIBean>() {
            @Override
            public int compare(HomeItemUIBean o1, HomeItemUIBean o2) {

                int weight = 0;

                if (o1.isGroup() && !o2.isGroup()) {
                    weight = -1;
                } else if (!o1.isGroup() && o2.isGroup()) {
                    weight = 1;
                } else {
                    weight = 3;
                }

                if (weight != 3)
                    return weight;

                if (o1.getActiveTime() > o2.getActiveTime()) {
                    weight = -1;
                } else if (o1.getActiveTime() == o2.getActiveTime()) {
                    weight = 0;
                } else {
                    weight = 3;
                }

                if (weight != 3)
                    return weight;

                return 1;
            }
        });
    }


    /**
     *  Sort the data according to certain rules,
     *  if there are offline Bluetooth devices among the items,
     *  start querying their status.
     *
     * @return Whether there is an abnormal state.
     */
    public final boolean refresh() {

        // Set when any object has a non-zero error code, not only when bit 0 is set.
        boolean isAbnormal = false;
        List<String> lowPowerDevId = new ArrayList<>();
        List<T> dataList = getDataList();

        for (T data : dataList) {

            String id = getId(data);
            // New items are appended to the end of the shared list; the sort below puts them in
            // place.
            HomeItemUIBean itemBean = getOrCreateItem(id, listener.getHomeItems());

            updateBean(data, itemBean);

            // check if has error code.
            if (getErrorCode(data) != 0) {
                isAbnormal = true;
            }

            // The first refresh creates a publisher per id; later refreshes hand it the new data
            // object.
            if (!listener.getDpStatusModel().getDpPublishers().containsKey(id)) {
                ItemBase<T> item = createItemState(data);
                listener.getDpStatusModel().getDpPublishers().put(id, item);

            } else {
                listener.getDpStatusModel().getDpPublishers().get(id).onItemUpdate(data);
            }

            ItemBase item = listener.getDpStatusModel().getDpPublishers().get(id);
            // Only polling items that are offline after updateBean are collected for Bluetooth
            // polling.
            if (item instanceof DeviceItemPolling && !itemBean.isOnline()) {
                lowPowerDevId.add(((DeviceItemPolling) item).getDevId());
            }

            // Called last so it sees the online flag and switch status written by updateBean.
            updateStatusTip(data, itemBean);
        }

        sortItems(listener.getHomeItems());

        // With offline polling items, polling starts only when Bluetooth is on and location is
        // granted; with Bluetooth on but no permission it asks for permission; with Bluetooth off
        // nothing is started or stopped.
        if (!lowPowerDevId.isEmpty()) {
            if (listener.isBluetoothEnabled() && listener.hasLocationPermission()) {
                // Ids are sent as one JSON array string, e.g. ["a","b"].
                String devIds = JSONArray.toJSONString(lowPowerDevId);
                reporter.startPolling(devIds);
            } else if (listener.isBluetoothEnabled() && !listener.hasLocationPermission()) {
                listener.requestLocationPermission();
            }
        } else {
            reporter.stopPolling();
        }

        return isAbnormal;
    }

    /**
     * Processing device state changes online.
     *
     * @param data The device bean.
     * @param isReUpdate Not used.
     */
    public final void updateOnline(T data, boolean isReUpdate) {

        // A null object is ignored; otherwise a missing item is created before its online flag is
        // set.
        if (data == null)
            return;

        HomeItemUIBean itemBean = getOrCreateItem(getId(data), listener.getHomeItems());
        if (itemBean != null) {
            itemBean.setOnline(isOnline(data));
            updateStatusTip(data, itemBean);
            // Only the online flag and status tip change here; other fields keep their last
            // values.
            listener.onDataUpdated(false);
        }
    }

    /**
     * It is used to process the device information change, that is, to update the name or name of the equipment.
     *
     * @param bizId The biz id.
     */
    public final void updateItem(Object bizId) {
        // Looks the object up again by id, then re-runs the full bean update without touching
        // publishers or sorting.
        T data = findDataById(bizId);
        HomeItemUIBean itemBean = getOrCreateItem(getId(data), listener.getHomeItems());
        if (itemBean != null) {
            updateBean(data, itemBean);
            listener.onDataUpdated(false);
        }
    }

    /**
     *  For processing device status changes.
     *
     * @param data The bean of data.
     * @param dps The dps.
     * @return Whether DpsState is updated.
     */
    public final boolean updateDpsState(T data, String dps) {
        boolean result = false;
        String id = getId(data);
        HomeItemUIBean itemBean = findItem(id, listener.getHomeItems());
        DeviceOperateBean operateBean;
        // Nothing changes unless the item and an operate bean already exist and the bean has dp
        // operations or a switch.
        if ((data != null) && (itemBean != null)
            && ((operateBean = listener.getDpStatusModel().getDeviceOperateBean(id)) != null)
            && (operateBean.hasDpOperate() || operateBean.hasSwitch())) {

            // The listener is told about the change only if at least one dp value actually
            // changed.
            result = applyDpValues(operateBean, dps);

            if (result) {
                updateOperateUi(data, operateBean, itemBean);
                updateStatusTip(data, itemBean);

                Log.d("huohuo", "updateDpsState " + data);
                listener.onDataUpdated(false);
            }
        }

        return result;
    }

    static boolean updateDpList(DeviceOperateBean operateBean, LinkedHashMap<String, Object> map) {
        boolean result = false;
        for (DpOperateBean dpOperateBean : operateBean.getDpOperateBeanList()) {
            // updateDp is evaluated first so every dp is checked; swapping the operands would skip
            // the rest after the first change.
            result = updateDp(dpOperateBean, map) || result;
        }
        return result;
    }

    static boolean updateDp(DpOperateBean dpOperateBean, LinkedHashMap<String, Object> map) {
        boolean result = false;
        String dpId = dpOperateBean.getDpId();
        // A dp absent from the map keeps its value; one with an equal value is left alone and does
        // not count as a change.
        if (map.containsKey(dpId)) {
            if (!map.get(dpId).equals(dpOperateBean.getCurDpValue())) {
                dpOperateBean.updateCurDpValue(map.get(dpId));
                result = true;
            }
        }
        return result;
    }

    /**
     *
     * @param operateBean Data types of operations.
     * @param dpsStr Serialized DPS from the device.
     *
     * @return Whether the DP has been updated.
     */
    static boolean applyDpValues(DeviceOperateBean operateBean, String dpsStr) {

        boolean isUpdated = false;

        // Parses the device's dp JSON into an ordered map of dp id to value. Example:
        // {"1":true,"2":30} with current values true and 20 updates only dp 2 and returns true.
        LinkedHashMap<String, Object> map = JSONObject.parseObject(dpsStr,
            new TypeReference<LinkedHashMap<String, Object>>() {
            });

        if (operateBean.hasDpOperate()) {
            isUpdated = updateDpList(operateBean, map);
        }

        if (operateBean.hasSwitch()) {
            // The switch dp is checked even if the list already changed, again keeping updateDp on
            // the left.
            isUpdated = updateDp(operateBean.getSwitchDpOperateBean(), map) || isUpdated;
        }

        return isUpdated;
    }

    /**
     * Never returns null; a missing id gets a new bean with only its id set, appended to the list.
     */
    private static HomeItemUIBean getOrCreateItem(String id, List<HomeItemUIBean> dataList) {

        HomeItemUIBean itemBean = findItem(id, dataList);
        if (itemBean == null) {
            itemBean = new HomeItemUIBean();
            itemBean.setId(id);
            dataList.add(itemBean);
        }

        return itemBean;
    }

    /**
     * Find DeviceItemBean according to equipment ID.
     *
     * @param id The data id.
     * @return ItemBean.
     */
    private static HomeItemUIBean findItem(String id, List<HomeItemUIBean> dataList) {
        // Linear scan returning the first bean with an equal id, or null when none matches.
        HomeItemUIBean itemBean = null;

        for (HomeItemUIBean bean : dataList) {
            if (bean.getId().equals(id)) {
                itemBean = bean;
                break;
            }
        }

        return itemBean;
    }

    /**
     * Update devices controlled by device items.
     *
     * @param groupId The Id of group.
     * @param operateBean The operate bean.
     * @param homeItemUIBean The home item ui bean.
     */
    static void fillDeviceUiList(DeviceOperateBean operateBean, String parentId, long groupId, HomeItemUIBean homeItemUIBean) {
        List<HomeItemDeviceUiBean> uiBeanList = homeItemUIBean.getDeviceUiBeanList();

        // Reuses the item's existing list by clearing it, so holders of that list see the new
        // contents.
        if (uiBeanList == null) {
            uiBeanList = new ArrayList<>();
        } else {
            uiBeanList.clear();
        }

        // At most four sub-items are shown; with six dp operations only the first four get ui
        // beans, indexed 0 to 3.
        int maxNum = 4;
        int dpSize = operateBean.getDpOperateBeanList().size();

        if (dpSize > maxNum) {
            dpSize = maxNum;
        }

        for (int i = 0; i < dpSize; i++) {

            DpOperateBean dpOperateBean = operateBean.getDpOperateBeanList().get(i);
            // Writes the group id into the shared dp bean itself, not only into the ui bean.
            dpOperateBean.setGroupId(groupId);

            HomeItemDeviceUiBean deviceUiBean = new HomeItemDeviceUiBean();
            deviceUiBean.setIconFontContent(EnvUtils.getIconFontContent(dpOperateBean.getIconFont()));
            // Each sub-item shows the whole operate bean's switch status and the parent item's
            // online flag.
            deviceUiBean.setSwitchStatus(operateBean.getSwitchStatus());
            deviceUiBean.setStatus(dpOperateBean.getStatus());
            deviceUiBean.setTitle(dpOperateBean.getName());
            deviceUiBean.setParentId(parentId);
            deviceUiBean.setOnline(homeItemUIBean.isOnline());
            deviceUiBean.setId(dpOperateBean.getDpId());
            deviceUiBean.setIndex(i);

            uiBeanList.add(deviceUiBean);
        }

        homeItemUIBean.setDeviceUiBeanList(uiBeanList);
    }

    /**
     * Update the devices controlled by the equipment.
     *
     * @param parentId The id of parent of group.
     * @param operateBean The operate bean.
     * @param homeItemUIBean The home item ui bean.
     */
    static void fillItemState(DeviceOperateBean operateBean, String parentId, long groupId, HomeItemUIBean homeItemUIBean) {

        if (operateBean.hasDpOperate()) {
            fillDeviceUiList(operateBean, parentId, groupId, homeItemUIBean);
        } else {
            // Items without dp operations have their sub-item list cleared to null.
            homeItemUIBean.setDeviceUiBeanList(null);
        }

        // Only statuses 0, 1 and 2 are copied; any other value leaves the item's previous switch
        // status.
        switch (operateBean.getSwitchStatus()) {
            case 0:
                homeItemUIBean.setSwitchStatus(0);
                break;

            case 1:
                homeItemUIBean.setSwitchStatus(1);
                break;

            case 2:
                homeItemUIBean.setSwitchStatus(2);
                break;
        }
    }

    public void stopPolling() {
        reporter.stopPolling();
    }

    /**
     * True when bit 0 is set, e.g. 5 gives true and 4 gives false.
     */
    public static boolean hasFlag(long code) {
        return (code & 0x1L) > 0;
    }
}
