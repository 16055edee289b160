package com.tuya.smart.personal.base.model;

import com.tuya.smart.android.mvp.model.IModel;

/** The personal center: the user's names and the "my" menu. */
public interface IPersonalCenterModel extends IMenuModel, IModel {
    String getNickName();

    String getPhoneNumber();
}
