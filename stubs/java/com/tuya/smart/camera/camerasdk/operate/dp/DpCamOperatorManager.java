// Stand-in for the camera SDK's DP cache of one camera: current values, what the schema supports, and the operators that report changes.
package com.tuya.smart.camera.camerasdk.operate.dp;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.smart.camera.camerasdk.event.model.CameraNotifyModel.ACTION;
import com.tuya.smart.camera.camerasdk.event.model.CameraNotifyModel.SUB_ACTION;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DpCamOperatorManager {
    private final DeviceBean mDeviceBean;
    private final Map<String, Object> mValues = new HashMap<>();
    private final Map<String, BaseDpOperator> mOperators = new HashMap<>();

    public DpCamOperatorManager(DeviceBean deviceBean) {
        mDeviceBean = deviceBean;
        if (deviceBean == null) {
            return;
        }
        if (deviceBean.getDps() != null) {
            mValues.putAll(deviceBean.getDps());
        }
        add("101", ACTION.INDICATOR_LIGHT, SUB_ACTION.NONE);
        add("103", ACTION.FRAME_DIRECTION, SUB_ACTION.NONE);
        add("104", ACTION.WATERMARK, SUB_ACTION.NONE);
        add("105", ACTION.SLEEP, SUB_ACTION.NONE);
        add("107", ACTION.WDR, SUB_ACTION.NONE);
        add("108", ACTION.IR_NIGHT_VISION_MODE, SUB_ACTION.NONE);
        add("110", ACTION.SDCARD, SUB_ACTION.SDCARD_STATUS);
        add("111", ACTION.SDCARD, SUB_ACTION.FORMAT);
        add("117", ACTION.SDCARD, SUB_ACTION.PROGRESS);
        add("132", ACTION.CALIBRATION, SUB_ACTION.NONE);
        add("138", ACTION.BULB, SUB_ACTION.NONE);
        add("145", ACTION.ELECTRIC, SUB_ACTION.NONE);
        add("146", ACTION.ELECTRIC_MODE, SUB_ACTION.NONE);
        add("147", ACTION.ELECTRIC_LOW_POWER_TIP, SUB_ACTION.NONE);
        add("149", ACTION.WIRELESS_AWAKE, SUB_ACTION.SET_STATUS);
        add("151", ACTION.RECORD_MODEL, SUB_ACTION.NONE);
        add("152", ACTION.PIR, SUB_ACTION.NONE);
        add("153", ACTION.ELECTRIC_LOCK, SUB_ACTION.NONE);
        add("161", ACTION.MOTION_TRACKING, SUB_ACTION.NONE);
        add("167", ACTION.CRY_SOUND, SUB_ACTION.NONE);
        add("106", ACTION.MOTION_MONITOR, SUB_ACTION.NONE);
        add("109", ACTION.SDCARD, SUB_ACTION.REQUEST_STATUS);
        add("112", ACTION.SDCARD, SUB_ACTION.STOP);
        add("113", ACTION.MOTION_MONITOR, SUB_ACTION.NONE);
        add("114", ACTION.MOTION_MONITOR, SUB_ACTION.TIME_PIECE);
        add("133", ACTION.MOTION_MONITOR, SUB_ACTION.NONE);
        add("134", ACTION.MOTION_MONITOR, SUB_ACTION.NONE);
        add("135", ACTION.MOTION_MONITOR, SUB_ACTION.ALL_TIME);
        add("139", ACTION.SOUND_SENSITIVITY, SUB_ACTION.NONE);
        add("140", ACTION.SOUND_SENSITIVITY, SUB_ACTION.NONE);
        add("150", ACTION.SDCARD, SUB_ACTION.SET_STATUS);
        add("155", ACTION.DOORBELL_RING, SUB_ACTION.NONE);
        add("156", ACTION.DOORBELL_RING, SUB_ACTION.NONE);
        add("157", ACTION.DOORBELL_RING, SUB_ACTION.NONE);
        add("165", ACTION.CHIME_SIGNAL, SUB_ACTION.NONE);
        add("166", ACTION.CHIME_SIGNAL, SUB_ACTION.NONE);
        add(TransferWifiSignal.ID, ACTION.WIFI_SIGNAL, SUB_ACTION.NONE);
        mOperators.put(DpSDAlarmTimer.ID, new DpSDAlarmTimer(deviceBean));
    }

    private void add(final String id, final ACTION action, final SUB_ACTION subAction) {
        mOperators.put(id, new BaseDpOperator(mDeviceBean) {
            @Override
            protected CameraNotifyModel.ACTION getNotifyAction() {
                return action;
            }

            @Override
            protected CameraNotifyModel.SUB_ACTION getNotifySubAction() {
                return subAction;
            }

            @Override
            public String getDpId() {
                return id;
            }
        });
    }

    /** The command {"id": value}; a mode is sent as its DP value. */
    public String generateDps(String id, Object value) {
        JSONObject dps = new JSONObject();
        dps.put(id, value instanceof Enum ? dpValueOf((Enum<?>) value) : value);
        return dps.toJSONString();
    }

    private static Object dpValueOf(Enum<?> mode) {
        try {
            return mode.getClass().getMethod("getDpValue").invoke(mode);
        } catch (ReflectiveOperationException e) {
            return mode.name();
        }
    }

    public void updateDps(Map<String, Object> dps) {
        mValues.putAll(dps);
    }

    public void updateValueCache(String id, Object value) {
        mValues.put(id, value);
    }

    public boolean notifySuccByID(String id) {
        BaseDpOperator operator = mOperators.get(id);
        if (operator == null) {
            return false;
        }
        operator.notifySucc(mValues.get(id));
        return true;
    }

    public boolean notifyFailByID(String id, String code, String msg) {
        BaseDpOperator operator = mOperators.get(id);
        if (operator == null) {
            return false;
        }
        operator.notifyFail(code, msg);
        return true;
    }

    public boolean querySupportByID(String id) {
        return property(id) != null;
    }

    public Object queryCurValueByID(String id) {
        return mValues.get(id);
    }

    public Object queryMinValueByID(String id) {
        JSONObject property = property(id);
        return property == null ? null : property.get("min");
    }

    public Object queryMaxValueByID(String id) {
        JSONObject property = property(id);
        return property == null ? null : property.get("max");
    }

    public ArrayList<Object> getRangeListByID(String id) {
        JSONObject property = property(id);
        JSONArray range = property == null ? null : property.getJSONArray("range");
        return range == null ? new ArrayList<>() : new ArrayList<>(range);
    }

    /** The DP's property in the device's schema, or null when the camera has no such DP. */
    private JSONObject property(String id) {
        Map<String, SchemaBean> schema = mDeviceBean == null ? null : mDeviceBean.getSchemaMap();
        SchemaBean bean = schema == null ? null : schema.get(id);
        if (bean == null) {
            return null;
        }
        JSONObject property = bean.getProperty() == null ? null : JSON.parseObject(bean.getProperty());
        return property == null ? new JSONObject() : property;
    }
}
