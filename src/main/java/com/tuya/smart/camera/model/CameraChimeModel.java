/*
 * Holds the user's pending chime mode and chime run time for the panel. init copies the current
 * values from the camera; the UI then changes them through the setters, each of which posts a
 * handler message, and setFinal writes the choice back to the camera. The model also relays
 * CHIME_SIGNAL notifications to the handler as MSG_FINISH. Call init before reading values and
 * setFinal only once the user confirms.
 */
package com.tuya.smart.camera.model;

import android.content.Context;
import android.util.Log;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.smart.camera.camerasdk.mode.ChimeMode;
import com.syteno.stencil.utils.MessageUtil;

public class CameraChimeModel extends BaseCameraModel implements ICameraChimeModel{

    /**
     * NONE means nothing has been chosen, and in that state setFinal writes nothing.
     */
    private ChimeMode selectedModel = ChimeMode.NONE;
    private int runTime = 0;
    /**
     * These defaults stay in effect when the camera does not support chime time.
     */
    private int maxRunTime = Integer.MAX_VALUE;
    private int minRunTime = 0;
    /**
     * Message codes posted to the handler passed in; the UI side decides how to react.
     */
    public static final int MSG_UPDATE_TIME = 101;
    public static final int MSG_UPDATE_BUTTON = 102;
    public static final int MSG_FINISH = 103;
    private static final String TAG = "CameraChimeModel";

    public CameraChimeModel(Context context, SafeHandler handler, String devId) {
        // This constructor takes (handler, devId) but passes them to the base in (devId, handler)
        // order.
        super(context,devId,handler);
    }


    @Override
    public void init() {
        // A chime value that matches none of the three modes leaves the selection at NONE.
        if (mSyteNoCamera.isSupportChime()) {
            String chimeType = (String) mSyteNoCamera.getChimeValue();
            if (ChimeMode.MECHIANEL.getDpValue().equals(chimeType)) {
                selectedModel = ChimeMode.MECHIANEL;
            } else if (ChimeMode.DIGITAL.getDpValue().equals(chimeType)) {
                selectedModel = ChimeMode.DIGITAL;
            } else if (ChimeMode.WITHOUT.getDpValue().equals(chimeType)) {
                selectedModel = ChimeMode.WITHOUT;
            }
        }
        //设置时长
        if (mSyteNoCamera.isSupportChimeTime()) {
            maxRunTime = (int) mSyteNoCamera.getChimeMaxRunTime();
            minRunTime = (int) mSyteNoCamera.getChimeMinRunTime();
            runTime = (int) mSyteNoCamera.getChimeTimeValue();
        }
    }



    @Override
    public void setFinal(){
        Log.i(TAG, "model = " + selectedModel + " runtime = " + runTime);
        if(selectedModel == ChimeMode.NONE) return;
        mSyteNoCamera.setChimeValue(selectedModel);
        // The run time is sent only for DIGITAL mode and only when supported. For example,
        // MECHIANEL with runTime 5 writes just the mode.
        if(selectedModel == ChimeMode.DIGITAL && mSyteNoCamera.isSupportChimeTime()){
            mSyteNoCamera.setChimeTimeValue(runTime);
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
        selectedModel = model;
        Log.i(TAG, "model = " + model);
        // Choosing NONE updates the field but posts no button refresh.
        if(model != ChimeMode.NONE)
            mHandler.sendEmptyMessage(MSG_UPDATE_BUTTON);
    }

    @Override
    public int getRunTime() {
        return runTime;
    }

    @Override
    public void setRunTime(int time) {
        // Setting the same value again posts no MSG_UPDATE_TIME.
        if(runTime != time){
            runTime = time;
            Log.i(TAG, "set runtime = " + time);
            mHandler.sendEmptyMessage(MSG_UPDATE_TIME);
        }
    }

    @Override
    public void onEventMainThread(CameraNotifyModel cameraNotifyModel) {
        // Runs the base handling first, so device removal and update still apply.
        super.onEventMainThread(cameraNotifyModel);
        switch (cameraNotifyModel.getAction()){
            case CHIME_SIGNAL:
                // Status 1 posts MSG_FINISH with argument 0, and any other status posts it with
                // argument 1.
                if(cameraNotifyModel.getStatus() == 1){
                    mHandler.sendMessage(MessageUtil.getMessage(MSG_FINISH, 0));
                }
                else
                    mHandler.sendMessage(MessageUtil.getMessage(MSG_FINISH, 1));
                break;
        }
    }
}
