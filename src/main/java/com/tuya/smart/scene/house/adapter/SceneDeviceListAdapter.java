/*
 * Lists one room's devices and groups in a RecyclerView, built on the BaseDeviceListAdapter. Each
 * row is a text view showing the group name for a group and the device name otherwise. setData
 * replaces the inherited list and redraws every row, and a tap hands the row's bean to the
 * listener.
 */
package com.tuya.smart.scene.house.adapter;

import android.content.Context;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syteno.stencil.adapter.BaseDeviceListAdapter;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.scene.house.bean.SceneDeviceBean;

import java.util.List;

/**
 * The devices and groups of one room, one name a row; a tap picks the device.
 */
public class SceneDeviceListAdapter extends BaseDeviceListAdapter<SceneDeviceBean, RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(SceneDeviceBean item);
    }

    private OnItemClickListener listener;

    public SceneDeviceListAdapter(Context context, long roomId) {
        // The second argument of the base constructor is passed as null, and the room id is handed
        // on unchanged.
        super(context, null, roomId);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void setData(List<SceneDeviceBean> data) {
        // Empties the base class's list and refills it from the given one, which must not be null.
        // All rows are then redrawn at once.
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public DiffUtil.DiffResult calcDiffResult(List<SceneDeviceBean> oldList, List<SceneDeviceBean> newList) {
        // No diff is computed here. Changes reach the rows only through setData's full redraw.
        return null;
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(mContext);
        // 16 dp of padding is converted to pixels, as in the base context's display metrics.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, mContext.getResources().getDisplayMetrics());
        row.setPadding(pad, pad, pad, pad);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SceneDeviceBean bean = mData.get(position);
        ((TextView) holder.itemView).setText(bean.isGroup() ? bean.getGroupName() : bean.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean captured at bind time is reported, so a tap reports the item the row
                // showed when it was bound.
                if (listener != null) {
                    listener.onItemClick(bean);
                }
            }
        });
    }
}
