package com.tuya.smart.personal.base.model;

/** The new-feedback page: what the user wrote and how to reach them. */
public interface IAddFeedbackView {
    String getFeedbackMessage();

    String getFeedbackContact();
}
