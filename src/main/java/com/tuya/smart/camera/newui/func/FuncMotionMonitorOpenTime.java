/*
 * Shows the alarm timer section, a title row plus one clickable row. Click and check operations go
 * either to setMotionMonitorAllTime on the camera or to a message on the caller's Handler, using
 * the what code given at construction. Two fields, mCurTimePiece and mIsCurrentAllTimeChecked,
 * decide which way a click or check goes. The section is listed when the camera supports motion
 * monitoring or the cry sound switch.
 */
package com.tuya.smart.camera.newui.func;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.camerasdk.ITuyaSmartCamera;
import com.tuya.smart.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.smart.camera.newui.utils.DelegateUtil;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;
import com.syteno.stencil.utils.MessageUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseSetting.Placement;
import unnamed.ModeSetting.ModeState;

public class FuncMotionMonitorOpenTime extends DpFunc {

    /**
     * The what code passed in by the creator; every message this class sends uses it.
     */
    private int mMsgWhat2TimeActivity;
    private String mCurTimePiece = "";
    private boolean mIsCurrentAllTimeChecked = false;
    public FuncMotionMonitorOpenTime(ITuyaSmartCamera ITuyaSmartCamera, int mMsgWhat2TimeActivity) {
        super(ITuyaSmartCamera);
        this.mMsgWhat2TimeActivity = mMsgWhat2TimeActivity;
    }

    @Override
    public String getId() {
        return "FuncMotionMonitorOpenTime";
    }

    @Override
    public int getNameResId() {
        return 0;
    }

    @Override
    public boolean isSupport() {
        return mISyteNoCamera.isSupportMotionMonitor() || mISyteNoCamera.isSupportCRYSoundSwitch();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> res = new ArrayList<>();
        // Inserting at index 0 of an empty list is the same as appending, so the title comes first
        // and the clickable row second.
        res.add(0,DelegateUtil.generateTitleItem("",
                context.getString(R.string.ipc_alarm_timer_settings_txt)));
        // This row's id is "FuncMotionMonitorOpenTime", which does not contain "ALL_TIME".
        // Operations on it therefore take the else branches in onClick and onCheck.
        res.add(DelegateUtil.generateCheckClickItem(getId(),
                getDescribe(context), "", Placement.MIDDLE, ModeState.NONE, true));
        return res;
    }

    private void onClick(String id, Handler h) {
        // An id containing ALL_TIME flips the all-time setting by sending the negation of
        // mIsCurrentAllTimeChecked. Any other id sends a message that carries mCurTimePiece.
        if (id.contains(CameraNotifyModel.SUB_ACTION.ALL_TIME.name())) {
            mISyteNoCamera.setMotionMonitorAllTime(!mIsCurrentAllTimeChecked);
        } else {
            h.sendMessage(MessageUtil.getMessage(mMsgWhat2TimeActivity, mCurTimePiece));
        }
    }

    private void onCheck(String id, boolean isCheck, Handler h) {
        if (id.contains(CameraNotifyModel.SUB_ACTION.ALL_TIME.name())) {
            // The flag is inverted here: checking an ALL_TIME row sends false, and unchecking it
            // sends true.
            mISyteNoCamera.setMotionMonitorAllTime(!isCheck);
        } else {
            // Checking while no time piece is stored sends only the empty message. Otherwise
            // isCheck goes to the camera unchanged.
            if (TextUtils.isEmpty(mCurTimePiece) && isCheck) {
                h.sendEmptyMessage(mMsgWhat2TimeActivity);
            } else {
                mISyteNoCamera.setMotionMonitorAllTime(isCheck);
            }
        }
    }

    @Override
    public void onOperate(String id, OPERATE_TYPE type, boolean isCheck, Handler h) {
        switch (type) {
            case CLICK:
                onClick(id,h);
                break;
            case CHECK:
                onCheck(id,isCheck,h);
                break;
            // Other operate types are ignored.
            default:
        }
    }

    @Override
    public String getDescribe(Context context) {
        return context.getString(R.string.ipc_alarm_timer_settings);
    }

    @Override
    Object getCurrentValue() {
        return "";
    }
}
