package com.tuya.smart.personal.base.model;

import com.tuya.smart.android.mvp.model.IModel;

/** Loads the user's feedback talks. */
public interface IFeedbackModel extends IModel {
    void loadFeedbackTalks();
}
