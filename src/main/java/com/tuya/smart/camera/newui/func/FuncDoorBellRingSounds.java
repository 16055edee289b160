/*
 * Lists four doorbell tunes as check items under a title row and marks the tune the camera
 * reports. Picking a tune does not call the camera; onOperate hands the tune number to the
 * supplied Handler, which must act on it. Item ids are getId() followed by the 1-based tune
 * number.
 */
package com.tuya.smart.camera.newui.func;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.camerasdk.ITuyaSmartCamera;
import com.tuya.smart.camera.newui.utils.DelegateUtil;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseSetting;

public class FuncDoorBellRingSounds extends DpFunc {

    public FuncDoorBellRingSounds(ITuyaSmartCamera mISyteNoCamera) {
        super(mISyteNoCamera);
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_ring_tune_select;
    }

    @Override
    public boolean isSupport() {
        return mISyteNoCamera.isSupportDoorBellRingSounds();
    }

    @Override
    String getDescribe(Context context) {
        return context.getString(getNameResId());
    }

    @Override
    Object getCurrentValue() {
        return null;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> data = new ArrayList<>();
        data.add(DelegateUtil.generateTitleItem("", this.getDescribe(context)));
        int textResId[] = {
                R.string.ipc_doorbell_bell_1,
                R.string.ipc_doorbell_bell_2,
                R.string.ipc_doorbell_bell_3,
                R.string.ipc_doorbell_bell_4};
        // The camera value must be a numeric String, or Integer.parseInt throws
        // NumberFormatException. Subtracting 1 turns tune "2" into index 1 so it lines up with
        // textResId. A value outside 1 to 4 leaves every row unchecked.
        int current = Integer.parseInt((String) mISyteNoCamera.getDoorBellRingSounds()) -1;
        for (int i = 0; i < textResId.length; i++) {
            if (i == current) {
                // Ids run from "FuncDoorBellRingSounds1" to "FuncDoorBellRingSounds4", matching
                // the camera's 1-based numbering.
                data.add(DelegateUtil.generateCheckItem(getId() + ( i+1), context.getString(textResId[i]), BaseSetting.Placement.MIDDLE, true));
            } else {
                data.add(DelegateUtil.generateCheckItem(getId() +( i +1), context.getString(textResId[i]), BaseSetting.Placement.MIDDLE, false));
            }
        }

        return data;
    }

    @Override
    public void onOperate(String checkId, OPERATE_TYPE operateType, boolean value, Handler mHandler) {
        Message msg= new Message();
        // The receiving Handler must recognise code 10005. msg.obj holds only the number, for
        // example "3" for "FuncDoorBellRingSounds3", and a null mHandler would throw
        // NullPointerException.
        msg.what= 10005;
        msg.obj=checkId.substring(getId().length(), checkId.length());
        mHandler.sendMessage(msg);
    }

    @Override
    public String getId() {
        return "FuncDoorBellRingSounds";
    }

}
