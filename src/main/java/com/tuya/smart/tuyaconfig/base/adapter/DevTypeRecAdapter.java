/*
 * Backs the category list. setData copies the given wrappers into an internal list and refreshes.
 * onBindViewHolder shows each wrapper's type name, and a row click reports the holder's current
 * adapter position to the registered listener. getItem is the bounds-checked way back from that
 * position to the wrapper.
 */
package com.tuya.smart.tuyaconfig.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.bean.DeviceTypeBeanWrapper;

import java.util.ArrayList;
import java.util.List;

/** Rows of device categories, by name. */
public class DevTypeRecAdapter extends RecyclerView.Adapter<DevTypeRecAdapter.TypeHolder> {

    private final Context mContext;
    /**
     * Only refilled by copying, so later changes to the caller's list do not show until setData
     * runs again.
     */
    private final List<DeviceTypeBeanWrapper> mData = new ArrayList<>();
    private OnItemOnClickLisenter mOnItemClickListener;

    public DevTypeRecAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<DeviceTypeBeanWrapper> data) {
        mData.clear();
        // A null argument leaves the adapter empty instead of throwing.
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public Object getItem(int position) {
        // Returns null outside 0 to size-1. For example, with three items, positions -1 and 3 both
        // give null.
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void setmOnItemClickListener(OnItemOnClickLisenter listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public TypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TypeHolder(LayoutInflater.from(mContext).inflate(R.layout.config_item_device_type, parent, false));
    }

    @Override
    public void onBindViewHolder(final TypeHolder holder, int position) {
        holder.name.setText(mData.get(position).getTypeBean().getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so setting it after rows are bound still
                // takes effect.
                if (mOnItemClickListener != null) {
                    // Uses getAdapterPosition at click time, not the bound position, so a click
                    // after items move reports the current index.
                    mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class TypeHolder extends RecyclerView.ViewHolder {
        final TextView name;

        TypeHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_device_type_name);
        }
    }

    public interface OnItemOnClickLisenter {
        void onItemClick(View view, int position);
    }
}
