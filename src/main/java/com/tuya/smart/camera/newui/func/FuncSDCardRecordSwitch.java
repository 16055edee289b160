/*
 * Shows an SD-card recording on/off switch under an SD-card settings title. The switch state is
 * read from isSDCardRecordSwitch on each build. onOperate passes the new state to
 * enableSDCardRecordSwitch.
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

public class FuncSDCardRecordSwitch extends DpFunc {


    public FuncSDCardRecordSwitch(ITuyaSmartCamera mISyteNoCamera) {
        super(mISyteNoCamera);
    }

    @Override
    public int getNameResId() {
        return 0;
    }

    @Override
    public boolean isSupport() {
        return mISyteNoCamera.isSupportSdCardRecordSwitch();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> groupItems = new ArrayList<>();

        groupItems.add(DelegateUtil.generateTitleItem("", context.getString(R.string.ipc_sdcard_settings_txt)));
        // The row is tagged with getId and labelled by getDescribe. SINGLE placement makes the
        // switch the only row under its title. The state is read live, not cached.
        groupItems.add(DelegateUtil.generateSwitchItem(getId(), getDescribe(context), BaseSetting.Placement.SINGLE, mISyteNoCamera.isSDCardRecordSwitch()));
        return groupItems;
    }

    @Override
    public void onOperate(String operate, ICameraFunc.OPERATE_TYPE operateType, boolean currentStatus, Handler handler) {
        // operate, operateType and handler are unused; only the toggled state reaches the camera.
        mISyteNoCamera.enableSDCardRecordSwitch(currentStatus);
    }

    @Override
    public String getDescribe(Context context) {
        return context.getString(R.string.ipc_sdcard_record_switch);
    }

    @Override
    Object getCurrentValue() {
        return "";
    }

    @Override
    public String getId() {
        return "FuncSDCardRecordSwitch";
    }
}
