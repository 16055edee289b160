/*
 * Empty view interface extending IView; it declares no methods of its own.
 */
package com.tuya.smart.personal.base.view;

import com.tuya.smart.android.mvp.view.IView;

public interface IEchoGuideView extends IView {
}
