/*
 * Builds widget items from the home's cloud-controlled groups and forwards each registered group's
 * events to the listener. generateTempList keeps only groups of TYPE_WIFI and marks a group online
 * when any of its devices is cloud online. register opens one SDK group per item, keyed by the
 * numeric group id stored as a string, and keeps it in mGroups until unregisterAll destroys them
 * all. Data-point reports go to the inherited onDpUpdate, info updates and removals ask for the
 * list to be rebuilt. publish commands a group through a new instance.
 */
package com.tuya.smart.luncherwidget.manager;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.luncherwidget.bean.WidgetItemBean;
import com.tuya.smart.sdk.api.IGroupListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaGroup;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The home's Wi-Fi (cloud) groups whose product has an on/off data point; a group is online while
 * one of its devices is.
 */
public class WifiGroupDataManager extends AbsDataManager {

    /** GroupBean type of a group controlled through the cloud (not Bluetooth mesh or Zigbee). */
    private static final int TYPE_WIFI = 0;

    /**
     * Holds the group instances opened by register so unregisterAll can release them; duplicates
     * are not filtered.
     */
    private final List<ITuyaGroup> mGroups = new ArrayList<>();

    public WifiGroupDataManager(OnUpdateListener listener) {
        super(listener);
    }

    @Override
    public List<WidgetItemBean> generateTempList(HomeBean homeBean) {
        List<WidgetItemBean> list = new ArrayList<>();
        for (GroupBean group : homeBean.getGroupList()) {
            // The item id is the group's numeric id as text, the second argument its product id;
            // other group types give null and are skipped.
            WidgetItemBean item = group.getType() == TYPE_WIFI
                    ? newItem(String.valueOf(group.getId()), group.getProductId(), group.getName(), group.getIconUrl(), group.getDps())
                    : null;
            if (item != null) {
                for (DeviceBean device : group.getDeviceBeans()) {
                    // The OR only ever raises the flag: for devices offline, online, offline it
                    // turns true at the second and stays true, and a group with no online device
                    // keeps the value newItem gave it.
                    item.setOnline(item.isOnline() || device.isCloudOnline());
                }
                list.add(item);
            }
        }
        return list;
    }

    @Override
    protected void register(WidgetItemBean item) {
        // Long.parseLong undoes the String.valueOf of generateTempList; a non-numeric id would
        // throw NumberFormatException.
        ITuyaGroup group = TuyaHomeSdk.newGroupInstance(Long.parseLong(item.getId()));
        group.registerGroupListener(new IGroupListener() {
            @Override
            public void onDpUpdate(long groupId, String dps) {
                // The id goes back to text so it matches the item ids built above.
                WifiGroupDataManager.this.onDpUpdate(String.valueOf(groupId), dps);
            }

            @Override
            public void onGroupInfoUpdate(long groupId) {
                // Renames and other info changes rebuild the list, as a removal does.
                mListener.onNotifyListDataChanged();
            }

            @Override
            public void onGroupRemoved(long groupId) {
                mListener.onNotifyListDataChanged();
            }
        });
        mGroups.add(group);
    }

    @Override
    protected void unregisterAll() {
        for (ITuyaGroup group : mGroups) {
            // onDestroy releases the instance and its listener.
            group.onDestroy();
        }
        mGroups.clear();
    }

    @Override
    protected void publish(String id, String dps, IResultCallback callback) {
        // The text id is parsed back to the long the SDK expects, as in register.
        TuyaHomeSdk.newGroupInstance(Long.parseLong(id)).publishDps(dps, callback);
    }
}
