/*
 * Shows the cover pictures to choose from as full-width images 96 dp tall, loaded from their URI
 * strings. A tap reports the position of the tapped row when the tap happens.
 */
package com.tuya.smart.scene.house.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * The cover pictures to choose from; a tap tells the listener the picture's position.
 */
public class CoverSettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void OnItemClick(int position);
    }

    private final Context context;
    private final List<String> images = new ArrayList<>();
    private OnItemClickListener listener;

    public CoverSettingAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces every picture and redraws the whole list. The list must not be null, because addAll
     * would throw on null.
     */
    public void updataData(List<String> list) {
        images.clear();
        images.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SimpleDraweeView image = new SimpleDraweeView(context);
        // 96 dp is converted to pixels, so each picture has the same on-screen height on any
        // density.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 96, context.getResources().getDisplayMetrics());
        image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return new RecyclerView.ViewHolder(image) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ((SimpleDraweeView) holder.itemView).setImageURI(Uri.parse(images.get(position)));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at tap time, not at bind time, so it follows rows that
                    // have moved since. It can be RecyclerView.NO_POSITION while the row is being
                    // removed.
                    listener.OnItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return images.size();
    }
}
