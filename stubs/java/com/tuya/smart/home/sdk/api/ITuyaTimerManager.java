// Stand-in for the vendor SDK's timer API: the timers of a device, kept by the cloud under a task name.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.android.device.bean.AlarmTimerBean;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.util.ArrayList;

/**
 * The timers of device {@code devId} under task {@code taskName} (null or empty: the device's own timer
 * list). Loops run from Sunday; value is the JSON object of the data points a timer sets. Callbacks come on
 * the main thread.
 */
public interface ITuyaTimerManager {
    void getTimers(String taskName, String devId, ITuyaDataCallback<ArrayList<AlarmTimerBean>> callback);

    /** Saves a new timer; the callback gets it with its timer id. */
    void addTimer(String taskName, String devId, AlarmTimerBean timer, ITuyaDataCallback<AlarmTimerBean> callback);

    /** Replaces time, loops, value and status of the timer with the same timer id. */
    void updateTimer(String taskName, String devId, AlarmTimerBean timer, IResultCallback callback);

    void updateTimerStatus(String taskName, String devId, String timerId, boolean open, IResultCallback callback);

    void removeTimer(String taskName, String devId, String timerId, IResultCallback callback);
}
