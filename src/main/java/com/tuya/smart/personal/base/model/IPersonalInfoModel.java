package com.tuya.smart.personal.base.model;

import com.tuya.smart.android.mvp.model.IModel;

/** The personal information page's model. */
public interface IPersonalInfoModel extends IModel {
}
