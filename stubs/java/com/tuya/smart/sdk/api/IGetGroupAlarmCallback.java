// Stand-in for the vendor SDK's callback with a group's timers.
package com.tuya.smart.sdk.api;

import com.tuya.smart.android.device.bean.AlarmTimerBean;

import java.util.ArrayList;

public interface IGetGroupAlarmCallback {
    void onSuccess(ArrayList<AlarmTimerBean> timers);

    void onError(String code, String error);
}
