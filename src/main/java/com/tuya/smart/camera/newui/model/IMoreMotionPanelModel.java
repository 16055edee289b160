/*
 * Declares a paged camera message list: messages are fetched by offset and limit, and in select
 * mode the caller queues messages for deletion, reads how many are queued, clears the queue or
 * deletes the queued messages.
 */
package com.tuya.smart.camera.newui.model;

import com.tuya.smart.camera.bean.CameraMessageBean;
import com.tuya.smart.camera.factory.base.model.IPanelModel;

import java.util.List;

public interface IMoreMotionPanelModel extends IPanelModel {

    public void queryCameraMessageList(int offset, int limit);

    public List<CameraMessageBean> getCameraMessageList();

    public void setSelectMode(boolean selectMode);

    public boolean isSelectModel();

    public int getWaitingDeleteMessageCount();

    public void addDeleteCameraMessage(CameraMessageBean cameraMessageBean);

    public void clearDeleteMessageList();

    public void deleteCameraMessage();
}
