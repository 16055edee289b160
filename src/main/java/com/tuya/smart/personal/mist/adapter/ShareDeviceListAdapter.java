/*
 * Renders a list of ShareDeviceUIBean rows through a Mist template. setData replaces the whole
 * list and redraws. onBindViewHolder hands each bean to its ViewHolder, which pushes the bean and
 * a last-row flag into the template controller. Taps go to the registered listener only for
 * devices not yet shared. DiffCallback matches rows by device id and compares their contents with
 * equals.
 */
package com.tuya.smart.personal.mist.adapter;

import android.content.Context;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.android.mist.flex.MistItem;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.personal.mist.bean.ShareDeviceUIBean;
import com.syteno.stencil.adapter.BaseDeviceListAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareDeviceListAdapter extends BaseDeviceListAdapter<ShareDeviceUIBean, ShareDeviceListAdapter.ViewHolder> {

    /**
     * Must be set before any row that is not yet shared is tapped, because the click handler calls
     * it directly.
     */
    private OnItemClickListener mOnItemClickListener = null;

    public ShareDeviceListAdapter(Context contsdext, List<String> mistModelNames, long roomId) {
        super(contsdext, mistModelNames, roomId);
    }

    @Override
    public DiffUtil.DiffResult calcDiffResult(List<ShareDeviceUIBean> oldList, List<ShareDeviceUIBean> newList) {
        // detectMoves is true, so a device with the same devId at a new index is reported as a
        // move rather than as a removal plus an insertion.
        return DiffUtil.calculateDiff(new DiffCallback(oldList, newList), true);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void setData(List<ShareDeviceUIBean> data) {
        // Copies into the existing mData instead of keeping the caller's list, then rebinds every
        // row without a diff.
        mData.clear();
        mData.addAll(data);
         notifyDataSetChanged();
    }


    public static class DiffCallback extends DiffUtil.Callback {

        private final List<ShareDeviceUIBean> mOldDatas;
        private final List<ShareDeviceUIBean> mNewDatas;

        public DiffCallback(List<ShareDeviceUIBean> oldDatas, List<ShareDeviceUIBean> newDatas) {
            this.mOldDatas = oldDatas;
            this.mNewDatas = newDatas;
        }

        @Override
        public int getOldListSize() {
            return mOldDatas.size();
        }

        @Override
        public int getNewListSize() {
            return mNewDatas.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // Row identity is the device id, so a device whose other fields change keeps its row.
            return mOldDatas.get(oldItemPosition).getDevId().equals(mNewDatas.get(newItemPosition).getDevId());
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // Full equals decides whether a matched row has to be rebound.
            return mOldDatas.get(oldItemPosition).equals(mNewDatas.get(newItemPosition)) ? true : false;
        }
    }

    @Override
    public void setPresenter(BasePresenter presenter) {

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type uses the first mist model name, so the list needs at least one entry.
        // ShareRoomAdapter supplies exactly one.
        View itemView = generateView(parent, generateMistItem(mMistModelList.get(0)));
        return new ViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final ShareDeviceUIBean bean = mData.get(position);
        // A fresh listener is set on each bind, so the captured bean always matches the row's
        // current data.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows already marked shared ignore taps.
                if (!bean.isHasShared()) {
                    mOnItemClickListener.onItemClick(v, bean);
                }
            }
        });
        holder.update(bean, position);
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Reused across binds and cleared in update, so no key from a previous bean leaks into the
         * next state push.
         */
        private Map mUpdateState = new HashMap<>();


        public ViewHolder(View itemView) {
            super(itemView);
        }

        private void update(ShareDeviceUIBean bean, int position) {
            // Expects the item view's tag to hold the MistItem built for this row.
            MistItem mistItem = (MistItem) itemView.getTag();
            mUpdateState.clear();
            mUpdateState.put("data", bean);

            // The template gets end=true only for the last row. With 3 items, only position 2 is
            // flagged.
            if (position == getItemCount() - 1) {
                mUpdateState.put("end", true);
            } else {
                mUpdateState.put("end", false);
            }
            mistItem.getController().updateState(mUpdateState);
        }
    }


    /**
     * Receives the tapped view and the bean bound to that row.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, ShareDeviceUIBean uiBean);
    }
}
