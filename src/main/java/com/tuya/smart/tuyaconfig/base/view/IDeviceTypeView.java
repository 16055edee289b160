/*
 * Declares the calls on the category list page: replacing the shown list with wrapped category
 * beans, showing a short message and closing the activity.
 */
package com.tuya.smart.tuyaconfig.base.view;

import com.tuya.smart.android.mvp.view.IView;
import com.tuya.smart.tuyaconfig.base.bean.DeviceTypeBeanWrapper;

import java.util.List;

/** The list of device categories to pair. */
public interface IDeviceTypeView extends IView {
    void updateTypeList(List<DeviceTypeBeanWrapper> list);

    void showToast(String message);

    void finishActivity();
}
