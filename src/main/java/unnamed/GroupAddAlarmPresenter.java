/*
 * Add and edit presenter for group alarms. Create and update go to a GroupAlarmModel with the
 * group id and timer bean from the wrapper. Each callback hides the loading dialog first; success
 * then calls openSettingActivity with the saved timer, and failure shows the error as a toast.
 */
package unnamed;

import android.app.Activity;

import com.tuya.smart.panel.alarm.view.IAddAlarmView;
import com.tuya.smart.sdk.api.ICreateGroupAlarmCallback;
import com.tuya.smart.sdk.api.IResultStatusCallback;
import com.syteno.stencil.bean.AlarmTimerWrapperBean;

public class GroupAddAlarmPresenter extends AlarmPresenter {
    private GroupAlarmModel groupModel;

    public GroupAddAlarmPresenter(Activity activity, IAddAlarmView view, AlarmTimerWrapperBean wrapperBean, String devID) {
        super(activity, view, wrapperBean, devID);
        // Assigned only after the superclass constructor returns, so groupModel is still null
        // while that constructor runs.
        groupModel = new GroupAlarmModel();
    }

    @Override
    protected void createAlarm(final AlarmTimerWrapperBean bean) {
        groupModel.addGroupAlarm(bean.getGroupId(), bean.getAlarmTimerBean(), new ICreateGroupAlarmCallback() {
            @Override
            public void onSuccess(int status) {
                LoadingDialogUtil.hideLoading();
                openSettingActivity(bean.getAlarmTimerBean());
            }

            @Override
            public void onError(String code, String error) {
                LoadingDialogUtil.hideLoading();
                ToastUtil.showToast(activity, error);
            }
        });
    }

    @Override
    protected void updateAlarm(final AlarmTimerWrapperBean bean) {
        groupModel.updateGroupAlarm(bean.getGroupId(), bean.getAlarmTimerBean(), new IResultStatusCallback() {
            @Override
            public void onSuccess() {
                LoadingDialogUtil.hideLoading();
                // 成功
                openSettingActivity(bean.getAlarmTimerBean());
            }

            @Override
            public void onError(String s, String s1) {
                LoadingDialogUtil.hideLoading();
                ToastUtil.showToast(activity, s1);
            }
        });
    }
}
