/*
 * Displays the firmware update log as a read-only section: a title row and one row holding the
 * description text from the camera's upgrade info. Nothing here can be changed, so getCurrentValue
 * returns null and onOperate does nothing.
 */
package com.tuya.smart.camera.newui.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.camerasdk.ITuyaSmartCamera;
import com.tuya.smart.camera.camerasdk.bean.CameraUpgradeInfoBean;
import com.tuya.smart.camera.newui.utils.DelegateUtil;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseSetting;
import unnamed.ModeSetting;

public class FuncUpdateInfo extends DpFunc {

    public FuncUpdateInfo(ITuyaSmartCamera mTuyaCamera, Context context) {
        super(mTuyaCamera);
    }

    @Override
    public boolean isSupport() {
        return true;
    }

    @Override
    public int getNameResId() {
        // 0 because the visible label is the title from getDescribe.
        return 0;
    }


    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> allFunctionItems = new ArrayList<>();
        // Fetched again on every build, so the text reflects whatever upgrade info the camera
        // holds at that moment.
        CameraUpgradeInfoBean bean = mISyteNoCamera.getUpgradeInfo();

        IDisplayableItem titleSetting = DelegateUtil.generateTitleItem("", getDescribe(context));
        allFunctionItems.add(titleSetting);

        // Built with an empty id and empty secondary text; bean.getDesc supplies the only content,
        // placed at START right after the title.
        IDisplayableItem checkClickSetting = DelegateUtil.generateCheckClickItem("",
                bean.getDesc(), "",
                BaseSetting.Placement.START, ModeSetting.ModeState.NONE, false);
        allFunctionItems.add(checkClickSetting);

        return allFunctionItems;
    }

    @Override
    String getDescribe(Context context) {
        return context.getString(R.string.ipc_firmware_update_log);
    }

    @Override
    Object getCurrentValue() {
        return null;
    }

    @Override
    public void onOperate(String actionName, OPERATE_TYPE type, boolean isChanged, Handler handler) {

    }

    @Override
    public String getId() {
        return "FuncUpdateInfo";
    }
}
