/*
 * Supplies group entries to the generic item manager. Each overridden hook delegates to a local
 * helper that reads the current home's own and shared groups from cached home data. Items are
 * keyed as "group-" plus the numeric group id, and findDeviceByItem strips that prefix to look a
 * group up again. For operation, a group becomes a DeviceBean, through DeviceUtils when its type
 * is 1 or by copying fields otherwise. GroupItem holders keep entries live. isEnabled returns true
 * and getFallbackTime returns 0, and these answer isOnline and getErrorCode.
 */
package unnamed;

import android.text.TextUtils;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.homepage.bean.HomeItemUIBean;
import com.tuya.smart.homepage.bean.operate.DeviceOperateBean;
import com.tuya.smart.homepage.model.manager.FamilyHomeDataManager;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.ProductBean;
import com.syteno.stencil.app.GlobalConfig;
import com.syteno.stencil.manager.FamilyManager;
import com.syteno.stencil.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 因为可能存在共享设备
 * */
public class GroupDataSource extends BaseItemManager<GroupBean> {

    @Override
    public GroupBean findData(final HomeItemUIBean item) {
        return findDeviceByItem(item);
    }

    @Override
    public String getId(GroupBean data) {
        return buildItemId(data);
    }

    @Override
    protected void updateItemInfo(HomeItemUIBean item, GroupBean data) {
        updateRoomBelong(item, data);
    }

    @Override
    protected void updateOperateInfo(DeviceOperateBean operateBean, GroupBean data) {
        updateDeviceOperate(operateBean, data);
    }

    @Override
    protected void updateOperateUi(GroupBean data, DeviceOperateBean operateBean, HomeItemUIBean item) {
        bindOperateBean(data, operateBean, item);
    }

    @Override
    public GroupBean findDataById(Object id) {
        return findDevice(id);
    }

    @Override
    protected long getErrorCode(GroupBean data) {
        return getFallbackTime(data);
    }

    @Override
    protected boolean isOnline(GroupBean data) {
        return isEnabled(data);
    }

    @Override
    protected String getTitle(GroupBean data) {
        return getName(data);
    }

    @Override
    protected int getRoomSortId(GroupBean data) {
        return getDisplayOrder(data);
    }

    @Override
    protected long getActiveTime(GroupBean data) {
        return getTime(data);
    }

    @Override
    protected ItemBase createItemState(GroupBean data) {
        return createItemHolder(data);
    }

    @Override
    protected String getIconUrl(GroupBean data) {
        return getGroupIconUrl(data);
    }

    public GroupDataSource(FamilyHomeDataManager.OnDataGetListener listener) {
        super(listener);
    }

    /**
     * Copies the group's id, data points, share flag, key, product, time, pv, name and icon into a
     * new DeviceBean so device-oriented operation code can drive the group. The id becomes the
     * decimal string of the group id, so group 42 gives devId "42". When the product bean is not
     * cached it shows a toast and returns null, and callers then skip the operate bean.
     */
    private static DeviceBean toDeviceBean(GroupBean bean) {
        ProductBean productBean = TuyaHomeSdk.getDataInstance().getProductBean(bean.getProductId());
        if (productBean == null) {
            ToastUtil.showToast(GlobalConfig.getContext(), "data is error");
            return null;
        }
        DeviceBean bean1 = new DeviceBean();
        bean1.setDevId(bean.getId() + "");
        bean1.setDps(bean.getDps());
        bean1.setIsShare(bean.isShare());
        bean1.setLocalKey(bean.getLocalKey());
        bean1.setProductId(bean.getProductId());
        bean1.setTime(bean.getTime());
        bean1.setPv(bean.getPv());
        bean1.setProductBean(productBean);
        // Marked online unconditionally, matching isEnabled, which also reports groups as online.
        bean1.setIsOnline(true);
        bean1.setName(bean.getName());
        bean1.setIconUrl(bean.getIconUrl());
        if (productBean != null) {
            bean1.setPanelConfig(productBean.getPanelConfig());
        }
        return bean1;
    }

    @Override
    public List<GroupBean> getDataList() {
        // A new list is built on every call. With no cached home bean it stays empty, so lookups
        // return null and getIdList returns an empty list.
        List<GroupBean> groupBeans = new CopyOnWriteArrayList<>();
        HomeBean homeBean = TuyaHomeSdk.getDataInstance().getHomeBean(FamilyManager.getInstance().getCurrentHomeId());
        if (homeBean != null) {
            // Own groups come before shared ones; a group present in both lists is added twice.
            groupBeans.addAll(homeBean.getGroupList());
            groupBeans.addAll(homeBean.getSharedGroupList());
        }
        return groupBeans;
    }

    public GroupBean findDevice(final Object id) {
        // id must be a boxed Long. Another boxed type throws ClassCastException at this cast, and
        // null throws on unboxing.
        final long groupId = (long) id;
        GroupBean newGroup = null;
        for (GroupBean item : getDataList()) {
            if (groupId == item.getId()) {
                newGroup = item;
                break;
            }
        }
        return newGroup;
    }

    public String buildItemId(GroupBean data) {
        // The prefix must match the one stripped in findDeviceByItem; group 42 gives "group-42".
        return "group-" + data.getId();
    }

    @Override
    public List<String> getIdList() {
        List<String> idLists = new ArrayList<>();
        for (GroupBean item : getDataList()) {
            idLists.add(buildItemId(item));
        }
        return idLists;
    }

    protected String getGroupIconUrl(GroupBean data) {
        return data.getIconUrl();
    }

    @Override
    protected DeviceOperateBean createOperateBean(GroupBean bean, String itemId, HomeItemUIBean item) {
        DeviceBean deviceBean = null;
        // Local conversion can return null, and then no operate bean is created for the item.
        if (bean.getType() == 1) {
            deviceBean = DeviceUtils.getDeviceFromGroup(bean);
        } else {
            deviceBean = toDeviceBean(bean);
        }
        if (deviceBean != null) {
            return new DeviceOperateBean(deviceBean, bean.getId());
        }
        return null;
    }

    protected int getDisplayOrder(GroupBean bean) {
        return bean.getDisplayOrder();
    }

    @Override
    protected boolean isShared(GroupBean data) {
        return data.isShare();
    }

    protected String getName(GroupBean data) {
        return data.getName();
    }

    protected long getTime(GroupBean data) {
        return data.getTime();
    }

    public GroupBean findDeviceByItem(HomeItemUIBean item) {
        // Expects the "group-" prefix: "group-42" yields "42", which is compared with each group
        // id's decimal string. An id shorter than the prefix makes substring throw.
        String groupId = item.getId().substring("group-".length(), item.getId().length());
        GroupBean selectItem = null;
        for (GroupBean bean : getDataList()) {
            if (TextUtils.equals(groupId, String.valueOf(bean.getId()))) {
                // 找到这个设备
                selectItem = bean;
                break;
            }
        }
        return selectItem;
    }

    protected void updateRoomBelong(HomeItemUIBean item, GroupBean data) {
        // Membership is rebuilt from scratch. The list gets every room that contains the group,
        // while the displayed room name ends up as the last such room in iteration order.
        item.getRoomBelongList().clear();
        for (RoomBean room : listener.getTuyaHome().getHomeBean().getRooms()) {
            boolean isBelong = false;
            for (GroupBean deviceBean1 : room.getGroupList()) {
                if (deviceBean1.getId() == data.getId()) {
                    item.getRoomBelongList().add(room.getRoomId());
                    isBelong = true;
                    break;
                }
            }
            if (isBelong) {
                item.setRoomBelong(room.getName());
            }
        }
    }

    protected ItemBase<GroupBean> createItemHolder(GroupBean groupBean) {
        return new GroupItem(this, listener, groupBean);
    }

    protected void bindOperateBean(GroupBean data, DeviceOperateBean bean, HomeItemUIBean item) {
        fillItemState(bean, item.getId(), data.getId(), item);
    }

    protected void updateDeviceOperate(DeviceOperateBean operateBean, GroupBean data) {
        DeviceBean deviceBean = null;
        // Same conversion as createOperateBean; if it yields null, the operate bean keeps its
        // previous state.
        if (data.getType() == 1) {
            deviceBean = DeviceUtils.getDeviceFromGroup(data);
        } else {
            deviceBean = toDeviceBean(data);
        }

        if (deviceBean != null) {
            operateBean.update(deviceBean, data.getId());
        }
    }

    @Override
    protected void updateStatusTip(GroupBean bean, HomeItemUIBean item) {
        super.updateStatusTip(bean, item);
    }

    protected boolean isEnabled(GroupBean data) {
        return true;
    }

    protected long getFallbackTime(GroupBean data) {
        return 0;
    }
}
