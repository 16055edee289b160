package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;

/**
 * The timers of one data point of a device, kept under the data point's task name. The group id
 * is the page's; a group's own timers go through GroupAlarmModel.
 */
public class DpAlarmModel extends FamilyAlarmModel {

    public DpAlarmModel(Context context, SafeHandler handler, String taskName, String devId, long groupId) {
        super(context, handler, taskName, devId);
    }
}
