/*
 * Builds the per-room device list adapters for the home page and filters the full device list down
 * to one room. adapterTypePrepare picks a few-devices or many-devices style from a room's device
 * count and clears the cached adapters when the style changes, so generateListAdapter then builds
 * the new style. A presenter given to setPresenter reaches both the cached adapters and the ones
 * built later, so the two calls may come in either order.
 */
package com.tuya.smart.homepage.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates3.ListDelegationAdapter;
import com.tuya.smart.homepage.bean.HomeItemUIBean;
import com.tuya.smart.homepage.bean.IHomeUIItem;
import com.tuya.smart.homepage.family.adapter.IHomeAdapter;
import com.tuya.smart.mistbase.bean.PageBean;
import com.syteno.stencil.adapter.BaseDeviceListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.FamilyHomePresenter;
import unnamed.MistConfigManager;

public class RoomDevAdapter extends BaseRoomDevAdapter<HomeItemUIBean> {

    /**
     * More than 10 devices means the multi style; exactly 10 stays in the few style.
     */
    private static final int STYLE1_DEV_COUNTS_LIMIT = 10;
    private static final int NUM_2 = 2;
    private static final int TYPE_FEW = 1;
    private static final int TYPE_MULTI = 2;
    private List<String> mStyle1NameList;

    private List<String> mStyle2NameList;
    private FamilyHomePresenter mDeviceListFragmentPresenter;
    /**
     * Starts as the few style, so a first prepare for 10 or fewer devices reports no change.
     */
    private int mType = TYPE_FEW;

    public RoomDevAdapter(Activity context) {
        super(context);
        // The page config must list at least two templates, or get(1) throws.
        PageBean bean = MistConfigManager.getInstance().getDevListPage();

        mStyle1NameList = new ArrayList<>();
        mStyle1NameList.add(bean.getTemplates().get(0));
        mStyle2NameList = new ArrayList<>();
        mStyle2NameList.add(bean.getTemplates().get(1));
    }


    public void setPresenter(FamilyHomePresenter presenter) {
        this.mDeviceListFragmentPresenter = presenter;
        if (mAdapterMap.size() == 0) {
            return;
        }
        for (int i = 0; i < mAdapterMap.size(); i++) {
            // Each cached adapter must implement IHomeAdapter for this cast to work.
            IHomeAdapter adapter = (IHomeAdapter) mAdapterMap.valueAt(i);
            adapter.setPresenter(mDeviceListFragmentPresenter);
        }
    }

    @Override
    protected boolean adapterTypePrepare(int newRoomDevCount) {
        // Example: 11 devices gives TYPE_MULTI and 10 gives TYPE_FEW; true is returned only when
        // the type changes.
        int type = newRoomDevCount > STYLE1_DEV_COUNTS_LIMIT ? TYPE_MULTI : TYPE_FEW;
        if (type == mType) {
            return false;
        }
        mAdapterMap.clear();
        mType = type;
        return true;
    }

    @Override
    public RecyclerView.Adapter generateListAdapter(int adapterType, long roomId) {
        ListDelegationAdapter<List<IHomeUIItem>> devListAdapter;
        // Only mType picks the class; adapterType and roomId are not used here.
        if (mType == TYPE_MULTI) {
            devListAdapter = new DeviceListMultiStyleAdapter(mContext);
        } else {
            devListAdapter = new DeviceListFewStyleAdapter(mContext);
        }
        if (mDeviceListFragmentPresenter != null) {
            ((IHomeAdapter) devListAdapter).setPresenter(mDeviceListFragmentPresenter);
        }
        return devListAdapter;
    }

    /**
     * 对列表中的数据进行过滤
     *
     * @param data   所有设备数据列表
     * @param roomId 当前房间Id
     * @return 当前房间中的设备列表
     */
    @Override
    public List<HomeItemUIBean> filter(List<HomeItemUIBean> data, long roomId) {
        // A room id of -1 means every room: the input list itself comes back, unfiltered and
        // unsorted.
        if (-1L == roomId) {
            return data;
        }
        List<HomeItemUIBean> roomList = new ArrayList<>();
        for (HomeItemUIBean uiBean : data) {
            if (uiBean.getRoomBelongList().contains(roomId)) {
                roomList.add(uiBean);
            }
        }
        // Sorts by ascending roomSortId; the sort is stable, so sort ids 3, 1, 3 give 1, 3, 3 with
        // the two 3s in their input order.
        if (roomList.size() >= 2) {
            Collections.sort(roomList, new Comparator() {
                @Override
                public int compare(Object lhs, Object rhs) {
                    return compareBySortId((HomeItemUIBean) lhs, (HomeItemUIBean) rhs);
                }

                public int compareBySortId(HomeItemUIBean lhs, HomeItemUIBean rhs) {
                    if (lhs.getRoomSortId() > rhs.getRoomSortId()) {
                        return 1;
                    } else if (lhs.getRoomSortId() == rhs.getRoomSortId()) {
                        return 0;
                    } else {
                        return -1;
                    }
                }
            });
        }

        return roomList;
    }
}
