/*
 * Empty view contract extending IView, with no methods of its own.
 */
package com.tuya.smart.tuyaconfig.base.view;

import com.tuya.smart.android.mvp.view.IView;

public interface IConfigDeviceTipView extends IView{
}
