/*
 * Builds a switch row with a subtitle, followed by a clickable row for choosing a designated
 * monitoring screen. isSupport returns false unconditionally, onOperate does nothing and
 * getCurrentValue returns null, so neither row reflects or changes camera state.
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

import unnamed.BaseSetting;
import unnamed.ModeSetting;

public class FuncDesignatedScreenswitch  extends DpFunc{
    public FuncDesignatedScreenswitch(ITuyaSmartCamera mISyteNoCamera) {
        super(mISyteNoCamera);
    }
    @Override
    public int getNameResId() {
        return 0;
    }
    @Override
    public boolean isSupport() {
        return false;
    }


    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> data = new ArrayList<>( );
        // Both rows carry the same id, getId(), and the switch is always built in the on state.
        // Adding at indexes 0 and 1 on an empty list gives the same order as plain add.
        data.add(0,DelegateUtil.generateSwitchSubItem(getId(), getDescribe(context), context.getString(R.string.ipc_monitor_designated_screen_tips), BaseSetting.Placement.MIDDLE,true));
        // The value text is an empty string and the mode state is NONE, so the row shows only its
        // label.
        data.add(1,DelegateUtil.generateCheckClickItem(getId(),context.getString(R.string.ipc_monitor_designated_screen_settings),"",BaseSetting.Placement.MIDDLE, ModeSetting.ModeState.NONE,true));
        return data;
    }

    @Override
    public void onOperate(String checkId, OPERATE_TYPE operateType, boolean value, Handler mHandler) {

    }

    @Override
    public String getDescribe(Context context) {
        return context.getString(R.string.
                ipc_monitor_designated_screen_switch);
    }

    @Override
    Object getCurrentValue() {
        return null;
    }

    @Override
    public String getId() {
        return "FuncDesignatedScreenswitch";
    }

}
