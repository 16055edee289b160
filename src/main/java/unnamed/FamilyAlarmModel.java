package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;

/**
 * The timers of a device kept under a task name.
 */
public class FamilyAlarmModel extends DeviceAlarmModel {

    public FamilyAlarmModel(Context context, SafeHandler handler, String taskName, String devId) {
        super(context, handler);
        this.taskName = taskName;
        this.devId = devId;
    }
}
