/*
 * Connects a device's history screen (IActivityView) to ActivityBusiness requests and to live
 * device reports. Loads and deletions go through the business object, and their results are passed
 * back to the view. Both deletion paths first ask for confirmation and then show a loading dialog,
 * which the failure callbacks here dismiss. queryRobotStatus keeps one ITuyaDevice whose listener
 * forwards reports that carry only key "120" to view.addResult, and onDestroy releases that
 * device. loadCurrentHome fetches home details and passes them to view.refresh.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.panel.R;
import com.tuya.smart.panel.bean.ActivityBean;
import com.tuya.smart.panel.bean.ActivityUiBean;
import com.tuya.smart.panel.schedule.view.IActivityView;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.utils.DialogUtil;
import com.syteno.stencil.manager.FamilyManager;

import java.util.List;

public class ActivityPresenter extends BasePresenter {

    private ActivityBusiness api;
    private Context context;
    /**
     * The device whose reports are watched. queryRobotStatus replaces it on each call, and
     * onDestroy releases it.
     */
    private ITuyaDevice tuyaDevice;

    public ActivityPresenter(Context context, IActivityView view) {
        super(context);
        this.context = context;
        this.api = new ActivityBusiness();
        this.view = view;
    }

    private IActivityView view;

    public void loadActivities(String devId, int offset) {
        // The result arrives in activityListener, which shows the list or an error on the view.
        api.loadHistoryPage(devId, offset, activityListener);
    }

    public void deleteActivity(final String devId, final String uuid, final int position) {
        DialogUtil.showOkCancelDialog(context, context.getString(R.string.confirm_delete), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the positive button starts the request; any other button only closes the
                // dialog.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    LoadingDialogUtil.showLoading(context, "");
                    api.deleteHistory(devId, uuid, new Business.ResultListener<String>() {
                        @Override
                        public void onFailure(BusinessResponse bizResponse, String bizResult, String apiName) {
                            LoadingDialogUtil.dismissLoading();
                            ToastUtil.showToast(context, bizResponse.getErrorMsg());
                        }

                        @Override
                        public void onSuccess(BusinessResponse bizResponse, String bizResult, String apiName) {
                            // position tells the view which row was deleted.
                            view.onDelResult(position);
                        }
                    });
                }
            }
        });
    }

    public void queryRobotStatus(String devId) {
        L.e("devId",devId);
        try {
            // The old device's listener is removed before replacing it, so its reports stop
            // reaching devListener.
            if(tuyaDevice != null){
                tuyaDevice.unRegisterDevListener();
            }
            tuyaDevice = TuyaHomeSdk.newDeviceInstance(devId);
            tuyaDevice.registerDevListener(devListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private IDevListener devListener = new IDevListener() {
        @Override
        public void onDpUpdate(String devId, String dpStr) {
            JSONObject jsonObj = JSONObject.parseObject(dpStr);
            // A report is forwarded only when key "120" has a non-empty value and is the only key.
            // For example, {"120":"x"} passes, but {"120":"x","101":1} is dropped.
            if(!TextUtils.isEmpty(jsonObj.getString("120"))
                    &&(jsonObj.keySet().size()==1)) {
                view.addResult(dpStr);
            }
        }

        @Override
        public void onRemoved(String devId) {
        }

        @Override
        public void onStatusChanged(String devId, boolean online) {
        }

        @Override
        public void onNetworkStatusChanged(String devId, boolean status) {

        }

        @Override
        public void onDevInfoUpdate(String devId) {

        }
    };

    @Override
    public void onDestroy() {
        // The listener is unregistered before the device is destroyed. Setting the field to null
        // makes a second call skip this block.
        if (tuyaDevice != null) {
            tuyaDevice.unRegisterDevListener();
            tuyaDevice.onDestroy();
            tuyaDevice = null;
        }
        super.onDestroy();
    }

    Business.ResultListener<ActivityBean> activityListener = new Business.ResultListener<ActivityBean>() {
        @Override
        public void onFailure(BusinessResponse bizResponse, ActivityBean bizResult, String apiName) {
            // Every load failure shows this same fixed text, and the server's error message is not
            // used.
            view.onError("Please confirm whether the robot is selected?");
        }

        @Override
        public void onSuccess(BusinessResponse bizResponse, ActivityBean bizResult, String apiName) {
            view.showList(bizResult);
        }
    };

    @Override
    public boolean handleMessage(Message msg) {
        return super.handleMessage(msg);
    }

    public void loadCurrentHome() {
        FamilyManager.getInstance().getHomeDetail(homeCallback, false);
    }

    ITuyaHomeResultCallback homeCallback = new ITuyaHomeResultCallback() {
        @Override
        public void onSuccess(HomeBean homeBean) {
            // The loading dialog is dismissed on both success and error before the outcome is
            // shown.
            LoadingDialogUtil.dismissLoading();
            view.refresh(homeBean);

        }

        @Override
        public void onError(String errorCode, String error) {
            LoadingDialogUtil.dismissLoading();
            ToastUtil.showToast(context, error);
        }
    };

    public void clearActivities(final String devId, final List<ActivityUiBean> list) {
        // A null or empty list shows no dialog, which also keeps deleteHistoryBatch from receiving
        // an empty list.
        if(list != null&&list.size()>0){
            DialogUtil.showOkCancelDialog(context, context.getString(R.string.ty_activity_clear), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        LoadingDialogUtil.showLoading(context, "");
                        // Only the uuids of the first 100 entries are sent in this call.
                        api.deleteHistoryBatch(devId, list, new Business.ResultListener<String>() {
                            @Override
                            public void onFailure(BusinessResponse bizResponse, String bizResult, String apiName) {
                                LoadingDialogUtil.dismissLoading();
                                ToastUtil.showToast(context, bizResponse.getErrorMsg());
                            }

                            @Override
                            public void onSuccess(BusinessResponse bizResponse, String bizResult, String apiName) {
                                view.onClearResult();
                            }
                        });
                    }
                }
            });
        }

    }
}
