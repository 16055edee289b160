/*
 * Feeds a RecyclerView with recorded time ranges, each row showing a formatted start time and a
 * snapshot that Fresco loads from the range's snapshot URL. updateData copies the host's list in
 * without notifying the RecyclerView, so the host triggers the redraw. Binding stores the range as
 * the row's tag, and one shared click listener reads it back and passes it to the host's
 * OnItemClickListener.
 */
package com.tuya.smart.camera.newui.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.bean.TimeRangeBean;
import com.tuya.smart.camera.camerasdk.util.CameraUtils;
import com.tuya.smart.camera.widget.DrawableTextView;

import java.util.ArrayList;
import java.util.List;

public class CameraMotionAdapter extends RecyclerView.Adapter<CameraMotionAdapter.ViewHolder> {

    private Context mContext;

    private List<TimeRangeBean> mMotionMessageList;

    private LayoutInflater mInflater;

    private OnItemClickListener mOnItemClickListener;

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mOnItemClickListener.onClick((TimeRangeBean) v.getTag());
        }
    };

    public CameraMotionAdapter(Context context, OnItemClickListener onItemClickListener) {
        mContext = context;
        mMotionMessageList = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
        synchronized (this) {
            mOnItemClickListener = onItemClickListener;
        }
    }

    /**
     * A null list keeps the current rows, while an empty one clears them; elements are copied into
     * the adapter's own list.
     */
    public void updateData(List<TimeRangeBean> timeRangeBeans) {
        if (timeRangeBeans != null) {
            mMotionMessageList.clear();
            mMotionMessageList.addAll(timeRangeBeans);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.camera_newui_timerange_recycle_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.update(mMotionMessageList.get(position));
    }

    @Override
    public int getItemCount() {
        return mMotionMessageList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private DrawableTextView mTvStartTime;
        private SimpleDraweeView mSnapshot;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvStartTime = itemView.findViewById(R.id.tv_cloud_time_start_time);
            mSnapshot = itemView.findViewById(R.id.iv_cloud_time_snapshot);
        }

        public void update(TimeRangeBean timeRangeBean) {
            // A null bean leaves the row as it was. A recycled holder keeps its previous text,
            // snapshot, tag and click listener, and a fresh one stays blank and unclickable.
            if (timeRangeBean == null) {
                return;
            }

            // The start time is taken as seconds and scaled to milliseconds for timeFormat. 1000L
            // makes the multiplication long, so a start of 3,000,000 gives 3,000,000,000 instead
            // of overflowing int.
            String text = CameraUtils.timeFormat(timeRangeBean.getStartTime() * 1000L);
            mTvStartTime.setText(text);
            Uri uri1 = Uri.parse(timeRangeBean.getSnapshotUrl());
            AbstractDraweeController ctrl1 = Fresco.newDraweeControllerBuilder().setUri(uri1).build();
            mSnapshot.setController(ctrl1);
            itemView.setTag(timeRangeBean);
            itemView.setOnClickListener(mOnClickListener);
        }
    }

    public interface OnItemClickListener {
        void onClick(TimeRangeBean timeRangeBean);
    }

}
