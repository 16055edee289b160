/*
 * Backs a RecyclerView with a caller-supplied list of ThirdIntegrationBean and an optional header
 * view that, once added, takes position 0 and shifts every bean down by one. The view type, item
 * count and position mapping all test whether mHeaderView is null, so they change together when a
 * header is added. Header and normal rows share one holder class, whose constructor looks up the
 * same ids in either kind of view.
 */
package com.tuya.smart.personal.base.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.bean.ThirdIntegrationBean;

import java.util.List;

public class ThirdIntegrationAdapter extends RecyclerView.Adapter<ThirdIntegrationAdapter.ThirdIntegrationViewHolder> {

    private final Context mContext;
    private final List<ThirdIntegrationBean> mBeanList;
    private View mHeaderView;
    private int ITEM_TYPE_NORMAL = 0;
    private int ITEM_TYPE_HEADER = 1;
    private OnItemClickListener mOnItemClickListener;

    public ThirdIntegrationAdapter(Context mContext, List<ThirdIntegrationBean> mBeanList) {
        this.mContext = mContext;
        this.mBeanList = mBeanList;
    }

    @Override
    @NonNull
    public ThirdIntegrationViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view;
        if (i == ITEM_TYPE_HEADER) {
            // The header view is wrapped as is and not inflated. Holder fields for ids the header
            // does not contain stay null.
            return new ThirdIntegrationViewHolder(mHeaderView);
        }
        view = LayoutInflater.from(mContext).inflate(R.layout.personal_recycle_item_third_integration, viewGroup, false);
        return new ThirdIntegrationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ThirdIntegrationViewHolder viewHolder, int i) {
    }


    @Override
    public int getItemViewType(int position) {
        // Only position 0, and only while a header is set, is the header type. Every other
        // position is a normal row.
        if(mHeaderView != null && position == 0){
            return ITEM_TYPE_HEADER;
        }
        return ITEM_TYPE_NORMAL;
    }


    private int getRealItemPosition(int position) {
        // Converts an adapter position to a list index: with a header, position 3 maps to index 2;
        // without one it is unchanged.
        return mHeaderView != null ? position-1 : position;

    }
    @Override
    public int getItemCount() {
        if (mHeaderView == null ) {
            // A list of 4 beans gives 4 rows, or 5 with a header.
            return mBeanList.size();
        } else {
            return mBeanList.size() + 1;
        }
    }

    public void addHeaderView(View headerView) {
        mHeaderView = headerView;
        // Reports a single insertion at position 0, matching the extra row that getItemCount now
        // counts.
        notifyItemInserted(0);
    }

    /**
     * Refills the list given to the constructor in place, so the caller's list changes too. A null
     * argument leaves it empty. Passing getData() itself also empties it, because clear runs
     * before addAll. No notify call is made here, so callers must refresh the view.
     */
    public synchronized void setData(List<ThirdIntegrationBean> data) {
        getData().clear();
        if (data != null) {
            getData().addAll(data);
        }
    }

    public List<ThirdIntegrationBean> getData() {
        return mBeanList;
    }

    static class ThirdIntegrationViewHolder extends RecyclerView.ViewHolder {
        private CardView mCardView;
        private View mIntegrationEmpty;
        private View mIntegrationListView;
        private TextView mIntegrationTipView;
        private TextView mIntegrationListBtnView;
        private TextView mDevList;
        private ImageView integrationIconView;
        private ImageView mIntegrationEmptyImageView;

        public ThirdIntegrationViewHolder(View itemView) {
            super(itemView);
            mCardView = itemView.findViewById(R.id.td_integration);
            mDevList = itemView.findViewById(R.id.tv_integration_device_list);
            mIntegrationEmpty = itemView.findViewById(R.id.ll_integration_dev_list_empty);
            mIntegrationListView = itemView.findViewById(R.id.ll_integration_list);
            mIntegrationTipView = itemView.findViewById(R.id.tv_integration_list_tip);
            mIntegrationListBtnView = itemView.findViewById(R.id.tv_integration_list_btn);
            integrationIconView = itemView.findViewById(R.id.ll_integration_image);
            mIntegrationEmptyImageView = itemView.findViewById(R.id.lv_integration_dev_empty);
        }
    }

    public void setmOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
    }
}
