/*
 * Specializes the shared alarm presenter for adding an alarm: its only change is that createModel
 * builds an AddAlarmModel from the activity, the inherited handler and the wrapper bean.
 */
package unnamed;

import android.app.Activity;

import com.tuya.smart.panel.alarm.view.IAddAlarmView;
import com.syteno.stencil.bean.AlarmTimerWrapperBean;

public class AddAlarmPresenter extends AlarmPresenter {


    public AddAlarmPresenter(Activity activity, IAddAlarmView view, AlarmTimerWrapperBean wBean, String devId) {
        super(activity, view, wBean, devId);
    }

    @Override
    protected void createModel() {
        model = new AddAlarmModel(activity, mHandler, wrapperBean);
    }
}
