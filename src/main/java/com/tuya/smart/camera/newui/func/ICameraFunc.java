package com.tuya.smart.camera.newui.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

/**
 * One entry of a camera's settings lists: the rows it shows and what a tap, switch or tick on them does.
 */
public interface ICameraFunc {

    /** How the user acted on a row. */
    enum OPERATE_TYPE {CLICK, SWITCH, CHECK}

    String getId();

    int getNameResId();

    boolean isSupport();

    List<IDisplayableItem> getDisplayableItemClassType(Context context);

    void onOperate(String id, OPERATE_TYPE operateType, boolean isChanged, Handler handler);
}
