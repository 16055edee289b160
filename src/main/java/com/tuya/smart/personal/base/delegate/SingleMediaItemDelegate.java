/*
 * Adapter delegate for list positions whose item is a MediaItem. Its holder shows one image inside
 * the row: a picture's content URL, or for other media types a frame URL with a video flag shown.
 * Tapping the whole row sends the item's tag and media to the media listener. Both listeners given
 * to the constructor are passed to every holder it creates.
 */
package com.tuya.smart.personal.base.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.adapter.MessageCommonAdapter;
import com.tuya.smart.personal.base.bean.MediaType;
import com.tuya.smart.personal.base.item.IDisplayableItem;

import java.util.List;

import unnamed.ItemDelegate;
import unnamed.MediaItem;
import unnamed.ViewVisibilityUtils;

public class SingleMediaItemDelegate extends ItemDelegate {


    private LayoutInflater mInflater;
    private OnMediaClickListener mOnMediaClickListener;
    private MessageCommonAdapter.OnGoNextClickListener mOnGoNextClickListener;

    @Override
    protected boolean isForViewType(@NonNull Object items, int position) {
        return isSingleMediaItem((List<IDisplayableItem>) items, position);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {

        return new SingleMediaItemDelegate.ViewHolder(
                mInflater.inflate(R.layout.personal_item_message_single_media, parent, false)
                , mOnGoNextClickListener
                , mOnMediaClickListener
        );

    }


    @Override
    protected void onBindViewHolder(@NonNull Object items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List payloads) {
        bindItemToHolder((List<IDisplayableItem>) items, position, holder, payloads);
    }


    public SingleMediaItemDelegate(Context context, MessageCommonAdapter.OnGoNextClickListener onGoNextClickListener, OnMediaClickListener onMediaClickListener) {
        mInflater = LayoutInflater.from(context);
        mOnMediaClickListener = onMediaClickListener;
        mOnGoNextClickListener = onGoNextClickListener;
    }

    protected boolean isSingleMediaItem(@NonNull List<IDisplayableItem> items, int position) {
        // The view type is chosen by runtime class; the cast in the holder depends on this check.
        return items.get(position) instanceof MediaItem;
    }


    protected void bindItemToHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        ViewHolder h = (ViewHolder) holder;
        IDisplayableItem item = items.get(position);
        h.update(item);
    }


    class ViewHolder extends BaseViewHolder {

        private SimpleDraweeView msgContentImage;
        private ImageView mIvVideoFlag;

        public ViewHolder(View itemView, MessageCommonAdapter.OnGoNextClickListener onGoNextClickListener, final OnMediaClickListener onMediaClickListener) {
            super(itemView, onGoNextClickListener);
            msgContentImage = (SimpleDraweeView) itemView.findViewById(R.id.iv_msg);
            mIvVideoFlag = (ImageView) itemView.findViewById(R.id.iv_video_flag);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Reads mCurItem, which update sets, so the click reports whichever item was
                    // bound last.
                    onMediaClickListener.onMediaClick(mCurItem.getTag(), ((MediaItem) mCurItem).getMedia());
                }
            });


        }

        @Override
        void updateExtendsView(IDisplayableItem item) {
            // mCurItem and item are the same object here, because the base update assigns mCurItem
            // before calling this hook. Any type other than PIC takes the video branch.
            if (((MediaItem) mCurItem).getMedia().getType() == MediaType.PIC) {
                ViewVisibilityUtils.hide(mIvVideoFlag);
                msgContentImage.setImageURI(((MediaItem) item).getMedia().getContentUrl());
            } else {
                ViewVisibilityUtils.show(mIvVideoFlag);
                // A local resource is set first, then the frame URL is requested through the same
                // view.
                msgContentImage.setImageResource(R.mipmap.ic_launcher);
                msgContentImage.setImageURI(((MediaItem) item).getMedia().getFrameUrl());
            }
        }

    }
}
