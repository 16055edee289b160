/*
 * Adapter delegate for list positions whose item is a MediaListItem. Each holder it creates
 * contains a nested three-column vertical grid backed by its own MessageMediaAdapter. The
 * constructor stores the inflater and both listeners, and every holder built in onCreateViewHolder
 * receives them. On bind, the base update fills the common fields and then updateExtendsView
 * passes the item's tag and media list to the nested adapter.
 */
package com.tuya.smart.personal.base.delegate;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.adapter.MessageCommonAdapter;
import com.tuya.smart.personal.base.adapter.MessageMediaAdapter;
import com.tuya.smart.personal.base.item.IDisplayableItem;

import java.util.List;

import unnamed.AppContext;
import unnamed.DensityUtil3;
import unnamed.ItemDelegate;
import unnamed.MediaListItem;

public class MultiMediaItemDelegate extends ItemDelegate {


    private LayoutInflater mInflater;
    private MessageCommonAdapter.OnGoNextClickListener mOnGoNextClickListener;
    private OnMediaClickListener mOnMediaClickListener;

    @Override
    protected boolean isForViewType(@NonNull Object items, int position) {
        // The untyped items object is cast to the item list. The test reads only the element at
        // this position.
        return isMultiMediaItem((List<IDisplayableItem>) items, position);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {

        return new MultiMediaItemDelegate.ViewHolder(
                mInflater.inflate(R.layout.personal_item_message_multy_medial, parent, false),
                mOnGoNextClickListener,
                mOnMediaClickListener
        );

    }


    @Override
    protected void onBindViewHolder(@NonNull Object items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List payloads) {
        bindItemToHolder((List<IDisplayableItem>) items, position, holder, payloads);
    }


    public MultiMediaItemDelegate(Context context, MessageCommonAdapter.OnGoNextClickListener onGoNextClickListener, OnMediaClickListener mOnMediaClickListener) {
        mInflater = LayoutInflater.from(context);
        this.mOnMediaClickListener = mOnMediaClickListener;
        mOnGoNextClickListener = onGoNextClickListener;

    }

    /**
     * items.get throws if position is outside the list.
     */
    protected boolean isMultiMediaItem(@NonNull List<IDisplayableItem> items, int position) {
        return items.get(position) instanceof MediaListItem;
    }


    protected void bindItemToHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        ViewHolder h = (ViewHolder) holder;
        IDisplayableItem item = items.get(position);
        h.update(item);
    }


    class ViewHolder extends BaseViewHolder {

        private RecyclerView mRVGrid;
        private MessageMediaAdapter mAdapter;

        /**
         * 6dp is converted to pixels once per holder, through the application context.
         */
        private final int fDecoration = DensityUtil3.dp(AppContext.getContext(), 6.0F);

        public ViewHolder(View itemView, MessageCommonAdapter.OnGoNextClickListener onGoNextClickListener, OnMediaClickListener OnMediaClickListener) {
            super(itemView, onGoNextClickListener);
            mRVGrid = (RecyclerView) itemView.findViewById(R.id.iv_msg);
            GridLayoutManager mGridLayoutManager = new GridLayoutManager(itemView.getContext(), 3);
            mGridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRVGrid.setLayoutManager(mGridLayoutManager);

            // Each grid cell gets 6dp on every side, so adjacent cells are 12dp apart and the
            // outer cells sit 6dp from the grid edge.
            mRVGrid.addItemDecoration(new RecyclerView.ItemDecoration() {

                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    outRect.set(fDecoration, fDecoration, fDecoration, fDecoration);
                }

            });
            // The nested adapter is created once per holder and reused when the holder is rebound
            // to another item.
            mAdapter = new MessageMediaAdapter(OnMediaClickListener);
            mRVGrid.setAdapter(mAdapter);
        }

        @Override
        void updateExtendsView(IDisplayableItem item) {
            // The cast relies on this holder being bound only at positions where isMultiMediaItem
            // matched.
            mAdapter.updateData(item.getTag(), ((MediaListItem) item).getMedias());

        }

    }
}
