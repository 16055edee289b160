package com.tuya.smart.uispecs.component.recyclerView;

import android.view.View;

/**
 * Told which list item was tapped: onItemClick(itemView, position).
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
