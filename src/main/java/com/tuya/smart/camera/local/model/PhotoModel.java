/*
 * Holds the photo and video lists found on the device and the items picked for deletion. Every
 * change is reported to the owner through the handler passed to the constructor. Searches and
 * deletions are delegated to AlbumTools, which calls back onPhotoFinish, onVideoFinish or
 * onDeleteFinish. Each of these callbacks posts a message code for a presenter to read. Each
 * presenter creates its own instance and uses only its photo or its video half.
 */
package com.tuya.smart.camera.local.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.camera.local.bean.MediaBean;
import com.tuya.smart.camera.local.utils.AlbumTools;

import java.util.ArrayList;
import java.util.List;

public class PhotoModel extends BaseModel implements IPhotoModel, AlbumTools.AlbumCallback {
    private List<MediaBean> mPhotosList;
    private List<MediaBean> mVideosList;
    private List<MediaBean> mWaitingDeletePhotoList;
    private List<MediaBean> mWaitingDeleteVideoList;
    /**
     * While true, presenters turn item taps into selection toggles instead of opening the item.
     */
    private boolean isSelect;
    private AlbumTools mtools = new AlbumTools();

    public PhotoModel(Context ctx, SafeHandler handler) {
        super(ctx, handler);
        // Registers this model as the AlbumTools callback so that the finish events come back
        // here.
        mtools.setCallback(this);
        mPhotosList = new ArrayList<>();
        mVideosList = new ArrayList<>();
        mWaitingDeletePhotoList = new ArrayList<>();
        mWaitingDeleteVideoList = new ArrayList<>();
    }


    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
        // Leaving select mode unmarks every pending bean and empties both pending lists. It then
        // posts 2083 so the view shows a count of zero.
        if (!select) {
            for (MediaBean bean : mWaitingDeletePhotoList) {
                bean.setSelect(false);
            }
            for (MediaBean bean : mWaitingDeleteVideoList) {
                bean.setSelect(false);
            }
            mWaitingDeletePhotoList.clear();
            mWaitingDeleteVideoList.clear();
            mHandler.sendEmptyMessage(2083);
        }
    }

    public void deletePhotos() {
        // Passes the pending list itself. After onDeleteFinish, the presenter uses that same list
        // to drop the deleted beans from the shown list.
        mtools.removeFiles(mWaitingDeletePhotoList);
    }

    public void deleteVideos() {
        mtools.removeFiles(mWaitingDeleteVideoList);
    }

    public void setPhotoSelected(MediaBean bean) {
        // Toggles the bean. A bean that is not pending is marked and added; a pending one is
        // unmarked and removed. Both contains and remove rely on MediaBean equality. 2083 is
        // posted either way, so tapping one photo twice raises the count to 1 and then returns it
        // to 0.
        if (!mWaitingDeletePhotoList.contains(bean)) {
            bean.setSelect(true);
            mWaitingDeletePhotoList.add(bean);
        } else {
            bean.setSelect(false);
            mWaitingDeletePhotoList.remove(bean);
        }
        mHandler.sendEmptyMessage(2083);
    }

    public void setVideoSelected(MediaBean bean) {
        // Same toggle as for photos, applied to the pending video list.
        if (!mWaitingDeleteVideoList.contains(bean)) {
            bean.setSelect(true);
            mWaitingDeleteVideoList.add(bean);
        } else {
            bean.setSelect(false);
            mWaitingDeleteVideoList.remove(bean);
        }
        mHandler.sendEmptyMessage(2083);
    }

    public int getWaitingDeletePhotoCount() {
        return mWaitingDeletePhotoList.size();
    }

    public int getWaitingDeleteVideoCount() {
        return mWaitingDeleteVideoList.size();
    }

    @Override
    public void onPhotoFinish(List<MediaBean> list) {
        // Replaces the contents rather than the list object, so a list returned earlier by
        // getPhotos sees the new items.
        mPhotosList.clear();
        mPhotosList.addAll(list);
        mHandler.sendEmptyMessage(MSG_FIND_ALL_PHOTOS);
    }

    @Override
    public void onVideoFinish(List<MediaBean> list) {
        mVideosList.clear();
        mVideosList.addAll(list);
        mHandler.sendEmptyMessage(MSG_FIND_ALL_VIDEOS);
    }

    @Override
    public void onDeleteFinish() {
        mHandler.sendEmptyMessage(MSG_DELETE_ALL_FILES);
    }

    @Override
    public void removeWaitingDeleteAllPhoto() {
        // The pending list decides which beans leave the shown list, so it is emptied only after
        // removeAll. Clearing it first would remove nothing.
        mPhotosList.removeAll(mWaitingDeletePhotoList);
        mWaitingDeletePhotoList.clear();
    }

    @Override
    public void removeWaitingDeleteAllVideo() {
        mVideosList.removeAll(mWaitingDeleteVideoList);
        mWaitingDeleteVideoList.clear();
    }

    @Override
    public void onDestroy() {
        // Once these lists are set to null, getPhotos and getVideos return null.
        mVideosList.clear();
        mVideosList = null;
        mPhotosList.clear();
        mPhotosList = null;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<MediaBean> getPhotos() {
        return mPhotosList;
    }

    public void findAllPhotos() {
        mtools.findAllPhotos();
    }

    public void findAllVideos() {
        mtools.findAllVideo();
    }
    public List<MediaBean> getVideos() {
        return mVideosList;
    }

}
