/*
 * Bridge plugin that serves a device panel web page: execute maps each action name to a handler
 * and returns false for unknown names. The handlers send data points and properties to the device,
 * read its info and properties, and drive the hosting page's title, buttons, colours and
 * full-screen mode. They also show a picker, open the alarm list, route app URLs, call the cloud
 * API and report phone info. Handlers that return data answer through the CallBackContext they are
 * given, often from an SDK callback after the call has returned. initialize must run first,
 * because it sets the web view, page, ids and device the handlers use, and it also pushes the
 * device properties to the page straight away.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.Base64;
import com.tuya.smart.android.common.utils.HexUtil;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.TuyaUtil;
import com.tuya.smart.android.device.api.IPropertyCallback;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.alarm.activity.AlarmActivity;
import com.tuya.smart.panel.webview.utils.AlertPickDialog;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.enums.TYDevicePublishModeEnum;
import com.syteno.stencil.app.Wgine;
import com.syteno.stencil.bean.AlertPickBean;
import com.syteno.stencil.bean.GWDetailMenuBean;
import com.syteno.stencil.bean.location.LocationBean;
import com.syteno.stencil.business.StencilHomeBusiness;
import com.syteno.stencil.component.media.MediaUtils;
import com.syteno.stencil.component.webview.BrowserHybridWebView;
import com.syteno.stencil.component.webview.jsbridge.ApiPlugin;
import com.syteno.stencil.component.webview.jsbridge.CallBackContext;
import com.syteno.stencil.component.webview.jsbridge.Result;
import com.syteno.stencil.component.webview.webview.TuyaWebView;
import com.syteno.stencil.global.model.SyteNoTasteDevice;
import com.syteno.stencil.location.TuyaLocationManager;
import com.syteno.stencil.utils.ActivityUtils;
import com.syteno.stencil.utils.PreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class GwDetailProxy extends ApiPlugin {

    /**
     * These come from the params array of initialize in a fixed order: web view, page, gateway id,
     * device id, device handle, virtual flag.
     */
    private BrowserHybridWebView webView;
    private ITuyaDevice device;
    private GwDetailPage detailPage;
    private boolean virtualDevice = false;
    private String gwId;
    private String devId;

    @Override
    public void initialize(final Context context, final TuyaWebView webView, Object[] params) {
        // The casts rely on params holding at least six entries of these types in this order. A
        // shorter array or a different type throws.
        if (params != null) {
            this.webView = (BrowserHybridWebView) params[0];
            detailPage = (GwDetailPage) params[1];
            gwId = (String) params[2];
            devId = (String) params[3];
            device = (ITuyaDevice) params[4];
            virtualDevice = (Boolean) params[5];
        }
        // This context answers through the web view directly, so the first property result reaches
        // the page without the page asking for it.
        final CallBackContext callBackContext = new CallBackContext(this.webView);
        getDeviceProperty(callBackContext);
    }

    /**
     * The args are JSON with command, the data point payload handed unchanged to publishDps, and
     * option, the feedback type. getIntValue gives 0 when option is missing. Errors reach the page
     * as the translated SDK error code.
     */
    public void putDpData(String args, final CallBackContext callBackContext) {
        JSONObject objects = JSONObject.parseObject(args);
        String cmd = objects.getString("command");
        int options = objects.getIntValue("option");
        playFeedback(options);
        device.publishDps(cmd, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                callBackContext.error(new Result(AppHelper.translateErrorMessage(code)));
            }

            @Override
            public void onSuccess() {
                callBackContext.success();
            }
        });

    }

    /**
     * Same as putDpData, but asks publishDps for TYDevicePublishModeLocal instead of the default
     * mode.
     */
    public void putLocalDpData(String args, final CallBackContext callBackContext) {
        JSONObject objects = JSONObject.parseObject(args);
        String cmd = objects.getString("command");
        int options = objects.getIntValue("option");
        playFeedback(options);
        device.publishDps(cmd, TYDevicePublishModeEnum.TYDevicePublishModeLocal, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                callBackContext.error(new Result(AppHelper.translateErrorMessage(code)));
            }

            @Override
            public void onSuccess() {
                callBackContext.success();
            }
        });
    }

    /**
     * 震动 声效
     *
     * @param type type=1 震动; type=2 声效; type=3 震动+声效
     */
    private static void playFeedback(int type) {
        // Each effect needs both the saved user setting and a matching type. For example, type 3
        // with shake on and voice off sets shark true and voice false. Type 0, as for a missing
        // option, sets both false.
        boolean shark = PreferencesUtil.getBoolean("setting_shake_state", false) && (type == 1 || type == 3);
        boolean voice = PreferencesUtil.getBoolean("setting_voice_state", false) && (type == 2 || type == 3);
        MediaUtils.playMedia(AppContext.getAppContext(), shark, voice);
    }

    public void setWebViewTitle(String args) {
        L.d("TuyaGWDetailProxy", "setWebViewTitle");
        if (!TextUtils.isEmpty(args)) {
            JSONObject objects = JSONObject.parseObject(args);
            detailPage.updateTitle(objects.getString("titleName"));
        }
    }

    public void setLeftButton(String args) {
        L.d("TuyaGWDetailProxy", "setLeftButton");
        if (!TextUtils.isEmpty(args)) {
            JSONObject objects = JSONObject.parseObject(args);
            detailPage.updateLeftButton(objects.getString("text"), objects.getBoolean("isShow"), objects.getString("action"));
        }
    }

    /**
     * The device bean is serialised and sent as the result data. An unknown device gives an empty
     * string, which is answered with {} instead. On a parse failure the exception is only printed.
     */
    public void getDevInfo(final CallBackContext callBackContext) {
        L.d("TuyaGWDetailProxy", "getDevInformation");
        String appJson;
        if (virtualDevice) {
            appJson = getVirtualDeviceJson();
        } else {
            appJson = getDeviceJson();
        }
        L.d("TuyaGWDetailProxy", appJson);
        if (TextUtils.isEmpty(appJson)) {
            callBackContext.success(new Result("{}"));
        } else {
            try {
                Result result = new Result();
                result.setData(new org.json.JSONObject(appJson));
                callBackContext.success(result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private String getVirtualDeviceJson() {
        // The virtual bean is marked online before it is serialised, and isVDevice is added so the
        // page can tell it apart from a real device.
        DeviceBean virtualDeviceBean = SyteNoTasteDevice.getInstance().getDev(devId);
        if (virtualDeviceBean == null) {
            return "";
        }
        virtualDeviceBean.setIsOnline(true);
        JSONObject object = JSON.parseObject(JSON.toJSONString(virtualDeviceBean));
        object.put("isVDevice", true);
        return object.toJSONString();
    }

    private String getDeviceJson() {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (deviceBean == null) {
            return "";
        }
        JSONObject object = JSON.parseObject(JSON.toJSONString(deviceBean));
        // The schema key is set explicitly from getSchema on top of the serialised bean fields.
        object.put("schema", deviceBean.getSchema());
        return JSON.toJSONString(object);
    }

    public void setRightButton(String args) {
        L.d("TuyaGWDetailProxy", "setRightButton");
        if (!TextUtils.isEmpty(args)) {
            JSONObject objects = JSONObject.parseObject(args);
            // rightMenuList is read back as JSON text, then parsed into GWDetailMenuBean items for
            // the page's right menu.
            ArrayList<GWDetailMenuBean> buttonList = (ArrayList<GWDetailMenuBean>) JSON.parseArray(objects.getString("rightMenuList"), GWDetailMenuBean.class);
            detailPage.setRightMenu(buttonList);
        }
    }

    public void setFullScreen(String args) {
        L.d("TuyaGWDetailProxy", "setFullScreen");
        if (!TextUtils.isEmpty(args)) {
            JSONObject objects = JSONObject.parseObject(args);
            detailPage.setFullScreen(objects.getBoolean("isFullScreen"));
        }
    }

    /**
     * The raw args string itself becomes the data point extra. The web view's context must be an
     * Activity for the cast on the next line.
     */
    public void goToAlarmList(String args) {
        if (!TextUtils.isEmpty(args)) {
            Intent intent = new Intent(webView.getContext(), AlarmActivity.class);
            intent.putExtra("extra_gwid", gwId);
            intent.putExtra("extra_devid", devId);
            intent.putExtra("extra_dp", args);
            ActivityUtils.startActivity((Activity) webView.getContext(), intent, 0, false);
        }
    }

    /**
     * alertPickBean is a nested object read again as an AlertPickBean. The page always gets
     * success, with the chosen key, or with an empty selectedKey on cancel.
     */
    public void alertPicker(String args, final CallBackContext callBackContext) {
        if (!TextUtils.isEmpty(args)) {
            JSONObject object = JSONObject.parseObject(args);
            AlertPickBean alertPickBean = JSONObject.parseObject(object.getString("alertPickBean"), AlertPickBean.class);
            AlertPickDialog.show((Activity) webView.getContext(), alertPickBean, new AlertPickDialog.AlertPickCallBack() {
                @Override
                public void onSelect(String index) {
                    L.d("TuyaGWDetailProxy", index);
                    Result result = new Result();
                    result.addData("selectedKey", index);
                    callBackContext.success(result);
                }

                @Override
                public void onCancel() {
                    Result result = new Result();
                    result.addData("selectedKey", "");
                    callBackContext.success(result);
                }
            });
        }
    }

    public void queryDpData(String args, final CallBackContext callBackContext) {
        L.d("TuyaGWDetailProxy", "queryDpData");
        if (!TextUtils.isEmpty(args)) {
            JSONObject object = JSONObject.parseObject(args);
            // The result only tells whether the query was accepted; it carries no data point
            // value.
            device.getDp(object.getString("dpId"), new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    callBackContext.error(new Result(AppHelper.translateErrorMessage(code)));
                }

                @Override
                public void onSuccess() {
                    callBackContext.success();
                }
            });
        }
    }

    /**
     * The SDK returns a map keyed by integers. It is serialised to JSON and rebuilt as an org.json
     * object for the result. Both initialize and the getDevProperty action use this path.
     */
    private void getDeviceProperty(final CallBackContext callBackContext) {
        device.getDeviceProperty(new IPropertyCallback() {
            @Override
            public void onSuccess(Object data) {
                handleProperties((Map<Integer, Object>) data);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                callBackContext.error(new Result(AppHelper.translateErrorMessage(errorCode)));
            }

            public void handleProperties(Map<Integer, Object> data) {
                Result result = new Result();
                String properties = JSON.toJSONString((HashMap<Integer, Object>) data);
                try {
                    result.setData(new org.json.JSONObject(properties));
                    callBackContext.success(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * code and value are both read as strings and saved as a device property. Empty args return
     * without answering the page.
     */
    private void setDevProperty(String args, final CallBackContext callBackContext) {
        if (TextUtils.isEmpty(args)) {
            return;
        }
        JSONObject object = JSONObject.parseObject(args);
        String code = object.getString("code");
        String value = object.getString("value");
        device.saveDeviceProperty(code, value, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                callBackContext.error(new Result(AppHelper.translateErrorMessage(code)));
            }

            @Override
            public void onSuccess() {
                callBackContext.success();
            }
        });
    }

    private void setTopBar(String args) {
        JSONObject object = JSONObject.parseObject(args);
        JSONArray arrays = object.getJSONArray("backgroundColor");
        // backgroundColor is a JSON array copied into an Integer array for changeColor; for
        // example, [255,0,0] becomes {255, 0, 0}.
        detailPage.changeColor(arrays.toArray(new Integer[arrays.size()]));
    }

    /**
     * The args carry a as the API name, v as its version and postData as JSON text. A missing name
     * is answered with an api error before any request is made. Each request is tied to this
     * gateway id and device id.
     */
    public void apiRequest(String args, final CallBackContext callBackContext) {
        JSONObject object = JSONObject.parseObject(args);
        String api = object.getString("a");
        String postData = object.getString("postData");
        String v = object.getString("v");
        if (TextUtils.isEmpty(api)) {
            callBackContext.error(new Result("api error"));
            return;
        }

        StencilHomeBusiness business = new StencilHomeBusiness();
        business.apiRequest4Json(gwId, devId, api, v, postData, new Business.ResultListener() {
            @Override
            public void onFailure(BusinessResponse result, Object bizResult, String apiName) {
                handleFailure(result, (JSONObject) bizResult, apiName);
            }

            @Override
            public void onSuccess(BusinessResponse result, Object bizResult, String apiName) {
                handleSuccess(result, (JSONObject) bizResult, apiName);
            }

            public void handleFailure(BusinessResponse result, JSONObject bizResult, String apiName) {
                callBackContext.error(new Result(AppHelper.translateErrorMessage(result.getErrorCode())));
            }

            public void handleSuccess(BusinessResponse result, JSONObject bizResult, String apiName) {
                Result result1 = new Result();
                // The fastjson JSONObject is a Map, so org.json copies its entries through its Map
                // constructor.
                result1.setData(new org.json.JSONObject(bizResult));
                callBackContext.success(result1);
            }
        });

    }

    /**
     * Despite its name, the value read here is a hex string whose bytes are Base64-encoded; for
     * example, "0102" gives bytes 1 and 2 and returns "AQI=". Any exception is sent to the page as
     * an error.
     */
    private void toBase64(String args, CallBackContext callBackContext) {
        try {
            if (!TextUtils.isEmpty(args)) {
                JSONObject object = JSONObject.parseObject(args);
                String base64 = object.getString("value");
                byte[] encode = Base64.encodeBase64(HexUtil.hexStringToBytes(base64));
                Result result = new Result();
                result.addData("value", new String(encode, "utf-8"));
                callBackContext.success(result);
            }
        } catch (Exception e) {
            callBackContext.error(new Result(e.getMessage()));
        }
    }

    @Override
    public boolean execute(String action, String rawArgs, CallBackContext callbackContext) {
        if ("putDpData".equals(action)) {
            putDpData(rawArgs, callbackContext);
        } else if ("setWebViewTitle".equals(action)) {
            setWebViewTitle(rawArgs);
        } else if ("getDevInfo".equals(action)) {
            getDevInfo(callbackContext);
        } else if ("queryDpData".equals(action)) {
            queryDpData(rawArgs, callbackContext);
        } else if ("alertPickerView".equals(action)) {
            alertPicker(rawArgs, callbackContext);
        } else if ("setFullScreen".equals(action)) {
            setFullScreen(rawArgs);
        } else if ("setRightButton".equals(action)) {
            setRightButton(rawArgs);
        } else if ("goToAlarmListActivity".equals(action)) {
            goToAlarmList(rawArgs);
        } else if ("setLeftButton".equals(action)) {
            setLeftButton(rawArgs);
        } else if ("setDevProperty".equals(action)) {
            setDevProperty(rawArgs, callbackContext);
        } else if ("getDevProperty".equals(action)) {
            getDeviceProperty(callbackContext);
        } else if ("setTopBar".equals(action)) {
            setTopBar(rawArgs);
        } else if ("apiRequest".equals(action)) {
            apiRequest(rawArgs, callbackContext);
        } else if ("toBase64".equals(action)) {
            toBase64(rawArgs, callbackContext);
        } else if ("handlerUrl".equals(action)) {
            handleUrl(rawArgs);
        } else if ("getMobileInfo".equals(action)) {
            getMobileInfo(callbackContext);
        } else if ("putLocalDpData".equals(action)) {
            putLocalDpData(rawArgs, callbackContext);
        } else {
            return false;
        }
        return true;
    }

    private void handleUrl(String args) {
        if (!TextUtils.isEmpty(args)) {
            JSONObject objects = JSONObject.parseObject(args);
            String url = objects.getString("url");
            if (url.startsWith("syteNo://"))
                UrlRouter.openUrl(AppContext.getAppContext(), url);
        }
    }

    /**
     * lat and lon come from the location the manager currently holds, and ele is always empty. On
     * a JSON error the page gets an error and then also a success containing whatever fields were
     * filled.
     */
    private void getMobileInfo(CallBackContext callBackContext) {
        Result result = new Result();
        org.json.JSONObject data = new org.json.JSONObject();
        LocationBean bean = TuyaLocationManager.getInstance(Wgine.appContext).getLocation();
        try {
            data.put("os", "Android");
            data.put("appVersion", Wgine.appVersion);
            data.put("osSystem", Build.VERSION.RELEASE);
            data.put("lat", bean.getLat());
            data.put("lon", bean.getLon());
            data.put("lang", TuyaUtil.getLang(TuyaSdk.getApplication()));
            data.put("ele", "");
            data.put("platform", Build.MODEL);
            data.put("ttid", Wgine.appTtid);
            // service is the enum name of the network region currently set.
            data.put("service", TuyaSmartNetWork.getRegion().name());
        } catch (JSONException e) {
            e.printStackTrace();
            callBackContext.error("JSONException" + e.toString());
        }
        result.setData(data);
        callBackContext.success(result);
    }

}
