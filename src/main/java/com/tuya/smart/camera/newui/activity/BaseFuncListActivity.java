/*
 * Builds a settings list from ICameraFunc items for the camera named by mDevId. onCreate reads the
 * device's "p2pType" skill to pick the SDK provider, makes a camera through the factory, asks the
 * subclass for its Funcs, registers for camera events and draws the list. Row taps, ticks and
 * switches go to the first Func whose id prefixes the row id. That Func may post messages to a
 * main-thread Handler, which subclasses read in handleMessage. Each camera report redraws the
 * list.
 */
package com.tuya.smart.camera.newui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.camerasdk.CameraSdkProvider;
import com.tuya.smart.camera.camerasdk.ITuyaSmartCamera;
import com.tuya.smart.camera.camerasdk.TuyaSmartCameraFactory;
import com.tuya.smart.camera.camerasdk.event.CameraNotifyEvent;
import com.tuya.smart.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.smart.camera.newui.func.ICameraFunc;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.SpaceItem;

/**
 * A settings page that lists the rows of its camera's Func items, hands the row events to them and shows the
 * camera's reports.
 */
public abstract class BaseFuncListActivity extends BaseListActivity implements CameraNotifyEvent, Handler.Callback {

    /**
     * Filled once in onCreate and read by refresh and operate. Order matters: operate stops at the
     * first Func whose id prefixes the row id.
     */
    private final List<ICameraFunc> mFuncs = new ArrayList<>();
    /**
     * Bound to the main looper with this page as callback, so messages the Funcs post are handled
     * on the UI thread by handleMessage.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper(), this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The device bean is used without a null check, so the device must already be in the SDK's
        // data cache before this page opens.
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        Object p2pType = deviceBean.getSkills() == null ? null : deviceBean.getSkills().get("p2pType");
        // Only an Integer equal to 2 selects TUYA. A missing skills map, a missing key or any
        // other value, including the string "2" or a Long 2, falls back to TUTK.
        CameraSdkProvider provider = Integer.valueOf(2).equals(p2pType) ? CameraSdkProvider.TUYA : CameraSdkProvider.TUTK;
        mFuncs.addAll(createFuncs(TuyaSmartCameraFactory.generateSyteNoCamera(provider, deviceBean)));
        // Paired with the unregister in onDestroy, so CameraNotifyModel events stop once the page
        // is gone.
        TuyaSdk.getEventBus().register(this);
        refresh();
    }

    abstract List<ICameraFunc> createFuncs(ITuyaSmartCamera camera);

    /** A message that a Func item sent; the page's own messages are handled by the page. */
    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * Rebuilds the whole list each time: a leading spacer, then the rows of each supported Func in
     * list order. Unsupported Funcs add nothing.
     */
    void refresh() {
        List<IDisplayableItem> items = new ArrayList<>();
        items.add(new SpaceItem());
        for (ICameraFunc func : mFuncs) {
            if (func.isSupport()) {
                items.addAll(func.getDisplayableItemClassType(this));
            }
        }
        updateSettingList(items);
    }

    private void operate(String id, ICameraFunc.OPERATE_TYPE type, boolean value) {
        for (ICameraFunc func : mFuncs) {
            // Prefix match, so a Func with id "motion" gets a row id like "motion_high". An id
            // that matches no Func is dropped silently.
            if (id.startsWith(func.getId())) {
                func.onOperate(id, type, value, mHandler);
                return;
            }
        }
    }

    @Override
    public void onClick(String id) {
        operate(id, ICameraFunc.OPERATE_TYPE.CLICK, false);
    }

    @Override
    public void onChecked(String id, boolean isChecked) {
        operate(id, ICameraFunc.OPERATE_TYPE.CHECK, isChecked);
    }

    @Override
    public void onSwitched(String id, boolean isChecked) {
        operate(id, ICameraFunc.OPERATE_TYPE.SWITCH, isChecked);
    }

    @Override
    public void onEventMainThread(CameraNotifyModel model) {
        // A report with status 2 shows a failure toast. Every report, failed or not, redraws the
        // list so the rows reflect the camera's current values.
        if (model.getStatus() == 2) {
            showToast(R.string.fail);
        }
        refresh();
    }

    @Override
    protected void onDestroy() {
        TuyaSdk.getEventBus().unregister(this);
        super.onDestroy();
    }
}
