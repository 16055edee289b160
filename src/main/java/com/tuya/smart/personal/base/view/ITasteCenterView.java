/*
 * Empty interface with no methods and no parent type; it declares nothing.
 */
package com.tuya.smart.personal.base.view;

public interface ITasteCenterView {
}
