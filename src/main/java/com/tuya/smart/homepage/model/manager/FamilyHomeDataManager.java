package com.tuya.smart.homepage.model.manager;

import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.homepage.bean.HomeItemUIBean;
import com.tuya.smart.homepage.model.IDpStatusModel;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.BaseItemManager;
import unnamed.DeviceDataManager;
import unnamed.GroupDataSource;

/**
 * The cards of the current home: one item per device and group of the home, kept up to date by
 * the device and group managers, which publish through the dp status model of the listener.
 */
public class FamilyHomeDataManager {

    /** What the home page's model gives the data managers. */
    public interface OnDataGetListener {

        ITuyaHome getTuyaHome();

        /** The live list of cards, which the managers fill. */
        List<HomeItemUIBean> getHomeItems();

        /** The operate beans and publishers of the cards. */
        IDpStatusModel getDpStatusModel();

        /** Whether the card shows all its sub-items. */
        boolean isShown(String id);

        void refreshData();

        /** The cards changed; {@code isAbnormal}: a device reports a firmware error. */
        void onDataUpdated(boolean isAbnormal);

        /** Asks for the location permission that Bluetooth scans need. */
        void requestLocationPermission();

        /** Bluetooth is on and may scan. */
        boolean isBluetoothEnabled();

        /** The location permission is granted. */
        boolean hasLocationPermission();

        boolean isAdmin();
    }

    private final OnDataGetListener listener;
    private final List<HomeItemUIBean> items = new CopyOnWriteArrayList<>();
    private final DeviceDataManager deviceManager;
    private final GroupDataSource groupManager;

    public FamilyHomeDataManager(OnDataGetListener listener) {
        this.listener = listener;
        deviceManager = new DeviceDataManager(listener);
        groupManager = new GroupDataSource(listener);
    }

    public List<HomeItemUIBean> getHomeItems() {
        return items;
    }

    /** Rebuilds the cards from the home's devices and groups and drops those that are gone. */
    public synchronized void refreshData() {
        boolean abnormal = deviceManager.refresh();
        abnormal = groupManager.refresh() || abnormal;
        List<String> ids = new ArrayList<>(deviceManager.getIdList());
        ids.addAll(groupManager.getIdList());
        List<String> removed = new ArrayList<>();
        for (HomeItemUIBean item : items) {
            if (!ids.contains(item.getId())) {
                removed.add(item.getId());
                items.remove(item);
            }
        }
        listener.getDpStatusModel().removeDevices(removed);
        listener.onDataUpdated(abnormal);
    }

    /** The device or group bean behind a card. */
    public Object getItemData(HomeItemUIBean item) {
        if (item.getId().startsWith(HomeItemUIBean.ID_START_GROUP)) {
            return groupManager.findData(item);
        }
        return deviceManager.findData(item);
    }

    public DeviceBean getDeviceBean(String devId) {
        return deviceManager.findDataById(devId);
    }

    public GroupBean getGroupBean(long groupId) {
        return groupManager.findDataById(groupId);
    }

    /**
     * Shows or hides the sub-items of {@code item}; in a line of cards ({@code shownList}) the
     * others close. True when a card changed.
     */
    public boolean updateShownData(List<HomeItemUIBean> shownList, HomeItemUIBean item, boolean isShown) {
        List<HomeItemUIBean> targets = shownList == null || shownList.isEmpty()
                ? java.util.Collections.singletonList(item) : shownList;
        boolean changed = false;
        for (HomeItemUIBean target : targets) {
            boolean show = target.getId().equals(item.getId()) && isShown;
            for (HomeItemUIBean own : items) {
                if (own.getId().equals(target.getId()) && own.isShowAllSubItems() != show) {
                    own.setShowAllSubItems(show);
                    changed = true;
                }
            }
        }
        return changed;
    }

    public void destroy() {
        deviceManager.stopPolling();
        groupManager.stopPolling();
        items.clear();
    }
}
