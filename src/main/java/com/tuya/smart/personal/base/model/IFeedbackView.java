package com.tuya.smart.personal.base.model;

import com.tuya.smart.personal.base.bean.FeedbackTalkBean;

import java.util.ArrayList;

/** The help and feedback page: the user's feedback talks. */
public interface IFeedbackView {
    void updateData(ArrayList<FeedbackTalkBean> talks);
}
