package com.tuya.smart.uispecs.component.recyclerView;

import android.view.View;

/**
 * Told which list item was tapped: a(itemView, position).
 */
public interface OnItemClickListener {
    void a(View view, int position);
}
