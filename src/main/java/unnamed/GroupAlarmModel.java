/*
 * Reads, adds and updates a group's timers through the SDK timer manager, passing the group id as
 * text (42 becomes "42"). Each SDK callback checks the destroyed flag before forwarding its
 * answer, so once destroy has run, no later answer reaches the caller's callback. That flag is the
 * only state, and all pending requests share it.
 */
package unnamed;

import com.tuya.smart.android.device.bean.AlarmTimerBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.ICreateGroupAlarmCallback;
import com.tuya.smart.sdk.api.IGetGroupAlarmCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.IResultStatusCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.util.ArrayList;

/**
 * A group's timers through the SDK's timer manager, kept under the group's id (the id its panel
 * gives as the device id). Answers stop once destroyed.
 */
public class GroupAlarmModel {

    /**
     * Set by destroy and never cleared, so a request started after destroy also has its answer
     * dropped.
     */
    private boolean destroyed;

    public void getGroupAlarms(long groupId, final IGetGroupAlarmCallback callback) {
        TuyaHomeSdk.getTimerManagerInstance().getTimers("", String.valueOf(groupId), new ITuyaDataCallback<ArrayList<AlarmTimerBean>>() {
            @Override
            public void onSuccess(ArrayList<AlarmTimerBean> timers) {
                // Passes the SDK's list on as it arrives; the list itself is not copied.
                if (!destroyed) {
                    callback.onSuccess(timers);
                }
            }

            @Override
            public void onError(String code, String error) {
                if (!destroyed) {
                    callback.onError(code, error);
                }
            }
        });
    }

    /** Adds the timer; its id is set on success. */
    public void addGroupAlarm(long groupId, final AlarmTimerBean timer, final ICreateGroupAlarmCallback callback) {
        TuyaHomeSdk.getTimerManagerInstance().addTimer("", String.valueOf(groupId), timer, new ITuyaDataCallback<AlarmTimerBean>() {
            @Override
            public void onSuccess(AlarmTimerBean result) {
                // The new id goes into the caller's timer before the destroyed check, so the timer
                // gets its id even when the answer is dropped.
                timer.setTimerId(result.getTimerId());
                if (!destroyed) {
                    // Only the result's status is forwarded, not the returned bean.
                    callback.onSuccess(result.getStatus());
                }
            }

            @Override
            public void onError(String code, String error) {
                if (!destroyed) {
                    callback.onError(code, error);
                }
            }
        });
    }

    public void updateGroupAlarm(long groupId, AlarmTimerBean timer, final IResultStatusCallback callback) {
        // The updated timer goes to the SDK as is, and success brings no data back.
        TuyaHomeSdk.getTimerManagerInstance().updateTimer("", String.valueOf(groupId), timer, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (!destroyed) {
                    callback.onError(code, error);
                }
            }

            @Override
            public void onSuccess() {
                if (!destroyed) {
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * Does not cancel requests already sent to the SDK; it only silences their answers.
     */
    public void destroy() {
        destroyed = true;
    }
}
