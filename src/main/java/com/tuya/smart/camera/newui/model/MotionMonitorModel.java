/*
 * Builds the motion-detection settings screen for one camera from a fixed, ordered list of
 * ICameraFunc objects that all wrap the shared mSyteNoCamera. getListShowData rebuilds the rows
 * from the funcs that report support. onOperate routes a UI action to the first matching func.
 * Notifications for motion monitor, tracking and cry sound become handler messages that refresh
 * the list and then report success or failure.
 */
package com.tuya.smart.camera.newui.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.smart.camera.newui.func.FuncBaseSoundCheck;
import com.tuya.smart.camera.newui.func.FuncBaseSoundSensitivity;
import com.tuya.smart.camera.newui.func.FuncCrySoundSwitch;
import com.tuya.smart.camera.newui.func.FuncDesignatedScreenswitch;
import com.tuya.smart.camera.newui.func.FuncMotionMonitorOpenTime;
import com.tuya.smart.camera.newui.func.FuncMotionMonitorSensitivity;
import com.tuya.smart.camera.newui.func.FuncMotionMonitorSeparation;
import com.tuya.smart.camera.newui.func.FuncMotionMonitorSwitch;
import com.tuya.smart.camera.newui.func.FuncMotionTracking;
import com.tuya.smart.camera.newui.func.ICameraFunc;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Description :  移动侦测
 */
public class MotionMonitorModel extends BaseCameraModel implements IMotionMonitorModel {

    /**
     * Handler codes sent to the UI. SoundCheckModel uses the same values, 1678 to 1680.
     */
    public static final int MSG_UPDATE_LIST = 1678;
    public static final int MSG_OPERATE_SUCC = 1679;
    public static final int MSG_OPERATE_FAIL = 1680;
    public static final int MSG_GOTO_TIME_PIECE_CONFIG = 1681;
    public static final int MSG_GOTO_SENSITIVITY = 1682;
    private List<ICameraFunc> mFuncList = new ArrayList<>();
    private List<IDisplayableItem> mData = new ArrayList<>();

    public MotionMonitorModel(Context context,SafeHandler handler, String devId) {
        super(context,devId, handler);
        initAllFuncList();
    }

    /**
     * The order here sets both the row order on screen and the matching priority in onOperate.
     */
    private void initAllFuncList() {
        mFuncList.add(new FuncMotionMonitorSwitch(mSyteNoCamera));
        mFuncList.add(new FuncMotionMonitorSensitivity(mSyteNoCamera));
        mFuncList.add(new FuncDesignatedScreenswitch(mSyteNoCamera));
        mFuncList.add(new FuncMotionMonitorSeparation(mSyteNoCamera));
        mFuncList.add(new FuncMotionTracking(mSyteNoCamera));
        mFuncList.add(new FuncBaseSoundCheck(mSyteNoCamera));
        mFuncList.add(new FuncBaseSoundSensitivity(1218,mSyteNoCamera));
        mFuncList.add(new FuncCrySoundSwitch(mSyteNoCamera));
        // The open-time func is built with MSG_GOTO_TIME_PIECE_CONFIG as its message code.
        mFuncList.add(new FuncMotionMonitorOpenTime(mSyteNoCamera,MSG_GOTO_TIME_PIECE_CONFIG));
    }

    /**
     * Rebuilt from scratch on every call, so the rows follow the camera's current support flags.
     * Unsupported funcs add no rows.
     */
    private void initList() {
        mData.clear();
        for (ICameraFunc func : mFuncList) {
            if (func.isSupport()) {
                mData.addAll(func.getDisplayableItemClassType(mContext));
            }
        }
    }

    @Override
    public boolean isSupportMotionMonitor() {
        return mSyteNoCamera.isSupportMotionMonitor();
    }

    @Override
    public boolean isMotionMonitorOpen() {
        return mSyteNoCamera.isMotionMonitorOpen();
    }

    @Override
    public boolean isSupportSoundCheck() {
        return mSyteNoCamera.isSupportSoundCheck();
    }

    @Override
    public boolean isSoundOpen(){
       return mSyteNoCamera.isSoundCheckOpen();
    }

    @Override
    public void onOperate(String funcId, ICameraFunc.OPERATE_TYPE operateType, boolean isFirstCome) {
        for (ICameraFunc func : mFuncList) {
            // Matches an exact id or an id prefix, so a funcId with a suffix after a func's id
            // still reaches that func. The first match in list order wins, so a func whose id is a
            // prefix of a later func's id takes its actions.
            if (func.getId().equals(funcId)||funcId.startsWith(func.getId())) {
                func.onOperate(funcId, operateType, isFirstCome, mHandler);
                break;
            }
        }
    }

    @Override
    public void onEventMainThread(CameraNotifyModel event) {
        // The base handler runs first. For the three listed actions, the list refresh is sent
        // before the result: status 1 means success and any other value means failure. Other
        // actions send nothing here.
        super.onEventMainThread(event);
        switch (event.getAction()){
            case MOTION_MONITOR:
            case MOTION_TRACKING:
            case CRY_SOUND:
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
        // Returns the same list instance every time, cleared and refilled, so a caller holding an
        // earlier result sees it change.
        initList();
        return mData;
    }
}
