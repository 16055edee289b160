package com.tuya.smart.personal.base.model;

import com.tuya.smart.personal.base.bean.FeedbackMsgBean;

import java.util.ArrayList;

/** The messages of one feedback talk. */
public interface IFeedbackListView {
    void updateData(ArrayList<FeedbackMsgBean> messages);
}
