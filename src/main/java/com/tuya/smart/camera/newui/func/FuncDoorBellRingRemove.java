/*
 * Adds a button for removing the doorbell ring, preceded by a spacer row, and offers it only when
 * the camera reports support for doorbell ring status. The camera is used here only for that
 * support check. onOperate is not overridden in this class.
 */
package com.tuya.smart.camera.newui.func;

import android.content.Context;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.camerasdk.ITuyaSmartCamera;
import com.tuya.smart.camera.newui.utils.DelegateUtil;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.SpaceItem;

public class FuncDoorBellRingRemove extends DevFunc {

    private ITuyaSmartCamera mTuyaCamera;

    public FuncDoorBellRingRemove(int functionId, ITuyaSmartCamera camera) {
        super(functionId);
        // Stored for isSupport; a null camera would make that call throw NullPointerException.
        mTuyaCamera = camera;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_setting_ring_remove;
    }

    @Override
    public boolean isSupport() {
        return mTuyaCamera.isSupportDoorBellRingStatus();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> data = new ArrayList<>();
        data.add(new SpaceItem());
        data.add(DelegateUtil.generateButtonItem(getId(), context.getString(getNameResId())));
        return data;
    }
}
