/*
 * Supplies the content of a dialog that lists text options in a vertical RecyclerView. The
 * constructor inflates the list layout and sets its layout manager. getView stores the dialog and
 * attaches an adapter, whose row clicks pass the row index to the IConfirmManager. The dialog is
 * dismissed when that callback returns true.
 */
package com.tuya.smart.uispecs.component.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.smart.uispecs.R;

import java.lang.ref.WeakReference;

import unnamed.ViewClickUtil;

public class ContentChooseTextManager implements IContentManager {
    private RecyclerView recyclerView;
    private Dialog dialog;
    private View contentView;
    private String[] texts;
    /**
     * The activity is held weakly, so this manager does not keep a finished activity alive.
     */
    private WeakReference<Activity> activityRef;
    private IConfirmManager confirmManager;

    public ContentChooseTextManager(Activity activity, String[] texts, IConfirmManager manager) {
        confirmManager = manager;
        this.activityRef = new WeakReference<>(activity);
        this.texts = texts;
        // Inflation uses the activity from the weak reference, so the constructor expects that
        // activity to still be reachable.
        contentView = LayoutInflater.from(activityRef.get()).inflate(R.layout.uipsecs_layout_family_dialog_content_list, null);
        initRecyclerView();
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) contentView.findViewById(R.id.rv_text);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activityRef.get());
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Each call stores the dialog and builds a fresh adapter, so the list is usable only after
     * getView.
     */
    @Override
    public View getView(final Dialog dialog) {
        this.dialog = dialog;
        setupAdapter();
        return contentView;
    }

    @Override
    public Object getValue() {
        // The choice is reported through onConfirm with the row position, not through this value.
        return null;
    }

    private void setupAdapter() {
        // The adapter needs the dialog for dismissal, so nothing is attached until getView has
        // supplied one.
        if (dialog != null) {
            ChooseTextAdapter adapter = new ChooseTextAdapter(activityRef.get(), texts, dialog);
            adapter.setmClickManager(confirmManager);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Binds each text to a row and forwards row clicks to the click manager, dismissing the dialog
     * when the manager accepts.
     */
    static class ChooseTextAdapter extends RecyclerView.Adapter<ChooseTextViewHolder> {
        private Context mContext;
        private String[] items;
        private IConfirmManager mClickManager;
        private Dialog dialog;

        public ChooseTextAdapter(Context context, String[] items, Dialog dialog) {
            this.mContext = context;
            this.items = items;
            this.dialog = dialog;
        }

        public void setmClickManager(IConfirmManager clickManager) {
            this.mClickManager = clickManager;
        }

        @Override
        public ChooseTextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = View.inflate(mContext, R.layout.uipsecs_item_family_dialog_content_choose_text_vertical, null);
            return new ChooseTextViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final ChooseTextViewHolder holder, final int position) {
            // The first item has no divider line above it
            if (position == 0) {
                holder.line.setVisibility(View.INVISIBLE);
            } else {
                holder.line.setVisibility(View.VISIBLE);
            }
            holder.tv.setText(items[position]);
            // The row position is boxed and passed as the confirm value. Clearing dialog after
            // dismissing means this adapter dismisses at most once.
            ViewClickUtil.setOnClickListener(holder.itemView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mClickManager) {
                        if (mClickManager.onConfirm(position) && null != dialog) {
                            dialog.dismiss();
                            dialog = null;
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count comes straight from the array, so a null texts array fails here.
            return items.length;
        }
    }

    /**
     * Caches the divider line and the text view of one row.
     */
    static class ChooseTextViewHolder extends RecyclerView.ViewHolder {
        private View line;
        private TextView tv;

        public ChooseTextViewHolder(View itemView) {
            super(itemView);
            line = itemView.findViewById(R.id.v_line);
            tv = (TextView) itemView.findViewById(R.id.tv_choose);

        }
    }
}
