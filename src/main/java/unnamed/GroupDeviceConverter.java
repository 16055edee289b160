/*
 * Builds a standalone DeviceBean from a group so the group can be opened like one device. It
 * copies data points, keys and naming fields, and takes the product and its panel config from the
 * SDK cache.
 */
package unnamed;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.ProductBean;

public class GroupDeviceConverter {

    public static DeviceBean convertToDevice(GroupBean groupBean) {

        ProductBean productInfo = TuyaHomeSdk.getDataInstance().getProductBean(groupBean.getProductId());
        DeviceBean device = new DeviceBean();
        // The numeric group id becomes the device id as text, e.g. 1234 becomes "1234".
        device.setDevId("" + groupBean.getId());
        device.setDps(groupBean.getDps());
        device.setIsShare(groupBean.isShare());
        device.setLocalKey(groupBean.getLocalKey());
        device.setProductId(groupBean.getProductId());
        device.setTime(groupBean.getTime());
        device.setPv(groupBean.getPv());
        device.setProductBean(productInfo);
        device.setIsOnline(true);
        device.setName(groupBean.getName());
        device.setIconUrl(groupBean.getIconUrl());
        device.setPanelConfig(productInfo.getPanelConfig());
        return device;

    }
}
