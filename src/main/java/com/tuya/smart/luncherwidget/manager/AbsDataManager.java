package com.tuya.smart.luncherwidget.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.luncherwidget.bean.ShortcutCommandBean;
import com.tuya.smart.luncherwidget.bean.WidgetItemBean;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The widget items of one kind (devices or groups) of the current home: builds them from the home,
 * listens to each one, sends their on/off commands and keeps their state.
 */
public abstract class AbsDataManager {

    protected final OnUpdateListener mListener;
    private final List<WidgetItemBean> mDataCache = new ArrayList<>();

    public AbsDataManager(OnUpdateListener listener) {
        mListener = listener;
    }

    /** The items of this kind that the home holds, in its order. */
    public abstract List<WidgetItemBean> generateTempList(HomeBean homeBean);

    /** Listens to the device or group of the item. */
    protected abstract void register(WidgetItemBean item);

    /** Stops listening to every item. */
    protected abstract void unregisterAll();

    /** Sends data points to the device or group of the item. */
    protected abstract void publish(String id, String dps, IResultCallback callback);

    /** Builds the items of the home and listens to them. */
    public synchronized void analysis(HomeBean homeBean) {
        unregisterAll();
        mDataCache.clear();
        if (homeBean == null) {
            return;
        }
        mDataCache.addAll(generateTempList(homeBean));
        for (WidgetItemBean item : mDataCache) {
            register(item);
        }
    }

    public synchronized List<WidgetItemBean> getDataCache() {
        return new ArrayList<>(mDataCache);
    }

    /** Sends the command when it is for one of this manager's items. */
    public boolean operate(ShortcutCommandBean command) {
        WidgetItemBean item = find(command.getId());
        if (item == null) {
            return false;
        }
        JSONObject dps = new JSONObject();
        dps.put(item.getSwitchDpId(), command.isSwitchOn());
        publish(item.getId(), dps.toJSONString(), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                mListener.onOperateNotifyToast(error);
            }

            @Override
            public void onSuccess() {
            }
        });
        return true;
    }

    public boolean updateOnlineStatus(String id, boolean online) {
        WidgetItemBean item = find(id);
        if (item == null) {
            return false;
        }
        item.setOnline(online);
        return true;
    }

    public boolean updateSwitchStatus(String id, boolean isOn) {
        WidgetItemBean item = find(id);
        if (item == null) {
            return false;
        }
        item.setSwitchOn(isOn);
        return true;
    }

    /** Data points reported by the item {@code id}: tells the listener its new on/off state. */
    protected void onDpUpdate(String id, String dpStr) {
        WidgetItemBean item = find(id);
        JSONObject dps = JSON.parseObject(dpStr);
        Object value = item == null || dps == null ? null : dps.get(item.getSwitchDpId());
        if (value instanceof Boolean) {
            mListener.onSwitchStatusUpdate(id, (Boolean) value);
        }
    }

    /**
     * An item for a device or group whose schema (by its or its product's id) has a writable on/off
     * data point, else null.
     */
    protected static WidgetItemBean newItem(String id, String schemaId, String name, String iconUrl, Map<String, Object> dps) {
        Map<String, SchemaBean> schema = TuyaHomeSdk.getDataInstance().getSchema(schemaId);
        if (schema == null) {
            return null;
        }
        for (SchemaBean bean : schema.values()) {
            if (TextUtils.equals(bean.getSchemaType(), "bool") && !TextUtils.equals(bean.getMode(), "ro")) {
                WidgetItemBean item = new WidgetItemBean();
                item.setId(id);
                item.setName(name);
                item.setIconUrl(iconUrl);
                item.setSwitchDpId(bean.getId());
                item.setSwitchOn(dps != null && Boolean.TRUE.equals(dps.get(bean.getId())));
                return item;
            }
        }
        return null;
    }

    private synchronized WidgetItemBean find(String id) {
        for (WidgetItemBean item : mDataCache) {
            if (TextUtils.equals(item.getId(), id)) {
                return item;
            }
        }
        return null;
    }
}
