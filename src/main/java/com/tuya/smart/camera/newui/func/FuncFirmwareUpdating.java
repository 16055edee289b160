/*
 * Shows firmware upgrade progress as a spacer followed by a progress row. Both the row's text and
 * its progress come from the percent given at construction. The percent is fixed per instance, so
 * showing new progress needs a new object.
 */
package com.tuya.smart.camera.newui.func;

import android.content.Context;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.newui.utils.DelegateUtil;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseSetting.Placement;
import unnamed.SpaceItem;

public class FuncFirmwareUpdating extends DevFunc {
    /**
     * Set only in the constructor. It is used both in the label text and as the row's progress
     * argument.
     */
    int percent;

    public FuncFirmwareUpdating(int location, int percent) {
        super(location);
        this.percent = percent;
    }

    @Override
    public String getId() {
        // The id is the decimal text of the R.string.upgrading resource id.
        return String.valueOf(getNameResId());
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> res = new ArrayList();
        res.add(new SpaceItem());
        // At 0 the text ends in "..." instead of a number. For example, 0 gives the upgrading text
        // plus "...", and 42 gives the upgrading text plus "42%".
        if (percent == 0) {
            res.add(DelegateUtil.generateUpdateItem(getId(), context.getResources().getString(R.string.upgrading) + "...", Placement.MIDDLE
                    , percent));
        } else {
            res.add(DelegateUtil.generateUpdateItem(getId(), context.getResources().getString(R.string.upgrading) + percent + "%", Placement.MIDDLE
                    , percent));
        }
        return res;
    }

    @Override
    public int getNameResId() {
        return R.string.upgrading;
    }
}
