/*
 * Backs a generic list screen for motion and sound detection settings. The model receives the
 * presenter's handler and answers with message codes that refresh the list, toast success or
 * failure, or open the sensitivity and alarm schedule screens. Clicks, switches and checks all
 * show loading first and go to the model's onOperate with the matching operation type.
 */
package com.tuya.smart.camera.newui.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.alibaba.fastjson.JSONArray;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.newui.activity.PresenterListActivity;
import com.tuya.smart.camera.newui.activity.CameraMotionSensitivityActivity;
import com.tuya.smart.camera.newui.activity.CameraSoundSensitivityActivity;
import com.tuya.smart.camera.newui.func.ICameraFunc;
import com.tuya.smart.camera.newui.model.IMotionMonitorModel;
import com.tuya.smart.camera.newui.model.MotionMonitorModel;
import com.tuya.smart.camera.newui.view.IBaseListView;
import com.tuya.smart.camera.utils.Constants;
import com.tuya.smart.panel.alarm.activity.NewDpAlarmActivity;
import com.syteno.stencil.utils.ActivityUtils;

import com.syteno.stencil.bean.AlarmDpBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.ToastUtil;

/**
 * 列表的Presenter
 *
 */
public class MotionMonitorPresenter extends BasePresenter implements PresenterListActivity.ListPresenter {


    private Context mContext;
    private IBaseListView mView;
    private IMotionMonitorModel mModel;


    public MotionMonitorPresenter(Context context, IBaseListView baseListView, String devId) {
        super(context);
        this.mContext = context;
        this.mView = baseListView;
        //初始化Model
        mModel = new MotionMonitorModel(context, mHandler, devId);
        //将Model持有的List数据交给Activity进行处理
        mView.updateSettingList(mModel.getListShowData());
    }


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // 1678 reads the list from the model again without touching the loading indicator.
            case 1678:
                mView.updateSettingList(mModel.getListShowData());
                break;
            case 1680:
                // Failure and success replies both hide the loading shown by onClick, onSwitched
                // or onChecked.
                mView.hideLoading();
                ToastUtil.showToastRes(mContext, R.string.fail);
                break;
            case 1679:
                ToastUtil.showToastRes(mContext, R.string.success);
                mView.hideLoading();
                break;
            case 1682:
                mView.hideLoading();
                mView.gotoActivity(CameraMotionSensitivityActivity.getCameraMotionSensitivityActivityIntent(mModel.getDevId(), mContext));
                break;
            case 1681:
                mView.hideLoading();
                // One AlarmDpBean is added per supported detection type; with neither supported,
                // the list is empty and the string "[]" is sent.
                List<AlarmDpBean> list = new ArrayList<>();
                if (mModel.isSupportMotionMonitor()) {//支持移动检测
                    // The current motion state is passed as 1 when open and 0 when closed.
                    AlarmDpBean map = Constants.alarmParam("134",
                            mContext.getResources().getString(R.string.ipc_motion_detected_switch_settings),
                            mContext.getResources().getString(R.string.open),
                            mContext.getResources().getString(R.string.close),
                            mModel.isMotionMonitorOpen() ? 1 : 0);
                    list.add(map);
                }
                if (mModel.isSupportSoundCheck()) {//支持声音检测
                    // Sound detection is added after motion, so with both supported it is the
                    // second entry.
                    AlarmDpBean map = Constants.alarmParam(
                            "139",
                            mContext.getResources().getString(R.string.ipc_sound_detected_switch_settings),
                            mContext.getResources().getString(R.string.open),
                            mContext.getResources().getString(R.string.close),
                            mModel.isSoundOpen() ? 1 : 0);
                    list.add(map);
                }

                // fastjson turns the list into the JSON string sent in the extra_dp extra.
                String dps = JSONArray.toJSONString(list);
                Intent intent = new Intent(mContext, NewDpAlarmActivity.class);
                // The device id fills both the gateway and the device extras.
                intent.putExtra("extra_gwid", mModel.getDevId());
                intent.putExtra("extra_devid", mModel.getDevId());
                intent.putExtra("extra_dp", dps);
                intent.putExtra("extra_task_name", "movement");
                intent.putExtra("extra_repeat_mode", 0);
                intent.putExtra("extra_title_background_color", 0);
                // mContext is cast to Activity, so this branch needs an Activity context.
                ActivityUtils.startActivity((Activity) mContext, intent, 0,false);
                break;
            // 1218 opens the sound sensitivity screen without hiding loading, unlike the motion
            // branch.
            case 1218:
                mView.gotoActivity(CameraSoundSensitivityActivity.getCameraSoundSensitivityActivityIntent(mModel.getDevId(), mContext));
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }






    //action类的操作，统一走这个方法
    public void onClick(String dpId) {
        // Loading is hidden later by the 1679, 1680 or 1682 branches of handleMessage.
        mView.showLoading();
        // A click carries no on or off state, so false is passed.
        mModel.onOperate(dpId, ICameraFunc.OPERATE_TYPE.CLICK, false);

    }


    //switch的操作，统一走这个方法
    public void onSwitched(String dpId, boolean isOn) {
        mView.showLoading();
        // The switch's new state is passed as the boolean argument.
        mModel.onOperate(dpId, ICameraFunc.OPERATE_TYPE.SWITCH, isOn);
    }

    public void onChecked(String dpId, boolean isChecked) {
        mView.showLoading();
        mModel.onOperate(dpId, ICameraFunc.OPERATE_TYPE.CHECK, isChecked);

    }

    @Override
    public void onDestroy() {
        ((BaseModel) mModel).onDestroy();
        super.onDestroy();
    }
}
