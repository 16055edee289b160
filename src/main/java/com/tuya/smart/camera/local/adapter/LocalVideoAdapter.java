/*
 * Binds local video entries to grid cells, sets the selection marker from each entry, and draws a
 * thumbnail taken from the video file. Thumbnails are decoded on the RxJava io scheduler and
 * applied on the Android main thread. Each holder keeps the subscription for its latest load so
 * that rebinding cancels the load still in progress. Clicks go through one shared listener that
 * reads the entry from the cell's tag.
 */
package com.tuya.smart.camera.local.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.local.bean.MediaBean;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContext;

public class LocalVideoAdapter extends RecyclerView.Adapter<LocalVideoAdapter.ViewHolder> {

    private List<MediaBean> mediaBeanList;
    private Context mContext;
    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener;

    /**
     * A null argument keeps the current list. Callers must notify the adapter after calling this.
     */
    public void updateData(List<MediaBean> mediaBeans) {
        if (mediaBeans != null) {
            mediaBeanList.clear();
            mediaBeanList.addAll(mediaBeans);
        }
    }

    public LocalVideoAdapter(Context context, OnItemClickListener listener) {
        mContext = context;
        mediaBeanList = new ArrayList<MediaBean>();
        mInflater = LayoutInflater.from(mContext);
        synchronized (this) {
            mOnItemClickListener = listener;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = mInflater.inflate(R.layout.camera_local_video_recycle_item, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.update(mediaBeanList.get(position));
    }

    @Override
    public int getItemCount() {
        return mediaBeanList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView mSnapshot;
        private ImageView mSelectTag;
        /**
         * Subscription for this holder's current thumbnail load; it is replaced on every bind.
         */
        private Disposable mDisposable;

        public ViewHolder(View itemView) {
            super(itemView);
            mSnapshot = (SimpleDraweeView) itemView.findViewById(R.id.iv_local_video);
            mSelectTag = (ImageView) itemView.findViewById(R.id.iv_video_select);
        }

        public void update(final MediaBean mediaBean) {
            itemView.setTag(mediaBean);
            itemView.setOnClickListener(mOnClickListener);
            if (mediaBean.isSelect()) {
                mSelectTag.setImageResource(R.drawable.camera_msg_waiting_delete);
                mSelectTag.setVisibility(View.VISIBLE);
            } else {
                mSelectTag.setVisibility(View.GONE);
            }

            // A recycled holder may still be loading the old entry's thumbnail; disposing it stops
            // that bitmap from landing on the new entry's cell.
            if (mDisposable != null) {
                mDisposable.dispose();
            }
            // Decoding happens off the main thread on the io scheduler, while the view is only
            // updated on the main thread.
            mDisposable = Observable.create(new ObservableOnSubscribe<Bitmap>() {
                @Override
                public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                    Bitmap bitmap = createVideoThumbnail(mediaBean.getPath(), 2);
                    // If decoding returns null, nothing is emitted and the stream never completes,
                    // so the cell keeps whatever image it showed before.
                    if (bitmap != null) {
                        emitter.onNext(bitmap);
                        emitter.onComplete();
                    }
                }

            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bitmap>() {
                @Override
                public void accept(Bitmap bitmap) throws Exception {
                    mSnapshot.setImageBitmap(bitmap);
                }
            });
        }

        /**
         * Thin wrapper around the platform's video thumbnail call; the kind value is passed
         * through unchanged.
         */
        private Bitmap createVideoThumbnail(String filePath, int kind) {
            return ThumbnailUtils.createVideoThumbnail(filePath, kind);
        }
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Hands the entry stored on the cell by the most recent bind to the listener supplied
            // in the constructor.
            mOnItemClickListener.onClick((MediaBean) v.getTag());
        }
    };

    public interface OnItemClickListener {
        void onClick(MediaBean mediaBean);
    }
}
