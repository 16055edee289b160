/*
 * Feeds a RecyclerView with time ranges, each row showing the start time as hours, minutes and
 * seconds, a description and a snapshot that Fresco loads from the range's URL. A tap is handled
 * by one shared listener that reads the range from the row's tag. It moves the SELECT status from
 * the previously tapped range to the tapped one and reports it to the host. The description's
 * selected state mirrors each range's status, but only once rows are rebound, since neither taps
 * nor updateData notify the RecyclerView.
 */
package com.tuya.smart.camera.newui.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.bean.TimeRangeBean;
import com.tuya.smart.camera.widget.CalendarUtils;

import java.util.ArrayList;
import java.util.List;

public class TimeRangeListAdapter extends RecyclerView.Adapter<TimeRangeListAdapter.ViewHolder> {

    private Context mContext;

    private List<TimeRangeBean> mTimeRangeList;

    private LayoutInflater mInflater;

    private OnItemClickListener mOnItemClickListener;

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The listener is called without a null check, so the adapter needs a non-null
            // OnItemClickListener from its constructor.
            if (mCurrentTimeRangeBean != null) {
                mCurrentTimeRangeBean.setStatus(TimeRangeBean.STATUS.UN_SELECT);
            }
            mCurrentTimeRangeBean = (TimeRangeBean) v.getTag();
            mCurrentTimeRangeBean.setStatus(TimeRangeBean.STATUS.SELECT);
            mOnItemClickListener.onClick(mCurrentTimeRangeBean);
        }
    };

    /**
     * The range last tapped; null until the first tap and not reset by updateData.
     */
    private TimeRangeBean mCurrentTimeRangeBean;

    public TimeRangeListAdapter(Context context, OnItemClickListener onItemClickListener) {
        mContext = context;
        mTimeRangeList = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
        synchronized (this) {
            mOnItemClickListener = onItemClickListener;
        }
    }

    /**
     * A null list keeps the current ranges, while an empty one clears them; elements are copied,
     * not the list itself.
     */
    public void updateData(List<TimeRangeBean> timeRangeBeans) {
        if (timeRangeBeans != null) {
            mTimeRangeList.clear();
            mTimeRangeList.addAll(timeRangeBeans);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.camera_newui_cloud_timerange_recycle_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.update(mTimeRangeList.get(position));
    }

    @Override
    public int getItemCount() {
        return mTimeRangeList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvStartTime;
        private TextView mTvEventModel;
        private SimpleDraweeView mSnapshot;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvStartTime = itemView.findViewById(R.id.tv_time_range_start_time);
            mTvEventModel = itemView.findViewById(R.id.tv_time_range_event_model);
            mSnapshot = itemView.findViewById(R.id.iv_time_range_snapshot);
        }

        public void update(TimeRangeBean timeRangeBean) {
            mTvStartTime.setText(CalendarUtils.getHourMinuteSeconds(timeRangeBean.getStartTime()));
            mTvEventModel.setText(timeRangeBean.getDescribe());
            Uri uri1 = Uri.parse(timeRangeBean.getSnapshotUrl());
            AbstractDraweeController ctrl1 = Fresco.newDraweeControllerBuilder().setUri(uri1).build();
            mSnapshot.setController(ctrl1);
            // Only the description view reflects the status, through its selected state.
            setBtStatus(mTvEventModel, timeRangeBean.getStatus());
            itemView.setTag(timeRangeBean);
            itemView.setOnClickListener(mOnClickListener);
        }
    }

    /**
     * SELECT and UN_SELECT set or clear the view's selected state; any other status leaves it
     * unchanged.
     */
    public static void setBtStatus(TextView tv, TimeRangeBean.STATUS status) {
        switch (status) {
            case SELECT:
                tv.setSelected(true);
                break;
            case UN_SELECT:
                tv.setSelected(false);
                break;
            default:
                break;
        }
    }

    public interface OnItemClickListener {
        void onClick(TimeRangeBean timeRangeBean);
    }

}
