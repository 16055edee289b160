/*
 * Shows a list of DevConfigFacadeBean items in a RecyclerView, one row per bean with its icon, its
 * name and a rename control. The adapter keeps the list passed to its constructor, and setData
 * refills that same list in place, so the caller, getData and the adapter all share one list
 * object. A click on a row's rename control passes that row's name TextView and bean to the
 * listener registered through setmOnItemClickListener.
 */
package com.tuya.smart.tuyaconfig.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.bean.DevConfigFacadeBean;
import com.syteno.stencil.global.FrescoManager;

import java.util.List;

public class DevConfigSuccessAdapter extends RecyclerView.Adapter<DevConfigSuccessAdapter.DevConfigSuccessViewHolder> {

    private final Context mContext;
    /**
     * Backs getItemCount and onBindViewHolder; setData clears and refills this list rather than
     * replacing it, so the list given to the constructor must support clear and addAll.
     */
    private final List<DevConfigFacadeBean> mFacadeBeans;

    public DevConfigSuccessAdapter(Context context, List<DevConfigFacadeBean> facadeBeans) {
        this.mContext = context;
        this.mFacadeBeans = facadeBeans;
    }

    private OnItemRenameOnClickLisenter mOnItemClickListener;

    @Override
    public DevConfigSuccessAdapter.DevConfigSuccessViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.config_recycler_dev_add_success, parent, false);
        return new DevConfigSuccessAdapter.DevConfigSuccessViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final DevConfigSuccessAdapter.DevConfigSuccessViewHolder holder, final int position) {
        final DevConfigFacadeBean facadeBean = mFacadeBeans.get(position);
        // The icon is loaded from the bean's URL into the row's ImageView through the shared
        // FrescoManager instance.
        FrescoManager.getInstance().load(facadeBean.getIconUrl(), holder.mDevIcon);
        holder.deviceName.setText(facadeBean.getName());
        // A new click handler is set on every bind, replacing the one left on a recycled row, so
        // each click refers to the bean at this position.
        holder.mRenameDev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onRename(holder.deviceName, facadeBean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mFacadeBeans.size();
    }

    /**
     * Clears the current items and copies in the given list; a null list leaves the adapter empty.
     * No change notification is sent here, so the caller has to refresh the RecyclerView
     * afterwards.
     */
    public void setData(List<DevConfigFacadeBean> list) {
        mFacadeBeans.clear();
        if (list != null) {
            mFacadeBeans.addAll(list);
        }
    }

    /**
     * Returns the backing list itself, so changes made through it show up in the adapter.
     */
    public List<DevConfigFacadeBean> getData() {
        return mFacadeBeans;
    }

    static class DevConfigSuccessViewHolder extends RecyclerView.ViewHolder {

        final TextView deviceName;
        final ImageView mDevIcon;
        final TextView mRenameDev;

        DevConfigSuccessViewHolder(View itemView) {
            super(itemView);
            deviceName = itemView.findViewById(R.id.tv_dev_name);
            mDevIcon = itemView.findViewById(R.id.iv_dev_icon);
            mRenameDev = itemView.findViewById(R.id.tv_rename_dev);
        }
    }

    public void setmOnItemClickListener(OnItemRenameOnClickLisenter mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Called with the row's name TextView and its bean when that row's rename control is clicked.
     */
    public interface OnItemRenameOnClickLisenter {
        void onRename(TextView tv, DevConfigFacadeBean facadeBean);
    }

}
