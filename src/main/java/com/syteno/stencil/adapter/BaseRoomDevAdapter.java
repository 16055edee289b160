/*
 * Pager adapter with one page per room, each page a RecyclerView whose list adapter the subclass
 * makes on first show and which is cached by room id. All rooms share one list of device beans.
 * updateHomeUIBeanData merges new data into that list and hands each cached adapter its room's
 * share through filter. updateRoomUIData only stores the rooms and returns true when they changed.
 * Because getItemPosition answers POSITION_NONE, a pager refresh then rebuilds every page.
 */
package com.syteno.stencil.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.syteno.stencil.bean.IDevUIBean;
import com.syteno.stencil.bean.RoomUIBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One page per room, each a list of that room's devices: subclasses make a room's list adapter
 * and pick the room's devices from all of them.
 */
public abstract class BaseRoomDevAdapter<T extends IDevUIBean> extends PagerAdapter {

    protected final Context mContext;
    /** The list adapter of each room, by room id. */
    protected final Map<Long, RecyclerView.Adapter> mAdapterMap = new LinkedHashMap<>();
    /**
     * Page order follows the order of this list.
     */
    private final List<RoomUIBean> mRoomList = new ArrayList<>();
    /**
     * The same bean objects are kept across updates for devices that are still present, so rows
     * built from them keep their objects.
     */
    private final List<T> mUIBeanList = new ArrayList<>();

    public BaseRoomDevAdapter(Activity activity) {
        mContext = activity;
    }

    public abstract RecyclerView.Adapter generateListAdapter(int entityNumber, long roomId);

    public abstract List<T> filter(List<T> totalList, long roomId);

    /** Takes the new rooms; returns whether they differ from the shown ones. */
    public boolean updateRoomUIData(List<RoomUIBean> rooms) {
        // List.equals compares element by element with RoomUIBean.equals, so the same rooms in the
        // same order count as no change.
        if (mRoomList.equals(rooms)) {
            return false;
        }
        mRoomList.clear();
        mRoomList.addAll(rooms);
        return true;
    }

    /** Takes the new devices, keeping the shown items of devices that are still there. */
    @SuppressWarnings("unchecked")
    public void updateHomeUIBeanData(List<T> list) {
        // Each incoming bean is matched by id against the kept beans. A match is updated in place
        // and reused; a new device is stored as a copy. Example: kept [A, B] and incoming [B', C]
        // gives [B updated from B', copy of C], and A is dropped.
        List<T> newList = new ArrayList<>();
        for (T bean : list) {
            T kept = null;
            for (T old : mUIBeanList) {
                if (old.getId().equals(bean.getId())) {
                    old.updateByOther(bean);
                    kept = old;
                    break;
                }
            }
            newList.add(kept != null ? kept : (T) bean.getCopy());
        }
        mUIBeanList.clear();
        mUIBeanList.addAll(newList);
        // Only rooms whose page currently exists have a cached adapter and are refreshed here;
        // other rooms get their data when their page is instantiated.
        for (Map.Entry<Long, RecyclerView.Adapter> entry : mAdapterMap.entrySet()) {
            setAdapterData(entry.getValue(), entry.getKey());
        }
    }

    @SuppressWarnings("unchecked")
    private void setAdapterData(RecyclerView.Adapter adapter, long roomId) {
        // Only BaseDeviceListAdapter takes data this way; any other adapter from
        // generateListAdapter is left untouched.
        if (adapter instanceof BaseDeviceListAdapter) {
            ((BaseDeviceListAdapter) adapter).setData(filter(mUIBeanList, roomId));
        }
    }

    /**
     * Releases the template items of each cached list adapter, then forgets the adapters and
     * devices. The room list is kept.
     */
    public void onDestroy() {
        for (RecyclerView.Adapter adapter : mAdapterMap.values()) {
            if (adapter instanceof BaseDeviceListAdapter) {
                ((BaseDeviceListAdapter) adapter).onDestroy();
            }
        }
        mAdapterMap.clear();
        mUIBeanList.clear();
    }

    @Override
    public int getCount() {
        return mRoomList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The object returned by instantiateItem is the page view itself.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and re-instantiate every page on a data change, so
        // added, removed or reordered rooms are redrawn.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mRoomList.get(position).getName();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        long roomId = mRoomList.get(position).getId();
        RecyclerView.Adapter adapter = mAdapterMap.get(roomId);
        if (adapter == null) {
            // entityNumber is the room's device count when its adapter is made.
            adapter = generateListAdapter(filter(mUIBeanList, roomId).size(), roomId);
            mAdapterMap.put(roomId, adapter);
        }
        setAdapterData(adapter, roomId);
        RecyclerView recyclerView = new RecyclerView(mContext);
        // This layout manager skips a layout pass that throws IndexOutOfBoundsException while the
        // diff is being dispatched.
        recyclerView.setLayoutManager(new CatchLinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        // The room id tag lets destroyItem find the cached adapter of this page.
        recyclerView.setTag(roomId);
        container.addView(recyclerView);
        return recyclerView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        // The map then holds adapters of live pages only; revisiting the room builds a fresh
        // adapter.
        if (view.getTag() instanceof Long) {
            mAdapterMap.remove(view.getTag());
        }
    }
}
