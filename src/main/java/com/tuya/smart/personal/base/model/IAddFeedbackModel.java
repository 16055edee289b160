package com.tuya.smart.personal.base.model;

import com.tuya.smart.android.mvp.model.IModel;

/** Sends a new feedback message about a subject (hdId, hdType). */
public interface IAddFeedbackModel extends IModel {
    void submitFeedback(String content, String contact, String hdId, int hdType);
}
