/*
 * Feeds a RecyclerView with day entries, showing each day's month-and-day text styled by its
 * selection status. A tap is handled by one shared listener that reads the day from the row's tag.
 * It marks the previously tapped day unselected, marks the tapped day selected, remembers it and
 * reports it to the host. Status changes are written to the beans only, and rows show them once
 * the host rebinds them, since nothing here notifies the RecyclerView.
 */
package com.tuya.smart.camera.newui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.bean.CloudDayBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContext;
import unnamed.DensityUtil3;

public class CloudDayListAdapter extends RecyclerView.Adapter<CloudDayListAdapter.ViewHolder> {

    private Context mContext;

    private LayoutInflater mInflater;

    private List<CloudDayBean> mCloudDays;

    private OnItemClickListener mOnItemClickListener;

    /**
     * The day last tapped; null until the first tap and kept across updateData, so it can refer to
     * a bean no longer in the list.
     */
    private CloudDayBean mCurrentDayBean;

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Without a listener a tap changes nothing, not even the selection.
            if (mOnItemClickListener != null) {
                if (mCurrentDayBean != null) {
                    mCurrentDayBean.setStatus(CloudDayBean.STATUS.UN_SELECT);
                }
                mCurrentDayBean = (CloudDayBean) v.getTag();
                mCurrentDayBean.setStatus(CloudDayBean.STATUS.SELECT);
                mOnItemClickListener.onClick(mCurrentDayBean);
            }
        }
    };

    public CloudDayListAdapter(Context context, OnItemClickListener onItemClickListener) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mCloudDays = new ArrayList<>();
        synchronized (this) {
            mOnItemClickListener = onItemClickListener;
        }
    }

    /**
     * A null list keeps the current days; elements are copied into the adapter's own list.
     */
    public void updateData(List<CloudDayBean> days) {
        if (days != null) {
            mCloudDays.clear();
            mCloudDays.addAll(days);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.camera_newui_cloud_days_recycle_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.update(mCloudDays.get(position));
    }

    @Override
    public int getItemCount() {
        return mCloudDays != null ? mCloudDays.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTv;

        public ViewHolder(View itemView) {
            super(itemView);
            mTv = itemView.findViewById(R.id.tv_day);
        }

        public void update(CloudDayBean bean) {
            mTv.setText(bean.getMonthAndDay());
            setBtStatus(mTv, bean.getStatus());

            itemView.setTag(bean);
            itemView.setOnClickListener(mOnClickListener);
        }
    }

    /**
     * Selected days get the selected state and 7sp text, and unselected days get 4sp text, each
     * size converted through DensityUtil3 and set in px units; any other status leaves the view as
     * it is.
     */
    public static void setBtStatus(TextView tv, CloudDayBean.STATUS status) {
        switch (status) {
            case SELECT:
                tv.setSelected(true);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil3.spToPx(AppContext.getContext(), 7.0F));
                break;
            case UN_SELECT:
                tv.setSelected(false);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil3.spToPx(AppContext.getContext(), 4.0F));
                break;
            default:
                break;
        }
    }

    public interface OnItemClickListener {
        void onClick(CloudDayBean bean);
    }

}
