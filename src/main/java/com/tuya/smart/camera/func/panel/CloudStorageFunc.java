/*
 * Supplies the cloud-storage item's icon and label resources to BasePanelFunc. When operated, it
 * only posts its configured message code to the caller's Handler, and the screen that owns that
 * Handler decides what happens next.
 */
package com.tuya.smart.camera.func.panel;

import android.os.Handler;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.camerasdk.ITuyaSmartCamera;
import com.tuya.smart.camera.typlayer.func.panel.BasePanelFunc;

/** Opens the cloud-storage service: a tap sends the message the board was given. */
public class CloudStorageFunc extends BasePanelFunc {

    private final int mMessage;

    public CloudStorageFunc(ITuyaSmartCamera tuyaCamera, int message) {
        super(tuyaCamera);
        mMessage = message;
    }

    @Override
    protected int getIconResId() {
        return R.drawable.camera_cloud;
    }

    @Override
    protected int getNameResId() {
        return R.string.ipc_cloudstorage_title;
    }

    @Override
    public void onOperate(String actionID, Handler handler) {
        // The action id is ignored, and an empty message carrying only mMessage is queued, so the
        // receiver gets no payload.
        handler.sendEmptyMessage(mMessage);
    }
}
