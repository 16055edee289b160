/*
 * Shows one read-only row naming who shared the device, implementing ICameraFunc directly rather
 * than extending a base class. The text shown is whatever setShareFrom last stored, or an empty
 * string before any call. The id is the name resource's integer converted to a string.
 */
package com.tuya.smart.camera.newui.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.newui.utils.DelegateUtil;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseSetting;
import unnamed.ModeSetting;

public class FuncDevFrom implements ICameraFunc {
    /**
     * Reused across calls: getDisplayableItemClassType clears and refills this same list. A list
     * returned earlier therefore changes when the method runs again.
     */
    private List<IDisplayableItem> dataList = new ArrayList<>();
    private String mShareFrom = "";

    public void setShareFrom(String shareFrom) {
        mShareFrom = shareFrom;
    }

    @Override
    public int getNameResId() {
        return R.string.ty_share_beshared;
    }

    @Override
    public String getId() {
        return String.valueOf(getNameResId());
    }

    @Override
    public boolean isSupport() {
        return true;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        dataList.clear( );
        // The last argument is false here, where the designated-screen click row passes true.
        ModeSetting modeSetting = DelegateUtil.generateCheckClickItem(getId(), context.getString(getNameResId()), mShareFrom ,BaseSetting.Placement.MIDDLE, ModeSetting.ModeState.NONE,false);
        dataList.add(modeSetting);
        return dataList;
    }

    @Override
    public void onOperate(String checkId, OPERATE_TYPE operateType, boolean value, Handler mHandler) {

    }
}
