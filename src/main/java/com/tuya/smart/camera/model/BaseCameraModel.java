/*
 * Base for camera panel models. It looks up the device in the home SDK data cache by id, chooses
 * the P2P SDK provider from the device's skills map, then creates and initialises the camera
 * object that subclasses drive through mSyteNoCamera. It registers on the SDK event bus so a
 * removed device closes the camera screens and an updated one refreshes the cached bean and
 * notifies mHandler. The getters read the cached bean and return null or false when it is missing.
 * onDestroy must be called to undo the event-bus registration.
 */
package com.tuya.smart.camera.model;

import android.content.Context;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.camera.camerasdk.CameraSdkProvider;
import com.tuya.smart.camera.camerasdk.ITuyaSmartCamera;
import com.tuya.smart.camera.camerasdk.TuyaSmartCameraFactory;
import com.tuya.smart.camera.camerasdk.event.CameraNotifyEvent;
import com.tuya.smart.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.smart.camera.factory.base.model.IPanelModel;
import com.tuya.smart.camera.utils.CameraConstant;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.Map;

public abstract class BaseCameraModel extends BaseModel implements CameraNotifyEvent, IPanelModel {

    /**
     * Null when the cache has no device for the id; in that case the camera object and provider
     * also stay null.
     */
    protected DeviceBean mDeviceBean;
    protected ITuyaSmartCamera mSyteNoCamera;
    protected CameraSdkProvider sdkProvider;

    public BaseCameraModel(Context context, String devId, SafeHandler handler) {
        super(context, handler);
        mDeviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (mDeviceBean == null) {
            // Returning before registration means an unknown device is never subscribed, which is
            // why onDestroy unregisters only when the bean is non-null.
            return;
        }
        TuyaSmartSdk.getEventBus().register(this);
        if (null == mDeviceBean) {
            CameraConstant.finishCamera();
            return;
        }
        // For example, skills {"p2pType": 2} selects TUYA, while a p2pType of 1, a missing key, or
        // a null or empty map selects TUTK. The cast assumes the stored value is an Integer.
        Map<String, Object> skills = mDeviceBean.getSkills();
        if (skills == null || skills.size() == 0) {
            sdkProvider = CameraSdkProvider.TUTK;
        } else {
            Integer p2pType = (Integer) skills.get("p2pType");
            if (p2pType != null && p2pType == 2) {
                sdkProvider = CameraSdkProvider.TUYA;
            } else {
                sdkProvider = CameraSdkProvider.TUTK;
            }
        }
        mSyteNoCamera = TuyaSmartCameraFactory.generateSyteNoCamera(sdkProvider, mDeviceBean);
        mSyteNoCamera.init(devId);

    }

    /**
     * Re-reads the bean from the cache by its current id; the result can be null if the cache no
     * longer holds the device.
     */
    protected void updateDeviceBean() {
        if (mDeviceBean != null) {
            mDeviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDeviceBean.getDevId());
        }
    }

    @Override
    public boolean isInitCamera() {
        // False when the constructor found no device and returned early.
        return mSyteNoCamera != null;
    }

    @Override
    public String getDeviceName() {
        if (null != mDeviceBean) {
            return mDeviceBean.getName();
        }
        return null;
    }

    @Override
    public String getProductId() {
        if (null != mDeviceBean) {
            return mDeviceBean.getProductId();
        }
        return null;
    }

    @Override
    public boolean inOnline() {
        if (null != mDeviceBean) {
            return mDeviceBean.getIsOnline();
        }
        return false;
    }

    @Override
    public boolean isConnect() {
        // Reports the camera connection's connecting state, which is separate from the device's
        // online flag in inOnline.
        return mSyteNoCamera.isConnecting();
    }


    @Override
    public CameraSdkProvider getSdkProvider() {
        return sdkProvider;
    }

    @Override
    public String getDevId() {
        if (null != mDeviceBean) {
            return mDeviceBean.getDevId();
        }
        return null;
    }

    @Override
    public String getUUID() {
        if (null != mDeviceBean) {
            return mDeviceBean.getUuid();
        }
        return null;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onEventMainThread(CameraNotifyModel cameraNotifyModel) {
        // Removal closes the camera screens. An update refreshes the bean first, then posts
        // message 2070 so the handler side can read fresh values. Other actions are left to
        // subclasses.
        if (CameraNotifyModel.ACTION.DEVICE_REMOVE == cameraNotifyModel.getAction()) {
            CameraConstant.finishCamera();
        } else if (CameraNotifyModel.ACTION.DEVICE_UPDATE == cameraNotifyModel.getAction()) {
            updateDeviceBean();
            mHandler.sendEmptyMessage(2070);
        }

    }
    @Override
    public void onDestroy() {
        // Mirrors the constructor, which registers only when the bean was found.
        if (null != mDeviceBean) {
            TuyaSmartSdk.getEventBus().unregister(this);
        }
    }
}
