/*
 * Builds the sound-detection settings screen for one camera from two ICameraFunc objects, a switch
 * first and a sensitivity mode second, which share mSyteNoCamera. Which rows are shown depends on
 * whether sound checking is on. UI actions are routed to the matching func, and sound sensitivity
 * notifications become refresh and result messages on the handler.
 */
package com.tuya.smart.camera.newui.model;

import android.content.Context;
import android.util.Log;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.smart.camera.newui.func.FuncSoundCheckSwitch;
import com.tuya.smart.camera.newui.func.FuncSoundSensitivityMode;
import com.tuya.smart.camera.newui.func.ICameraFunc;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.SpaceItem;

/**
 * Description :  声音监测
 */
public class SoundCheckModel extends BaseCameraModel implements ISoundCheckModel {

    private static final String TAG = "SoundCheckModel";
    /**
     * Same codes as the MotionMonitorModel constants.
     */
    public static final int MSG_UPDATE_LIST = 1678;
    public static final int MSG_OPERATE_SUCC = 1679;
    public static final int MSG_OPERATE_FAIL = 1680;
    private List<ICameraFunc> mFuncList = new ArrayList<>();
    private List<IDisplayableItem> mData = new ArrayList<>();

    public SoundCheckModel(Context context,SafeHandler handler, String devId) {
        super(context,devId, handler);
        initAllFuncList();
    }

    /**
     * The switch must stay at index 0, because initList treats the first func as the main one.
     */
    private void initAllFuncList() {
        mFuncList.add(new FuncSoundCheckSwitch(mSyteNoCamera));
        mFuncList.add(new FuncSoundSensitivityMode(mSyteNoCamera));
    }

    private void initList() {
        mData.clear();
        // The leading SpaceItem is always present, even when nothing else is shown.
        mData.add(new SpaceItem());
        ICameraFunc mainFunc = mFuncList.get(0);
        // If the main switch is not supported, the list holds only the spacer.
        if (!mainFunc.isSupport()) {
            return;
        }
        // With sound checking off, only the switch rows appear. Once it is on, every supported
        // func adds its rows, so the sensitivity rows show only while the feature is enabled.
        if(!mSyteNoCamera.isSoundCheckOpen()){
            mData.addAll(mainFunc.getDisplayableItemClassType(mContext));
        } else {
            for(ICameraFunc func : mFuncList){
                if(func.isSupport()){
                    mData.addAll(func.getDisplayableItemClassType(mContext));
                }
            }
        }
    }

    @Override
    public void onOperate(String funcId, ICameraFunc.OPERATE_TYPE operateType, boolean isFirstCome) {
        for (ICameraFunc func : mFuncList) {
            // Uses the same exact-or-prefix matching as MotionMonitorModel, and the first match in
            // list order wins.
            if (func.getId().equals(funcId)||funcId.startsWith(func.getId())) {
                func.onOperate(funcId, operateType, isFirstCome, mHandler);
                break;
            }
        }
    }

    @Override
    public void onEventMainThread(CameraNotifyModel event) {
        Log.d(TAG,"onEventMainThread : " + event);
        super.onEventMainThread(event);
        // Only SOUND_SENSITIVITY sends messages: a list refresh, then success when the status is 1
        // and failure otherwise.
        switch (event.getAction()){
            case SOUND_SENSITIVITY:
                mHandler.sendEmptyMessage(MSG_UPDATE_LIST);
                if(event.getStatus()== 1){
                    mHandler.sendEmptyMessage(MSG_OPERATE_SUCC);
                } else {
                    mHandler.sendEmptyMessage(MSG_OPERATE_FAIL);
                }
        }
    }

    @Override
    public List<IDisplayableItem> getListShowData() {
        initList();
        return mData;
    }
}
