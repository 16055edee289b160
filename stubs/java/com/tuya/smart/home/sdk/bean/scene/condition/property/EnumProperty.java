// Stand-in for the vendor SDK's values of a scene condition that picks one of a list.
package com.tuya.smart.home.sdk.bean.scene.condition.property;

import java.util.Map;

public class EnumProperty implements IProperty {
    private Map<Object, String> enums;

    /** The values with their names. */
    public Map<Object, String> getEnums() {
        return enums;
    }

    public void setEnums(Map<Object, String> enums) {
        this.enums = enums;
    }
}
