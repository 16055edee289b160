/*
 * Single-choice list of OperateBean options. Each row shows a title, a check mark when the bean is
 * chosen, and a top or middle divider picked by its location mode. One shared click listener reads
 * the bean from the clicked row's tag and clears every other choice. It then redraws the list and
 * reports the bean to the optional OnItemClickListener. Binding also records any bean already
 * marked chosen, so getChooseBean reflects a preselected option once its row has been bound.
 */
package com.tuya.smart.scene.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.smart.scene.R;
import com.syteno.stencil.bean.OperateBean;

import java.util.ArrayList;
import java.util.List;

public class OperateAdapter extends RecyclerView.Adapter<OperateAdapter.OperateViewHolder> {
    /**
     * Holds the very list passed to the constructor, so updateData's clear and addAll also change
     * the caller's list.
     */
    private List<OperateBean> mDataList;
    private final LayoutInflater mLayoutInflater;
    private OnItemClickListener mOnItemClickListener;

    private Context mContext;

    private OperateBean mChooseBean;

    /**
     * Shared by every row. It relies on update having set the row's tag to the current bean before
     * any click.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mChooseBean = (OperateBean) v.getTag();
            for (OperateBean bean : mDataList) {
                // Compares with equals. Every bean equal to the clicked one is marked chosen, and
                // all others are cleared.
                if (bean.equals(mChooseBean)) {
                    bean.setChoose(true);
                } else {
                    bean.setChoose(false);
                }
            }
            // Redraws every row so the previous check mark disappears.
            notifyDataSetChanged();
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(mChooseBean);
            }
        }
    };

    public OperateAdapter(Context context, List<OperateBean> dataList) {
        mContext = context;
        mDataList = dataList;
        mLayoutInflater = LayoutInflater.from(context);
    }


    /**
     * Refills the list in place, creating it if needed, then redraws. A null argument throws from
     * addAll.
     */
    public void updateData(List<OperateBean> dataList) {
        if (mDataList != null) {
            mDataList.clear();
        } else {
            mDataList = new ArrayList<>();
        }
        mDataList.addAll(dataList);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public OperateBean getChooseBean() {
        return mChooseBean;
    }

    class OperateViewHolder extends RecyclerView.ViewHolder {
        private View contentView;
        private TextView tvTitle;
        private ImageView ivChoose;
        private View topLine;
        private View middleLine;

        public OperateViewHolder(View itemView, View.OnClickListener onClickListener) {
            super(itemView);

            contentView = itemView;
            contentView.setOnClickListener(onClickListener);

            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);

            ivChoose = (ImageView) itemView.findViewById(R.id.iv_choose);
            // Tints the check mark with the primary button color once per holder, not on every
            // bind.
            ivChoose.setColorFilter(mContext.getResources().getColor(R.color.primary_button_bg_color));

            topLine = itemView.findViewById(R.id.menu_list_divider_start);
            middleLine = itemView.findViewById(R.id.menu_list_divider_mid);
        }

        public void update(OperateBean bean) {
            // Set on every bind so a recycled row's click resolves to the bean it now shows.
            contentView.setTag(bean);
            tvTitle.setText(bean.getTitle());
            if (bean.isChoose()) {
                // Binding also updates the adapter's chosen bean, so a bean preset as chosen is
                // reported once its row is bound.
                mChooseBean = bean;
                ivChoose.setVisibility(View.VISIBLE);
            } else {
                ivChoose.setVisibility(View.INVISIBLE);
            }

            int locationMode = bean.getLocationMode();
            // Mode 0 shows the top divider and mode 1 the middle one. Any other value leaves the
            // divider visibility from the row's previous item.
            switch (locationMode) {
                case 0:
                    topLine.setVisibility(View.VISIBLE);
                    middleLine.setVisibility(View.GONE);
                    break;
                case 1:
                    topLine.setVisibility(View.GONE);
                    middleLine.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    @Override
    public OperateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View rootView = mLayoutInflater.inflate(R.layout.scene_operate_list_item, parent, false);
        return new OperateViewHolder(rootView, mOnClickListener);
    }

    @Override
    public void onBindViewHolder(OperateViewHolder holder, int position) {
        holder.update(mDataList.get(position));
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(OperateBean bean);
    }
}
