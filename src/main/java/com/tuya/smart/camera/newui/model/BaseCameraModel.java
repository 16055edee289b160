/*
 * Base class for camera panel models. The constructor looks up the device in the home data cache,
 * subscribes to camera notify events and builds the camera object for the device's P2P type, and
 * the accessors read from that cached device. When a device is removed the camera screen is
 * finished; when it is updated the device is reloaded and message 2070 is posted to the handler.
 * isFont is true only between onResume and onPause, and subclasses check it before sending
 * requests. If the device is not found, no camera is built and nothing is registered.
 */
package com.tuya.smart.camera.newui.model;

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

    protected CameraSdkProvider sdkProvider;
    protected ITuyaSmartCamera mSyteNoCamera;
    protected DeviceBean mDeviceBean;
    /**
     * Starts false, so subclasses that check it do nothing until the first onResume.
     */
    protected boolean isFont;
    public BaseCameraModel(Context context, String devId, SafeHandler handler) {
        super(context, handler);
        mDeviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (mDeviceBean != null) {
            TuyaSmartSdk.getEventBus().register(this);
            if (mDeviceBean == null) {
                CameraConstant.finishCamera();
                return;
            }
            // The skill map picks the SDK: p2pType 2 selects TUYA, while a missing map, an empty
            // map, a missing key or any other number such as 1 selects TUTK.
            Map<String, Object> skills = mDeviceBean.getSkills();
            if (skills != null && !(skills.size() == 0)) {
                Integer p2pType = (Integer) skills.get("p2pType");
                if (p2pType != null && p2pType == 2) {
                    sdkProvider = CameraSdkProvider.TUYA;
                } else {
                    sdkProvider = CameraSdkProvider.TUTK;
                }
            } else {
                sdkProvider = CameraSdkProvider.TUTK;
            }

            // The camera is built only here, so mSyteNoCamera stays null when the device was not
            // found, and isInitCamera then reports false.
            mSyteNoCamera = TuyaSmartCameraFactory.generateSyteNoCamera(sdkProvider, mDeviceBean);
            mSyteNoCamera.init(devId);
        }

    }


    protected void reset() {
        if (mDeviceBean != null) {
            // Re-reads the device from the data cache by its id so the accessors see updated
            // fields; if the cache no longer has it, mDeviceBean becomes null and the accessors
            // fall back to null or false.
            mDeviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDeviceBean.getDevId());
        }
    }

    @Override
    public boolean isInitCamera() {
        return mSyteNoCamera != null;
    }

    @Override
    public String getDeviceName() {
        if (mDeviceBean != null) {
            return mDeviceBean.getName();
        }
        return null;
    }

    @Override
    public String getProductId() {
        if (mDeviceBean != null) {
            return mDeviceBean.getProductId();
        }
        return null;
    }

    @Override
    public boolean inOnline() {
        if (this.mDeviceBean != null) {
            return this.mDeviceBean.getIsOnline();
        }
        return false;
    }

    @Override
    public CameraSdkProvider getSdkProvider() {
        return sdkProvider;
    }

    @Override
    public String getDevId() {
        if (mDeviceBean != null) {
            return mDeviceBean.getDevId();
        }
        return null;
    }

    @Override
    public String getUUID() {
        if (this.mDeviceBean != null) {
            return this.mDeviceBean.getUuid();
        }
        return null;
    }

    @Override
    public void onEventMainThread(CameraNotifyModel notifyModel) {
        if (CameraNotifyModel.ACTION.DEVICE_REMOVE == notifyModel.getAction()) { // 设备删除
            CameraConstant.finishCamera();
        } else if (CameraNotifyModel.ACTION.DEVICE_UPDATE == notifyModel.getAction()) { // 设备更新
            reset();
            mHandler.sendEmptyMessage(2070);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters from the event bus only when a camera was built, which matches the
        // constructor registering only when the device was found.
        if (this.mSyteNoCamera != null) {
            TuyaSmartSdk.getEventBus().unregister(this);
        }
    }

    @Override
    public boolean isConnect() {
        return mSyteNoCamera.isConnecting();
    }

    @Override
    public void onPause() {
        isFont = false;
    }

    @Override
    public void onResume() {
        isFont = true;
    }
}
