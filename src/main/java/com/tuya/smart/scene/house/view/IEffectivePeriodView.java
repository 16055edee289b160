package com.tuya.smart.scene.house.view;

import com.tuya.smart.android.mvp.view.IView;

/**
 * The effective period of an automation: repeat days, all day, start and end time.
 */
public interface IEffectivePeriodView extends IView {

    void showToast(String msg);

    void setRepeateTime(String loops);

    boolean getAllDay();

    String getStartTime();

    String getEndTime();

    void setText(String startTime, String endTime);

    void setSwitch(boolean check);
}
