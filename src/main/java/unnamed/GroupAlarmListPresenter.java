/*
 * Group alarm list presenter. Timers are fetched by group id through a GroupAlarmModel rather than
 * the inherited model, rotated like the parent's list and shown in the view. Opening or adding a
 * timer starts GroupAddAlarmActivity with a wrapper bean tagged with the group id.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.tuya.smart.android.device.bean.AlarmTimerBean;
import com.tuya.smart.panel.alarm.activity.GroupAddAlarmActivity;
import com.tuya.smart.panel.alarm.view.IAlarmListView;
import com.tuya.smart.sdk.api.IGetGroupAlarmCallback;
import com.syteno.stencil.R;
import com.syteno.stencil.bean.AlarmDpBean;
import com.syteno.stencil.bean.AlarmTimerWrapperBean;
import com.syteno.stencil.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupAlarmListPresenter extends AlarmListPresenter {
    private GroupAlarmModel groupModel;
    private long groupId;

    public GroupAlarmListPresenter(Activity activity, IAlarmListView view, String devID, String schemaId, long groupId, List<AlarmDpBean> alarmDpBeans) {
        // devID becomes the gateway id and schemaId the device id; taskName is still empty, so the
        // inherited createModel builds a DeviceAlarmModel.
        init(activity, view, devID, schemaId, alarmDpBeans);
        this.groupId = groupId;
        // groupModel must exist before loadAlarms, because this override loads through it.
        groupModel = new GroupAlarmModel();
        loadAlarms();
    }

    @Override
    protected void createModel() {
        super.createModel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (groupModel != null) {
            groupModel.destroy();
        }
    }

    @Override
    public void loadAlarms() {
        // 刷新所有的定时
        LoadingDialogUtil.showLoading(activity, R.string.loading);
        groupModel.getGroupAlarms(groupId, new IGetGroupAlarmCallback() {
            @Override
            public void onSuccess(ArrayList<AlarmTimerBean> timers) {
                // The loading dialog is hidden on both outcomes before anything else happens.
                LoadingDialogUtil.hideLoading();
                for (AlarmTimerBean timer : timers) {
                    // Rotates each timer's loops the same way the parent does on its refresh
                    // message.
                    fillLoops(timer);
                }
                view.update(timers);
            }

            @Override
            public void onError(String code, String error) {
                LoadingDialogUtil.hideLoading();
                ToastUtil.showToast(activity, error);
            }
        });
    }

    /**
     * 包装数据
     */
    @Override
    @NonNull
    protected AlarmTimerWrapperBean buildWrapperBean(AlarmTimerBean bean) {
        AlarmTimerWrapperBean bep = super.buildWrapperBean(bean);
        // Adds the group id on top of the parent's wrapper.
        bep.setGroupId(groupId);
        return bep;
    }

    @Override
    public void openSettingActivity(AlarmTimerBean bean) {
        // Passes only the wrapper bean, without the repeat mode, title color or task name extras
        // the parent sends.
        final Intent intent = new Intent(activity, GroupAddAlarmActivity.class);
        intent.putExtra("GWTIMER", buildWrapperBean(bean));
        ActivityUtils.startActivity(activity, intent, 0, false);
    }
}
