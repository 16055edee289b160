/*
 * Holds a log tag, a download address constant and an empty listener interface, with no logic.
 */
package com.tuya.smart.personal.base.utils;

public class NetworkSpeedUtil {
    public static String TAG = "NetworkSpeedUtil";
    public static String DOWNLOAD_URL = "http://gdown.baidu.com/data/wisegame/6f9153d4a8d1f7d8/QQ.apk";

    public interface NetSpeedListener {
    }
}
