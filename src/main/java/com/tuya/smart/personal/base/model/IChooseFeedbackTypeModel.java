package com.tuya.smart.personal.base.model;

import com.tuya.smart.android.mvp.model.IModel;

/** Loads the feedback subjects by type. */
public interface IChooseFeedbackTypeModel extends IModel {
    void loadFeedbackTypes();
}
