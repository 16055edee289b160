/*
 * Holds the chime settings being edited. init reads the current mode and the run-time range from
 * the camera, the setters change the local copy and post UI refresh messages, and setFinal writes
 * the chosen mode back to the camera, plus the run time for the digital mode. A CHIME_SIGNAL event
 * becomes MSG_FINISH with arg 0 for status 1 and arg 1 for any other status. init must run before
 * the getters return the device's values.
 */
package com.tuya.smart.camera.newui.model;

import android.content.Context;
import android.util.Log;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.smart.camera.camerasdk.mode.ChimeMode;
import com.syteno.stencil.utils.MessageUtil;

public class CameraChimeModel extends BaseCameraModel implements ICameraChimeModel {

    public static final int MSG_UPDATE_TIME = 101;
    public static final int MSG_UPDATE_BUTTON = 102;
    public static final int MSG_FINISH = 103;

    private static final String TAG = "CameraChimeModel";

    /**
     * Stays NONE until init matches the camera value or the UI picks a mode; while it is NONE,
     * setFinal writes nothing.
     */
    private ChimeMode selectedModel = ChimeMode.NONE;
    private int runTime = 0;
    /**
     * These defaults apply before init, or when the camera lacks chime-time support: a range of 0
     * to Integer.MAX_VALUE and a run time of 0.
     */
    private int maxRunTime = Integer.MAX_VALUE;
    private int minRunTime = 0;



    public CameraChimeModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
    }

    @Override
    public void init() {
        if (mSyteNoCamera.isSupportChime()) {
            // A value that matches none of the three modes' dp values, null included, leaves the
            // mode as it was.
            String chimeValue = (String) mSyteNoCamera.getChimeValue();

            if (ChimeMode.MECHIANEL.getDpValue().equals(chimeValue)) {
                selectedModel = ChimeMode.MECHIANEL;
            } else if (ChimeMode.DIGITAL.getDpValue().equals(chimeValue)) {
                selectedModel = ChimeMode.DIGITAL;
            } else if (ChimeMode.WITHOUT.getDpValue().equals(chimeValue)) {
                selectedModel = ChimeMode.WITHOUT;
            }
        }

        if (mSyteNoCamera.isSupportChimeTime()) {
            // Read only when chime time is supported; runTime is taken as reported and is not
            // checked against the min and max here.
            maxRunTime = (int) mSyteNoCamera.getChimeMaxRunTime();
            minRunTime = (int) mSyteNoCamera.getChimeMinRunTime();
            runTime = (int) mSyteNoCamera.getChimeTimeValue();
        }
    }

    @Override
    public void setFinal() {
        Log.i(TAG, "model = " + selectedModel + " runtime = " + runTime);
        if(selectedModel == ChimeMode.NONE){
            return;
        }
        mSyteNoCamera.setChimeValue(selectedModel);
        // The run time is written only for DIGITAL, and only when supported, so for MECHIANEL or
        // WITHOUT only the mode is sent.
        if (selectedModel == ChimeMode.DIGITAL) {
            if (mSyteNoCamera.isSupportChimeTime()) {
                mSyteNoCamera.setChimeTimeValue(runTime);
            }
        }
    }

    @Override
    public int getMaxRunTime() {
        return maxRunTime;
    }

    @Override
    public int getMinRunTime() {
        return minRunTime;
    }

    @Override
    public boolean isSupportRunTime() {
        return mSyteNoCamera.isSupportChimeTime();
    }

    @Override
    public ChimeMode getSelectedModel() {
        return selectedModel;
    }

    @Override
    public void setSelectedModel(ChimeMode model) {
        this.selectedModel = model;
        Log.i(TAG, "model = " + model);
        // Choosing NONE records it without notice; any other mode posts MSG_UPDATE_BUTTON.
        if(model != ChimeMode.NONE){
            mHandler.sendEmptyMessage(MSG_UPDATE_BUTTON);
        }
    }

    @Override
    public int getRunTime() {
        return runTime;
    }

    @Override
    public void setRunTime(int runTime) {
        // Posting only on a real change stops a repeated value, such as setting 30 twice, from
        // sending a second MSG_UPDATE_TIME.
        if (this.runTime != runTime) {
            this.runTime = runTime;
            Log.i(TAG, "set runtime = " + runTime);
            mHandler.sendEmptyMessage(MSG_UPDATE_TIME);
        }
    }

    @Override
    public void onEventMainThread(CameraNotifyModel notifyModel) {
        // Base handling runs first, so device removal or update is processed before chime events.
        super.onEventMainThread(notifyModel);
        switch (notifyModel.getAction()) {
            case CHIME_SIGNAL:
                if (notifyModel.getStatus() == 1) {
                    mHandler.sendMessage(MessageUtil.getMessage(MSG_FINISH, 0));
                } else {
                    mHandler.sendMessage(MessageUtil.getMessage(MSG_FINISH, 1));
                }
                break;
            default:
                break;
        }
    }
}
