/*
 * Adapter delegate for list positions whose item is a SimpleItem. It inflates the normal message
 * layout, and its holder shows only what the shared base holder binds: title, time, icon and the
 * go-next or checkbox state. The go-next listener passed to the constructor is given to every
 * holder it creates.
 */
package com.tuya.smart.personal.base.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.adapter.MessageCommonAdapter;
import com.tuya.smart.personal.base.item.IDisplayableItem;

import java.util.List;

import unnamed.ItemDelegate;
import unnamed.SimpleItem;

public class NormalItemDelegate extends ItemDelegate {


    private LayoutInflater mInflater;
    private MessageCommonAdapter.OnGoNextClickListener mOnGoNextClickListener;

    @Override
    protected boolean isForViewType(@NonNull Object items, int position) {
        return isNormalItem((List<IDisplayableItem>) items, position);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {

        return new NormalItemDelegate.ViewHolder(mInflater.inflate(R.layout.personal_item_message_normal, parent, false), mOnGoNextClickListener);

    }


    @Override
    protected void onBindViewHolder(@NonNull Object items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List payloads) {
        bindItemToHolder((List<IDisplayableItem>) items, position, holder, payloads);
    }


    public NormalItemDelegate(Context context, MessageCommonAdapter.OnGoNextClickListener onGoNextClickListener) {
        mInflater = LayoutInflater.from(context);
        mOnGoNextClickListener = onGoNextClickListener;
    }

    protected boolean isNormalItem(@NonNull List<IDisplayableItem> items, int position) {
        // The view type is chosen by runtime class, so a SimpleItem at this position is claimed
        // here whatever other interfaces it implements.
        return items.get(position) instanceof SimpleItem;
    }


    protected void bindItemToHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        ViewHolder h = (ViewHolder) holder;
        // The cast relies on isNormalItem having matched this position.
        SimpleItem item = (SimpleItem) items.get(position);
        h.update(item);
    }


    class ViewHolder extends BaseViewHolder {

        SimpleItem curItem;

        public ViewHolder(View itemView, MessageCommonAdapter.OnGoNextClickListener onGoNextClickListener) {
            super(itemView, onGoNextClickListener);
        }


        /**
         * Nothing is added here, because the base holder already binds every view in this layout.
         */
        @Override
        void updateExtendsView(IDisplayableItem item) {

        }

    }
}
