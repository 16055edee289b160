package com.tuya.smart.panel.alarm.view;

import com.tuya.smart.android.device.bean.AlarmTimerBean;
import com.tuya.smart.home.sdk.bean.HomeBean;

import java.util.ArrayList;

/**
 * The timer list page: shows the timers, the outcome of a switch or a removal, and picks the
 * robot again when the home is loaded.
 */
public interface IAlarmListView {

    void update(ArrayList<AlarmTimerBean> list);

    void updateListSwitchButton(AlarmTimerBean bean);

    void delete(AlarmTimerBean alarmTimerBean);

    int getTitleColorSegment();

    void refresh(HomeBean homeBean);
}
