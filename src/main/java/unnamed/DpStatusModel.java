/*
 * Keeps, for one home, the operate beans and the publishers that send dps strings, both keyed by
 * item id. Request methods resolve a group or device through the shared FamilyHomeDataManager,
 * pick the publisher registered for the item id and hand it the dps, with one shared callback that
 * only logs the outcome. setDataManager must be called before any lookup or request, since those
 * all go through dataManager. removeDevices and onDestroy release publishers before dropping them
 * from the map.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.homepage.bean.operate.DeviceOperateBean;
import com.tuya.smart.homepage.bean.operate.DpOperateBean;
import com.tuya.smart.homepage.model.IDpStatusModel;
import com.tuya.smart.homepage.model.manager.FamilyHomeDataManager;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.syteno.stencil.app.ApiConfig;
import com.syteno.stencil.app.Wgine;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DpStatusModel extends BaseModel implements IDpStatusModel {

  private final long homeId;
  private Map<String, DeviceOperateBean> operateBeans = new HashMap<>();
  private Map<String, ItemBase> dpPublishers = new HashMap<>();
  private FamilyHomeDataManager dataManager;

  public void setDataManager(FamilyHomeDataManager dataManager) {
    this.dataManager = dataManager;
  }

  public DpStatusModel(Context context, SafeHandler mHandler, long homeId) {
    super(context, mHandler);
    this.homeId = homeId;
  }

  @Override
  public long getHomeId() {
    return homeId;
  }

  /**
   * Returns the live map itself, so changes made by a caller alter this model's state.
   */
  @Override
  public Map<String, DeviceOperateBean> getDeviceOperateBeans() {
    return operateBeans;
  }

  @Override
  public Map<String, ItemBase> getDpPublishers() {
    return dpPublishers;
  }

  @Override
  public GroupBean getGroupBean(long groupId) {
    return dataManager.getGroupBean(groupId);
  }

  public DeviceBean findDevice(String devId) {
    return dataManager.getDeviceBean(devId);
  }

  /**
   * Returns -1 when the group or the item's publisher is unknown, -2 when the group has no devices
   * (nothing is sent), and 0 once the dps are handed to the publisher; 0 means sent, not
   * confirmed, since results only reach publishCallback.
   */
  @Override
  public int requestGroupDpOperate(String id, long groupId, String dps) {
    GroupBean group = getGroupBean(groupId);
    if (group == null) {
      return -1;
    }
    int resultValue = 0;
    if (group.getDeviceNum() == 0) {
      resultValue = -2;
    } else {
      ItemBase item = findPublisher(id);
      if (item == null) {
        return -1;
      }
      item.publishDps(dps, publishCallback);
    }
    return resultValue;
  }

  private ItemBase findPublisher(String id) {
    return dpPublishers.containsKey(id) ? dpPublishers.get(id) : null;
  }

  @Override
  public int requestDpOperate(String id, String devId, String dps) {//request dps to device
    DeviceBean device = findDevice(devId);
    if (device != null) {
      ApiConfig.EnvConfig mode = Wgine.getEnv();
      // Refuses with -2 only when all three hold: the device's gateway type is not "v", the app is
      // not on the ONLINE environment, and the device's runtime env is "prod".
      if (!TextUtils.equals("v", device.getGwType()) && !ApiConfig.EnvConfig.ONLINE.equals(mode) && "prod".equals(device.getRuntimeEnv())) {
        Log.e("DpStatusModelKestrel","requestDpOperate REQUEST_DEVICE_FAIL_ENV...");
        return -2;
      }
      ItemBase item = findPublisher(id);
      if (item != null) {
        item.publishDps(dps, publishCallback);
        return 0;
      }
    }
    // Reached when the device is unknown or no publisher is registered for the id.
    Log.e("DpStatusModelKestrel","requestDpOperate REQUEST_DEVICE_FAIL_UNKNOWN...");// unknown error
    return -1;
  }

  @Override
  public DeviceOperateBean getDeviceOperateBean(String id) {
    return operateBeans.get(id);
  }

  @Override
  public DpOperateBean findDpOperateBean(DeviceOperateBean deviceOperateBean, String dpId) {
    if (deviceOperateBean != null) {
      for (DpOperateBean dpOperateBean : deviceOperateBean.getDpOperateBeanList()) {
        if (dpOperateBean.getDpId().equals(dpId)) {
          return dpOperateBean;
        }
      }
    }
    return null;
  }


  /**
   * Each id loses its operate bean and, when present, its publisher is released before being
   * removed from the map; an empty list does nothing.
   */
  @Override
  public void removeDevices(List<String> deviceId) {
    if (!deviceId.isEmpty()) {
      for (String id : deviceId) {
        operateBeans.remove(id);
        ItemBase item = dpPublishers.get(id);
        if (item != null) {
          item.release();
          dpPublishers.remove(id);
        }
      }
    }
  }

  @Override
  public void onDestroy() {
    operateBeans.clear();
    for (ItemBase item : dpPublishers.values()) {
      item.release();
    }
    dpPublishers.clear();
  }

  /**
   * Shared by every publish in this model; outcomes are only logged and never passed back to the
   * request methods.
   */
  private IResultCallback publishCallback = new IResultCallback() {
    @Override
    public void onError(String code, String error) {
      L.e("DpStatusModelKestrel", "code " + code + " msg " + error);
    }

    @Override
    public void onSuccess() {
      L.d("DpStatusModelKestrel", "publish success.");
    }
  };
}
