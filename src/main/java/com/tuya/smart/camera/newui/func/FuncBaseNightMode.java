/*
 * Night-vision settings row, offered when the camera reports night-mode support. It renders one
 * click row whose description maps the camera's current night-mode value to a localized label, and
 * it forwards CLICK operations to the handler as the message code given at construction. Its id is
 * the name of the IR_NIGHT_VISION_MODE action rather than a resource id.
 */
package com.tuya.smart.camera.newui.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.camerasdk.ITuyaSmartCamera;
import com.tuya.smart.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.smart.camera.camerasdk.mode.NightStatusMode;
import com.tuya.smart.camera.newui.utils.DelegateUtil;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseSetting;
import unnamed.ModeSetting;

/**
 * 夜视模式设置
 */
public class FuncBaseNightMode extends DpFunc {

    private int mMsgWhat;

    public FuncBaseNightMode(ITuyaSmartCamera syteNoCamera, int msgWhat) {
        super(syteNoCamera);
        mMsgWhat = msgWhat;
    }

    @Override
    public String getId() {
        return CameraNotifyModel.ACTION.IR_NIGHT_VISION_MODE.name();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_basic_night_vision;
    }

    @Override
    public boolean isSupport() {
        return mISyteNoCamera.isSupportNightMode();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> basicSettingItems = new ArrayList<>();
        basicSettingItems.add(DelegateUtil.generateCheckClickItem(getId(), context.getString(getNameResId()), getDescribe(context), BaseSetting.Placement.MIDDLE, ModeSetting.ModeState.NONE, true));
        return basicSettingItems;
    }

    @Override
    public void onOperate(String id, OPERATE_TYPE operateType, boolean switchStatus, Handler handler) {
        // Other operation types are dropped silently.
        if (operateType == OPERATE_TYPE.CLICK) {
            handler.sendEmptyMessage(mMsgWhat);
        }
    }

    @Override
    Object getCurrentValue() {
        return mISyteNoCamera.getNightModeValue();
    }

    @Override
    String getDescribe(Context context) {
        // The current value is compared as text; String.valueOf turns a null value into the text
        // "null" rather than throwing.
        String currentValue = String.valueOf(getCurrentValue());
        // Checks AUTO, then OPEN, then CLOSE by exact equality with each mode's dp value. A value
        // that matches none of them falls through to the literal "None".
        if (NightStatusMode.AUTO.getDpValue().equals(currentValue)) {
            return context.getString(R.string.ipc_basic_night_vision_auto);
        } else if (NightStatusMode.OPEN.getDpValue().equals(currentValue)) {
            return context.getString(R.string.open);
        } else if (NightStatusMode.CLOSE.getDpValue().equals(currentValue)) {
            return context.getString(R.string.close);
        }
        return "None";
    }
}
