/*
 * Shows an array of strings as a list of text rows and reports a tap with the tapped row's string.
 * The adapter keeps the array it was given, and its length is the item count.
 */
package com.tuya.smart.personal.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.smart.personal.R;

public class LogAdapter extends RecyclerView.Adapter<LogAdapter.LogViewHolder> {

    private Context mContext;
    private TextView mConfigTextView;
    private String[] mData;
    private onItemClickListener onItemClickListener;

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only taps on the log text view are reported. The tag set in updateData carries that
            // row's string.
            if (onItemClickListener != null) {
                if (v.getId() == R.id.log_item_tv) {
                    onItemClickListener.onItemClick(v.getTag());
                }
            }
        }
    };

    public LogAdapter(Context context, String[] arrays) {
        mContext = context;
        mData = arrays;
    }

    public void setOnItemClickListener(LogAdapter.onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public LogAdapter.LogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.personal_recycle_item_log_item, parent, false);
        // The text view is parked in this field because LogViewHolder's constructor reads it from
        // there, so it must be set right before the holder is built.
        mConfigTextView = (TextView) v.findViewById(R.id.log_item_tv);
        return new LogAdapter.LogViewHolder(v);
    }

    @Override
    public void onBindViewHolder(LogAdapter.LogViewHolder holder, int position) {
        holder.updateData(mData[position]);
    }

    @Override
    public int getItemCount() {
        return mData.length;
    }


    class LogViewHolder extends RecyclerView.ViewHolder {
        // Each holder keeps the text view of its own row
        private final TextView mTextView;

        public LogViewHolder(View itemView) {
            super(itemView);
            mTextView = mConfigTextView;
            mTextView.setOnClickListener(onClickListener);
        }

        public void updateData(Object object) {
            String info = (String) object;
            mTextView.setText(info);
            // The tag must match the shown text, since the click listener reports the tag rather
            // than reading the view's text.
            mTextView.setTag(info);
            mTextView.setOnClickListener(onClickListener);
        }
    }

    /**
     * item点击监听
     */
    public interface onItemClickListener {
        void onItemClick(Object object);
    }
}
