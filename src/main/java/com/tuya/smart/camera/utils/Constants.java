package com.tuya.smart.camera.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.syteno.stencil.bean.AlarmDpBean;
import com.tuya.smart.camera.R;

import java.io.File;
import java.util.Arrays;

import unnamed.AppContext;
import unnamed.ToastUtil;

/**
 * Where the camera's snapshots and recordings go (the album's folder), the permissions they need, and the
 * switch data points that the camera's timers set.
 */
public final class Constants {
    private Constants() {
    }

    /** The album folder (external storage/Camera/), made when missing. */
    public static String recordPath() {
        File folder = new File(Environment.getExternalStorageDirectory(), "Camera");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder.getAbsolutePath() + File.separator;
    }

    /** A month or day of a day string: two digits. */
    public static String formatCalender(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    /** The camera's temperature reading (degrees Celsius) as shown. */
    public static String translateTemperatureUnit(Context context, String value) {
        return context.getString(R.string.camera_temperature_celsius, value);
    }

    /**
     * True when the permission is granted; otherwise shows why it is needed, asks for it (an activity
     * gets the answer under requestCode) and returns false.
     */
    public static boolean requestPermission(Context context, String permission, int requestCode, int tipResId) {
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ToastUtil.showToast(context, tipResId);
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, requestCode);
        }
        return false;
    }

    public static boolean hasRecordPermission() {
        return ContextCompat.checkSelfPermission(AppContext.getContext(), Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;
    }

    /** A switch DP for the timer page: its name, its on/off values (true, false) with their labels, and which one is now set. */
    public static AlarmDpBean alarmParam(String dpId, String dpName, String openText, String closeText, int selected) {
        AlarmDpBean bean = new AlarmDpBean();
        bean.setDpId(dpId);
        bean.setDpName(dpName);
        bean.setRangeKeys(Arrays.<Object>asList(true, false));
        bean.setRangeValues(Arrays.asList(openText, closeText));
        bean.setSelected(selected);
        return bean;
    }
}
