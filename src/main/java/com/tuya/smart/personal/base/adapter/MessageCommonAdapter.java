/*
 * An adapter that uses the AdapterDelegates library to show a list of displayable items as normal,
 * single-media or multi-media rows. It also offers batch selection and paging support. A single
 * list is shared with the delegates, and the update and selection methods change that list in
 * place. Select mode and selected status are stored on each item, and getSelectIds reads them
 * back. A loading flag, cleared by addData, stops duplicate load-more requests, which are passed
 * on to the LoadMoreListener.
 */
package com.tuya.smart.personal.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates3.ListDelegationAdapter;
import com.tuya.smart.personal.base.delegate.MultiMediaItemDelegate;
import com.tuya.smart.personal.base.delegate.NormalItemDelegate;
import com.tuya.smart.personal.base.delegate.OnMediaClickListener;
import com.tuya.smart.personal.base.delegate.SingleMediaItemDelegate;
import com.tuya.smart.personal.base.item.IDisplayableItem;

import java.util.ArrayList;
import java.util.List;

public class MessageCommonAdapter extends ListDelegationAdapter<List<IDisplayableItem>> {

    /**
     * Set by the caller when a page request starts, and reset by addData once the page arrives.
     */
    private boolean mIsLoading;

    /**
     * Joins the "go next" and media-click callbacks, so one object can be handed to every
     * delegate.
     */
    public interface OnMessageClickListener extends OnGoNextClickListener, OnMediaClickListener {

    }

    public interface OnGoNextClickListener {
        void onGoNextClick(String messageCategoryId, String msgContent);
    }

    public interface LoadMoreListener {
        void loadMoreData();
    }

    private LoadMoreListener mLoadMoreListener;

    /**
     * This is the same list instance given to setItems. Changing it changes what the delegates
     * bind, and no setItems call is needed.
     */
    private List<IDisplayableItem> mData;

    public MessageCommonAdapter(Context context, OnMessageClickListener listener, LoadMoreListener loadMoreListener) {
        mLoadMoreListener = loadMoreListener;
        mData = new ArrayList<>();
        setItems(mData);
        // All three delegates get the same listener. Each media delegate takes it twice, once for
        // "go next" and once for media clicks.
        delegatesManager.addDelegate(new NormalItemDelegate(context, listener));
        delegatesManager.addDelegate(new SingleMediaItemDelegate(context, listener, listener));
        delegatesManager.addDelegate(new MultiMediaItemDelegate(context, listener, listener));
    }

    /**
     * Replaces the contents without notifying, so the caller must call notifyDataSetChanged
     * afterwards.
     */
    public void updateData(List<IDisplayableItem> beans) {
        mData.clear();
        mData.addAll(beans);
    }

    /**
     * Appends a page. For example, with 10 rows and 5 new items this calls
     * notifyItemRangeInserted(10, 5). When the list was empty it does a full refresh instead.
     */
    public void addData(List<IDisplayableItem> beans) {
        int oldSize = mData.size();
        mData.addAll(beans);
        int newSize = mData.size();
        int insertSize = newSize - oldSize;
        if (oldSize == 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(oldSize, insertSize);
        }
        setLoading(false);
    }

    public void closeSelectMode() {
        operateSelectMode(false);
    }

    public void openSelectMode() {
        operateSelectMode(true);
    }

    public void setAllSelectedStatus() {
        operateSelectStatus(true);
    }

    public void clearSelectedStatus() {
        operateSelectStatus(false);
    }

    /**
     * Sets every item's select state and then redraws everything, so delegates can show or hide
     * their selection controls.
     */
    private void operateSelectMode(boolean openSelectMode) {
        List<IDisplayableItem> items = getItems();
        for (IDisplayableItem item : items) {
            item.setSelectState(openSelectMode ? IDisplayableItem.SelectState.CHOOSE : IDisplayableItem.SelectState.NORMAL);
        }
        notifyDataSetChanged();
    }

    private void operateSelectStatus(boolean openSelectMode) {
        List<IDisplayableItem> items = getItems();
        for (IDisplayableItem item : items) {
            item.setSelected(openSelectMode);
        }
        notifyDataSetChanged();
    }

    /**
     * Collects ids only from items that are both in choose state and selected. Outside select mode
     * it returns an empty list.
     */
    public List<String> getSelectIds() {
        List<String> ids = new ArrayList<>();
        List<IDisplayableItem> items = getItems();
        for (IDisplayableItem item : items) {
            if (item.getSelectState() == IDisplayableItem.SelectState.CHOOSE
                    && item.isSelected()) {
                ids.add(item.getId());
            }
        }
        return ids;
    }

    public boolean isLoading() {
        return mIsLoading;
    }

    public void setLoading(boolean loading) {
        mIsLoading = loading;
    }

    public void loadMoreData() {
        // The LoadMoreListener given to the constructor must not be null, or this call throws.
        mLoadMoreListener.loadMoreData();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }
}
