package com.tuya.smart.personal.base.model;

import com.tuya.smart.android.mvp.model.IModel;
import com.tuya.smart.personal.base.bean.FeedbackMsgBean;

import java.util.ArrayList;

/** The messages of one feedback talk: those kept on the phone, refreshed from the cloud. */
public interface IFeedbackListModel extends IModel {
    ArrayList<FeedbackMsgBean> getLocalMessages();

    void refreshMessages();
}
