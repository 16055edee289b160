/*
 * Describes what a control panel acts on, either one device by id or a group by id, plus two
 * connection flags. It is built only through Builder. getType classifies the target by querying
 * the Tuya SDK's cached data on its first call and keeps the result for later calls.
 */
package unnamed;

import android.text.TextUtils;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

public class ControlTarget {
    private String devId;
    private long groupId;
    private Integer type;
    private boolean autoConnect;
    private boolean forceRefresh;

    private ControlTarget(String devID, long groupId, boolean autoConnect, boolean forceRefresh) {
        this.devId = devID;
        this.groupId = groupId;
        this.autoConnect = autoConnect;
        this.forceRefresh = forceRefresh;
    }

    /**
     * 0 is only a starting value, since every branch replaces it with 1 to 4. When groupId is
     * above zero, devId is ignored. A missing bean falls to code 3 or 4. Because of the cache, SDK
     * changes after the first call are not seen.
     */
    public int getType(){
        if (type == null) {
            type = 0;
            if (groupId > 0) {
                GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
                if (groupBean != null && !TextUtils.isEmpty(groupBean.getMeshId()) && groupBean.getType() == 1) {
                    type = 2;   //组蓝牙设备
                } else {
                    type = 3;   //组非mesh设备
                }

            } else {
                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
                if (deviceBean != null && deviceBean.isBleMesh()) {
                    type = 1;   //单独蓝牙mesh
                } else {
                    type = 4;   //单独非mesh
                }
            }
        }
        return type;
    }

    public String getDevId() {
        return devId;
    }

    public long getGroupId() {
        return groupId;
    }

    public boolean isAutoConnect() {
        return autoConnect;
    }

    public boolean isForceRefresh() {
        return forceRefresh;
    }

    public static class Builder{

        String devId;
        /**
         * The default of -1 (and likewise 0) fails the groupId > 0 test, so a builder without
         * setGroupId yields a single-device target.
         */
        long groupId = -1;
        boolean autoConnect;
        boolean forceRefresh;

        public Builder setDevId(String devId) {
            this.devId = devId;
            return this;
        }

        public Builder setGroupId(long groupId) {
            this.groupId = groupId;
            return this;
        }

        public Builder setAutoConnect(boolean autoConnect) {
            this.autoConnect = autoConnect;
            return this;
        }

        public Builder setForceRefresh(boolean forceRefresh) {
            this.forceRefresh = forceRefresh;
            return this;
        }

        public ControlTarget build(){
            return new ControlTarget(devId, groupId, autoConnect, forceRefresh);
        }
    }
}
