/*
 * Presents the video watermark as an on/off switch inside a grouped list. The row is keyed by the
 * WATERMARK action name, shows the camera's current state, and toggling it passes the new state to
 * enableWaterMark. isSupport hides it on cameras without watermark support.
 */
package com.tuya.smart.camera.newui.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.camerasdk.ITuyaSmartCamera;
import com.tuya.smart.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.smart.camera.newui.utils.DelegateUtil;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseSetting;

public class FuncWaterMark extends DpFunc {

    public FuncWaterMark(ITuyaSmartCamera mTuyaCamera) {
        super(mTuyaCamera);
    }

    @Override
    public String getId() {
        return CameraNotifyModel.ACTION.WATERMARK.name();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_basic_osd_watermark;
    }

    @Override
    public boolean isSupport() {
        return mISyteNoCamera.isSupportWaterMark();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> allFunctionItems = new ArrayList<>();
        // Reads the state from the camera on each build, the same call getCurrentValue makes.
        IDisplayableItem cruiseSwitch = DelegateUtil.generateSwitchItem(getId(), context.getString(getNameResId()), BaseSetting.Placement.MIDDLE, mISyteNoCamera.isWaterMarkOpen());
        allFunctionItems.add(cruiseSwitch);
        return allFunctionItems;
    }

    @Override
    public void onOperate(String actionName, OPERATE_TYPE type, boolean isChanged, Handler handler) {
       // isChanged is the switch's new position; actionName and type are not consulted.
       mISyteNoCamera.enableWaterMark(isChanged);
    }

    @Override
    Object getCurrentValue() {
        return mISyteNoCamera.isWaterMarkOpen();
    }

    @Override
    public String getDescribe(Context context) {
        // Empty since the switch takes its label from getNameResId.
        return "";
    }
}
