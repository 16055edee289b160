/*
 * A RecyclerView adapter that shows a list of messages with a time, an optional picture, content
 * text and a type icon. It has two modes: a normal mode, where a row with an action URL shows a
 * "go next" control, and a choose mode, where each row shows a checkbox instead. The message list
 * is filled by setData, and the mode is switched by openSelectMode and closeSelectMode, which
 * rebind every row. Clicks are reported through two optional listeners, one for checkbox toggles
 * and one for "go next".
 */
package com.tuya.smart.personal.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.bean.MessageBean;
import com.syteno.stencil.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {

    /**
     * The adapter owns this list. setData clears it and refills it rather than replacing it, and
     * getData hands it out directly.
     */
    private List<MessageBean> messageFacadeBeen;
    private final Context mContext;

    /**
     * There are only these two modes. MODE_CHOOSE shows the per-row checkbox and MODE_NORMAL shows
     * the "go next" control where it applies.
     */
    private static final int MODE_CHOOSE = 1;
    private static final int MODE_NORMAL = 2;
    private int mMode = MODE_NORMAL;

    public MessageAdapter(Context context) {
        this.mContext = context;
        messageFacadeBeen = new ArrayList<>();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.personal_recycle_item_message_view, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Every view is set on each bind, in both branches of each condition, because a recycled
        // holder still shows the state left by its previous row.
        final MessageBean bean = messageFacadeBeen.get(position);

        holder.msgTime.setText(bean.getDateTime());

        String image = bean.getAttachPics();
        if (!TextUtils.isEmpty(image)) {
            BaseActivity.setViewVisible(holder.msgContentImage);
            holder.msgContentImage.setImageURI(image);
        } else {
            BaseActivity.setViewGone(holder.msgContentImage);
        }
        holder.msgTitleTextView.setText(bean.getMsgContent());

        String iconUrl = bean.getIcon();
        // A server icon URL wins over the built-in type icons. The switch below runs only when the
        // URL is empty.
        if (!TextUtils.isEmpty(iconUrl)) {
            holder.msgTypeImageView.setImageURI(iconUrl);
        } else {
            // 0: system, 1: device, 2: member
            switch (bean.getMsgType()) {
                case 0:
                    holder.msgTypeImageView.setImageResource(R.drawable.personal_message_sys);
                    break;
                case 1:
                    holder.msgTypeImageView.setImageResource(R.drawable.personal_message_device);
                    break;
                case 2:
                    holder.msgTypeImageView.setImageResource(R.drawable.personal_message_member);
                    break;
            }
        }

        // The click handler changes the bean itself, so the choice survives scrolling and
        // rebinding, and the listener gets the bean after its flag has been flipped.
        if (mMode == MODE_CHOOSE) {
            BaseActivity.setViewVisible(holder.chooseStatus);
            holder.chooseStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bean.setChoose(!bean.isChoose());
                    holder.chooseStatus.setChecked(bean.isChoose());
                    if (mOnItemSelectedListener != null) {
                        mOnItemSelectedListener.onItemSelected(bean);
                    }
                }
            });
            // Sets the checkbox from the bean after the listener is attached, so a reused holder
            // shows this row's choice and not the previous row's.
            holder.chooseStatus.setChecked(bean.isChoose());

        } else {
            BaseActivity.setViewGone(holder.chooseStatus);
        }

        // "Go next" is hidden in choose mode even when the message has an action URL, so the two
        // row controls never show together.
        if (mMode != MODE_CHOOSE && !TextUtils.isEmpty(bean.getActionURL())) {
            BaseActivity.setViewVisible(holder.goNext);
            holder.goNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemGoNextClickListener != null) {
                        mOnItemGoNextClickListener.onItemGoNextClick(bean);
                    }
                }
            });
        } else {
            BaseActivity.setViewGone(holder.goNext);
        }
    }

    /**
     * Null is read as an empty list. No notify call is made here, so the caller must refresh the
     * adapter after changing the data.
     */
    public synchronized void setData(List<MessageBean> list) {
        messageFacadeBeen.clear();
        if (list != null) {
            messageFacadeBeen.addAll(list);
        }
    }

    /**
     * Redraws every row so all checkboxes appear at once. closeSelectMode does the reverse.
     */
    public void openSelectMode() {
        mMode = MODE_CHOOSE;
        notifyDataSetChanged();
    }

    public void closeSelectMode() {
        mMode = MODE_NORMAL;
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, so changes made by the caller change what the adapter shows.
     */
    public List<MessageBean> getData() {
        return messageFacadeBeen;
    }

    @Override
    public int getItemCount() {
        return messageFacadeBeen.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final SimpleDraweeView msgTypeImageView;
        private final TextView msgTitleTextView;
        private final CheckBox chooseStatus;
        private final View goNext;
        private final SimpleDraweeView msgContentImage;
        private final TextView msgTime;

        public ViewHolder(View view) {
            super(view);
            msgTypeImageView = (SimpleDraweeView) view.findViewById(R.id.iv_message_type);
            msgTitleTextView = (TextView) view.findViewById(R.id.tv_message_title);
            goNext = view.findViewById(R.id.message_click);
            msgContentImage = (SimpleDraweeView) view.findViewById(R.id.iv_msg);
            msgTime = (TextView) view.findViewById(R.id.tv_msg_time);
            chooseStatus = (CheckBox) view.findViewById(R.id.iv_choose);
        }
    }

    /**
     * Optional listener. Clicks are still handled when it is null; only the callback is skipped.
     */
    private OnItemSelectedListener mOnItemSelectedListener;

    public interface OnItemSelectedListener {
        void onItemSelected(MessageBean messageBean);
    }

    public void setmOnItemSelectedListener(OnItemSelectedListener mOnItemSelectedListener) {
        this.mOnItemSelectedListener = mOnItemSelectedListener;
    }

    private OnItemGoNextClickListener mOnItemGoNextClickListener;

    public void setmOnItemGoNextClickListener(OnItemGoNextClickListener mOnItemGoNextClickListener) {
        this.mOnItemGoNextClickListener = mOnItemGoNextClickListener;
    }

    public interface OnItemGoNextClickListener {
        void onItemGoNextClick(MessageBean messageBean);
    }

}
