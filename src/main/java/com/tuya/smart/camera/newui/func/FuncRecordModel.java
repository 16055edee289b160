/*
 * Shows the SD-card recording mode as one clickable row that names the current mode. The camera's
 * record-mode value is matched against the dp values of CONTINUOUS_RECORD and EVENT to pick the
 * label. When operated, it posts message 118 to the handler it is given instead of changing the
 * mode on the camera.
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
import unnamed.ModeSetting;

public class FuncRecordModel extends DevFunc {

    /**
     * The camera used for the support check and for reading the current record mode.
     */
    private ITuyaSmartCamera mISyteNoCamera;

    public FuncRecordModel(int nameResId, ITuyaSmartCamera iSyteNoCamera) {
        super(nameResId);
        mISyteNoCamera = iSyteNoCamera;
    }

    @Override
    public int getNameResId() {
        return 0;
    }

    @Override
    public String getId() {
        return "FuncRecordModel";
    }

    @Override
    public boolean isSupport() {
        return mISyteNoCamera.isSupportRecordModel();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> items = new ArrayList<>();

        // strResIds and modes are parallel arrays: entry i of strResIds is the label for entry i
        // of modes.
        String[] strResIds = {context.getString(R.string.ipc_sdcard_record_mode_ctns),
                context.getString(R.string.ipc_sdcard_record_mode_event)};
        RecordMode[] modes = {RecordMode.CONTINUOUS_RECORD, RecordMode.EVENT};
        // The cast assumes that getRecordModelValue returns a String.
        String recordMode = (String) mISyteNoCamera.getRecordModelValue();
        String describe = "";
        // Matches by exact equals. If no mode matches, describe stays "" and the row shows no mode
        // text.
        for (int i = strResIds.length - 1; i >= 0; i--) {
            if (modes[i].getDpValue().equals(recordMode)) {
                describe = strResIds[i];
                break;
            }
        }
        items.add(DelegateUtil.generateCheckClickItem(getId(),
                context.getString(R.string.ipc_sdcard_record_mode_settings), describe,
                BaseSetting.Placement.START, ModeSetting.ModeState.NONE, true));

        return items;
    }

    @Override
    public void onOperate(String operate, ICameraFunc.OPERATE_TYPE operateType, boolean currentStatus, Handler handler) {
        // Every argument except handler is ignored; the fixed what-code 118 is posted with no
        // payload.
        handler.sendEmptyMessage(118);
    }
}
