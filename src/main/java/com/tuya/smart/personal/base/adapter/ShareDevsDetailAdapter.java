/*
 * A RecyclerView adapter that lists shared devices with icons, in one of two modes chosen when it
 * is built. In received mode each row shows only the device name. Otherwise it shows the name plus
 * home and room text, falling back to the name alone when no home name is known. Long presses go
 * through the adapter itself, which finds the row from the position tag set during binding and
 * passes it to an optional listener. The list given to the constructor is used as the backing list
 * and is changed in place by setData.
 */
package com.tuya.smart.personal.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.bean.SharedDevicesInfoBean;

import java.util.List;

public class ShareDevsDetailAdapter extends RecyclerView.Adapter<ShareDevsDetailAdapter.DevShareDetailViewHolder> implements View.OnLongClickListener{
    private final List<SharedDevicesInfoBean> mFacadeBeanList;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener = null;
    /**
     * Fixed at construction and never changed, so one instance always renders in one mode.
     */
    private boolean isShareReceive = false;

    public ShareDevsDetailAdapter(Context context, List<SharedDevicesInfoBean> sharedDeviceList, int type) {
        mContext = context;
        this.mFacadeBeanList = sharedDeviceList;
        // Only a type value of 101 selects received mode. Every other value gives the home and
        // room layout.
        if (type == 101) {
            isShareReceive = true;
        }
    }

    @Override
    public DevShareDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.personal_recycle_item_device_share, parent, false);
        DevShareDetailViewHolder holder = new DevShareDetailViewHolder(view);
        // The adapter is the long-click listener for every row, so it needs the position tag set
        // in onBindViewHolder to know which row was pressed.
        view.setOnLongClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(DevShareDetailViewHolder holder, int position) {
        // onLongClick reads this tag. It is refreshed on each bind, so it follows the holder as it
        // is recycled.
        holder.itemView.setTag(position);
        SharedDevicesInfoBean facadeBean = mFacadeBeanList.get(position);
        holder.mIconView.setImageURI(facadeBean.getIconUrl());
        if (isShareReceive) {
            holder.mNameView.setVisibility(View.GONE);
            holder.mRoomView.setVisibility(View.GONE);
            holder.mNameBakView.setVisibility(View.VISIBLE);
            holder.mNameBakView.setText(facadeBean.getName());
        } else {
            // Resets to the two-line layout, because a recycled holder may still be in the
            // single-name fallback.
            holder.mNameView.setVisibility(View.VISIBLE);
            holder.mRoomView.setVisibility(View.VISIBLE);
            holder.mNameBakView.setVisibility(View.GONE);
            holder.mNameView.setText(facadeBean.getName());
            // For example, home "Home" and room "Kitchen" show "Home  Kitchen". A home with no
            // room shows "Home". No home hides both lines and shows the name alone.
            if(!TextUtils.isEmpty(facadeBean.getBelongHomeName()) && !TextUtils.isEmpty(facadeBean.getBelongRoomName())){
                holder.mRoomView.setText(facadeBean.getBelongHomeName() + "  " + facadeBean.getBelongRoomName());
            } else if (!TextUtils.isEmpty(facadeBean.getBelongHomeName())) {
                holder.mRoomView.setText(facadeBean.getBelongHomeName());
            } else {
                holder.mNameView.setVisibility(View.GONE);
                holder.mRoomView.setVisibility(View.GONE);
                holder.mNameBakView.setVisibility(View.VISIBLE);
                holder.mNameBakView.setText(facadeBean.getName());
            }
        }
    }

    @Override
    public int getItemCount() {
        return mFacadeBeanList.size();
    }

    static class DevShareDetailViewHolder extends RecyclerView.ViewHolder {

        final TextView mNameView;
        final SimpleDraweeView mIconView;
        final TextView mRoomView;
        final TextView mNameBakView;

        DevShareDetailViewHolder(View itemView) {
            super(itemView);

            mNameView = (TextView) itemView.findViewById(R.id.tv_share_devs_name);
            mIconView = (SimpleDraweeView) itemView.findViewById(R.id.iv_share_devs_icon);
            mRoomView = (TextView) itemView.findViewById(R.id.tv_share_devs_room);
            // The backup-name view comes from a different id than the main name view. The two
            // views are toggled as alternatives.
            mNameBakView = (TextView) itemView.findViewById(R.id.tv_devs_name);

        }
    }

    /**
     * Clears and refills the caller's list in place without notifying. A null list leaves it
     * empty.
     */
    public synchronized void setData(List<SharedDevicesInfoBean> list) {
        mFacadeBeanList.clear();
        if(list != null) {
            mFacadeBeanList.addAll(list);
        }
    }

    public List<SharedDevicesInfoBean> getData() {
        return mFacadeBeanList;
    }

    public static  interface  OnItemClickListener {
        void onItemLongClick(View view , int position);
    }
    public  void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Returns false, so the long press is not marked as consumed, even when a listener handled it.
     */
    @Override
    public boolean onLongClick(View v) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemLongClick(v,(Integer)v.getTag());
        }
        return false;
    }
}
