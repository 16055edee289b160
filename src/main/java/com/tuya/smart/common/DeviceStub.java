/*
 * Empty class with no fields or methods, so instances carry no state.
 */
package com.tuya.smart.common;

public class DeviceStub {
}
