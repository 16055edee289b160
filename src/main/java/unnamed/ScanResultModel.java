/*
 * Turns scanned QR content into a next step. parseScan sends the raw text to the scan-parsing
 * service, then reports a product wrapper or a uuid, or returns the raw text, depending on the
 * action name that comes back. handleAction sends named actions to a product category query, a
 * device bind, a virtual device add, or a URL open. Results go out through the base model's
 * resultSuccess and resultError with numeric codes (1, 2, 3, 6 and 7 on success; 4 or 10000 on
 * errors), which the presenter that owns the SafeHandler receives. The bind and virtual-device
 * paths reload the device with queryDev before they report success.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.tuyaconfig.base.bean.DeviceTypeBean;
import com.tuya.smart.tuyaconfig.base.bean.DeviceTypeBeanWrapper;
import com.tuya.smart.tuyaconfig.base.scan.IScanModel;
import com.syteno.stencil.R;
import com.syteno.stencil.bean.CommonDeviceBean;
import com.syteno.stencil.bean.DevVirtualAdd;
import com.syteno.stencil.bean.scan.ScanBean;
import com.syteno.stencil.business.ClientBusiness;
import com.syteno.stencil.business.StencilClientBusiness;
import com.syteno.stencil.business.StencilHomeBusiness;
import com.syteno.stencil.manager.FamilyManager;
import com.syteno.stencil.utils.PreferencesUtil;

import java.util.ArrayList;
import java.util.Map;

/**
 * 扫码二维码后的结果处理
 */
public class ScanResultModel extends BaseModel implements IScanModel {

    /**
     * Each business object issues its own network requests and is released in onDestroy.
     */
    private final ClientBusiness clientBusiness;
    private final StencilHomeBusiness homeBusiness;
    private final StencilClientBusiness stencilClientBusiness;
    private final DeviceTypeBusiness productBusiness;
    private Context context;

    public ScanResultModel(Context context, SafeHandler safeHandler) {
        super(context, safeHandler);
        this.context = context;
        clientBusiness = new ClientBusiness();
        homeBusiness = new StencilHomeBusiness();
        stencilClientBusiness = new StencilClientBusiness();
        productBusiness = new DeviceTypeBusiness();
    }

    /**
     * On success this reports code 1 with the first category wrapped. An empty list is reported as
     * error 10000 with the response's error code and message.
     */
    public void queryDeviceCategory(final String productID) {
        productBusiness.requestCategorySchemeByProduct(productID, new Business.ResultListener<ArrayList<DeviceTypeBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<DeviceTypeBean> deviceTypeBean, String errMsg) {
                resultError(10000, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<DeviceTypeBean> deviceTypeBean, String errMsg) {
                // Only the first entry is used; with three results, only the first one reaches the
                // listener.
                if (deviceTypeBean.size() > 0) {
                    resultSuccess(1, new DeviceTypeBeanWrapper(deviceTypeBean.get(0)));
                } else {
                    resultError(10000, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }
        });

    }

    /**
     * A null or empty devId falls back to the uuid. For example, uuid "abc" with devId "" binds
     * with both set to "abc".
     */
    public void bindDevice(String uuid, String devId) {
        if (TextUtils.isEmpty(devId)) {
            devId = uuid;
        }
        // The current app language goes with the bind request.
        stencilClientBusiness.deviceBind(uuid, devId, LanguageUtil.getLanguage(), new Business.ResultListener<CommonDeviceBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, CommonDeviceBean commonDeviceBean, String errMsg) {
                resultError(10000, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, final CommonDeviceBean commonDeviceBean, String errMsg) {
                // Code 2 is reported only after queryDev succeeds for the new device id, so the
                // device is in the SDK's local data when listeners react. A queryDev error becomes
                // error 10000 even though the bind itself succeeded.
                TuyaHomeSdk.getDataInstance().queryDev(commonDeviceBean.getDevId(), new ITuyaDataCallback<DeviceBean>() {
                    @Override
                    public void onSuccess(DeviceBean success) {
                        resultSuccess(2, commonDeviceBean);
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        resultError(10000, errorCode, errorMsg);
                    }
                });
            }
        });

    }

    public void addVirtualDevice(String groupId, String ssId, String pwd) {
        // The current home is read once, when the call is made, and used for the whole request.
        final long currentHomeId = FamilyManager.getInstance().getCurrentHomeId();
        clientBusiness.addVirtualDev(currentHomeId, groupId, ssId, new Business.ResultListener<DevVirtualAdd>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, DevVirtualAdd devVirtualAdd, String errMsg) {
                resultError(10000, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, final DevVirtualAdd devVirtualAdd, String errMsg) {
                // The toast appears as soon as the server accepts the add, before queryDev
                // finishes.
                ToastUtil.showToast(context, R.string.ty_virtual_device_add_succ);
                // Stores a per-device flag under the fixed prefix plus the device id. It is true
                // only when pwd is exactly "true"; null or any other text stores false.
                PreferencesUtil.set("tyrct_universal_panel" + devVirtualAdd.getDevId(), TextUtils.equals(pwd, "true"));
                TuyaHomeSdk.getDataInstance().queryDev(devVirtualAdd.getDevId(), new ITuyaDataCallback<DeviceBean>() {
                    @Override
                    public void onSuccess(DeviceBean success) {
                        // Code 3 carries only the new device id, not the device bean.
                        resultSuccess(3, devVirtualAdd.getDevId());
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        resultError(10000, errorCode, errorMsg);
                    }
                });

            }
        });
    }

    public void openBrowser(Map<String, String> actionData) {
        // A missing or empty "url" is ignored, and this path never reports a result.
        String url = actionData.get("url");
        if (!TextUtils.isEmpty(url)) {
            UrlRouter.open(context, url);
        }
    }

    @Override
    public void onDestroy() {
        clientBusiness.onDestroy();
        stencilClientBusiness.onDestroy();
        homeBusiness.onDestroy();
        productBusiness.onDestroy();
    }

    /**
     * Returns true once a known action is dispatched; its result arrives later through the
     * handler. A null or empty name, or an unknown one, returns false and starts nothing.
     */
    public boolean handleAction(String actionName, Map<String, String> actionData) {
        if (!TextUtils.isEmpty(actionName)) {
            switch (actionName) {
                case "category":
                    queryDeviceCategory(actionData.get("productId"));
                    return true;
                case "addDevice":

                    bindDevice(actionData.get("uuid"), actionData.get("devId"));
                    return true;
                case "addVirtualDev":
                    // The keys map onto the parameters as productId to groupId, token to ssId, and
                    // configInfo to pwd.
                    addVirtualDevice(actionData.get("productId"), actionData.get("token"), actionData.get("configInfo"));
                    return true;
                case "browser":
                    openBrowser(actionData);
                    return true;
                default:
                    return false;
            }
        }

        return false;
    }

    public void parseScan(final String content) {
        clientBusiness.parseScanResult(content, new Business.ResultListener<ScanBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ScanBean scanBean, String errMsg) {
                // An unrecognised QR protocol is not treated as an error: it is reported as
                // success 6 with the raw content, the same as an unknown action name.
                if (businessResponse.getErrorCode().equals("QR_PROTOCOL_NOT_RECOGNIZED")) {
                    resultSuccess(6, content);
                } else {
                    resultError(4, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ScanBean scanBean, String errMsg) {
                // Only the two device network-connect actions are parsed further; any other action
                // returns the raw content with code 6.
                if (scanBean.getActionName().equals("device_net_conn")) {
                    handleDeviceNetConn(scanBean);
                } else if (scanBean.getActionName().equals("device_net_conn_multi_ver")) {
                    handleMultiVerConn(scanBean);
                } else {
                    resultSuccess(6, content);
                }
            }
        });
    }

    private void handleMultiVerConn(ScanBean scanBean) {
        DeviceTypeBean productBean = null;
        try {
            // actionData is serialised to a JSON string and parsed back into a DeviceTypeBean. Any
            // exception becomes error 4 with code "JSONEXCEPTION".
            productBean = JSONObject.parseObject(JSONObject.toJSONString(scanBean.getActionData()), DeviceTypeBean.class);
            if (productBean != null) {
                // Code 7 carries only the uuid; a null parse result sends no message.
                resultSuccess(7, productBean.getUuid());
            }
        } catch (Exception e) {
            resultError(4, "JSONEXCEPTION", e.getMessage());
        }
    }

    private void handleDeviceNetConn(ScanBean scanBean) {
        DeviceTypeBean productBean = null;
        try {
            productBean = JSONObject.parseObject(JSONObject.toJSONString(scanBean.getActionData()), DeviceTypeBean.class);
            // Unlike the multi-version path, this one wraps the whole bean, marks it "oem" and
            // reports code 1, the same code that queryDeviceCategory uses.
            DeviceTypeBeanWrapper productConWrapper = new DeviceTypeBeanWrapper(productBean);
            productConWrapper.setType("oem");
            resultSuccess(1, productConWrapper);
        } catch (Exception e) {
            resultError(4, "JSONEXCEPTION", e.getMessage());
        }
    }
}
