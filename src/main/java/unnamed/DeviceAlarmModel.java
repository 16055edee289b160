/*
 * Loads, saves, toggles and removes one device's timers through the SDK's timer manager and
 * reports each outcome to the presenter as a handler message. devId is shared state: loadTimers
 * and saveTimer store a non-empty id, and removeTimer and switchTimer reuse the last stored one,
 * so one of the first two must run first. taskName is null unless a subclass assigns it.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.device.bean.AlarmTimerBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.alarm.model.IAlarmModel;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.util.ArrayList;

/**
 * The device's own timers (no task name) through the SDK's timer manager.
 */
public class DeviceAlarmModel extends BaseModel implements IAlarmModel {

    protected String taskName;
    protected String devId;

    public DeviceAlarmModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void loadTimers(String devId) {
        // An empty argument keeps the stored id, so a reload can pass null or "" and reuse the
        // last device.
        if (!TextUtils.isEmpty(devId)) {
            this.devId = devId;
        }
        // With no id passed or stored, no request is sent; message 100 reports the error instead.
        if (TextUtils.isEmpty(this.devId)) {
            resultError(100, "DEVICE_NOT_EXISTS", "No robot chosen");
            return;
        }
        TuyaHomeSdk.getTimerManagerInstance().getTimers(taskName, this.devId, new ITuyaDataCallback<ArrayList<AlarmTimerBean>>() {
            @Override
            public void onSuccess(ArrayList<AlarmTimerBean> result) {
                // The list travels in the message's Bundle under key_refresh_data, not in obj, so
                // the receiver must read getData().
                Message msg = mHandler.obtainMessage(99);
                Bundle data = new Bundle();
                data.putParcelableArrayList("key_refresh_data", result);
                msg.setData(data);
                mHandler.sendMessage(msg);
            }

            @Override
            public void onError(String code, String error) {
                resultError(100, code, error);
            }
        });
    }

    @Override
    public void removeTimer(final AlarmTimerBean timer) {
        TuyaHomeSdk.getTimerManagerInstance().removeTimer(taskName, devId, timer.getTimerId(), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                resultError(98, code, error);
            }

            @Override
            public void onSuccess() {
                send(97, timer);
            }
        });
    }

    @Override
    public void switchTimer(final AlarmTimerBean timer, final int status) {
        TuyaHomeSdk.getTimerManagerInstance().updateTimerStatus(taskName, devId, timer.getTimerId(), status == 1, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                // Message 96 carries the error code, the message and the timer, so the receiver
                // learns which timer failed and why.
                Result<AlarmTimerBean> result = new Result<>(code, error);
                result.setObj(timer);
                send(96, result);
            }

            @Override
            public void onSuccess() {
                // The bean's status changes only after the cloud accepts the switch, and is then
                // sent as 95.
                timer.setStatus(status);
                send(95, timer);
            }
        });
    }

    @Override
    public void saveTimer(String devId, final AlarmTimerBean timer) {
        if (!TextUtils.isEmpty(devId)) {
            this.devId = devId;
        }
        // A timer without an id is new and gets added; one with an id gets updated. Both paths
        // report 101 on success and 102 on failure.
        if (TextUtils.isEmpty(timer.getTimerId())) {
            TuyaHomeSdk.getTimerManagerInstance().addTimer(taskName, this.devId, timer, new ITuyaDataCallback<AlarmTimerBean>() {
                @Override
                public void onSuccess(AlarmTimerBean result) {
                    // Copies the id the cloud assigned into the caller's bean, so saving it again
                    // takes the update branch.
                    timer.setTimerId(result.getTimerId());
                    send(101, timer);
                }

                @Override
                public void onError(String code, String error) {
                    resultError(102, code, error);
                }
            });
        } else {
            TuyaHomeSdk.getTimerManagerInstance().updateTimer(taskName, this.devId, timer, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    resultError(102, code, error);
                }

                @Override
                public void onSuccess() {
                    send(101, timer);
                }
            });
        }
    }

    private void send(int what, Object obj) {
        mHandler.sendMessage(mHandler.obtainMessage(what, obj));
    }
}
