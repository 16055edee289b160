/*
 * Shows an SD-card unmount entry as one clickable row labelled from ipc_sdcard_remove. Operating
 * it calls umountSdcard directly on the camera and does not use the handler. Support comes from
 * isSupportStorageUmount, and the row id is the public ID constant.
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

public class FuncSDCardUmount extends DpFunc {
    public static final String ID = "FuncSDCardUmount";

    public FuncSDCardUmount(ITuyaSmartCamera mISyteNoCamera) {
        super(mISyteNoCamera);
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_sdcard_remove;
    }

    @Override
    public boolean isSupport() {
        return mISyteNoCamera.isSupportStorageUmount();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> groupItems = new ArrayList<>();
        groupItems.add(DelegateUtil.generateCheckClickItem(getId(), getDescribe(context), "",
                BaseSetting.Placement.SINGLE, ModeSetting.ModeState.NONE, true));
        return groupItems;
    }

    @Override
    public void onOperate(String operate, ICameraFunc.OPERATE_TYPE operateType, boolean currentStatus, Handler handler) {
        // All arguments are ignored, and the unmount is requested at once, with no confirmation
        // step in this method.
        mISyteNoCamera.umountSdcard();
    }

    @Override
    public String getDescribe(Context context) {
        return context.getString(getNameResId());
    }

    @Override
    Object getCurrentValue() {
        return "";
    }

    @Override
    public String getId() {
        return ID;
    }
}
