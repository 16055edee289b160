/*
 * Describes one outgoing camera command: its send time, a single DP or a DP array, an optional
 * sub-action and command code, and a timeout window. isTimeout compares the current time with the
 * send time against that window.
 */
package com.tuya.smart.camera.camerasdk.bean;

import android.util.Log;

import com.tuya.smart.camera.camerasdk.event.model.CameraNotifyModel;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Date;

public class SendMsgBean implements Serializable {
    /**
     * 5000 ms, used unless setTimeoutLimit changes it.
     */
    private static final int DEFAULT_DEVICE_TIMEOUT=1000*5;
    private long datatime;  //消息时间日期
    private int DP;

    /**
     * Starts as an empty array, so getDPS returns no null unless null is set.
     */
    private int DPS[] = new int[]{};

    private CameraNotifyModel.SUB_ACTION action;
    private String commandCode="";
    private int mTimeoutLimit=DEFAULT_DEVICE_TIMEOUT;


    public SendMsgBean(long datatime, int DP) {
        super();
        this.datatime = datatime;
        this.DP = DP;
    }

    public SendMsgBean(long datatime, int DP, CameraNotifyModel.SUB_ACTION action) {
        super();
        this.datatime = datatime;
        this.DP = DP;
        this.action= action;
    }

    public SendMsgBean(long datatime, int DP,CameraNotifyModel.SUB_ACTION action,String commandCode) {
        super();
        this.datatime = datatime;
        this.DP = DP;
        this.commandCode=commandCode;
        this.action= action;
    }

    public SendMsgBean(long datatime, int DP,int DPS[]) {
        super();
        this.datatime = datatime;
        // The caller's array is stored as given, so later changes to it show here.
        this.DPS = DPS;
        this.DP = DP;
    }

    public int getDP() {
        return DP;
    }

    public void setDP(int DP) {
        this.DP = DP;
    }


    public void setTimeoutLimit(int timeoutLimit){
        this.mTimeoutLimit=timeoutLimit;
    }


    /**
     * Expires only when strictly more than the limit has passed: sent at 1000 with limit 5000
     * gives false at 6000 and true at 6001, so datatime must be epoch milliseconds. Each check is
     * logged.
     */
    public boolean isTimeout() {
        long nowTime = new Date().getTime();
        if (nowTime - datatime > mTimeoutLimit) {
            Log.e("huohuo", "isTimeout:" + DP + " true");
            return true;
        } else {
            Log.e("huohuo", "isTimeout:" + DP + " false");
            return false;
        }
    }

    public long getDatatime() {
        return datatime;
    }

    public void setDatatime(long datatime) {
        this.datatime = datatime;
    }

    public int[] getDPS() {
        return DPS;
    }

    public void setDPS(int[] DPS) {
        this.DPS = DPS;
    }

    public CameraNotifyModel.SUB_ACTION getSubAction() {
        return action;
    }

    public void setSubAction(CameraNotifyModel.SUB_ACTION action) {
        this.action = action;
    }

    public String getCommandCode() {
        return commandCode;
    }

    public void setCommandCode(String commandCode) {
        this.commandCode = commandCode;
    }

    @Override
    public String toString() {
        // Only the time, DP and DPS are shown; the action and command code are left out.
        return "SendMsgBean{" +
                ", datatime=" + datatime +
                ", DP=" + DP +
                ", DPS=" + Arrays.toString(DPS) +
                '}';
    }
}
