/*
 * RecyclerView adapter that shows one row per shared account, the remark name if it is set and
 * otherwise the user name. It keeps its own list, filled from the constructor's list and replaced
 * by setData. Taps and long presses are passed on with that row's account to listeners set from
 * outside. Rows are ignored while no listener is set.
 */
package com.tuya.smart.personal.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.personal.R;

import java.util.ArrayList;
import java.util.List;

/** The accounts a device or group is shared with, one row each (the name the user gives them, else their account). */
public class DevShareEditAdapter extends RecyclerView.Adapter<DevShareEditAdapter.ViewHolder> {
    private final Context mContext;
    /**
     * Its own list: the constructor and setData copy the given elements into it, so later changes
     * to the caller's list do not change the rows.
     */
    private final List<SharedUserInfoBean> mData = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;

    public DevShareEditAdapter(Context context, List<SharedUserInfoBean> list) {
        mContext = context;
        mData.addAll(list);
    }

    public List<SharedUserInfoBean> getData() {
        // Returns the live internal list, so changes made to it change the rows. The caller must
        // then notify the adapter.
        return mData;
    }

    public void setData(List<SharedUserInfoBean> list) {
        mData.clear();
        // Does not notify the RecyclerView; the caller must call a notify method for the new rows
        // to appear.
        mData.addAll(list);
    }

    public void setmOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setmOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.personal_shared_sent_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Captured per bind, so each row's listeners report the account it was last bound to.
        final SharedUserInfoBean bean = mData.get(position);
        // The remark name wins only when it is non-empty. For example, remark "" with user name
        // "bob" shows "bob".
        holder.name.setText(TextUtils.isEmpty(bean.getRemarkName()) ? bean.getUserName() : bean.getRemarkName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, bean);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemLongClickListener != null) {
                    mOnItemLongClickListener.onItemLongClick(v, bean);
                }
                // Returns true even when no listener is set, so a long press is always consumed
                // and never also counts as a tap.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, SharedUserInfoBean bean);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, SharedUserInfoBean bean);
    }
}
