/*
 * Backs a ViewPager with one page per room, where each page is a vertically scrolling RecyclerView
 * of that room's devices. Rooms come from updateRoomUIData and device beans from
 * updateHomeUIBeanData; subclasses supply the per-room filter and the RecyclerView adapter.
 * Adapters are kept per room id in mAdapterMap and page views per pager position in
 * mDataCacheList. instantiateItem reuses a page's RecyclerView, destroyItem drops both the view
 * and its adapter, and bean updates reach every adapter still held. Scroll queries such as
 * hasCurrentListOnTop look up the page's RecyclerView by its position.
 */
package com.tuya.smart.homepage.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.smart.homepage.R;
import com.tuya.smart.homepage.family.adapter.IHomeAdapter;
import com.syteno.stencil.adapter.CatchLinearLayoutManager;
import com.syteno.stencil.bean.IDevUIBean;
import com.syteno.stencil.bean.RoomUIBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class BaseRoomDevAdapter<T extends IDevUIBean> extends PagerAdapter {

    protected Context mContext;
    private final WeakReference<Activity> mWeakActivity;
    private final LayoutInflater mLayoutInflater;
    /**
     * Holds one adapter per room id. Entries are created lazily in updateRoomAdapter and removed
     * in destroyItem using the Long tag stored on the page's RecyclerView.
     */
    LongSparseArray<RecyclerView.Adapter> mAdapterMap;
    private List<RoomUIBean> mRoomList;
    private List<T> mUIBeanList;
    /**
     * Holds the page views that are currently built, each keyed by pager position and paired with
     * the room id it shows.
     */
    private List<DataCache> mDataCacheList;
    private RecyclerView.OnScrollListener mOnScrollListener;
    private final static String TAG = "BaseRoomDevAdapter";
    private final static int CACHE_COUNTS_LIMIT = 2;

    public BaseRoomDevAdapter(Activity activity) {
        mWeakActivity = new WeakReference<>(activity);
        mContext = mWeakActivity.get();
        mLayoutInflater = LayoutInflater.from(mWeakActivity.get());
        mDataCacheList = new ArrayList<>();
        mAdapterMap = new LongSparseArray<>();
        mRoomList = new ArrayList<>();
        mUIBeanList = new ArrayList<>();
    }

    /**
     * Refreshes every room adapter currently held, without rebuilding items or pages.
     */
    public void notifyContentDataChanged() {
        int count = mAdapterMap.size();
        for (int i = 0; i < count; i++) {
            mAdapterMap.valueAt(i).notifyDataSetChanged();
        }
    }

    /**
     * Adds the listener to pages that are already built; pages built later get it in
     * instantiateItem.
     */
    public void setOnScrollListener(RecyclerView.OnScrollListener onScrollListener) {
        mOnScrollListener = onScrollListener;
        for (DataCache dataCache: mDataCacheList) {
            if (dataCache.getRecyclerView() != null) {
                dataCache.getRecyclerView().addOnScrollListener(onScrollListener);
            }
        }
    }

    private RecyclerView getRecycleViewByIndex(int position) {
        DataCache dataCache = getDataCacheByIndex(position);
        return dataCache == null ? null : dataCache.getRecyclerView();
    }

    /**
     * Scans the list linearly; if several caches share a position the last one wins, and null
     * means no page is built at that position.
     */
    private DataCache getDataCacheByIndex(int position) {
        DataCache dataCache = null;
        for (DataCache it : mDataCacheList) {
            if (it.getPosition() == position) {
                dataCache = it;
            }
        }
        return dataCache;
    }

    /**
     * True only when the page's list sits at its very top (scroll offset 0 or less); false when no
     * page is built at that position.
     */
    public boolean hasCurrentListOnTop(int position) {
        boolean result = false;
        RecyclerView recycleView = getRecycleViewByIndex(position);
        if(recycleView != null) {
            result = recycleView.computeVerticalScrollOffset() <= 0 ? true : false;
        }
        return result;
    }

    /**
     * The bottom is reached when the visible extent plus the offset covers the whole range, e.g.
     * extent 800 + offset 1200 >= range 2000. Returns false when no page is built at that
     * position.
     */
    public boolean isSlideToBottom(int position) {
        RecyclerView recycleView = getRecycleViewByIndex(position);
        if (recycleView == null){
            return false;
        }
        return recycleView.computeVerticalScrollExtent() + recycleView.computeVerticalScrollOffset() >= recycleView.computeVerticalScrollRange();
    }

    /**
     * Drops adapters, rooms and beans; the built page views in mDataCacheList are kept.
     */
    public void clear() {
        mAdapterMap.clear();
        mRoomList.clear();
        mUIBeanList.clear();
    }

    @Override
    public int getCount() {
        return mRoomList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return obj == view;
    }

    /**
     * Every held adapter is cast to IHomeAdapter for teardown, so generateListAdapter must return
     * IHomeAdapter implementations. The weak Activity reference is cleared last.
     */
    public void onDestroy() {
        if (mAdapterMap.size() != 0) {
            for (int i = 0; i < mAdapterMap.size(); i++) {
                ((IHomeAdapter) mAdapterMap.valueAt(i)).onDestroy();
            }
        }
        mDataCacheList.clear();
        mAdapterMap.clear();
        mUIBeanList.clear();
        mWeakActivity.clear();
    }

    /**
     * Replaces the room list only when it differs in size or in any element by equals, and returns
     * whether it did. For example, a list of the same size with room 2 changed returns true, while
     * an identical list returns false and leaves mRoomList untouched.
     */
    public boolean updateRoomUIData(List<RoomUIBean> roomBeanList) {
        boolean isChanged = mRoomList.size() != roomBeanList.size();

        if (!isChanged) {
            for (int i = 0; i < mRoomList.size(); i++) {
                if (!roomBeanList.get(i).equals(mRoomList.get(i))) {
                    isChanged = true;
                    break;
                }
            }
        }

        if (isChanged) {
            mRoomList.clear();
            mRoomList.addAll(roomBeanList);
        }

        return isChanged;
    }

    /**
     * Returns the room's adapter, creating it through generateListAdapter on first use, then
     * pushes it the subset of the list that filter picks for that room id. adapterTypePrepare runs
     * first with the full list size.
     */
    private RecyclerView.Adapter updateRoomAdapter(List<T> list, long id) {
        adapterTypePrepare(list.size());

        RecyclerView.Adapter adapter = mAdapterMap.get(id);
        if (adapter == null) {
            adapter = generateListAdapter(list.size(), id);
            mAdapterMap.put(id, adapter);
        }

        if (adapter instanceof IHomeAdapter) {
            ((IHomeAdapter) adapter).setData(filter(list, id));
        }

        return adapter;
    }

    /**
     * Merges the incoming beans into mUIBeanList by id. A bean already held is updated in place
     * with updateByOther and kept, an unknown one is added as a copy, and held beans missing from
     * the input are dropped. The order follows the input: held [a1, b1] with input [b2, c2] gives
     * [b1 updated from b2, copy of c2].
     */
    public void updateHomeUIBeanData(List<T> list) {
        List<T> newList = new ArrayList<>();
        boolean isFound;

        for (T oldBean : list) {
            isFound = false;
            for (T newBean : mUIBeanList) {
                if (newBean.getId().equals(oldBean.getId())) {
                    newBean.updateByOther(oldBean);
                    newList.add(newBean);
                    isFound = true;
                    break;
                }
            }

            if (!isFound) {
                // Unchecked cast: getCopy must return the same bean type T.
                newList.add((T) oldBean.getCopy());
            }
        }

        mUIBeanList.clear();
        mUIBeanList.addAll(newList);

        // When the subclass reports that adapters must change, each built page gets its adapter
        // reassigned and fully refreshed. Otherwise only the data of every held adapter is
        // refiltered.
        boolean ret = adapterTypePrepare(mUIBeanList.size());
        if (ret) {
            for (DataCache dataCache : mDataCacheList) {
                RecyclerView.Adapter adapter = updateRoomAdapter(mUIBeanList, dataCache.getId());
                dataCache.getRecyclerView().setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        } else {
            for (int i = 0; i < mAdapterMap.size(); i++) {
                ((IHomeAdapter) mAdapterMap.valueAt(i)).setData(filter(mUIBeanList, mAdapterMap.keyAt(i)));
            }
        }
    }

    private void setRecyclerViewLayoutManager(final RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new CatchLinearLayoutManager(mWeakActivity.get()));
    }

    // returns true when the adapters must be regenerated
    protected boolean adapterTypePrepare(int currentPageDataSize) {
        // With this default, updateHomeUIBeanData takes the refilter-only branch; subclasses
        // override it to decide from the data size.
        return false;
    }

    /**
     * Builds the adapter for one room, where entityNumber is the total bean count at creation
     * time. The adapter must implement IHomeAdapter, because setData and onDestroy reach it
     * through that cast.
     */
    public abstract RecyclerView.Adapter generateListAdapter(int entityNumber, long id);

    /**
     * Returns the beans to show on the page for roomId, picked from the full merged list.
     */
    public abstract List<T> filter(List<T> totalList, long roomId);

    /**
     * POSITION_NONE makes the pager treat every page as removed on notifyDataSetChanged, so pages
     * are destroyed and rebuilt through instantiateItem.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        Log.d(TAG, "instantiateItem  position " + position);

        // Page positions index mRoomList, so updateRoomUIData must have supplied at least position
        // + 1 rooms.
        long realId = mRoomList.get(position).getId();
        RecyclerView.Adapter adapter = updateRoomAdapter(mUIBeanList, realId);

        RecyclerView recyclerView = null;
        // A cached view at this position is reused; if a different room now sits at this position,
        // the cache is retargeted to the new room id.
        DataCache dataCache = getDataCacheByIndex(position);
        if (dataCache != null) {
            recyclerView = dataCache.getRecyclerView();
            if (dataCache.getId() != realId) {
                dataCache.setId(realId);
            }
        }

        // For a new page: inflate the list layout, attach any scroll listener, tag the view with
        // the room id for adapter cleanup in destroyItem, and cache it by position.
        if (recyclerView == null) {
            recyclerView = (RecyclerView) mLayoutInflater.inflate(R.layout.layout_family_home_dev_list, null);
            if (mOnScrollListener != null) {
                recyclerView.addOnScrollListener(mOnScrollListener);
            }
            recyclerView.setHasFixedSize(false);
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);//禁用掉动画
            recyclerView.setTag(realId);
            mDataCacheList.add(new DataCache(position, realId, recyclerView));
        }
        // The layout manager is replaced on every instantiation, including for reused views.
        setRecyclerViewLayoutManager(recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // A reused view may still be attached, so it is added only when it has no parent.
        if (recyclerView.getParent() == null) {
            container.addView(recyclerView);
        }
        return recyclerView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Log.d(TAG, "destroyItem  position " + position);
        // Removes the cache entry for this position, detaches its view and drops the adapter of
        // the room recorded in the view's tag, so the next instantiateItem for that room creates a
        // new adapter.
        DataCache dataCache = getDataCacheByIndex(position);
        if (dataCache != null) {
            mDataCacheList.remove(dataCache);
        }
        RecyclerView recyclerView = dataCache == null ? null : dataCache.getRecyclerView();
        if (recyclerView != null) {
            container.removeView(recyclerView);
            if (recyclerView.getTag() != null && recyclerView.getTag() instanceof Long) {
                mAdapterMap.remove((Long)recyclerView.getTag());
            }
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mRoomList.get(position).getName();
    }

    /**
     * Ties a pager position to the room id it shows and the RecyclerView built for it.
     */
    class DataCache {
        int position;
        long id;
        RecyclerView recyclerView;

        public int getPosition() {
            return position;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public RecyclerView getRecyclerView() {
            return recyclerView;
        }

        public DataCache(int position, long id, RecyclerView recyclerView) {
            this.position = position;
            this.id = id;
            this.recyclerView = recyclerView;
        }
    }
}
