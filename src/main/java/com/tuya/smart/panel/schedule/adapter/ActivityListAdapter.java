/*
 * Shows a list of cleaning activity records in a RecyclerView, one row per record, with its date
 * and its cleaning time in minutes. The adapter holds the list that callers read or replace
 * through the getter and setter. Each row holds a click handler that looks up the record at the
 * row's current position and passes the record and position to the registered listener.
 */
package com.tuya.smart.panel.schedule.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.smart.panel.R;
import com.tuya.smart.panel.bean.ActivityUiBean;

import java.util.ArrayList;
import java.util.List;

public class ActivityListAdapter extends RecyclerView.Adapter {
    LayoutInflater mInflater;
    private Context mContext;

    private OnItemClickListener mOnItemClickListener;

    public static final int TYPE_DATE = 0;
    public static final int TYPE_CONTENT = 1;

    private List<ActivityUiBean> mActivityUiBeans;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(ActivityUiBean activityUiBean, int position);
    }

    public ActivityListAdapter(Context context) {
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mActivityUiBeans = new ArrayList<>();
    }

    public List<ActivityUiBean> getActivityUiBeans() {
        return mActivityUiBeans;
    }

    /**
     * Only replaces the reference and does not notify the RecyclerView, so callers must trigger a
     * refresh themselves.
     */
    public void setActivityUiBeans(List<ActivityUiBean> activityUiBeans) {
        mActivityUiBeans = activityUiBeans;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type inflates the content layout, because viewType is not consulted.
        return new ContentViewHolder(mInflater.inflate(R.layout.panel_item_activity_content_style2, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
        // Joins the three date parts with hyphens and adds no zero padding.
        contentViewHolder.mTvDate.setText(mActivityUiBeans.get(position).getYear() + "-" + mActivityUiBeans.get(position).getMonth() + "-" + mActivityUiBeans.get(position).getDay());
        // The clean time must be an integer string, or parseInt throws NumberFormatException;
        // leading zeros are dropped, so "05" is shown as "5" followed by a space and the minutes
        // label.
        contentViewHolder.mCleanTime.setText(Integer.parseInt(mActivityUiBeans.get(position).getCleanTime()) + " " + mContext.getString(R.string.ty_control_time_min));
    }

    @Override
    public int getItemCount() {
        // A null list, as the setter allows, reports zero rows instead of throwing.
        return mActivityUiBeans == null ? 0 : mActivityUiBeans.size();
    }

    public static class DateViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvDate;

        public DateViewHolder(View itemView) {
            super(itemView);
            mTvDate = itemView.findViewById(R.id.tv_date);
        }
    }

    /**
     * Non-static so that the click handler can reach the adapter's listener and list.
     */
    public class ContentViewHolder extends RecyclerView.ViewHolder {
        private TextView mCleanTime;
        private TextView mTvDate;

        public ContentViewHolder(View itemView) {
            super(itemView);
            mCleanTime = itemView.findViewById(R.id.tv_time);
            mTvDate = itemView.findViewById(R.id.tv_date);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // Reads the adapter position when the click happens, so the record matches
                        // the row's current place even after the list has shifted.
                        mOnItemClickListener.onItemClick(mActivityUiBeans.get(getAdapterPosition()), getAdapterPosition());
                    }
                }
            });
        }
    }
}
