/*
 * Sound-detection toggle, offered when the camera reports sound-check support. It renders a title
 * row and a switch row whose initial state is read from the camera. Every operation passes the
 * switch state straight to enableSoundCheck, ignoring both the handler and the operation type.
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

/**
 * 声音侦测
 */
public class FuncBaseSoundCheck extends DpFunc {

    public FuncBaseSoundCheck(ITuyaSmartCamera syteNoCamera) {
        super(syteNoCamera);
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_sound_detected_switch_settings;
    }

    @Override
    public boolean isSupport() {
        return mISyteNoCamera.isSupportSoundCheck();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        // Read once per build, so the switch shows the camera state as it was when the list was
        // generated.
        boolean isSoundCheckOpen = mISyteNoCamera.isSoundCheckOpen();
        List<IDisplayableItem> basicSettingItems = new ArrayList<>();
        basicSettingItems.add(DelegateUtil.generateTitleItem("", context.getString(getNameResId())));
        basicSettingItems.add(DelegateUtil.generateSwitchItem(getId(), context.getString(R.string.ipc_sound_detect_settings), BaseSetting.Placement.MIDDLE, isSoundCheckOpen));
        return basicSettingItems;
    }

    @Override
    public void onOperate(String id, OPERATE_TYPE operateType, boolean switchStatus, Handler handler) {
        // Acts on any operation type; switchStatus is taken as the state to apply.
        mISyteNoCamera.enableSoundCheck(switchStatus);
    }

    @Override
    public String getId() {
        // Fixed string id, which is also the id given to the switch row built above.
        return "FuncBaseSoundCheck";
    }

    @Override
    Object getCurrentValue() {
        return mISyteNoCamera.isSoundCheckOpen();
    }

    @Override
    String getDescribe(Context context) {
        return null;
    }
}
