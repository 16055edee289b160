/*
 * Feeds a RecyclerView with camera message rows, each showing the message's date-time, its type
 * text and a snapshot that Fresco loads from the message's picture string. The host fills the list
 * through updateData and switches delete-selection mode through setSelectToDelete. Neither call
 * notifies the RecyclerView, so both take effect only when rows are rebound. Binding stores each
 * message as the tag of its row and of its snapshot view. One shared click listener reads that tag
 * back to tell the host which message was tapped, sending snapshot taps to onMediaClick and other
 * row taps to onClick.
 */
package com.tuya.smart.camera.newui.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.bean.CameraMessageBean;

import java.util.ArrayList;
import java.util.List;

public class CameraMoreMotionAdapter extends RecyclerView.Adapter<CameraMoreMotionAdapter.ViewHolder> {

    private Context mContext;

    private List<CameraMessageBean> mMotionMessageList;

    private LayoutInflater mInflater;

    private OnItemClickListener mOnItemClickListener;

    /**
     * Read in onBindViewHolder and passed to each row, so a change shows only on rows bound after
     * it.
     */
    private boolean isSelectToDelete;

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The snapshot has its own click listener, so a tap on it is handled here and does not
            // also reach the row; the bean comes from the tag that update sets on both views.
            if (R.id.iv_time_range_snapshot == v.getId()) {
                mOnItemClickListener.onMediaClick((CameraMessageBean) v.getTag());
            } else {
                mOnItemClickListener.onClick((CameraMessageBean) v.getTag());
            }
        }
    };

    public CameraMoreMotionAdapter(Context context, OnItemClickListener onItemClickListener) {
        mContext = context;
        mMotionMessageList = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
        synchronized (this) {
            mOnItemClickListener = onItemClickListener;
        }
    }

    public void setSelectToDelete(boolean isSelectToDelete) {
        this.isSelectToDelete = isSelectToDelete;
    }

    /**
     * A null list keeps the current rows, while an empty list clears them; elements are copied
     * into the adapter's own list, so later changes to the caller's list do not reach the adapter.
     */
    public void updateData(List<CameraMessageBean> timeRangeBeans) {
        if (timeRangeBeans != null) {
            mMotionMessageList.clear();
            mMotionMessageList.addAll(timeRangeBeans);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.camera_newui_more_motion_recycle_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.update(mMotionMessageList.get(position), isSelectToDelete);
    }

    @Override
    public int getItemCount() {
        return mMotionMessageList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvStartTime;
        private TextView mTvEventModel;
        private SimpleDraweeView mSnapshot;
        //进入选择删除的模式，出现的小圆圈
        private ImageView mOvalImage;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvStartTime = itemView.findViewById(R.id.tv_time_range_start_time);
            mTvEventModel = itemView.findViewById(R.id.tv_time_range_event_model);
            mSnapshot = itemView.findViewById(R.id.iv_time_range_snapshot);
            mOvalImage = itemView.findViewById(R.id.rv_iv_oval);

        }

        /**
         * Sets the circle icon from the mode and the message's delete mark: mode off gives the
         * motion icon, mode on with the mark gives the waiting icon, and mode on without it gives
         * the empty circle. Then fills the texts, snapshot, tags and listeners.
         */
        public void update(CameraMessageBean timeRangeBean, boolean isSelectToDelete) {
            //选择状态设置为true的时候，选择选中
            if (isSelectToDelete) {
                if (timeRangeBean.isDelete()) {
                    mOvalImage.setImageResource(R.drawable.camera_msg_waiting_delete);
                } else {
                    mOvalImage.setImageResource(R.drawable.camera_motion_select_none);
                }
            } else {
                mOvalImage.setImageResource(R.drawable.camera_motion);
            }
            mTvStartTime.setText(timeRangeBean.getDateTime());
            mTvEventModel.setText(timeRangeBean.getMsgTypeContent());
            Uri uri1 = Uri.parse(timeRangeBean.getAttachPics());
            AbstractDraweeController ctrl1 = Fresco.newDraweeControllerBuilder().setUri(uri1).build();
            mSnapshot.setController(ctrl1);
            itemView.setTag(timeRangeBean);
            mSnapshot.setOnClickListener(mOnClickListener);
            mSnapshot.setTag(timeRangeBean);
            itemView.setOnClickListener(mOnClickListener);
        }
    }

    public interface OnItemClickListener {
        void onClick(CameraMessageBean timeRangeBean);

        void onMediaClick(CameraMessageBean timeRangeBean);
    }

}
