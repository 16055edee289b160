/*
 * Empty view interface; it only extends IView and adds no methods.
 */
package com.tuya.smart.personal.base.model.share;

import com.tuya.smart.android.mvp.view.IView;

public interface IShowLogView extends IView {
}
