/*
 * Empty interface with no methods, so implementers take on nothing.
 */
package com.tuya.smart.tuyaconfig.base.view;

public interface IDevStatusView {
}
