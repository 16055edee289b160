/*
 * Binds a list of local photo entries to grid cells. Each cell loads its image from a file path
 * through a Fresco controller and shows a selection marker when the entry is marked as selected.
 * One shared click listener reads the entry back from the cell's tag and passes it to the listener
 * given when the adapter was built.
 */
package com.tuya.smart.camera.local.adapter;

import android.content.Context;
import android.net.Uri;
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

import java.util.ArrayList;
import java.util.List;

public class LocalPhotoAdapter extends RecyclerView.Adapter<LocalPhotoAdapter.ViewHolder> {

    private List<MediaBean> mediaBeanList;
    private Context mContext;
    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener;
    private boolean isSelect;

    /**
     * Replaces the list in place, and a null argument leaves the current data unchanged. The
     * adapter is not notified here, so callers must refresh it themselves.
     */
    public void updateData(List<MediaBean> mediaBeans) {
        if (mediaBeans != null) {
            mediaBeanList.clear();
            mediaBeanList.addAll(mediaBeans);
        }
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public LocalPhotoAdapter(Context context, OnItemClickListener listener) {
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
        View inflate = mInflater.inflate(R.layout.camera_local_photo_recycle_item, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Binding only reads from the list, so the positions RecyclerView uses must stay in step
        // with whatever updateData last set.
        holder.update(mediaBeanList.get(position));
    }

    @Override
    public int getItemCount() {
        return mediaBeanList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mSelectTag;
        private SimpleDraweeView mSnapshot;

        public ViewHolder(View itemView) {
            super(itemView);
            mSnapshot = (SimpleDraweeView) itemView.findViewById(R.id.iv_local_photo);
            mSelectTag = (ImageView) itemView.findViewById(R.id.iv_photo_select);
        }

        public void update(MediaBean mediaBean) {
            Uri uri = new Uri.Builder()
                    .scheme("file")
                    .path(mediaBean.getPath())
                    .build();
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setUri(uri).build();
            mSnapshot.setController(controller);
            // The tag carries the bound entry so that the single shared click listener can tell
            // which cell was tapped.
            itemView.setTag(mediaBean);
            itemView.setOnClickListener(mOnClickListener);
            // The marker follows each entry's own select flag, and both branches set visibility so
            // a recycled cell does not keep the previous entry's marker.
            if (mediaBean.isSelect()) {
                mSelectTag.setImageResource(R.drawable.camera_msg_waiting_delete);
                mSelectTag.setVisibility(View.VISIBLE);
            } else {
                mSelectTag.setVisibility(View.GONE);
            }
        }
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Passes on the entry most recently bound to the tapped cell.
            mOnItemClickListener.onClick((MediaBean) v.getTag());
        }
    };

    public interface OnItemClickListener {
        void onClick(MediaBean mediaBean);
    }
}
