/*
 * Holds the display state of one entry in the home device list: a device, group or scene marked by
 * its id prefix, with online and switch status, icon, sub-device rows and the rooms it belongs to.
 * updateByOther merges another bean into this one in place and keeps the existing list objects,
 * while getCopy builds a new bean with its own lists. equals and hashCode both work from toString,
 * so only the fields that toString prints decide equality. The constructor builds an item map
 * bound to this bean.
 */
package com.tuya.smart.homepage.bean;

import com.tuya.smart.homepage.bean.mist.FamilyItemMap;
import com.tuya.smart.homepage.bean.mist.IItemMap;
import com.syteno.stencil.bean.IDevUIBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 首页设备列表中列表项实体UI
 */

public class HomeItemUIBean implements IHomeUIItem, IDevUIBean<HomeItemUIBean> {

    private String id;
    private String title;
    private String subTitle;
    private boolean isOnline;
    private boolean isShared;
    /**
     * Stays -1 until a sort position is set; RoomDevAdapter sorts a room's items by this value in
     * ascending order.
     */
    private int roomSortId = -1;
    private boolean isNeedTripOut;
    /**
     * Holds one of the SWITCH_STATUS constants; NONE by default.
     */
    private int switchStatus = SWITCH_STATUS_NONE;

    /**
     * 是否显示多路子项
     */
    private boolean isShowAllSubItems = false;
    private String iconUrl;
    private String defaultIconResName = "homepage_dev_default_icon";
    private List<HomeItemDeviceUiBean> deviceUiBeanList;
    private boolean isMesh = false;
    private boolean isZigbee;
    private boolean isLowPowerDevice;
    private long errorCode;
    private String roomBelong;
    private String statusTip;
    private long activeTime = -1L;

    private IItemMap mItemMap;
    /**
     * Copy-on-write list: each iteration reads a snapshot, so it can be read while another thread
     * changes it. updateByOther refills this same instance rather than replacing it.
     */
    private List<Long> mRoomBelongList = new CopyOnWriteArrayList<Long>();


    public int getRoomSortId() {
        return roomSortId;
    }


    public void setRoomSortId(int roomSortId) {
        this.roomSortId = roomSortId;
    }


    public long getActiveTime() {
        return activeTime;
    }

    public void setActiveTime(long activeTime) {
        this.activeTime = activeTime;
    }

    public HomeItemUIBean() {
        // The item map is given this bean when built; it is created once per bean and never
        // replaced.
        mItemMap = new FamilyItemMap(this);
    }

    /**
     * Id prefixes; isGroup tests the group one, so an id starting with group- counts as a group.
     */
    public static final String ID_START_SCENE = "scene-";

    public static final String ID_START_DEV = "dev-";

    public static final String ID_START_GROUP = "group-";

    public static final int SWITCH_STATUS_NONE = 0;

    public static final int SWITCH_STATUS_ON = 1;

    public static final int SWITCH_STATUS_OFF = 2;

    public static final int SWITCH_STATUS_OUTLINE = -1;

    public boolean isSubStatusEnable() {
        // True only when the bean is online and the switch is ON or NONE; an online bean with OFF
        // (2) or OUTLINE (-1), or any offline bean, gives false.
        return isOnline() && (getSwitchStatus() == SWITCH_STATUS_ON || getSwitchStatus() == SWITCH_STATUS_NONE);
    }

    @Override
    public void updateByOther(HomeItemUIBean newBean) {
        // Scalar fields are copied by value; subTitle, roomBelong and activeTime are not touched.
        setId(newBean.getId());
        setTitle(newBean.getTitle());
        setOnline(newBean.isOnline());
        setNeedTripOut(newBean.isNeedTripOut());
        setShared(newBean.isShared());
        setSwitchStatus(newBean.getSwitchStatus());
        setShowAllSubItems(newBean.isShowAllSubItems());
        setIconUrl(newBean.getIconUrl());
        setDefaultIconResName(newBean.getDefaultIconResName());
        setMesh(newBean.isMesh());
        setZigbee(newBean.isZigbee());
        setStatusTip(newBean.getStatusTip());
        setErrorCode(newBean.getErrorCode());
        setLowPowerDevice(newBean.isLowPowerDevice());
        setRoomSortId(newBean.getRoomSortId());
        // Clears and refills the existing room list instead of swapping lists, so code holding the
        // list sees the new rooms.
        getRoomBelongList().clear();
        if (newBean.getRoomBelongList() != null) {
            for (long roomId : newBean.getRoomBelongList()) {
                getRoomBelongList().add(roomId);
            }
        }
        // Sub-devices are merged by index: existing rows are updated in place, extra new rows are
        // appended as copies, and leftover old rows are dropped. Example: 3 old rows and 2 new
        // ones update rows 0 and 1 and remove row 2; 1 old row and 3 new ones update row 0 and add
        // copies of rows 1 and 2.
        if (newBean.getDeviceUiBeanList() != null) {
            List<HomeItemDeviceUiBean> oldDeviceUIList = getDeviceUiBeanList();
            if (null == oldDeviceUIList) {
                oldDeviceUIList = new ArrayList<HomeItemDeviceUiBean>();
                setDeviceUiBeanList(oldDeviceUIList);
            }
            for (int index = 0; index < newBean.getDeviceUiBeanList().size(); index++) {
                HomeItemDeviceUiBean newSubDeviceBean = newBean.getDeviceUiBeanList().get(index);
                if(index<oldDeviceUIList.size()){
                    HomeItemDeviceUiBean oldSubDeviceBean = oldDeviceUIList.get(index);
                    oldSubDeviceBean.updateByBean(newSubDeviceBean);
                }else {
                    oldDeviceUIList.add(newSubDeviceBean.getCopy());
                }
            }
            // Surplus rows are gathered first, since removing them while walking by index would
            // shift the later rows.
            List<HomeItemDeviceUiBean> tobeRemovedList =new ArrayList<HomeItemDeviceUiBean>();
            for (int index = newBean.getDeviceUiBeanList().size(); index < oldDeviceUIList.size(); index++) {
                tobeRemovedList.add(oldDeviceUIList.get(index));
            }
            if(!tobeRemovedList.isEmpty()){
                oldDeviceUIList.removeAll(tobeRemovedList);
            }
        } else {
            // A new bean without sub-devices sets this bean's list to null, not to an empty list.
            setDeviceUiBeanList(null);
        }
    }

    public IItemMap getItemMap() {
        return mItemMap;
    }

    @Override
    public HomeItemUIBean getCopy() {
        HomeItemUIBean newHomeItemUIBean = new HomeItemUIBean();
        newHomeItemUIBean.setId(getId());
        newHomeItemUIBean.setTitle(getTitle());
        newHomeItemUIBean.setOnline(isOnline());
        newHomeItemUIBean.setNeedTripOut(isNeedTripOut());
        newHomeItemUIBean.setShared(isShared());
        newHomeItemUIBean.setSwitchStatus(getSwitchStatus());
        newHomeItemUIBean.setShowAllSubItems(isShowAllSubItems());
        newHomeItemUIBean.setIconUrl(getIconUrl());
        newHomeItemUIBean.setDefaultIconResName(getDefaultIconResName());
        newHomeItemUIBean.setMesh(isMesh());
        newHomeItemUIBean.setZigbee(isZigbee());
        newHomeItemUIBean.setStatusTip(getStatusTip());
        newHomeItemUIBean.setErrorCode(getErrorCode());
        newHomeItemUIBean.setRoomSortId(getRoomSortId());
        // Room ids and sub-device rows go into new lists, each row through its own getCopy.
        for (long roomId : getRoomBelongList()) {
            newHomeItemUIBean.getRoomBelongList().add(roomId);
        }
        if (getDeviceUiBeanList() != null) {
            List<HomeItemDeviceUiBean> newDeviceList = new ArrayList<HomeItemDeviceUiBean>();
            for (HomeItemDeviceUiBean oldSubDeviceBean : getDeviceUiBeanList()) {
                newDeviceList.add(oldSubDeviceBean.getCopy());
            }
            // A null sub-device list stays null on the copy.
            newHomeItemUIBean.setDeviceUiBeanList(newDeviceList);
        }
        return newHomeItemUIBean;
    }

    public List<Long> getRoomBelongList() {
        return mRoomBelongList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public boolean isNeedTripOut() {
        return isNeedTripOut;
    }

    public void setNeedTripOut(boolean needTripOut) {
        isNeedTripOut = needTripOut;
    }

    public List<HomeItemDeviceUiBean> getDeviceUiBeanList() {
        return deviceUiBeanList;
    }

    public void setDeviceUiBeanList(List<HomeItemDeviceUiBean> deviceUiBeanList) {
        this.deviceUiBeanList = deviceUiBeanList;
    }

    public boolean hasSubItems() {
        // False for both a null list and an empty one.
        return deviceUiBeanList != null && !deviceUiBeanList.isEmpty();
    }

    public boolean isShared() {
        return isShared;
    }

    public void setShared(boolean shared) {
        isShared = shared;
    }

    public int getSwitchStatus() {
        return switchStatus;
    }

    public void setSwitchStatus(int switchStatus) {
        this.switchStatus = switchStatus;
    }

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isShowAllSubItems() {
        // The flag alone isn't enough: without sub items this is false even when the flag is set.
        return hasSubItems() && isShowAllSubItems;
    }

    public void setShowAllSubItems(boolean showAllSubItems) {
        this.isShowAllSubItems = showAllSubItems;
    }

    public boolean isGroup() {
        // The id must be set before this is called; a null id throws.
        return getId().startsWith(ID_START_GROUP);
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public boolean isMesh() {
        return isMesh;
    }

    public void setMesh(boolean mesh) {
        isMesh = mesh;
    }

    public boolean isZigbee() {
        return isZigbee;
    }

    public void setZigbee(boolean zigbee) {
        isZigbee = zigbee;
    }

    public String getDefaultIconResName() {
        return defaultIconResName;
    }

    public void setDefaultIconResName(String defaultIconResName) {
        this.defaultIconResName = defaultIconResName;
    }

    public String getRoomBelong() {
        return roomBelong;
    }

    public void setRoomBelong(String roomBelong) {
        this.roomBelong = roomBelong;
    }

    public String getStatusTip() {
        return statusTip;
    }

    public void setStatusTip(String statusTip) {
        this.statusTip = statusTip;
    }

    public long getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(long errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        // This string also drives equals and hashCode, so adding or removing a field here changes
        // which beans count as equal.
        return "HomeItemUIBean{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", isOnline=" + isOnline +
                ", isWifiOnline=" + "" +
                ", isZigbee=" + isZigbee +
                ", isMesh=" + isMesh +
                ", isShared=" + isShared +
                ", roomSortId=" + roomSortId +
                ", switchStatus=" + switchStatus +
                ", errorCode=" + getErrorCode() +
                ", isShowAllSubItems=" + isShowAllSubItems +
                ", statusTip=" + getStatusTip() +
                ", iconUrl='" + iconUrl + '\'' +
                ", deviceUiBeanList=" + deviceUiBeanListToString() +
                ", mRoomBelongList=" + roomBelongListToString() +
                '}';
    }

    private String deviceUiBeanListToString() {
        // Prints null when there is no list; otherwise each row is followed by a comma, so two
        // rows give [a,b,].
        if (deviceUiBeanList == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        for (HomeItemDeviceUiBean homeItemDeviceUiBean : deviceUiBeanList) {
            sb.append(homeItemDeviceUiBean.toString());
            sb.append(",");
        }
        sb.append("]");
        return sb.toString();
    }

    private String roomBelongListToString() {
        // Uses the same format as the sub-device list, so rooms 5 and 7 give [5,7,].
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        for (long roomId : getRoomBelongList()) {
            sb.append(roomId);
            sb.append(",");
        }
        sb.append("]");
        return sb.toString();
    }

    @Override
    public boolean equals(Object obj) {
        // Compares this bean's toString output with the other object's toString; null gives false.
        if (obj == null) {
            return false;
        }
        return this.toString().equals(obj.toString());
    }

    @Override
    public int hashCode() {
        // Hashes the same string that equals compares, so equal beans get equal hash codes.
        return this.toString().hashCode();
    }

    public boolean isLowPowerDevice() {
        return isLowPowerDevice;
    }

    public void setLowPowerDevice(boolean lowPowerDevice) {
        isLowPowerDevice = lowPowerDevice;
    }
}
