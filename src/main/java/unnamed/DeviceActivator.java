/*
 * Wraps one SDK pairing session and turns its listener callbacks into DeviceConfigStatusEventModel
 * events sent through EventSender. A DeviceActivatorBuilder fixes the ssid, password, token,
 * context and mode; startActivator or startQrCodeActivator then creates the SDK activator with
 * this object as its listener. Successful devices are collected for later reading, and 1007
 * failures fill the error list. After stopConfig, the stopped flag makes every listener callback
 * return without effect.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.config.bean.ConfigErrorRespBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.builder.ActivatorBuilder;
import com.tuya.smart.home.sdk.builder.TuyaQRCodeActivatorBuilder;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.enums.ActivatorModelEnum;
import com.syteno.stencil.event.EventSender;
import com.syteno.stencil.event.type.DeviceConfigStatusEventModel;
import com.syteno.stencil.manager.FamilyManager;

import java.util.ArrayList;
import java.util.List;

public class DeviceActivator implements ITuyaSmartActivatorListener {
    /**
     * Cleared by each start method and set by stopConfig. It is checked at the top of every
     * listener callback.
     */
    protected boolean stopped;
    protected final String ssid;
    protected final String password;
    protected ActivatorModelEnum mode;
    private final Context context;
    private final String token;
    /**
     * Stays null until a 1007 error is parsed, and each later 1007 error replaces it.
     */
    protected List<ConfigErrorRespBean> errorList;
    private List<DeviceBean> successDevices;
    /**
     * Created by a start method and null until then, which stopConfig checks.
     */
    protected ITuyaActivator activator;

    //--------------------------------- SyteNoActivatorListener ---------------------------------

    @Override
    public void onError(final String errorCode, final String error) {
        // Callbacks arriving after stopConfig are dropped, so a stopped session sends no more
        // events.
        if (stopped) {
            return;
        }
        this.onConfigDevError(errorCode, error);
    }

    @Override
    public void onActiveSuccess(final DeviceBean devResp) {
        if (stopped) {
            return;
        }
        this.onConfigDevSuccess(devResp);
    }

    @Override
    public void onStep(final String step, final Object data) {
        if (stopped) {
            return;
        }
        // For device_find the data is the device id as a String; for device_bind_success it is a
        // DeviceBean. Other steps are ignored.
        switch (step) {
            case "device_find": {
                String devId = (String) data;
                this.onFindDevSuccess(devId);
                break;
            }
            case "device_bind_success":
                DeviceBean bean = (DeviceBean) data;
                this.onBindDevSuccess(bean.getDevId());
                break;
            default:
                break;
        }
    }

    /**
     * Private, so instances come only from the builder. successDevices starts empty and errorList
     * stays null.
     */
    private DeviceActivator(final DeviceActivatorBuilder builder) {
        this.ssid = builder.ssid;
        this.password = builder.password;
        this.mode = builder.mode;
        this.context = builder.context;
        this.token = builder.token;
        this.successDevices = new ArrayList<>();
    }

    /**
     * 开始配网
     */
    public void startActivator() {
        stopped = false;
        // TY_EZ uses the multi-device activator; every other mode goes through newActivator.
        if (mode.equals(ActivatorModelEnum.TY_EZ)) {
            L.d("BindDevice ggg", "EZ start");
            activator = TuyaHomeSdk.getActivatorInstance().newMultiActivator(new ActivatorBuilder()
                    .setSsid(ssid)
                    .setContext(context)
                    .setPassword(password)
                    .setActivatorModel(mode)
                    //current time limit is 120s
                    .setTimeOut(120)
                    .setToken(token)
                    .setListener(this));
            L.d("BindDevice ggg", "ssid" + ssid + "mode" + mode.toString());
        } else {
            L.d("BindDevice ggg", "AP start");
            activator = TuyaHomeSdk.getActivatorInstance().newActivator(new ActivatorBuilder()
                    .setSsid(ssid)
                    .setContext(context)
                    .setPassword(password)
                    .setActivatorModel(mode)
                    //current time limit is 120s
                    .setTimeOut(120)
                    .setToken(token)
                    .setListener(this));
        }
        activator.start();
    }

    public void startQrCodeActivator(final String uuid) {
        stopped = false;
        // The current home id comes from FamilyManager and is read when the session starts.
        long homeId = FamilyManager.getInstance().getCurrentHomeId();
        activator = TuyaHomeSdk.getActivatorInstance().newQRCodeDevActivator(new TuyaQRCodeActivatorBuilder()
                .setUuid(uuid)
                .setHomeId(homeId)
                .setContext(context)
                .setTimeOut(120)
                .setListener(this));
        activator.start();
    }

    private void onConfigDevError(final String code, final String error) {
        L.d("BindDevice ggg", "onConfigDevError " + code + " " + error);
        if ("1007".equals(code)) {
            // For code 1007 the error text is parsed as a JSON array of ConfigErrorRespBean. The
            // failure event is sent for every code either way.
            errorList = JSONArray.parseArray(error, ConfigErrorRespBean.class);
        }
        EventSender.sendConfigDevStatus(DeviceConfigStatusEventModel.configFailure(this.mode, code, error));
    }

    /**
     * 配网停止
     */
    public void stopConfig() {
        L.logInLocal("BindDevice ggg", "stopConfig ");
        // The flag is set before the SDK activator is destroyed, so any callback arriving during
        // or after the teardown is ignored.
        stopped = true;
        if (activator != null) {
            activator.onDestroy();
        }
    }

    private void onConfigDevSuccess(final DeviceBean devResp) {
        L.logInLocal("BindDevice ggg", "onConfigDevSuccess " + devResp.getDevId());
        // Each success is appended before its event is sent, so a handler that reads
        // getSuccessDevices on receiving the event already sees the device.
        this.successDevices.add(devResp);
        EventSender.sendConfigDevStatus(DeviceConfigStatusEventModel.configSuccess(this.mode, devResp.getDevId()));
    }

    private void onBindDevSuccess(final String devId) {
        L.logInLocal("BindDevice ggg", "onBindDevSuccess " + devId);
        // Bind and find steps only forward the device id; nothing is stored for them.
        EventSender.sendConfigDevStatus(DeviceConfigStatusEventModel.bindSuccess(this.mode, devId));
    }

    private void onFindDevSuccess(final String devId) {
        L.logInLocal("BindDevice ggg", "onFindDevSuccess " + devId);
        EventSender.sendConfigDevStatus(DeviceConfigStatusEventModel.findSuccess(this.mode, devId));
    }

    public List<ConfigErrorRespBean> getErrorList() {
        return this.errorList;
    }

    public List<DeviceBean> getSuccessDevices() {
        L.logInLocal("BindDevice ggg", "mSuccessDevList is: " + JSONObject.toJSONString(successDevices));
        // Returns the held list itself, which keeps growing while the session runs.
        return this.successDevices;
    }

    /**
     * 用于创建{@link DeviceActivator}
     */
    public static class DeviceActivatorBuilder {
        private String ssid;
        private String password;
        private Context context;
        private ActivatorModelEnum mode;
        private String token;

        public DeviceActivatorBuilder setSsid(String ssid) {
            this.ssid = ssid;
            return this;
        }

        public DeviceActivatorBuilder setPassword(String password) {
            this.password = password;
            return this;
        }

        /**
         * Each build method fixes the mode, then the constructor copies every builder field, so
         * later setter calls on this builder do not affect an activator already built.
         */
        public DeviceActivator buildApActivator() {
            mode = ActivatorModelEnum.TY_AP;
            return new DeviceActivator(this);
        }

        public DeviceActivator buildEzActivator() {
            mode = ActivatorModelEnum.TY_EZ;
            return new DeviceActivator(this);
        }

        public DeviceActivator buildQrActivator() {
            mode = ActivatorModelEnum.TY_QR;
            return new DeviceActivator(this);
        }

        public DeviceActivatorBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

        public DeviceActivatorBuilder setToken(String token) {
            this.token = token;
            return this;
        }
    }
}
