/*
 * Receives the rows of the feedback type list in one call, group titles mixed with subjects.
 */
package com.tuya.smart.personal.base.model;

import com.tuya.smart.personal.base.bean.FeedbackTypeViewBean;

import java.util.ArrayList;

/** The feedback type list. */
public interface IChooseFeedbackTypeView {
    void updateData(ArrayList<FeedbackTypeViewBean> types);
}
