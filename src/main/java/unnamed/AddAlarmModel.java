package unnamed;

import android.content.Context;

import com.syteno.stencil.bean.AlarmTimerWrapperBean;
import com.tuya.smart.android.common.utils.SafeHandler;

/**
 * Saves a timer of the device of the timer being added or edited (its own timers, no task name).
 */
public class AddAlarmModel extends DeviceAlarmModel {

    public AddAlarmModel(Context context, SafeHandler handler, AlarmTimerWrapperBean wrapperBean) {
        super(context, handler);
        this.devId = wrapperBean.getDevId();
    }
}
