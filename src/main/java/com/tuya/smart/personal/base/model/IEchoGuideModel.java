package com.tuya.smart.personal.base.model;

import com.tuya.smart.android.mvp.model.IModel;

/** The model of the third-party integrations page. */
public interface IEchoGuideModel extends IModel {
}
