/*
 * Read-only list of facts about one camera: the owner's username, the IP address, the device id,
 * the timezone and the Wi-Fi strength. onCreate loads the device bean and picks a camera SDK
 * provider from its skills map. It then builds a camera object for reading the signal and asks the
 * server for device info. The list is built in both the success and the failure callback, so it
 * appears either way; the IP row is added only when the returned JSON has a non-empty "ip".
 */
package com.tuya.smart.camera.newui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.camerasdk.CameraSdkProvider;
import com.tuya.smart.camera.camerasdk.ITuyaSmartCamera;
import com.tuya.smart.camera.camerasdk.TuyaSmartCameraFactory;
import com.tuya.smart.camera.camerasdk.bussiness.CameraBusiness;
import com.tuya.smart.camera.newui.utils.DelegateUtil;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.BaseSetting;
import unnamed.ModeSetting;
import unnamed.SpaceItem;

/**
 * 摄像机信息
 */

public class CameraInfoActivity extends BaseListActivity {

    /**
     * Chosen in onCreate from the device's p2pType skill, then used to build iSyteNoCamera.
     */
    protected CameraSdkProvider sdkProvider;
    private DeviceBean mDeviceBean;
    private ITuyaSmartCamera iSyteNoCamera;
    private CameraBusiness mHomeBusiness;

    public static Intent getGotoCameraInfoActivityIntent(String uuid, Context context) {
        Intent intent = new Intent(context, CameraInfoActivity.class);
        intent.putExtra("extra_camera_uuid", uuid);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The device bean is used without a null check; all rows after the owner depend on it.
        mDeviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        Map<String, Object> skills = mDeviceBean.getSkills();
        // With no skills, TUTK is used. With p2pType 2 the provider is TUYA, and with 1 it is
        // TUTK, so {"p2pType":2} gives TUYA. Any other or missing p2pType leaves sdkProvider
        // unassigned here.
        if (skills == null || skills.size() == 0) {
            sdkProvider = CameraSdkProvider.TUTK;
        } else {
            // The skill value is cast straight to Integer, so it must be stored as an Integer.
            Integer p2pType = (Integer) skills.get("p2pType");
            if (p2pType != null && p2pType == 2) {
                sdkProvider = CameraSdkProvider.TUYA;
            } else if (p2pType != null && p2pType == 1) {
                sdkProvider = CameraSdkProvider.TUTK;
            }
        }
        iSyteNoCamera = TuyaSmartCameraFactory.generateSyteNoCamera(sdkProvider, mDeviceBean);
        mHomeBusiness = new CameraBusiness();
        // Both callbacks call initList, so a failed query still shows the list, just without data
        // from the server.
        mHomeBusiness.queryDevInfo(mDevId, new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, JSONObject jsonObject, String s) {
                initList(jsonObject);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, JSONObject jsonObject, String s) {
                initList(jsonObject);
            }
        });
    }

    private void initList(JSONObject jsonObject1) {
        List<IDisplayableItem> items = new ArrayList<IDisplayableItem>();

        items.add(new SpaceItem());
        //管理员
        String owner = TuyaHomeSdk.getUserInstance().getUser().getUsername();
        // The owner row uses Placement.START and every later row uses END; no row is clickable
        // (last argument false).
        items.add(DelegateUtil.generateCheckClickItem("", getString(R.string.pps_owner), owner, BaseSetting.Placement.START, ModeSetting.ModeState.NONE, false));
        //ip地址
        if (jsonObject1 != null) {
            // The IP row is skipped when jsonObject1 is null or its "ip" is empty.
            String ipAddr = jsonObject1.getString("ip");
            if (!TextUtils.isEmpty(ipAddr))
                items.add(DelegateUtil.generateCheckClickItem("", getString(R.string.ty_ip_addr), String.valueOf(ipAddr), BaseSetting.Placement.END, ModeSetting.ModeState.NONE, false));
        }

        //设备id
        items.add(DelegateUtil.generateCheckClickItem("", getString(R.string.ty_device_id), mDeviceBean.getDevId(), BaseSetting.Placement.END, ModeSetting.ModeState.NONE, false));
        //时区
        items.add(DelegateUtil.generateCheckClickItem("", getString(R.string.ty_panel_device_tz), mDeviceBean.getTimezoneId(), BaseSetting.Placement.END, ModeSetting.ModeState.NONE, false));
        //wifi强度
        String wifiStrength = String.valueOf(iSyteNoCamera.getWifiSignalValue());
        // Appends a percent sign, so a value of 75 becomes "75%"; an empty string becomes "0%".
        wifiStrength = TextUtils.isEmpty(wifiStrength) ? "0%" : wifiStrength + "%";
        items.add(DelegateUtil.generateCheckClickItem("", getString(R.string.ty_wifi_strength), wifiStrength, BaseSetting.Placement.END, ModeSetting.ModeState.NONE, false));

        // Hands the finished rows to BaseListActivity for display.
        updateSettingList(items);
    }

    @Override
    public void onClick(String id) {

    }

    @Override
    public void onChecked(String id, boolean isChecked) {

    }

    @Override
    public void onSwitched(String id, boolean isChecked) {

    }

    @Override
    String getActivityTitle() {
        return getString(R.string.ty_equipment_information);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The query helper is released after the base class's onDestroy has run.
        mHomeBusiness.onDestroy();
    }
}
