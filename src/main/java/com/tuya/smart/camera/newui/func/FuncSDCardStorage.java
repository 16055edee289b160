/*
 * Shows SD-card capacity as a title plus rows for total, used and remaining space. The camera
 * reports capacity as one string of "|"-separated numbers. Each of the first three numbers is
 * divided by 1024 twice, rounded to two decimals and given a " GB" suffix. A missing, empty or
 * unparsable field shows "None" instead of failing, and onOperate does nothing.
 */
package com.tuya.smart.camera.newui.func;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.camerasdk.ITuyaSmartCamera;
import com.tuya.smart.camera.newui.utils.DelegateUtil;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseSetting;
import unnamed.ModeSetting;

public class FuncSDCardStorage extends DpFunc {
    /**
     * Each field is divided by this twice; for example, 1048576 becomes 1.0.
     */
    private static final int CONVERSION_RATIO = 1024;
    /**
     * Used to round to two decimals: multiply by 100, round, then divide by 100.
     */
    private static final int SHOW_RATIO = 100;

    /**
     * Index of the third slot, which is the remaining capacity.
     */
    private static final int STRING_MAX_INDEX = 2;
    /**
     * There are always three output slots. Fields beyond the third are ignored, and fewer fields
     * leave the extra slots as "None".
     */
    private static final int STRING_LENGTH = 3;

    public FuncSDCardStorage(ITuyaSmartCamera mISyteNoCamera) {
        super(mISyteNoCamera);
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_sdcard_capacity;
    }

    @Override
    public boolean isSupport() {
        return mISyteNoCamera.isSupportStorage();
    }

    @Override
    public String getDescribe(Context context) {
        return context.getString(getNameResId());
    }

    @Override
    Object getCurrentValue() {
        return mISyteNoCamera.getSDCardStorageValue();
    }


    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> groupItems = new ArrayList<>();
        groupItems.add(DelegateUtil.generateTitleItem("", getDescribe(context)));

        // The cast assumes that getSDCardStorageValue returns a String.
        String cur = (String) getCurrentValue();
        // split takes a regex, so the pipe must be escaped. An empty string splits into a single
        // empty field, which makes all three slots "None".
        String[] strings = cur.split("\\|");
        String[] capacityStr = new String[STRING_LENGTH];
        for (int i = 0; i < capacityStr.length; i++) {
            // Guards against strings with fewer than three fields and against empty fields, as in
            // "100||300", where the middle slot becomes "None".
            if (i < strings.length && !TextUtils.isEmpty(strings[i])) {
                try {
                    long value = Long.parseLong(strings[i]);
                    // Done in float arithmetic; for example, 1572864 / 1024 / 1024 = 1.5.
                    float data = value * 1.0f / CONVERSION_RATIO / CONVERSION_RATIO;

                    // Example: a data value of 0.95367 gives round(95.367) = 95, which becomes
                    // 0.95 and is shown as "0.95 GB". A whole value prints as "1.0 GB".
                    float f = (float) (Math.round(data * SHOW_RATIO)) * 1.0f / SHOW_RATIO;
                    capacityStr[i] = f + " GB";
                } catch (Exception e) {
                    // Non-numeric text such as "abc" makes parseLong throw; only that slot becomes
                    // "None".
                    capacityStr[i] = "None";
                }

            } else {
                capacityStr[i] = "None";
            }
        }

        // Rows come in the order total, used, remaining, with START, MIDDLE and END placement,
        // reading slots 0, 1 and 2.
        groupItems.add(DelegateUtil.generateCheckClickItem("", context.getString(R.string.ipc_sdcard_capacity_total), capacityStr[0],
                BaseSetting.Placement.START, ModeSetting.ModeState.NONE, false));
        groupItems.add(DelegateUtil.generateCheckClickItem("", context.getString(R.string.ipc_sdcard_capacity_used), capacityStr[1],
                BaseSetting.Placement.MIDDLE, ModeSetting.ModeState.NONE, false));
        groupItems.add(DelegateUtil.generateCheckClickItem("", context.getString(R.string.ipc_sdcard_capacity_residue), capacityStr[STRING_MAX_INDEX],
                BaseSetting.Placement.END, ModeSetting.ModeState.NONE, false));

        return groupItems;
    }

    @Override
    public String getId() {
        return "FuncSDCardStorage";
    }

    @Override
    public void onOperate(String operate, ICameraFunc.OPERATE_TYPE operateType, boolean currentStatus, Handler handler) {

    }
}
