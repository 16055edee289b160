/*
 * Shows the cloud storage row with an active or not-active status and fetches that status from the
 * server. getCloudStorageServiced starts an asynchronous query, stores the outcome in
 * isServicedCloudStorage, then sends message 2071 to the given Handler. Rebuilding the row after
 * that message lets getDisplayableItemClassType show the new flag. Until a query completes, the
 * flag is false and the row reads not active.
 */
package com.tuya.smart.camera.newui.func;

import android.content.Context;
import android.os.Handler;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.business.CameraBusiness;
import com.tuya.smart.camera.camerasdk.ITuyaSmartCamera;
import com.tuya.smart.camera.newui.utils.DelegateUtil;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseSetting;
import unnamed.ModeSetting;

public class FuncVideoCloudStore extends DevFunc {

    private ITuyaSmartCamera mTuyaCamera;
    /**
     * Written by the query callbacks and read when the row is built; defaults to false.
     */
    private boolean isServicedCloudStorage;

    public FuncVideoCloudStore(int mFunctionType, ITuyaSmartCamera camera) {
        super(mFunctionType);
        this.mTuyaCamera = camera;
    }

    @Override
    public boolean isSupport() {
        return mTuyaCamera.isSupportCloudStorage();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_cloudstorage_title;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> allFunctionItems = new ArrayList<>();
        String alarmName;
        if (isServicedCloudStorage) {
            alarmName = context.getString(R.string.ipc_cloudstorage_status_active);
        } else {
            alarmName = context.getString(R.string.ipc_cloudstorage_status_notactive);
        }
        // Clickable row keyed by getId, with the status text shown as its secondary text.
        IDisplayableItem setting = DelegateUtil.generateCheckClickItem(getId(), context.getString(getNameResId()),
                alarmName, BaseSetting.Placement.MIDDLE, ModeSetting.ModeState.NONE, true);
        allFunctionItems.add(setting);
        return allFunctionItems;
    }

    /**
     * Returns at once; the result arrives later through the listener.
     */
    public void getCloudStorageServiced(String uuId, String devId, final Handler mHandler) {
        CameraBusiness cameraBusiness = new CameraBusiness();
        cameraBusiness.queryCloudStorageServiced(uuId, devId, new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, JSONObject jsonObject, String s) {
                // A failed request counts as not serviced, and the Handler is still notified, so
                // the row can refresh either way.
                isServicedCloudStorage = false;
                mHandler.sendEmptyMessage(2071);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, JSONObject jsonObject, String s) {
                // Only a servedStatus of exactly running marks the service active. Any other
                // value, a missing field or a null body leaves it false.
                if (jsonObject != null) {
                    String status = jsonObject.getString("servedStatus");
                    if ("running".equals(status)) {
                        isServicedCloudStorage = true;
                    } else {
                        isServicedCloudStorage = false;
                    }
                } else {
                    isServicedCloudStorage = false;
                }
                // Sent on the success path only after the flag is set, so the handler sees the
                // final value.
                mHandler.sendEmptyMessage(2071);
            }
        });
    }

    @Override
    public String getId() {
        return "FuncVideoCloudStore";
    }
}
