/*
 * Lists the camera's allowed motion alarm intervals as check rows under a title and marks the one
 * equal to the current setting. Each row id is getId() with the interval text appended. When a row
 * is operated, onOperate strips that prefix off again and sends the interval to the camera.
 */
package com.tuya.smart.camera.newui.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.camerasdk.ITuyaSmartCamera;
import com.tuya.smart.camera.newui.utils.DelegateUtil;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseSetting.Placement;

public class FuncMotionMonitorSeparation extends DpFunc{

    public FuncMotionMonitorSeparation(ITuyaSmartCamera ITuyaSmartCamera) {
        super(ITuyaSmartCamera);
    }

    @Override
    public String getId() {
        return "FuncMotionMonitorSeparation";
    }

    @Override
    public int getNameResId() {
        return 0;
    }

    @Override
    public boolean isSupport() {
        return mISyteNoCamera.isSupportMotionMonitorSeparation();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> res = new ArrayList<>();
        res.add(DelegateUtil.generateTitleItem("",getDescribe(context)));
        String secondUnit = context.getString(R.string.ipc_motion_time_unit);
        String minUnit = context.getString(R.string.ipc_motion_time_unit_mins);
        for (Object obj: mISyteNoCamera.getMotionMonitorSeparationRangeList()){
            String value = String.valueOf(obj);
            // Only "1" takes the seconds unit; every other value takes the minutes unit.
            String unit = value.equals("1") ? secondUnit : minUnit;
            // A row is checked only when getCurrentValue equals this text. For example, a current
            // String value of "5" checks the "5" row, while a current value that is not a String
            // checks none.
            res.add(DelegateUtil.generateCheckItem(getId() + value, value + unit,
                    Placement.MIDDLE, value.equals(getCurrentValue())));
        }
        return res;
    }

    @Override
    public void onOperate(String id, OPERATE_TYPE type, boolean isCheck, Handler h) {
        // Strips the "FuncMotionMonitorSeparation" prefix, so id "FuncMotionMonitorSeparation5"
        // gives "5", which is sent as text. Any operate type triggers the write.
        String value = id.substring(getId().length(), id.length());
        mISyteNoCamera.setMotionMonitorSeparation(value);
    }

    @Override
    public String getDescribe(Context context) {
        return context.getString(R.string.ipc_motion_time_interval);
    }

    @Override
    Object getCurrentValue() {
        return mISyteNoCamera.getMotionMonitorSeparationValue();
    }


}
