/*
 * Builds the SD card recording-mode choice, continuous or event-driven, as two check items after a
 * spacer, and sends the chosen mode to the camera. Item ids join getId() with the enum constant
 * name, so onOperate can strip the prefix and look the mode up by name.
 */
package com.tuya.smart.camera.newui.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.camerasdk.ITuyaSmartCamera;
import com.tuya.smart.camera.camerasdk.mode.RecordMode;
import com.tuya.smart.camera.newui.utils.DelegateUtil;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseSetting;
import unnamed.SpaceItem;

public class FuncChangeRecordModel extends DpFunc {
    public FuncChangeRecordModel(ITuyaSmartCamera mISyteNoCamera) {
        super(mISyteNoCamera);
    }

    @Override
    public int getNameResId() {
        return 0;
    }

    @Override
    public boolean isSupport() {
      // When recording mode is supported, the row shows only if the SD card record switch is both
      // supported and on. Otherwise the final return yields false.
      if (mISyteNoCamera.isSupportRecordModel()) {
        return mISyteNoCamera.isSupportSdCardRecordSwitch() && mISyteNoCamera.isSDCardRecordSwitch();
      }
      return mISyteNoCamera.isSupportRecordModel();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {

        List<IDisplayableItem> settingItems = new ArrayList<>();

        settingItems.add(new SpaceItem());

        String settingItemText[] = {
                context.getString(R.string.ipc_sdcard_record_mode_ctns),
                context.getString(R.string.ipc_sdcard_record_mode_event)
        };
        RecordMode recordMode[] = {
                RecordMode.CONTINUOUS_RECORD,
                RecordMode.EVENT
        };
        BaseSetting.Placement place[] = {
                BaseSetting.Placement.START,
                BaseSetting.Placement.END
        };
        // Reads through getCurrentValue, which returns the camera's record model value; the cast
        // expects a String.
        String dpCurrent = (String) getCurrentValue();
        // The reverse walk puts EVENT first with place[0], START (i = 1), and CONTINUOUS_RECORD
        // last with place[1], END (i = 0), so the pair is drawn as one group.
        for (int i = settingItemText.length - 1; i >= 0; i--) {
            settingItems.add(DelegateUtil.generateCheckItem(getId() +recordMode[i].name(),
                    settingItemText[i],
                    place[settingItemText.length - 1 - i],
                    recordMode[i].getDpValue().endsWith(dpCurrent)));
        }
        return settingItems;
    }

    @Override
    public void onOperate(String checkId, OPERATE_TYPE operateType, boolean value, Handler mHandler) {
        // For "FuncRecordModelEVENT" the 15-character prefix is removed, leaving "EVENT" for
        // valueOf; any other suffix makes valueOf throw IllegalArgumentException.
        String valueName = checkId.substring(getId().length(), checkId.length());
        mISyteNoCamera.setRecodeMode(RecordMode.valueOf(valueName));
    }

    @Override
    public String getDescribe(Context context) {
        return context.getString(R.string.ipc_sdcard_record_mode_txt);
    }

    @Override
    Object getCurrentValue() {
        return mISyteNoCamera.getRecordModelValue();
    }

    @Override
    public String getId() {
        return "FuncRecordModel";
    }


}
