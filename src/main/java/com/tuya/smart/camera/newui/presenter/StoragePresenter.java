/*
 * Runs an SD card settings screen. It builds a StorageCardModel on this presenter's mHandler,
 * shows the model's list, and turns the model's messages into loader changes, toasts, dialogs and
 * page jumps. Formatting works as a polling loop: a self-sent request-percent message makes the
 * model query progress, and each reply lands in updateSDFormatCallback. That method either
 * schedules the next query or, at 100 percent, closes the progress dialog and asks for fresh
 * storage figures. Card status replies go to handleSDStatus. Storage info goes to
 * handleSDcardStatus, which treats a total space of "0" as no card.
 */
package com.tuya.smart.camera.newui.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.camerasdk.bean.CameraSDInfoBean;
import com.tuya.smart.camera.newui.activity.CameraRecordModeActivity;
import com.tuya.smart.camera.newui.model.IStorageCardModel;
import com.tuya.smart.camera.newui.model.StorageCardModel;
import com.tuya.smart.camera.newui.view.IBaseListView;
import com.tuya.smart.camera.newui.view.IStorageCardView;
import com.tuya.smart.camera.utils.Constants;
import com.tuya.smart.panel.alarm.activity.NewDpAlarmActivity;
import com.tuya.smart.uispecs.component.ProgressView;
import com.syteno.stencil.bean.AlarmDpBean;
import com.syteno.stencil.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.ToastUtil;

public class StoragePresenter extends BasePresenter {
    private final static String TAG = "StoragePresenter huohuo";
    /**
     * Delays in milliseconds. The short delay is used between progress queries and before the
     * storage refresh after a format, and the long delay is used after a failed progress reply.
     */
    private static final int MESSAGE_DELAY_SHORT = 1000;
    private static final int MESSAGE_DELAY_LONG = 2000;
    /**
     * A progress value reaching this ends the polling loop.
     */
    private static final int FULL_PERCENT = 100;

    /**
     * Passed to ProgressView.setProgress together with each percent value.
     */
    private static final int TIME_SPACE = 150;
    /**
     * Self-addressed codes. handleMessage answers them by asking the model for format progress or
     * for storage info.
     */
    private static final int MSG_REQUEST_SD_FORMAT_PERCENT = 1025;
    private static final int MSG_REQUEST_SD_STORGE = 1026;


    private Context mContext;
    private IStorageCardModel mModel;
    /**
     * The format progress dialog. updateSDFormatCallback logs and ignores progress replies while
     * this is null, which also stops the polling.
     */
    private ProgressView mProgressView;

    /**
     * Status values from a card status reply, each mapped to a dialog in handleSDStatus.
     */
    private static final int DISPLAY_WRONG_CODE    = 2;

    private static final int DISPLAY_INSUFFICIENT_CODE = 3;

    private static final int FORMAT_CODE = 4;

    private static final int NO_SD_CODE = 5;


    private IStorageCardView mView;

    public StoragePresenter(Context context, IBaseListView view, String devId) {
        super(context);
        mContext = context;
        // The view is cast to IStorageCardView, so the view passed in must implement it or
        // construction throws ClassCastException.
        mView = (IStorageCardView) view;
        mModel = new StorageCardModel(context, mHandler, devId);
        mView.updateSettingList(mModel.getListShowData());
    }

    /**
     * Each user action shows the loader first, and the success or failure branches in
     * handleMessage hide it.
     */
    public void onClick(String bizId) {
        mView.showLoading();
        mModel.onOperateClick(bizId);
    }

    public void onSwitch(String bizId, boolean isChecked) {
        mView.showLoading();
        mModel.onOperateSwitch(bizId, isChecked);
    }

    public void onChecked(String bizId, boolean isChecked) {
        mView.showLoading();
        mModel.onOperateCheck(bizId, isChecked);
    }

    /**
     * Handles a progress reply. When arg1 is 0, obj holds a percent that is parsed from its string
     * form, so it must be numeric text or parseInt throws. For example, 40 moves the bar and
     * schedules the next query 1 s later. 100 moves the bar, shows the success toast, closes the
     * dialog and requests storage info 1 s later. A value below 0 or above 100 skips the bar but
     * also ends the loop. Any nonzero arg1 retries after 2 s.
     */
    private void updateSDFormatCallback(Message msg) {
        if (msg.arg1 == 0) {
            int percent = Integer.parseInt(String.valueOf(msg.obj));
            if (mProgressView != null) {
                if (percent >= 0 && percent <= FULL_PERCENT) {
                    mProgressView.setProgress(percent, TIME_SPACE);
                }
                if (percent >= 0 && percent < FULL_PERCENT) {
                    mHandler.sendEmptyMessageDelayed(MSG_REQUEST_SD_FORMAT_PERCENT, MESSAGE_DELAY_SHORT);
                } else {
                    ToastUtil.showToast(mContext, R.string.pps_format_succeed);

                    mProgressView.dismiss();
                    // Clearing the field marks the format as finished, so any later progress reply
                    // is ignored.
                    mProgressView = null;

                    mHandler.sendEmptyMessageDelayed(MSG_REQUEST_SD_STORGE, MESSAGE_DELAY_SHORT);
                }
            } else {
                Log.e(TAG, "mProgressView is null..");
            }
        } else {
            mHandler.sendEmptyMessageDelayed(MSG_REQUEST_SD_FORMAT_PERCENT, MESSAGE_DELAY_LONG);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // 111 and 112 hide the loader, show a success or failure toast, and redraw the list.
            // 113 to 116 and 1679/1680 do the same without redrawing.
            case 111:
                mView.hideLoading();
                ToastUtil.showToast(mContext, R.string.success);
                mView.updateSettingList(mModel.getListShowData());
                break;
            case 112:
                mView.hideLoading();
                ToastUtil.showToast(mContext, R.string.fail);
                mView.updateSettingList(mModel.getListShowData());
                break;
            case 113:
                mView.hideLoading();
                ToastUtil.showToast(mContext, R.string.success);
                break;
            case 114:
                mView.hideLoading();
                ToastUtil.showToast(mContext, R.string.fail);
                break;
            case 115:
                mView.hideLoading();
                ToastUtil.showToast(mContext, R.string.success);
                break;
            case 116:
                mView.hideLoading();
                ToastUtil.showToast(mContext, R.string.fail);
                break;
            case 1678:
                mView.updateSettingList(mModel.getListShowData());
                break;
            case 1679:
                ToastUtil.showToast(mContext, R.string.success);
                mView.hideLoading();
                break;
            case 1680:
                mView.hideLoading();
                ToastUtil.showToast(mContext, R.string.fail);
                break;
            case 2059:
                // An arg1 of 1 closes any open progress dialog and shows obj as text. Any other
                // arg1 opens a new progress dialog and starts progress polling 1 s later.
                if (msg.arg1 == 1) {
                    if (mProgressView != null) {
                        mProgressView.dismiss();
                        mProgressView = null;
                    }
                    ToastUtil.showMessage(mContext, (String) msg.obj);
                } else {
                    mProgressView = new ProgressView(mContext);
                    mProgressView.build();
                    mProgressView.setMessage(mContext.getString(R.string.pps_formate_sd));
                    mProgressView.show();
                    mHandler.sendEmptyMessageDelayed(MSG_REQUEST_SD_FORMAT_PERCENT, MESSAGE_DELAY_SHORT);
                }
                break;
            case 2063:
                mView.hideLoading();
                // An arg1 of 1 shows obj as text. Any other value starts polling using whatever
                // progress dialog is currently open.
                if (msg.arg1 == 1) {
                    ToastUtil.showMessage(mContext, (String) msg.obj);
                } else {
                    mHandler.sendEmptyMessageDelayed(MSG_REQUEST_SD_FORMAT_PERCENT, MESSAGE_DELAY_SHORT);
                }
                break;
            // format progress reported
            case 2062:
                updateSDFormatCallback(msg);
                break;
            // storage info reported
            case 2060:
                handleSDcardStatus(msg);
                break;
            // Self-sent polling ticks are turned into model requests here.
            case MSG_REQUEST_SD_FORMAT_PERCENT:
                mModel.requestSDFormatPercent();
                break;
            case MSG_REQUEST_SD_STORGE:
                mModel.requestSDStorage();
                break;
            // card status reported
            case 2061:
                handleSDStatus(msg);
                break;
            case 117:
                mView.showSDCardNoneDialog();
                break;
            case 2064:
                mView.hideLoading();
                mView.confirmSDCardFormatDialog();
                break;
            case 118:
                mView.hideLoading();
                mView.gotoActivity(CameraRecordModeActivity.gotoCameraRecordModeActivity(mModel.getDevId(), mContext));
                break;
            // Builds one alarm entry for the SD recording switch, with the model's current switch
            // state given as 1 or 0. The entry is serialised as a JSON array, and
            // NewDpAlarmActivity is opened with the device id passed as both the gateway and
            // device extras.
            case 119:
                mView.hideLoading();
                AlarmDpBean alarmBean = Constants.alarmParam(
                        "150",
                        mContext.getResources().getString(R.string.ipc_sdcard_record_switch),
                        mContext.getResources().getString(R.string.open),
                        mContext.getResources().getString(R.string.close),
                        mModel.isSDCardRecordSwitch() ? 1:0
                );
                List<AlarmDpBean> mAlarmList = new ArrayList<>();
                mAlarmList.add(alarmBean);
                String mDpContent = JSONArray.toJSONString(mAlarmList);
                Intent intent = new Intent(mContext, NewDpAlarmActivity.class);
                intent.putExtra("extra_gwid", mModel.getDevId());
                intent.putExtra("extra_devid", mModel.getDevId());
                intent.putExtra("extra_dp", mDpContent);
                intent.putExtra("extra_task_name", "sdCard");
                intent.putExtra("extra_repeat_mode", 0);
                intent.putExtra("extra_title_background_color", 0);
                // mContext is cast to Activity, so this branch needs the presenter to have been
                // built with an Activity context.
                ActivityUtils.startActivity((Activity) mContext, intent, 0, false);
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * Shows the loader before asking the model whether a card is present. handleSDStatus hides the
     * loader whatever the reply is.
     */
    public void requestIsExistSDcard() {
        mView.showLoading();
        mModel.isExistSDCard();
    }

    public void requestSDStorage() {
        mModel.requestSDStorage();
    }

    /**
     * The dialog is opened before the format request, so progress replies find a non-null
     * mProgressView.
     */
    public void formatSDcard() {
        mProgressView = new ProgressView(mContext);
        mProgressView.build();
        mProgressView.setMessage(mContext.getString(R.string.pps_formate_sd));
        mProgressView.show();
        mModel.formatSDCard();
    }

    /**
     * An arg1 of 0 with a status in obj maps 2 to the error dialog, 3 to the low-space dialog, 4
     * to the format prompt and 5 to the no-card dialog. Any other status, for example 1, dismisses
     * the no-card dialog. A null obj or an arg1 of 1 shows the time-out dialog, and any other arg1
     * only hides the loader. obj must be an Integer for the cast.
     */
    private void handleSDStatus(Message msg) {
        mView.hideLoading();
        switch (msg.arg1) {
            case 0:
                L.d(TAG, msg.obj + " ------------------------------------");
                if (msg.obj == null) {
                    mView.showTimeOutDialog();
                } else {
                    int status = (int) msg.obj;
                    if (status == DISPLAY_WRONG_CODE) {
                       mView.showSDCardErrorDialog();
                    } else if (status == DISPLAY_INSUFFICIENT_CODE) {
                        mView.showSDCardMerroylessDialog();
                    } else if (status == FORMAT_CODE) {
                        mView.showSDCardFormat();
                    } else if (status == NO_SD_CODE){
                        mView.showSDCardNoneDialog();
                    }else {
                        mView.dismissSDCardNoneDialog();
                    }
                }
                break;

            case 1:
                mView.showTimeOutDialog();
                break;
            default:
                break;
        }
    }

    /**
     * obj must be a CameraSDInfoBean. A total space that is not exactly "0", including null,
     * redraws the list and reveals the list view.
     */
    private void handleSDcardStatus(Message msg) {
        CameraSDInfoBean cameraSDInfoBean = (CameraSDInfoBean) msg.obj;
        String sdCode = cameraSDInfoBean.getTotalSpace();
        // a total space of "0" means no card is inserted
        if ("0".equals(sdCode)) {
            mHandler.sendEmptyMessage(117);
        } else{
            mView.updateSettingList(mModel.getListShowData());
            mView.showRecycleView();
        }
    }

    @Override
    public void onDestroy() {
        ((BaseModel) mModel).onDestroy();
    }

}
