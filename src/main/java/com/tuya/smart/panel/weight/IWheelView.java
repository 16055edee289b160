/*
 * Generic interface that declares no methods, so it only marks implementing types.
 */
package com.tuya.smart.panel.weight;

public interface IWheelView<T> {
}
