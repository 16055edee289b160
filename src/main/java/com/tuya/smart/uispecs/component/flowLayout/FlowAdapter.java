package com.tuya.smart.uispecs.component.flowLayout;

import android.view.View;
import android.view.ViewGroup;

/**
 * The items of a FlowLayout: their count, each item and the view that shows it. A tap on an
 * item's view goes to the OnSceneItemClickListener with the item; notifyDataSetChanged makes the
 * layout build its views again.
 */
public abstract class FlowAdapter<T> {

    public interface OnSceneItemClickListener {
        void onItemClick(View view, Object item);
    }

    public interface OnDataChangedListener {
        void onDataChanged();
    }

    private OnSceneItemClickListener onItemClickListener;
    private OnDataChangedListener onDataChangedListener;

    public abstract int getCount();

    public abstract T getItem(int position);

    public abstract View getView(ViewGroup parent, int position, T item);

    public void setOnItemClickListener(OnSceneItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public OnSceneItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnAdapterDataChanged(OnDataChangedListener listener) {
        this.onDataChangedListener = listener;
    }

    public void notifyDataSetChanged() {
        if (onDataChangedListener != null) {
            onDataChangedListener.onDataChanged();
        }
    }
}
