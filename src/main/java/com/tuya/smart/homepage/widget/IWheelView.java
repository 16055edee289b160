/*
 * Declares an empty generic IWheelView interface with no methods.
 */
package com.tuya.smart.homepage.widget;

public interface IWheelView<T> {

}
