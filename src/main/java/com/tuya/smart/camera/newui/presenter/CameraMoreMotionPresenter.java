/*
 * Backs the motion-event message screen. It loads today's messages from a MoreMotionPanelModel and
 * opens an attachment in CameraVideoActivity as a picture or a video. It also runs a
 * select-to-delete mode, in which tapped messages are queued in the model and then deleted
 * together. The model reports through handler messages: 2081 refreshes the list after a query,
 * 2083 and 2084 refresh the list and the count of queued deletions, and 2085 ends a deletion. The
 * selection-mode flag lives in the model; the presenter flips it and keeps the view's title and
 * list layout in step.
 */
package com.tuya.smart.camera.newui.presenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.bean.CameraMessageBean;
import com.tuya.smart.camera.factory.base.presenter.CameraBasePresenter;
import com.tuya.smart.camera.newui.activity.CameraVideoActivity;
import com.tuya.smart.camera.newui.model.IMoreMotionPanelModel;
import com.tuya.smart.camera.newui.model.MoreMotionPanelModel;
import com.tuya.smart.camera.newui.view.IMoreMotionView;
import com.tuya.smart.personal.base.bean.MediaType;
import com.tuya.smart.camera.widget.CalendarUtils;

public class CameraMoreMotionPresenter extends CameraBasePresenter {

    private Intent mIntent;
    private Context mContext;
    private IMoreMotionPanelModel mModel;
    private IMoreMotionView mView;

    public CameraMoreMotionPresenter(Context context, Intent intent, String devId, IMoreMotionView view) {
        super(context);
        mContext = context;
        mIntent = intent;
        mModel = new MoreMotionPanelModel(context, devId, mHandler);
        mView = view;
    }

    @Override
    public String getDevId() {
        return mModel.getDevId();
    }

    @Override
    public String getDeviceName() {
        return mModel.getDeviceName();
    }

    @Override
    public String getProductId() {
        return mModel.getProductId();
    }

    public void getCameraMotionList() {
        // Today's start and end are taken from the current time and divided by 1000 with an int
        // cast for the query; for example, 86400000 becomes 86400.
        long currentTimeMillSeconds = CalendarUtils.getCurrentTimeMillSeconds();
        long startTime = CalendarUtils.getTodayStart(currentTimeMillSeconds);
        long endTime = CalendarUtils.getTodayEnd(currentTimeMillSeconds);
        mModel.queryCameraMessageList((int) (startTime / 1000), (int) (endTime / 1000));
    }

    public void cameraMessageClick(CameraMessageBean bean) {
        // Outside selection mode a tap does nothing here.
        if (mModel.isSelectModel()) {
            mModel.addDeleteCameraMessage(bean);
        }
    }

    public void onMediaClick(CameraMessageBean bean) {
        String msgSrc = bean.getAttachPics();
        MediaType mediaType = makeMediaType(msgSrc);
        // NA and PIC both open as a picture; enum values not listed are ignored.
        switch (mediaType) {
            case NA:
            case PIC:
                onPicClick(msgSrc);
                break;
            case VIDEO:
                onVideoClick(msgSrc);
                break;

        }
    }

    private MediaType makeMediaType(String msgSrc) {
        // The type comes from the URI path: a null path gives NA, a path ending in "mp4" gives
        // VIDEO, and anything else gives PIC. A query string after clip.mp4 does not change this,
        // because getPath excludes the query.
        Uri parse = Uri.parse(msgSrc);
        String path = parse.getPath();
        if (path == null) {
            return MediaType.NA;
        } else if (path.endsWith("mp4")) {
            return MediaType.VIDEO;
        } else {
            return MediaType.PIC;
        }
    }

    public void onPicClick(String msgSrc) {
        // Both openers pass the literal "https" as the third argument.
        Intent intent = CameraVideoActivity.getVideoActivity(msgSrc, MediaType.PIC, "https", mContext);
        mView.gotoActivity(intent);
    }


    public void onVideoClick(String msgSrc) {
        Intent intent = CameraVideoActivity.getVideoActivity(msgSrc, MediaType.VIDEO, "https", mContext);
        mView.gotoActivity(intent);
    }


    public void setSelectToDeleteMode() {
        // Toggles the mode; the title is then chosen from the model's reading of the flag.
        boolean des = !mModel.isSelectModel();
        mModel.setSelectMode(des);
        mView.changeMotionRecyclewView(des);
        if (mModel.isSelectModel()) {
            mView.setMenuTitle(R.string.cancel);
        } else {
            mView.setMenuTitle(R.string.ipc_motion_data_choose_action);//清空即将删除的消息列表
            mModel.clearDeleteMessageList();
        }

    }

    public void deleteMessage() {

        // When nothing is queued, no request is made and only a toast is shown.
        if (mModel.getWaitingDeleteMessageCount() > 0) {
            mView.showLoading();
            mModel.deleteCameraMessage();
        } else {
            mView.showToast(R.string.no_data, 2);
        }
    }

    public boolean checkCameraInit() {
        return mModel.isInitCamera();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 2085:
                handleDeleteModtion(msg);
                break;
            case 2083:
                handleUpdateWaitingMotion();
                break;
            case 2084:
                handleUpdateWaitingMotion();
                break;
            case 2081:
                handleGetMotion(msg);
                break;
            default:
                break;
        }
        // Every message is also passed to super.handleMessage, whose result is returned.
        return super.handleMessage(msg);
    }

    private void handleUpdateWaitingMotion() {
        mView.updateMotionView(mModel.getCameraMessageList());
        handleWaitingDelete();
    }

    private void handleDeleteModtion(Message msg) {
        // Loading is hidden on any deletion reply, but the list, the mode and the count are
        // refreshed only when arg1 is 0.
        mView.hideLoading();
        if (msg.arg1 == 0) {
            mView.updateMotionView(mModel.getCameraMessageList());
            mView.setSelectToDeleteMode();
            handleWaitingDelete();
        }

    }

    private void handleWaitingDelete() {
        int messageCount = mModel.getWaitingDeleteMessageCount();
        mView.updateDeleteMessageCount(messageCount);
    }

    private void handleGetMotion(Message msg) {
        // A failed query (arg1 not 0) leaves the current list unchanged.
        if (msg.arg1 == 0) {
            mView.updateMotionView(mModel.getCameraMessageList());
        }
    }
}
