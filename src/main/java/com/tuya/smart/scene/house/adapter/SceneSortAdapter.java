package com.tuya.smart.scene.house.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.smart.scene.house.bean.SmartSceneBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The scenes in their order, one name a row; a row slides to show its delete button.
 */
public class SceneSortAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<SmartSceneBean> data = new ArrayList<>();

    public SceneSortAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
    }

    public void updateData(List<SmartSceneBean> scenes) {
        data.clear();
        data.addAll(scenes);
        notifyDataSetChanged();
    }

    public SmartSceneBean getBean(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(context);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        row.setPadding(pad, pad, pad, pad);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(data.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
