package com.tuya.smart.panel.base.model;

import android.content.Context;

import com.syteno.stencil.bean.MenuBean;
import com.tuya.smart.panel.base.bean.ThirdControlBean;

import java.util.ArrayList;
import java.util.List;

/** The rows of a device's or group's "more" menu, and the third-party controls it offers. */
public interface IThirdControlPanelMore {
    /** The menu rows of type {@code type} (1-9); {@code dpId} is the room shown as the position. */
    List<MenuBean> getMenuList(Context context, String devId, int type, String name, String dpId);

    /** The controls the device offers. */
    List<ThirdControlBean> getThirdControls(String devId, ArrayList<ThirdControlBean> controls);

    void onDestroy();
}
