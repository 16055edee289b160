/*
 * Connects the video fragment to a PhotoModel it creates and uses only the video half of that
 * model. Model events arrive as handler messages. A search result refreshes the grid, 2083
 * refreshes the pending-delete count, and a finished deletion drops the deleted beans before
 * refreshing. View actions call the select, toggle and delete methods on the model.
 */
package com.tuya.smart.camera.local.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.camera.local.bean.MediaBean;
import com.tuya.smart.camera.local.model.IPhotoModel;
import com.tuya.smart.camera.local.model.PhotoModel;
import com.tuya.smart.camera.local.view.IPhotoFragmentView;
import com.tuya.smart.camera.newui.activity.CameraVideoActivity;
import com.tuya.smart.personal.base.bean.MediaType;

import java.util.List;

public class LocalVideoPresenter extends BasePresenter {
    private Context mContext;
    private IPhotoFragmentView mView;
    private IPhotoModel mModel;

    public LocalVideoPresenter(Context context, IPhotoFragmentView view) {
        super(context);
        this.mView = view;
        this.mContext = context;
        mModel = new PhotoModel(context, mHandler);
        // The search starts at construction, and its result comes back as MSG_FIND_ALL_VIDEOS.
        mModel.findAllVideos();
    }

    public void onMediaClick(MediaBean bean) {
        // In select mode a tap toggles the video for deletion; otherwise the video is opened.
        if (mModel.isSelect()) {
            mModel.setVideoSelected(bean);
        } else {
            onVideoClick(bean.getPath());
        }
    }

    public void  onVideoClick(String path) {
        // Builds a playback intent with MediaType.VIDEO and the "file" source. The fragment starts
        // it.
        Intent intent = CameraVideoActivity.getVideoActivity(path, MediaType.VIDEO,"file", mContext);
        mView.gotoActivity(intent);
    }

    public void onSelect(boolean isSelect) {
        mModel.setSelect(isSelect);
    }

    public void deleteVideo() {
        mModel.deleteVideos();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 2083: {
                handleWaitingDelete(msg);
                break;
            }
            case IPhotoModel.MSG_FIND_ALL_VIDEOS: {
                handleFindAllVideos(msg);
                break;
            }
            case IPhotoModel.MSG_DELETE_ALL_FILES: {
                handleDeleteFiles(msg);
                break;
            }
            default:
        }
        // Every message, handled here or not, is also passed on to BasePresenter.
        return super.handleMessage(msg);
    }

    private void handleDeleteFiles(Message msg) {
        //去除已删除的视频对应的BEAN 并刷新
        mModel.removeWaitingDeleteAllVideo();
        // The list no longer holds the deleted beans, so deleting 3 of 10 videos leaves 7 in the
        // grid.
        List<MediaBean> list = mModel.getVideos();
        mView.updateData(list);
    }

    private void handleWaitingDelete(Message msg) {
        int count = mModel.getWaitingDeleteVideoCount();
        mView.updateDeleteFileCount(count);
    }

    private void handleFindAllVideos(Message msg) {
        List<MediaBean> list = mModel.getVideos();
        // An empty search result leaves the grid as it was.
        if (list.size() > 0)
            mView.updateData(list);
    }
}
