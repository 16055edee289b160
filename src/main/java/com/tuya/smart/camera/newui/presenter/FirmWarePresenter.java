/*
 * Runs the firmware info screen by relaying between a FirmWareInfoModel and the view through the
 * presenter's handler. The model's results come back as message codes: version results either
 * refresh the list or toast that no update exists, progress results redraw the list, and
 * completion schedules a success toast and exit one second later. onResume posts a progress
 * request while the model reports upgrade status 2, and onPuase removes pending progress requests.
 */
package com.tuya.smart.camera.newui.presenter;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.newui.model.FirmWareInfoModel;
import com.tuya.smart.camera.newui.model.IFirmWareInfoModel;
import com.tuya.smart.camera.newui.view.IFirmWareInfoView;

import unnamed.ToastUtil;

/**
 * 列表的Presenter
 *
 */
//固件升级部分
public class FirmWarePresenter extends BasePresenter {

    /**
     * Posted by onResume and removed by removeMessage; these codes are private to this presenter.
     */
    private static final int MSG_REQUEST_UPGRADE_PERCENT = 3020;
    /**
     * 固件升级成功
     */

    private static final int MSG_REQUEST_UPGRADE_SUCC_EXIT = 3021;
    /**
     * Delay in milliseconds before the success exit message runs.
     */
    private final static int MESSAGE_DELAY_SHORT = 1000;
    private final static int MESSAGE_DELAY_MEDIUM = 2000;
    private final static String WARE_STATUS = "yemian";
    private final static int FULL_PERCENT = 100;
    private final static String TAG = "FirmWarePresenter";
    private Context mContext;
    private IFirmWareInfoView mView;
    private IFirmWareInfoModel mModel;
    private boolean isOnpuase = false;



    public FirmWarePresenter(Context context, IFirmWareInfoView firmwareinfoActivity, String devId) {
        super(context);
        this.mContext = context;
        this.mView = firmwareinfoActivity;
        //初始化Model
        mModel = new FirmWareInfoModel(context, mHandler, devId);
        //将Model持有的List数据交给Activity进行处理
        mView.updateSettingList(mModel.getListShowData());
    }


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 3010:
                L.e(TAG, "handleMessage: ");
                //这里更新数据
                versionCheckSuccCallback(msg);
                break;
            case 3011:
                L.e(TAG, "展示进度栏");
                versionCheckSuccCallback(msg);
                break;
            //这里主动发起了判断
            case 3005:
                // 3005 asks the model to check the firmware version; 3006 starts the upgrade.
                mModel.checkVersion();
                break;
            case 3006:
                L.e(TAG, "handleMessage: MSG_UPDATE_LIST_FiRMWARE");
                mModel.firmwareUpgrade();
                break;


            case 3013:
                updateUpgradeCallback(msg);
                break;

            case MSG_REQUEST_UPGRADE_SUCC_EXIT:
                mView.showToast(R.string.upgrade_success);
                mView.exit(11100);
                break;
            case 3014:
                resultFailCallback(msg);
                break;
            case 3015:
                // The success exit is scheduled 1000 ms later rather than run at once.
                mHandler.sendEmptyMessageDelayed(MSG_REQUEST_UPGRADE_SUCC_EXIT, MESSAGE_DELAY_SHORT);
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    public void updateListShowData() {

        mView.updateSettingList(mModel.getListShowData());

    }

    private void versionCheckSuccCallback(Message msg) {
        // msg.obj must be a Result whose obj is an UpgradeInfoBean. Only upgrade status 0 shows
        // the no-update toast; a null bean or any other status refreshes the list.
        UpgradeInfoBean upgradeInfo = (UpgradeInfoBean) ((Result) msg.obj).obj;
        //没有更新，toast 提示无需更新
        if (null != upgradeInfo && upgradeInfo.getUpgradeStatus() == 0) {
            mView.showToast(R.string.firmware_no_update_title);
        }
        //否则刷新列表
        else {
            mView.updateSettingList(mModel.getListShowData());
        }
    }




    private void updateUpgradeCallback(Message msg) {
        // The Result's obj must be an Integer percent; unboxing throws if it is null.
        final int percent = (int) ((Result) msg.obj).getObj();
        // The redraw is posted to the handler, so it runs after the current message finishes.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "run: " + percent);
                mView.updateSettingList(mModel.getListShowData());
            }
        });
        // A value of 100 or above, or a negative one, ends the flow: percent 100 or -1 schedules
        // the success exit after 1000 ms, while 57 only redraws.
        if (percent >= FULL_PERCENT || percent < 0) {
            mHandler.sendEmptyMessageDelayed(MSG_REQUEST_UPGRADE_SUCC_EXIT, MESSAGE_DELAY_SHORT);
        }
    }

    private void resultFailCallback(Message msg) {
        // msg.obj is cast to Result and its error text is shown as a toast.
        Result result = (Result) msg.obj;
        ToastUtil.showToastText(mContext, result.getError());
    }




    //action类的操作，统一走这个方法
    public void onClick(String dpId) {
        mModel.onOperateClickItem(dpId);
    }


    public void onPuase() {
        isOnpuase = true;
        removeMessage();

    }


    public void onResume() {
        UpgradeInfoBean upgradeInfo = mModel.getUpgradeInfo();
        // Only upgrade status 2 reposts the progress request; any other status or a null bean
        // posts nothing.
        if (null != upgradeInfo && upgradeInfo.getUpgradeStatus() == 2) {
            mHandler.sendEmptyMessage(MSG_REQUEST_UPGRADE_PERCENT);
        }
        isOnpuase = false;
    }


    private void removeMessage() {
        mHandler.removeMessages(MSG_REQUEST_UPGRADE_PERCENT);
    }

    @Override
    public void onDestroy() {
        mModel.onDestroy();
        super.onDestroy();
    }
}
