/*
 * Base holder for message rows. update stores the item, fills in the title, the subtitle (shown as
 * the time) and the icon URI, switches between the go-next control and the selection checkbox by
 * select state, and then calls the subclass hook. Both click listeners read mCurItem, so they rely
 * on update having run for this holder.
 */
package com.tuya.smart.personal.base.delegate;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.adapter.MessageCommonAdapter;
import com.tuya.smart.personal.base.item.IDisplayableItem;

import unnamed.ViewVisibilityUtils;

abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    protected IDisplayableItem mCurItem;
    private final SimpleDraweeView msgTypeImageView;
    private final TextView msgTitleTextView;
    private final TextView msgTime;
    private final CheckBox chooseStatus;
    private final View goNext;
    private MessageCommonAdapter.OnGoNextClickListener mOnGoNextClickListener;

    public BaseViewHolder(View itemView, MessageCommonAdapter.OnGoNextClickListener onGoNextClickListener) {
        super(itemView);
        msgTypeImageView = (SimpleDraweeView) itemView.findViewById(R.id.iv_message_type);
        msgTitleTextView = (TextView) itemView.findViewById(R.id.tv_message_title);

        goNext = itemView.findViewById(R.id.message_click);
        msgTime = (TextView) itemView.findViewById(R.id.tv_msg_time);
        chooseStatus = (CheckBox) itemView.findViewById(R.id.iv_choose);
        mOnGoNextClickListener = onGoNextClickListener;


        // Writes the checkbox state back to the bound item. The setChecked call during binding
        // fires this only when the checked state actually changes, and then it writes the item's
        // own value back.
        chooseStatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mCurItem.setSelected(isChecked);
            }
        });

        goNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Passes the bound item's tag and event name to the listener supplied by the
                // delegate.
                mOnGoNextClickListener.onGoNextClick(mCurItem.getTag(), mCurItem.getEventName());
            }
        });

    }

    abstract void updateExtendsView(IDisplayableItem item);

    public void update(IDisplayableItem item) {

        mCurItem = item;
        msgTitleTextView.setText(item.getTitle());

        msgTime.setText(item.getSubtitle());
        msgTypeImageView.setImageURI(item.getUri());


        // Only NORMAL and CHOOSE change visibility. For any other state this recycled holder keeps
        // the visibility from its previous binding.
        switch (item.getSelectState()) {

            case NORMAL:
                ViewVisibilityUtils.show(goNext);
                ViewVisibilityUtils.hide(chooseStatus);
                break;

            case CHOOSE:
                ViewVisibilityUtils.hide(goNext);
                ViewVisibilityUtils.show((View) chooseStatus);
                chooseStatus.setChecked(item.isSelected());
                break;

        }

        // Runs last, so subclasses can read mCurItem and the fields already set.
        updateExtendsView(item);

    }
}
