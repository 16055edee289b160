// Stand-in for the vendor SDK's values a scene condition offers (EnumProperty, ValueProperty).
package com.tuya.smart.home.sdk.bean.scene.condition.property;

public interface IProperty {
}
