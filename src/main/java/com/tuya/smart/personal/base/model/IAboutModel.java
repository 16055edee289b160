package com.tuya.smart.personal.base.model;

import com.tuya.smart.android.mvp.model.IModel;

/** The rows of the About page. */
public interface IAboutModel extends IMenuModel, IModel {
}
