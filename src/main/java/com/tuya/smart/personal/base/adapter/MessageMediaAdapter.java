/*
 * A RecyclerView adapter for the pictures and videos inside one message. Each cell shows a
 * picture, or a video frame with a video marker, and reports clicks with the owning message id and
 * the bean. updateData replaces the media list and the message id together. Each holder keeps its
 * own copy of the id and the current bean, which are refreshed on every bind and read when the
 * cell is clicked.
 */
package com.tuya.smart.personal.base.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.bean.MediaType;
import com.tuya.smart.personal.base.bean.MessageMediaBean;
import com.tuya.smart.personal.base.delegate.OnMediaClickListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.ViewVisibilityUtils;

public class MessageMediaAdapter extends RecyclerView.Adapter<MessageMediaAdapter.MediaViewHodler> {

    List<MessageMediaBean> mData;
    private OnMediaClickListener mOnMediaClickListener;
    /**
     * The id of the message whose media is shown. It starts as "" until updateData is called.
     */
    private String mId = "";

    public MessageMediaAdapter(OnMediaClickListener onMediaClickListener) {
        mData = new ArrayList<>();
        mOnMediaClickListener = onMediaClickListener;
    }

    /**
     * The list is copied into the adapter's own list, so later changes to the caller's list are
     * not seen. A null list makes addAll throw.
     */
    public void updateData(String id, List<MessageMediaBean> list) {
        mData.clear();
        mData.addAll(list);
        mId = id;
        notifyDataSetChanged();
    }

    @Override
    public MediaViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root's layout_ attributes are not resolved against the
        // RecyclerView.
        View view = View.inflate(parent.getContext(), R.layout.personal_item_message_media, null);
        return new MediaViewHodler(view, mId, mOnMediaClickListener);
    }

    @Override
    public void onBindViewHolder(MediaViewHodler holder, int position) {
        // The id is refreshed here because a holder created before updateData would still carry
        // the old message id.
        holder.mId = mId;
        holder.update(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class MediaViewHodler extends RecyclerView.ViewHolder {

        SimpleDraweeView mIvBg;
        SimpleDraweeView mIvVideoFlag;
        MessageMediaBean mCurBean;
        String mId;

        public MediaViewHodler(View itemView, String Id, final OnMediaClickListener onMediaClickListener) {
            super(itemView);
            mId = Id;
            mIvBg = (SimpleDraweeView) itemView.findViewById(R.id.iv_media_background);
            mIvVideoFlag = (SimpleDraweeView) itemView.findViewById(R.id.iv_video_flag);
            // Registered once per holder. It reads mId and mCurBean when the click happens, so it
            // always reports the row bound most recently.
            itemView.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    onMediaClickListener.onMediaClick(mId, mCurBean);
                }
            });
        }

        public void update(MessageMediaBean itemBean) {
            mCurBean = itemBean;
            // Only PIC shows the content image directly. Any other type is treated as video: the
            // marker is shown, and the frame image is used, or a black background when there is no
            // frame URL.
            if (itemBean.getType() == MediaType.PIC) {
                ViewVisibilityUtils.hide(mIvVideoFlag);
                mIvBg.setImageURI(itemBean.getContentUrl());
            } else {
                ViewVisibilityUtils.show(mIvVideoFlag);
                if (TextUtils.isEmpty(itemBean.getFrameUrl())) {
                    mIvBg.setImageURI((Uri) null);
                    mIvBg.setBackgroundResource(R.color.black);
                } else {
                    mIvBg.setImageURI(itemBean.getFrameUrl());
                }
            }
        }
    }
}
