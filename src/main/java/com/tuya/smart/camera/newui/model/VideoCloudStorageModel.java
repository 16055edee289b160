/*
 * Supplies the shared cloud-storage screen rows from two ICameraFunc objects, one for buying the
 * video cloud service and one for device state. Each is built with a handler code defined here.
 * Unlike the camera models, it extends BaseModel and is not tied to a device, and its row list is
 * built once in the constructor.
 */
package com.tuya.smart.camera.newui.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.camera.camerasdk.mode.NightStatusMode;
import com.tuya.smart.camera.newui.func.FuncBuyVideoCloudStorage;
import com.tuya.smart.camera.newui.func.FuncDeviceState;
import com.tuya.smart.camera.newui.func.ICameraFunc;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.SpaceItem;

/**
 * Description :  云存储公共主要内容 Model
 */
public class VideoCloudStorageModel extends BaseModel implements ICameraFuncModel{

    private static final String TAG = "VideoCloudStorageModel";

    private List<ICameraFunc> mFuncList = new ArrayList<>();

    private List<IDisplayableItem> mShowData = new ArrayList<>();

    /**
     * Codes passed to the buy func and the device-state func when they are created.
     */
    public final static int MSG_CLICK_BUY_VIDEO_CLOUD_SERVICE = 0x457;
    public final static int MSG_CLICK_DEVICE_STATE = 0x458;

    private static final int MSG_VIDEO_CLOUD_WARNING = 0x459;


    public VideoCloudStorageModel(Context context,SafeHandler handler) {
        super(context, handler);
        initAllFuncList();
        // Must run after initAllFuncList because it reads mFuncList. Rows are built only here, so
        // later changes in support are not reflected.
        initCommonFuncList();
    }

    private void initAllFuncList() {
        mFuncList.add(new FuncBuyVideoCloudStorage(MSG_CLICK_BUY_VIDEO_CLOUD_SERVICE));
        mFuncList.add(new FuncDeviceState(MSG_CLICK_DEVICE_STATE));
    }

    private void initCommonFuncList() {
        mShowData.clear();
        // Rows always begin with a SpaceItem, followed by the rows of each supported func in list
        // order.
        mShowData.add(new SpaceItem());
        for (ICameraFunc func : mFuncList) {
            if (func.isSupport()) {
                mShowData.addAll(func.getDisplayableItemClassType(mContext));
            }
        }
    }


    @Override
    public List<IDisplayableItem> getListShowData() {
        // Returns the list built in the constructor without rebuilding it.
        return mShowData;
    }

    @Override
    public String getProductId() {
        return null;
    }

    @Override
    public String getDevId() {
        return null;
    }

    @Override
    public void chooseNightMode(NightStatusMode nightMode) {

    }

    @Override
    public String getDeviceName() {
        return null;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public ICameraFunc getCameraFuncById(String id) {
        Iterator<ICameraFunc> iterator = mFuncList.iterator();
        while (iterator.hasNext()) {
            ICameraFunc func = iterator.next();
            if (func.getId().equals(id)) {
                return func;
            }
        }
        return null;
    }

}
