/*
 * Pairs a category's display name with its DeviceTypeBeanWrapper, and exposes only getters for
 * both.
 */
package unnamed;

import com.tuya.smart.tuyaconfig.base.bean.DeviceTypeBeanWrapper;

public class DeviceTypeItem {



    /**
     * 品类的名称
     */
    private String name;


    /**
     * 品类 实体
     */
    private DeviceTypeBeanWrapper typeWrapper;

    public DeviceTypeBeanWrapper getTypeWrapper() {
        return typeWrapper;
    }

    public String getName() {
        return name;
    }
}
