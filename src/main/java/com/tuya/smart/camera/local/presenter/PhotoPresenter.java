/*
 * Connects the photo fragment to a PhotoModel it creates and uses only the photo half of that
 * model. Handler messages from the model drive the view. A finished search refreshes the grid,
 * 2083 updates the pending-delete count, and a finished deletion removes the deleted beans and
 * then refreshes. Fragment actions are forwarded as calls to switch select mode, toggle a photo or
 * delete.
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

public class PhotoPresenter extends BasePresenter {
    private Context mContext;
    private IPhotoFragmentView mView;
    private IPhotoModel mModel;
    public PhotoPresenter(Context context, IPhotoFragmentView view) {
        super(context);
        this.mView = view;
        this.mContext = context;
        mModel = new PhotoModel(context,mHandler);
        // The photo search begins at construction, and its result returns as MSG_FIND_ALL_PHOTOS.
        mModel.findAllPhotos();
    }

    public void onMediaClick(MediaBean bean) {
        // A tap toggles the photo for deletion in select mode and opens it otherwise.
        if (mModel.isSelect()){
            mModel.setPhotoSelected(bean);
        } else {
            onPicClick(bean.getPath());
        }
    }

    public void onPicClick(String path) {
        // Builds the viewer intent with MediaType.PIC and the "file" source. The fragment starts
        // it.
        Intent intent = CameraVideoActivity.getVideoActivity(path, MediaType.PIC,"file", mContext);
        mView.gotoActivity(intent);
    }

    public void onSelect(boolean isSelect){
        mModel.setSelect(isSelect);
    }

    public void deletePhoto() {
        mModel.deletePhotos();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case IPhotoModel.MSG_FIND_ALL_PHOTOS: {
                handleFindAllPhotos(msg);
                break;
            }
            case IPhotoModel.MSG_DELETE_ALL_FILES: {
                handleDeleteFiles(msg);
                break;
            }
            case 2083: {
                handleWaitingDelete(msg);
                break;
            }
            default:
        }
        // Every message is also handed to BasePresenter, whether or not it was handled here.
        return super.handleMessage(msg);
    }

    private void handleDeleteFiles(Message msg) {
        //去除已删除的图片对应的BEAN 并刷新
        mModel.removeWaitingDeleteAllPhoto();
        // The list now excludes the deleted photos, so removing 2 of 5 leaves 3 in the grid.
        List<MediaBean> list = mModel.getPhotos();
        mView.updateData(list);

    }

    private void handleWaitingDelete(Message msg) {
        int count = mModel.getWaitingDeletePhotoCount();
        mView.updateDeleteFileCount(count);
    }

    private void handleFindAllPhotos(Message msg) {
        List<MediaBean> list = mModel.getPhotos();
        // When the search finds nothing, the grid is left unchanged.
        if (list.size() > 0)
        mView.updateData(list);
    }


}
