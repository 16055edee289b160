/*
 * Alarm list presenter variant that builds a DpAlarmModel, opens NewDpAlarmSettingActivity and
 * tags every wrapper bean with its group id. Its own taskName2, devId and repeatMode2 fields
 * shadow the parent's private ones, so the parent's taskName stays empty.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.tuya.smart.android.device.bean.AlarmTimerBean;
import com.tuya.smart.panel.alarm.activity.NewDpAlarmSettingActivity;
import com.tuya.smart.panel.alarm.view.IAlarmListView;
import com.syteno.stencil.bean.AlarmDpBean;
import com.syteno.stencil.bean.AlarmTimerWrapperBean;
import com.syteno.stencil.utils.ActivityUtils;

import java.util.List;

public class DpAlarmListPresenter extends AlarmListPresenter {

    private String taskName2 = "";
    private String devId = "";
    private long groupId;
    private int repeatMode2 = 0;


    /**
     * The fields must be assigned before init, because init calls the overridden createModel,
     * which reads them. devId also serves as the gateway id. loadAlarms runs afterwards because no
     * model existed when init's setGwId ran.
     */
    public DpAlarmListPresenter(Activity activity, IAlarmListView view, String devId, String taskName, long groupId, List<AlarmDpBean> alarmDpBeans) {
        this.taskName2 = taskName;
        this.devId = devId;
        this.groupId = groupId;
        init(activity, view, devId, devId, alarmDpBeans);
        loadAlarms();
    }

    @Override
    protected void createModel() {
        model = new DpAlarmModel(activity, mHandler, taskName2, devId, groupId);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    // 开始设置闹钟
    @Override
    public void openSettingActivity(AlarmTimerBean bean) {
        // Reads the repeat mode from the launching intent on every open instead of using the
        // parent's stored copy.
        repeatMode2 = activity.getIntent().getIntExtra("extra_repeat_mode", 0);
        final Intent intent = new Intent(activity, NewDpAlarmSettingActivity.class);
        intent.putExtra("GWTIMER", buildWrapperBean(bean));
        intent.putExtra("extra_repeat_mode", repeatMode2);
        intent.putExtra("extra_title_background_color", view.getTitleColorSegment());
        if (!TextUtils.isEmpty(taskName2))
            intent.putExtra("extro_task_name", taskName2);
        ActivityUtils.startActivity(activity, intent, 0, false);
    }

    @Override
    @NonNull
    protected AlarmTimerWrapperBean buildWrapperBean(AlarmTimerBean bean) {
        // Keeps the parent's mode, loops and ids and adds only the group id.
        AlarmTimerWrapperBean wBean = super.buildWrapperBean(bean);
        wBean.setGroupId(groupId);
        return wBean;
    }
}
