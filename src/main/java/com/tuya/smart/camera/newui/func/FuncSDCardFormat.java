/*
 * Shows an SD-card format entry as one clickable row between two spacers. When operated, it posts
 * message 2064 to the supplied handler instead of calling the camera directly. The row id is the
 * public ID constant. Support comes from isSupportStorageFormat.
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
import unnamed.SpaceItem;

public class FuncSDCardFormat extends DpFunc {
    /**
     * Public and static, so other classes can compare row ids against it without an instance.
     */
    public static final String ID = "FuncSDCardFormat";

    public FuncSDCardFormat(ITuyaSmartCamera mISyteNoCamera) {
        super(mISyteNoCamera);
    }

    @Override
    public int getNameResId() {
        return 0;
    }

    @Override
    public boolean isSupport() {
        return mISyteNoCamera.isSupportStorageFormat();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> groupItems = new ArrayList<>();
        groupItems.add(new SpaceItem());
        // The description is empty and placement is SINGLE: the row stands alone between the two
        // spacers.
        groupItems.add(DelegateUtil.generateCheckClickItem(getId(), context.getString(R.string.ipc_sdcard_format), "",
                BaseSetting.Placement.SINGLE, ModeSetting.ModeState.NONE, true));

        groupItems.add(new SpaceItem());
        return groupItems;
    }

    @Override
    public void onOperate(String operate, ICameraFunc.OPERATE_TYPE operateType, boolean currentStatus, Handler handler) {
        // Only the handler is used; formatting is not started on the camera in this method.
        handler.sendEmptyMessage(2064);
    }

    @Override
    Object getCurrentValue() {
        return "";
    }

    @Override
    public String getDescribe(Context context) {
        return "";
    }

    @Override
    public String getId() {
        return ID;
    }
}
