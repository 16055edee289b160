/*
 * A RecyclerView adapter that lists devices with their icon and name and, when known, their home
 * and room. When no home name exists, the name moves to a separate full-width text view and the
 * name and room views are hidden. The list given to the constructor is kept as the backing list,
 * and setData replaces its contents in place.
 */
package com.tuya.smart.personal.base.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.bean.NotSupportShareBean;

import java.util.List;

public class NotSupportShareAdapter extends RecyclerView.Adapter<NotSupportShareAdapter.NotSupportShareViewHolder> {
    /**
     * This is the caller's list itself, not a copy, so setData also clears and refills the list
     * the caller passed in.
     */
    private final List<NotSupportShareBean> mBeanList;
    private Context mContext;

    public NotSupportShareAdapter(Context context, List<NotSupportShareBean> beanList) {
        mContext = context;
        this.mBeanList = beanList;
    }

    @Override
    public @NonNull
    NotSupportShareViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.personal_recycler_not_support_share_list, parent, false);
        return new NotSupportShareViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NotSupportShareViewHolder holder, int position) {
        // Stores the position on the row view. Nothing in this adapter reads it back.
        holder.itemView.setTag(position);
        NotSupportShareBean facadeBean = mBeanList.get(position);
        holder.mIconView.setImageURI(facadeBean.getIconUrl());
        // Visibility is reset to the two-line layout on each bind, because a recycled holder may
        // have been switched to the single-name fallback below.
        holder.mNameView.setVisibility(View.VISIBLE);
        holder.mRoomView.setVisibility(View.VISIBLE);
        holder.mNameBakView.setVisibility(View.GONE);
        holder.mNameView.setText(facadeBean.getName());
        // Room text is home and room joined by two spaces, for example "Home" and "Bedroom" give
        // "Home  Bedroom". With only a home, the home is shown alone. With no home, the fallback
        // view is used whatever the room is.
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

    /**
     * Null clears the list. There is no notify call, so the caller must refresh the adapter.
     */
    public synchronized void setData(List<NotSupportShareBean> list) {
        mBeanList.clear();
        if(list != null) {
            mBeanList.addAll(list);
        }
    }

    public List<NotSupportShareBean> getData() {
        return mBeanList;
    }

    @Override
    public int getItemCount() {
        return mBeanList.size();
    }

    /**
     * Holds the four views each row updates. The name and backup-name views are alternatives that
     * are never shown together.
     */
    static class NotSupportShareViewHolder extends RecyclerView.ViewHolder {

        final TextView mNameView;
        final SimpleDraweeView mIconView;
        final TextView mRoomView;
        final TextView mNameBakView;

        NotSupportShareViewHolder(View itemView) {
            super(itemView);
            mNameView = (TextView) itemView.findViewById(R.id.tv_devs_name);
            mIconView = (SimpleDraweeView) itemView.findViewById(R.id.iv_devs_icon);
            mRoomView = (TextView) itemView.findViewById(R.id.tv_devs_room);
            mNameBakView = (TextView) itemView.findViewById(R.id.tv_devs_name_bak);
        }
    }
}
