/*
 * Backs a camera cloud-storage settings list: the constructor looks up the device, fills the view
 * from the model, loads a domain whitelist and starts an async request for service URLs. The
 * request's success callback stores two base URLs, keyed "ipc" and "ipc_device_service", in fields
 * that handleMessage reads later. Clicks are routed by key to the model's camera func, which is
 * handed mHandler. Messages 1111 and 1112 then open a hybrid browser page on the matching base URL
 * plus device, language and home query parameters. Until the request succeeds both URLs are empty
 * and those messages do nothing.
 */
package com.tuya.smart.camera.newui.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.camera.activity.TuyaHyBridBrowserActivity;
import com.tuya.smart.camera.bean.CloudUrlBean;
import com.tuya.smart.camera.business.HybridBusiness;
import com.tuya.smart.camera.newui.func.ICameraFunc;
import com.tuya.smart.camera.newui.model.ICameraFuncModel;
import com.tuya.smart.camera.newui.model.VideoCloudStorageModel;
import com.tuya.smart.camera.newui.view.IBaseListView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.syteno.stencil.manager.FamilyManager;

import java.util.ArrayList;
import java.util.Locale;

import unnamed.ToastUtil;
import unnamed.WhiteListBusiness;

public class VideoCloudStoragePresenter extends BasePresenter {
    private static final String TAG = "VideoCloudPresenter";
    private IBaseListView mView;
    private ICameraFuncModel mModel;
    private Context context;
    private DeviceBean mDeviceBean;
    /**
     * Both URLs start as empty strings rather than null, so the isEmpty checks in handleMessage
     * read as "not loaded yet" until onSuccess writes them.
     */
    private String ipcUrl = "";
    private String ipcDeviceServiceUrl = "";

    public VideoCloudStoragePresenter(Context context, IBaseListView view, String devId) {
        super(context);
        this.context = context;
        this.mView = view;
        mModel = new VideoCloudStorageModel(context, mHandler);
        mDeviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        // A device id missing from the SDK cache closes the screen; context must be an Activity
        // here, or the cast throws ClassCastException.
        if (null == mDeviceBean) {
            ((Activity) context).finish();
            // Returning here skips the list and network setup, so no URLs are requested for a
            // missing device.
            return;
        }
        // The list is filled from local model data before either network call, so it shows even if
        // both requests fail.
        mView.updateSettingList(mModel.getListShowData());
        requestWhiteList();
        getCloudStorageUrl();
    }

    /**
     * 获取Url白名单列表
     */
    private void requestWhiteList() {
        // The result of this call is not used anywhere in this presenter.
        new WhiteListBusiness().loadDomainWhiteList(context, null);
    }

    /**
     * Returns "" until the URL request has succeeded and listed an ipc_device_service entry.
     */
    public String getIpcDeviceServiceUrl() {
        return ipcDeviceServiceUrl;
    }


    public void onClick(String key) {
        ICameraFunc func = mModel.getCameraFuncById(key);
        // An unknown key is ignored without any message.
        if (func != null) {
            func.onOperate(key, ICameraFunc.OPERATE_TYPE.CLICK, false, mHandler);
        }
    }

    private void getCloudStorageUrl() {
        new HybridBusiness().getCloudStorageUrl(new Business.ResultListener<ArrayList<CloudUrlBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<CloudUrlBean> cloudUrlBeans, String errorMsg) {
                L.d(TAG, "Url 获取失败");
                // The URLs stay empty after a failure, so later 1111 and 1112 messages are
                // dropped.
                ToastUtil.showToast(context, "网络连接失败");
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<CloudUrlBean> cloudUrlBeans, String s) {
                if (cloudUrlBeans == null) {
                    ToastUtil.showToast(context, "网络连接失败");
                    L.d(TAG, "jsonObject 获取失败");
                } else {
                    // Entries with other keys are skipped, and a repeated key overwrites the
                    // earlier value, so the last match wins. An empty list leaves both URLs as "".
                    for (CloudUrlBean cb : cloudUrlBeans) {
                        if ("ipc".equals(cb.getKey())) {
                            ipcUrl = "https://" + cb.getAppDomain() + ":" + cb.getAppPort() + cb.getUri();
                            L.e(TAG, "url = " + ipcUrl);

                        } else if ("ipc_device_service".equals(cb.getKey())) {
                            ipcDeviceServiceUrl = "https://" + cb.getAppDomain() + ":" + cb.getAppPort() + cb.getUri();
                            L.e(TAG, "url = " + ipcDeviceServiceUrl);
                        }
                    }
                }
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1111: // open the cloud storage page
                if (ipcUrl != null && !ipcUrl.isEmpty()) {
                    // For example, uuid X, default language "en" and home 12 give
                    // "?instanceId=X&lang=en&homeId=12", which is appended straight to the base
                    // URL.
                    String params = "?instanceId=" + mDeviceBean.getUuid() + "&lang=" + Locale.getDefault().getLanguage() + "&homeId=" + FamilyManager.getInstance().getCurrentHomeId();
                    mView.gotoActivity(TuyaHyBridBrowserActivity.gotoTuyaBridBrowserActivity(context, ipcUrl + params));
                }
                break;
            case 1112: // open the ipc_device_service page
                if (ipcDeviceServiceUrl != null && !ipcDeviceServiceUrl.isEmpty()) {
                    String params = "?instanceId=" + mDeviceBean.getUuid() + "&lang=" + Locale.getDefault().getLanguage() + "&homeId=" + FamilyManager.getInstance().getCurrentHomeId();
                    mView.gotoActivity(TuyaHyBridBrowserActivity.gotoTuyaBridBrowserActivity(context, ipcDeviceServiceUrl + params));
                }
                break;
            default:
                break;
        }
        // Handled and unhandled codes both still reach the base class.
        return super.handleMessage(msg);
    }
}
