/*
 * Builds the list of displayable items for the record-mode settings screen from a fixed list of
 * function objects. It also passes user operations on to the matching function. The function list
 * is filled once in the constructor, and getListShowData rebuilds mData from it on each call.
 */
package com.tuya.smart.camera.newui.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.camerasdk.event.model.CameraNotifyModel;
import com.tuya.smart.camera.newui.func.FuncChangeRecordModel;
import com.tuya.smart.camera.newui.func.ICameraFunc;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 录制模式设置
 */

public class CameraRecordModeModel extends BaseCameraModel implements ICameraRecordModeModel {
    private List<ICameraFunc> mFuncList = new ArrayList<>();
    private List<IDisplayableItem> mData = new ArrayList<>();

    public CameraRecordModeModel(Context mContext, String mDevId, SafeHandler mHandler) {
        super(mContext, mDevId, mHandler);
        initAllFuncList();
    }

    @Override
    public List<IDisplayableItem> getListShowData() {
        initList();
        return mData;
    }

    private void initList() {
        mData.clear();
        // If the first function is not supported, the list stays empty, even when later functions
        // are supported.
        if(mFuncList.get(0).isSupport()){
            for (ICameraFunc funcItem : mFuncList) {
                if (funcItem.isSupport()) {
                    mData.addAll(funcItem.getDisplayableItemClassType(mContext));
                }
            }
        }

    }

    private void initAllFuncList() {
        mFuncList.add(new FuncChangeRecordModel(mSyteNoCamera));
    }

    @Override
    public void onEventMainThread(CameraNotifyModel cameraNotifyModel) {
        super.onEventMainThread(cameraNotifyModel);
        switch (cameraNotifyModel.getAction()) {
            case RECORD_MODEL:
                // Any record-mode notification posts 1203 with no payload.
                mHandler.sendEmptyMessage(1203);
                break;
        }
    }


    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean result) {
        for (ICameraFunc mFuncItem : mFuncList) {
            // A function matches on its exact id or on an id that begins with its id. Only the
            // first match handles the operation.
            if (mFuncItem.getId().equals(id) || id.startsWith(mFuncItem.getId())) {
                mFuncItem.onOperate(id, type, result, mHandler);
                break;
            }
        }
    }
}
