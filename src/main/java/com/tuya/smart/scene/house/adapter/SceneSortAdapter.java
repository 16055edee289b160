package com.tuya.smart.scene.house.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.smart.scene.R;
import com.tuya.smart.scene.house.bean.SmartSceneBean;
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The scenes in their order, one name a row; a touch on a row's handle drags it to another place
 * in the list, and a row slides to show its delete button. The rows show the list handed to
 * updateData, in the order that the list's moves leave it.
 */
public class SceneSortAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final SwipeMenuRecyclerView recyclerView;
    private List<SmartSceneBean> data = new ArrayList<>();

    public SceneSortAdapter(Context context, SwipeMenuRecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
    }

    public void updateData(List<SmartSceneBean> scenes) {
        data = scenes;
        notifyDataSetChanged();
    }

    public SmartSceneBean getBean(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(context).inflate(R.layout.scene_recycle_item_sort, parent, false);
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(row) {
        };
        row.findViewById(R.id.iv_scene_drag).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    recyclerView.startDrag(holder);
                }
                return false;
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(R.id.tv_scene_name)).setText(data.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
