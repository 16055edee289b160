/*
 * Shows each MeshGroupFailBean as a plain TextView reading "name: reason". The rows come from a
 * list that setData replaces all at once.
 */
package com.tuya.smart.bluemesh.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.smart.bluemesh.bean.MeshGroupFailBean;

import java.util.ArrayList;
import java.util.List;

/** The nodes that failed to join or leave a mesh group, one line each. */
public class MeshGroupAddFailListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * The adapter's own copy, so later changes to the caller's list don't alter the rows without a
     * notify.
     */
    private final List<MeshGroupFailBean> data = new ArrayList<>();

    public MeshGroupAddFailListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces every row and redraws the whole list.
     */
    public void setData(List<MeshGroupFailBean> beans) {
        data.clear();
        data.addAll(beans);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The anonymous subclass is needed because RecyclerView.ViewHolder is abstract; the row is
        // a bare TextView built in code.
        return new RecyclerView.ViewHolder(new TextView(context)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // For example, name "Lamp" and reason "timeout" show as "Lamp: timeout".
        MeshGroupFailBean bean = data.get(position);
        ((TextView) holder.itemView).setText(bean.getName() + ": " + bean.getReason());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
