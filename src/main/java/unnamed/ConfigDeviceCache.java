/*
 * Process-wide store of devices seen during configuration, held in one lazily created instance.
 * Found and bound devices are added without duplicates by device id, and error details reported
 * during configuration replace the error list when a matching code arrives. Callers get the live
 * lists, so changes made through a returned reference or a clear method are seen by every holder.
 */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.tuya.smart.android.config.bean.ConfigErrorRespBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class ConfigDeviceCache {

    private List<DeviceBean> foundDevices = new ArrayList<DeviceBean>();//发现的
    private List<ConfigErrorRespBean> errorResponses = new ArrayList<ConfigErrorRespBean>();//设备错误
    private List<DeviceBean> boundDevices = new ArrayList<DeviceBean>();//已绑定的

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized ConfigDeviceCache getInstance() {
        if(instance == null) {
            instance = new ConfigDeviceCache();
        }
        return instance;
    }
    private static ConfigDeviceCache instance;


    /**
     * Linear scan by devId: when a bean with the same id is already present, the first one stays
     * and the new bean is ignored.
     */
    public void addFoundDevice(DeviceBean bean) {
        for (DeviceBean b : foundDevices) {
            if (b.getDevId().equals(bean.getDevId())) {
                return;
            }
        }
        foundDevices.add(bean);
    }
    public void addBoundDevice(DeviceBean bean) {
        for (DeviceBean b : boundDevices) {
            if (b.getDevId().equals(bean.getDevId())) {
                return;
            }
        }
        boundDevices.add(bean);
    }

    public void onConfigError(String code, String error) {
        // Only code "1007" is parsed, as a JSON array of error beans; any other code leaves the
        // previous errors in place.
        if  ("1007".equals(code)) {
            //处理message
            errorResponses = JSONArray.parseArray(error, ConfigErrorRespBean.class);
        }
    }

    public List<DeviceBean> getFoundDevices() {
        return foundDevices;
    }
    public List<DeviceBean> getBoundDevices() {
        return boundDevices;
    }

    public List<ConfigErrorRespBean> getErrors() {
        return errorResponses;
    }

    public void clearBoundDevices() {
        if (boundDevices != null) {
            boundDevices.clear();
        }
    }
    public void clearFoundDevices() {
        if (foundDevices != null) {
            foundDevices.clear();
        }
    }

}
