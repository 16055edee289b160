/*
 * Contract between the local media presenters and their model, covering searches, select mode,
 * per-item deletion toggles, deletion and the resulting lists.
 */
package com.tuya.smart.camera.local.model;

import com.tuya.smart.camera.local.bean.MediaBean;

import java.util.List;

public interface IPhotoModel {
    void findAllPhotos();

    void findAllVideos();

    boolean isSelect();

    void setSelect(boolean select);

    void setPhotoSelected(MediaBean bean);

    void setVideoSelected(MediaBean bean);

    void deleteVideos();

    void deletePhotos();

    void removeWaitingDeleteAllPhoto();

    void removeWaitingDeleteAllVideo();

    int getWaitingDeleteVideoCount();

    int getWaitingDeletePhotoCount();

    List<MediaBean> getPhotos();

    List<MediaBean> getVideos();

    /**
     * Message codes the model posts to the presenter's handler when a search or a deletion
     * finishes.
     */
    int MSG_FIND_ALL_PHOTOS = 1;
    int MSG_FIND_ALL_VIDEOS = 2;
    int MSG_DELETE_ALL_FILES = 3;

}
